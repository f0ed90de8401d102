/*
 * Gathers target-incentive duration rows from a SAX-parsed XML response into a list, together with
 * the response's status code. startDocument runs first and creates a fresh ResponseStatus. Each
 * Sts element then records its Code, and a code of 0 creates an empty list. Each later TIDur
 * element becomes one DAO, built from its attributes and appended to that list. After the parse,
 * callers read getStatus and getTargetIncentiveDurationList, and the list stays null unless some
 * Sts element carried code 0.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetIncentiveDurationDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveDurationHandler extends DefaultHandler {
	
	/**
	 * Replaced at every startDocument, and null until a parse has begun.
	 */
	private ResponseStatus status;
	/**
	 * Created only when an Sts element carries code 0. A second such Sts replaces it, dropping the
	 * rows collected before it.
	 */
	private List<TargetIncentiveDurationDAO> mTargetIncentiveDurationList;
	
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
 			// A missing, empty or non-numeric Code leaves the code at 0. For example, Code="7"
 			// gives 7, while Code="x" makes parseInt throw, the exception is swallowed, and the
 			// code is 0.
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
			// TIDur elements must follow an Sts with code 0, because only that creates the list
			// they are appended to.
			if (intCode == 0) {
				mTargetIncentiveDurationList = new ArrayList<TargetIncentiveDurationDAO>();
			}
		}else if (localName.equalsIgnoreCase("TIDur")) {    
			// Each field is copied as a raw string from the start tag's attributes. An absent
			// attribute comes back from getValue as null.
			TargetIncentiveDurationDAO mTargetIncentiveDuration = new TargetIncentiveDurationDAO();
			mTargetIncentiveDuration.setDurationId(attributes.getValue("durId"));
			mTargetIncentiveDuration.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveDuration.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveDuration.setDurationNumber(attributes.getValue("durNo"));
			mTargetIncentiveDuration.setSecondaryValues(attributes.getValue("Sec_val"));
			mTargetIncentiveDuration.setPrimaryValues(attributes.getValue("Pri_val"));
			mTargetIncentiveDuration.setRewardAmount(attributes.getValue("RwdAmt"));
			mTargetIncentiveDuration.setFromDate(attributes.getValue("sdt"));
			mTargetIncentiveDuration.setToDate(attributes.getValue("edt"));
			mTargetIncentiveDuration.setStatus(attributes.getValue("sts"));
			mTargetIncentiveDurationList.add(mTargetIncentiveDuration);
        }
		super.startElement(uri, localName, qName, attributes); 
	} 
	
	 /**
	  * Rows keep all their data in attributes read at the start tag, so element ends need no
	  * handling here.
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

	public List<TargetIncentiveDurationDAO> getTargetIncentiveDurationList() {
		return mTargetIncentiveDurationList;
	}
}
