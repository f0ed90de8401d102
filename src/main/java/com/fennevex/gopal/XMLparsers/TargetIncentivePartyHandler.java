/*
 * Turns target-incentive party rows in a SAX-parsed XML response into a list and keeps the
 * response's status code. startDocument creates a new ResponseStatus. An Sts element sets the
 * code, and a code of 0 opens an empty list. Each TIPty element after that adds one DAO holding
 * four attribute values. The results are read through getStatus and getTargetIncentivePartyList
 * after the parse, and the list is null if no zero-code Sts was seen.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetIncentivePartyDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentivePartyHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Allocated by an Sts element with code 0. A later zero-code Sts swaps in a fresh list,
	 * discarding any rows before it.
	 */
	private List<TargetIncentivePartyDAO> mTargetIncentivePartyList;
	
	@Override 
	public void startDocument() throws SAXException { 
		status = new ResponseStatus();
		super.startDocument();
	} 
	
	@Override 
	public void startElement(String uri, String localName, String qName, 
			Attributes attributes) throws SAXException { 
		if (localName.equalsIgnoreCase("Sts")) {			
			String code = attributes.getValue("Code");
 			// An absent, empty or non-integer Code yields 0, with the parse error swallowed. For
 			// example, Code="2" gives 2, and Code="two" gives 0.
 			int intCode = 0;
 			if(code !=null) {
 				try {
 					if (!code.equals("")) {
 						intCode = Integer.parseInt(code);
 					}
 				} catch (Exception e) {
 				}
 			}
 			status.setStatusCode(intCode);
			// TIPty rows rely on this list, so they must come after an Sts whose code is 0.
			if (intCode == 0) {
				mTargetIncentivePartyList = new ArrayList<TargetIncentivePartyDAO>();
			}
		}else if (localName.equalsIgnoreCase("TIPty")) {    
			// The party, incentive, city and state ids are stored as raw attribute strings, and
			// any that are absent become null.
			TargetIncentivePartyDAO mTargetIncentiveParty = new TargetIncentivePartyDAO();
			mTargetIncentiveParty.setPartyId(attributes.getValue("ptyId"));
			mTargetIncentiveParty.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveParty.setCityId(attributes.getValue("cityId"));
			mTargetIncentiveParty.setStateId(attributes.getValue("stId"));
			mTargetIncentivePartyList.add(mTargetIncentiveParty);
        }
		super.startElement(uri, localName, qName, attributes); 
	} 
	 /**
	  * All row data comes from start-tag attributes, so closing tags are passed straight to the
	  * default handler.
	  */
	 @Override 
	 public void endElement(String uri, String localName, String qName) 
			 throws SAXException { 
		 super.endElement(uri, localName, qName); 
	 }
	 @Override 
	 public void endDocument() throws SAXException {
		 super.endDocument(); 
	 } 
	 public ResponseStatus getStatus() {
		 return status;
	}

	public List<TargetIncentivePartyDAO> getTargetIncentivePartyList() {
		return mTargetIncentivePartyList;
	}
	
}
