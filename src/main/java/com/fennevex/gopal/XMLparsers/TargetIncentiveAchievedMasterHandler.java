/*
 * SAX content handler that reads TIAch elements into the dao package's
 * TargetIncentiveAchievedMasterDAO objects, plus a response status. Each object holds incentive,
 * duration and salesman ids, an achieved value and a date. startDocument creates the status, an
 * Sts element sets its code and creates the list only for code 0, and each TIAch element then
 * appends one object. It reads the same element name as TargetIncentiveAchievedHandler but also
 * keeps the dt attribute.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveAchievedMasterHandler  extends DefaultHandler {

	/**
	 * The dao class is named in full because this package has its own empty class with the same
	 * simple name, which an unqualified name would resolve to.
	 */
	private List<com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// Missing, empty or non-numeric Code values all leave 0 and so open the list.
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
        	
        	if(intCode==0) // target incentive achieved master list if status is 0
			{
        		// Replaces any earlier list, so only entries after the last Sts with code 0
        		// remain.
        		mTargetIncentiveAchievedMasterList = new ArrayList<com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO>();
			}
        }
        else if (localName.equalsIgnoreCase("TIAch")) {
        	com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO mTargetIncentiveAchievedMaster=new com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO();

        	mTargetIncentiveAchievedMaster.setTargetIncentiveId(attributes.getValue("TI_id"));
        	mTargetIncentiveAchievedMaster.setDurationId(attributes.getValue("durId"));
        	mTargetIncentiveAchievedMaster.setSalesmanId(attributes.getValue("srId"));
        	mTargetIncentiveAchievedMaster.setAchVal(attributes.getValue("achVal"));
        	mTargetIncentiveAchievedMaster.setDate(attributes.getValue("dt"));
        	// Needs an earlier Sts with code 0; otherwise the list is null.
        	mTargetIncentiveAchievedMasterList.add(mTargetIncentiveAchievedMaster);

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

    public List<com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO> getTargetIncentiveAchievedMasterList()
    {
    	// Null if no Sts with code 0 was seen.
    	return mTargetIncentiveAchievedMasterList;
    }

}
