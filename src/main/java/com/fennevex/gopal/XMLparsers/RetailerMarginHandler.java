/*
 * SAX content handler that collects retailer margin rows into RetailerMarginDAO objects alongside
 * a ResponseStatus. startDocument makes a fresh status, and an Sts element stores its code and
 * creates the list only for code 0. Each RetMarg element after that adds one DAO, with the margin
 * id, retailer id, category id, value and status copied as strings.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerMarginDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerMarginHandler extends DefaultHandler {
	private List<RetailerMarginDAO> mRetailerMarginList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// A missing, empty or non-numeric Code ends as 0, which also opens the list.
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
        	
        	if(intCode==0) // retailer margin list if status is 0
			{
        		// Replaces any earlier list, so only rows after the last Sts with code 0 are kept.
        		mRetailerMarginList = new ArrayList<RetailerMarginDAO>();
			}
        }
        else if (localName.equalsIgnoreCase("RetMarg")) {
        	RetailerMarginDAO mRetailerMargin=new RetailerMarginDAO();

        	mRetailerMargin.setRetMarId(attributes.getValue("retMarId"));
        	mRetailerMargin.setRetId(attributes.getValue("retId"));
        	mRetailerMargin.setMasCatId(attributes.getValue("MasCatId"));
        	mRetailerMargin.setRetMarVal(attributes.getValue("retMarVal"));
        	mRetailerMargin.setRetMarSts(attributes.getValue("retMarSts"));

        	// Relies on an earlier Sts with code 0; without one the list is still null.
        	mRetailerMarginList.add(mRetailerMargin);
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

    public List<RetailerMarginDAO> getRetailerMarginList()
    {
    	// Null if no Sts with code 0 was seen.
    	return mRetailerMarginList;
    }
}
