/*
 * SAX content handler that collects tag records into TagDAO objects with a response status.
 * startDocument gives a fresh status, and an Sts element records its code and creates the list
 * only for code 0. Each Tag element after that adds one record with its id, description, type,
 * status and last-update status as strings.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TagDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TagHandler  extends DefaultHandler {

	private List<TagDAO> mTagList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// Missing, empty or non-numeric codes all become 0 and so also create the list.
        	int intCode=0;
        	if(code!=null)
        	{
        		try {
					if (!code.equals("")) 
					 {
					intCode=Integer.parseInt(code);
					}
				} catch (Exception e) {
					// non-numeric code leaves the status at 0
				}
        	}
			
        	status.setStatusCode(intCode);
        	
        	if(intCode==0)
			{
        		// A later Sts with code 0 starts a new empty list, dropping earlier tags.
        		mTagList = new ArrayList<TagDAO>();
			}
        }
        else if (localName.equalsIgnoreCase("Tag")) {
        	TagDAO mTag=new TagDAO();
        	
        	mTag.setTagId(attributes.getValue("tagId"));
        	mTag.setTagDesc(attributes.getValue("tagdesc"));
        	mTag.setTagType(attributes.getValue("tagType"));
        	mTag.setTagStatus(attributes.getValue("sts"));
        	mTag.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
        	// Relies on the list from an earlier Sts with code 0; otherwise it is null.
        	mTagList.add(mTag);
        }
        
        super.startElement(uri, localName, qName, attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }
    
    public ResponseStatus getStatus()
    {
    	return status;
    }

    public List<TagDAO> getTagList()
    {
    	// Null when no Sts with code 0 was parsed.
    	return mTagList;
    }
}
