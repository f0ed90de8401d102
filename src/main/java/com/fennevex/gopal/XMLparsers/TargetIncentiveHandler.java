/*
 * Reads target-incentive records from a SAX-parsed XML response into a list of DAOs and keeps the
 * response's status code. The parser drives it: startDocument makes a new ResponseStatus, then an
 * Sts element sets the code, and a code of 0 starts an empty list. Every following T_I element is
 * turned into one DAO and appended. Once parsing ends, getStatus and getTargetIncentiveList hand
 * back the status and the list, and the list is null if no Sts had code 0.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetIncentiveDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveHandler extends DefaultHandler {
	
	private ResponseStatus status;
	/**
	 * Exists only after an Sts element with code 0. A repeated zero-code Sts starts a new list and
	 * discards earlier rows.
	 */
	private List<TargetIncentiveDAO> mTargetIncentiveList;
	
	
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
 			// The code defaults to 0 when Code is absent, blank or unparseable. For example,
 			// Code="12" becomes 12, and Code="ok" fails in parseInt silently and stays 0.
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
			// A nonzero code leaves the list unset, so T_I rows are expected only after a
			// zero-code Sts.
			if (intCode == 0) {
				mTargetIncentiveList = new ArrayList<TargetIncentiveDAO>();
			}
		}else if (localName.equalsIgnoreCase("T_I")) {    
			// All values are stored as the attribute strings, unconverted, and null where an
			// attribute is absent. Note that the reward comes from rew_amt and the duration id
			// from DurId, whose names differ from the duration handler's RwdAmt and durId.
			TargetIncentiveDAO mTargetIncentive = new TargetIncentiveDAO();
			mTargetIncentive.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentive.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentive.setDesc(attributes.getValue("desc"));
			mTargetIncentive.setType(attributes.getValue("TI_Type"));
			mTargetIncentive.setTypeId(attributes.getValue("TypeId"));
			mTargetIncentive.setDurationId(attributes.getValue("DurId"));
			mTargetIncentive.setSecondaryValues(attributes.getValue("Sec_val"));
			mTargetIncentive.setPrimaryValues(attributes.getValue("Pri_val"));
			mTargetIncentive.setRewardAmount(attributes.getValue("rew_amt"));
			mTargetIncentive.setPartyId(attributes.getValue("ptyId"));
			mTargetIncentive.setAppliedIncentiveId(attributes.getValue("AppIncId"));
			mTargetIncentive.setStartDate(attributes.getValue("sdt"));
			mTargetIncentive.setEndDate(attributes.getValue("edt"));
			mTargetIncentive.setStatus(attributes.getValue("sts"));
			mTargetIncentiveList.add(mTargetIncentive);
        }
		super.startElement(uri, localName, qName, attributes); 
	}
	
		
				 
		/**
		 * Nothing to finish at an element's end, since every T_I value was taken from the start
		 * tag.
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

		public List<TargetIncentiveDAO> getTargetIncentiveList() {
			return mTargetIncentiveList;
		}
}
