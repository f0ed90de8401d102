/*
 * Builds a list of target-incentive master entries from a SAX-parsed XML response and records the
 * response's status code. startDocument creates a fresh ResponseStatus. An Sts element stores its
 * numeric Code, and when that code is 0 it opens an empty list. Each TILst element after that is
 * mapped from its attributes into one DAO and appended. Callers fetch the results through
 * getStatus and getTargetIncentiveMasterList once parsing is done, and the list remains null when
 * no Sts had code 0.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetIncentiveMasterDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveMasterHandler extends DefaultHandler {
	
	private ResponseStatus status;
	/**
	 * Set only by an Sts element whose code is 0. Another such Sts overwrites it, losing the
	 * entries read so far.
	 */
	private List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList;
	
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
 			// An absent or empty Code keeps 0, and so does a value parseInt rejects, because the
 			// exception is caught and ignored. For example, Code="5" gives 5, and Code="5a" gives
 			// 0.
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
			// Only a zero status opens the list, so TILst elements depend on a preceding zero-code
			// Sts.
			if (intCode == 0) {
				mTargetIncentiveMasterList = new ArrayList<TargetIncentiveMasterDAO>();

			}
		}else if (localName.equalsIgnoreCase("TILst")) {    
			// Dates arrive as three separate attributes, sdt, edt and dt, and are stored as
			// strings without any format check. A missing attribute gives null for its field.
			TargetIncentiveMasterDAO mTargetIncentiveMaster = new TargetIncentiveMasterDAO();
			mTargetIncentiveMaster.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveMaster.setType(attributes.getValue("TI_Type"));
			mTargetIncentiveMaster.setShortDesc(attributes.getValue("sht_desc"));
			mTargetIncentiveMaster.setLongDesc(attributes.getValue("lng_desc"));
			mTargetIncentiveMaster.setDurationId(attributes.getValue("durId"));
			mTargetIncentiveMaster.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveMaster.setMinimumValue(attributes.getValue("min_val"));
			mTargetIncentiveMaster.setDuration(attributes.getValue("dur"));
			mTargetIncentiveMaster.setStartDate(attributes.getValue("sdt"));
			mTargetIncentiveMaster.setEndDate(attributes.getValue("edt"));
			mTargetIncentiveMaster.setRewardAmount(attributes.getValue("rew_amt"));
			mTargetIncentiveMaster.setDate(attributes.getValue("dt"));
			mTargetIncentiveMasterList.add(mTargetIncentiveMaster);
        }
		super.startElement(uri, localName, qName, attributes); 
	} 
	
 
	 /**
	  * End tags carry no data for this format, because each entry is complete at its start tag.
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

	public List<TargetIncentiveMasterDAO> getTargetIncentiveMasterList() {
		return mTargetIncentiveMasterList;
	}
	
}
