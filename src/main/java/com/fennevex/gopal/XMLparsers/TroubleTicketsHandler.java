/*
 * Collects trouble tickets from a SAX-parsed XML response into a list and keeps the response's
 * status code. startDocument creates a fresh ResponseStatus. An Sts element stores its Code, and a
 * code of 0 creates an empty list. Each TrblTkt element read afterward becomes one DAO filled from
 * its attributes and appended. getStatus and getTroubleTicketsList return the results after
 * parsing, and the list stays null unless an Sts carried code 0.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TroubleTicketsDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TroubleTicketsHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Created by a zero-code Sts element. A second zero-code Sts replaces it, dropping the tickets
	 * already gathered.
	 */
	private List<TroubleTicketsDAO> mTroubleTicketsList;
	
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
 			// Missing, blank or non-numeric Code values all fall back to 0. For example, Code="4"
 			// gives 4, and Code="n/a" is rejected by parseInt, caught, and leaves 0.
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
			// TrblTkt elements are appended to this list, so they need a prior Sts with code 0.
			if (intCode == 0) {
				mTroubleTicketsList = new ArrayList<TroubleTicketsDAO>();
			}
		}else if (localName.equalsIgnoreCase("TrblTkt")) {    
			// Each ticket takes its id, salesman, date, message, reply and status as plain
			// attribute strings, and an absent attribute yields null.
			TroubleTicketsDAO mTroubleTicket = new TroubleTicketsDAO();
			mTroubleTicket.setTroubleTicketId(attributes.getValue("TrblId"));
			mTroubleTicket.setSalesmanId(attributes.getValue("srId"));
			mTroubleTicket.setDate(attributes.getValue("dt"));
			mTroubleTicket.setMessage(attributes.getValue("msg"));
			mTroubleTicket.setReplyMessage(attributes.getValue("rply"));
			mTroubleTicket.setStatus(attributes.getValue("sts"));
			mTroubleTicketsList.add(mTroubleTicket);
        }
		super.startElement(uri, localName, qName, attributes); 
	} 
	 /**
	  * Ticket content is read entirely from start-tag attributes, so end events have nothing to
	  * collect.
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

	public List<TroubleTicketsDAO> getTroubleTicketsList() {
		return mTroubleTicketsList;
	}
	
}
