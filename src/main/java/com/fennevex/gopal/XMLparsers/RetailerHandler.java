/*
 * SAX content handler that turns a retailer response into a list of RetailerBean objects plus a
 * ResponseStatus. The parser calls startDocument first, which creates a fresh status. An Sts
 * element then records the numeric code and, only when that code is 0, creates the list. Each Ret
 * element after that becomes one bean appended to the list, and callers read getStatus and
 * getRetailerList once parsing finishes.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerHandler  extends DefaultHandler{

	/**
	 * Stays null until an Sts element with code 0 arrives, so Ret elements are only collected
	 * after such an element.
	 */
	private List<RetailerBean> mRetailerList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		// A new status per document, so a reused handler does not carry the previous response's
		// code.
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Element names match case-insensitively, so STS or sts are handled the same as Sts.
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// Defaults to 0 when Code is missing, empty or non-numeric; for example Code="abc"
        	// makes parseInt throw, the catch leaves 0, and the list is still created.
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
        	
        	if(intCode==0) // retailer list if status is 0
			{
        		// A second Sts with code 0 replaces the list and drops the beans collected so far.
        		mRetailerList = new ArrayList<RetailerBean>();
			}
        }
        else if (localName.equalsIgnoreCase("Ret")) {
        	RetailerBean mRetailer=new RetailerBean();

        	// The same retId value fills both the local and the server retailer id.
        	mRetailer.setRetailerId(attributes.getValue("retId"));
            mRetailer.setServerRetailerId(attributes.getValue("retId"));
        	// Html.fromHtml turns entities such as "&amp;" back into plain text for the display
        	// fields.
        	mRetailer.setName(Html.fromHtml(attributes.getValue("retNm")).toString());
            mRetailer.setRetailerDistributorId(attributes.getValue("distributor_id"));
        	mRetailer.setAddress(Html.fromHtml(attributes.getValue("retAdd")).toString());
        	mRetailer.setAddress2(Html.fromHtml(attributes.getValue("retAdd2")).toString());
        	mRetailer.setDob(Html.fromHtml(attributes.getValue("dob")).toString());
        	mRetailer.setPhoneNumber(Html.fromHtml(attributes.getValue("retphn")).toString());
        	mRetailer.setPhoneNumber2(Html.fromHtml(attributes.getValue("retphn2")).toString());
        	mRetailer.setLocation(Html.fromHtml(attributes.getValue("retLoc")).toString());
        	mRetailer.setCityName(Html.fromHtml(attributes.getValue("city")).toString());
        	mRetailer.setStateName(Html.fromHtml(attributes.getValue("st")).toString());
        	mRetailer.setCityId(attributes.getValue("cityId"));
        	mRetailer.setStateId(attributes.getValue("stId"));
        	mRetailer.setProvider(Html.fromHtml(attributes.getValue("ctry")).toString());
        	mRetailer.setLatitude(attributes.getValue("lat"));
        	mRetailer.setLongitude(attributes.getValue("lng"));
        	mRetailer.setPincode(attributes.getValue("pin"));
        	mRetailer.setContactPersonName(Html.fromHtml(attributes.getValue("CPNm")).toString());
        	mRetailer.setContactPersonPhoneNumber(Html.fromHtml(attributes.getValue("CPPhn")).toString());
            mRetailer.setContactPersonName2(Html.fromHtml(attributes.getValue("CPNm2")).toString());
            mRetailer.setContactPersonPhoneNumber2(Html.fromHtml(attributes.getValue("CPPhn2")).toString());
        	mRetailer.setStatus(attributes.getValue("sts"));
            // email and land are set only when present, so a missing attribute leaves whatever
            // default RetailerBean holds.
            if (attributes.getValue("email")!=null)
                mRetailer.setEmail(attributes.getValue("email"));
            if (attributes.getValue("land")!=null)
                mRetailer.setLandline(attributes.getValue("land"));

            mRetailer.setSurveyStatus(attributes.getValue("svySts"));
        	// Needs the list created by an earlier Sts with code 0; otherwise mRetailerList is
        	// null here.
        	mRetailerList.add(mRetailer);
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

    public List<RetailerBean> getRetailerList()
    {
    	// Null when the response had no Sts element or its code was non-zero, for example
    	// Code="3".
    	return mRetailerList;
    }
}
