/*
 * SAX content handler that collects achieved target-incentive values into
 * TargetIncentiveAchievedDAO objects with a response status. startDocument creates a fresh status,
 * and an Sts element stores its code and creates the list only when the code is 0. Each TIAch
 * element after that adds one DAO with the duration, salesman and incentive ids and the achieved
 * value as strings.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetIncentiveAchievedDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveAchievedHandler  extends DefaultHandler {

	private List<TargetIncentiveAchievedDAO> mTargetIncentiveAchievedList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// Defaults to 0; for example Code="x" throws inside parseInt, the catch keeps 0, and
        	// the list is created as for code 0.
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
        	
        	if(intCode==0) // target incentive achieved list if status is 0
			{
        		// Replaces any previous list, so a repeated Sts with code 0 drops earlier entries.
        		mTargetIncentiveAchievedList = new ArrayList<TargetIncentiveAchievedDAO>();
			}
        }
        else if (localName.equalsIgnoreCase("TIAch")) {
        	TargetIncentiveAchievedDAO mTargetIncentiveAchieved=new TargetIncentiveAchievedDAO();

        	mTargetIncentiveAchieved.setDurationId(attributes.getValue("durId"));
        	mTargetIncentiveAchieved.setSalesmanId(attributes.getValue("srId"));
        	mTargetIncentiveAchieved.setTargetIncentiveId(attributes.getValue("TI_id"));
        	mTargetIncentiveAchieved.setAchValue(attributes.getValue("achVal"));
        	// Needs the list from an earlier Sts with code 0; otherwise it is null here.
        	mTargetIncentiveAchievedList.add(mTargetIncentiveAchieved);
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

    public List<TargetIncentiveAchievedDAO> getTargetIncentiveAchievedList()
    {
    	// Null when the code was non-zero or no Sts element appeared.
    	return mTargetIncentiveAchievedList;
    }
}
