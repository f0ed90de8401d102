/*
 * SAX content handler that reads sales targets into TargetDAO objects and a response status. Each
 * Sts element replaces both the status and the list whatever its code, so trgt elements are
 * collected even when the code is non-zero. A trgt element that comes before any Sts finds no
 * list.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TargetDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetHandler extends DefaultHandler {
	/**
	 * Holds the most recently parsed target; each one is also added to the list.
	 */
	private TargetDAO target;
	private List<TargetDAO> targetList;
	private ResponseStatus status;
	
	public void startDocument() throws SAXException {
	
		status = new ResponseStatus();
	    super.startDocument();
	}
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
	    if (localName.equalsIgnoreCase("Sts")) {
	    	// Replaces the status made in startDocument, so only the last Sts counts.
	    	status=new ResponseStatus();
	    	// Created for every code, not only 0, and a repeated Sts drops the targets gathered
	    	// before it.
	    	targetList= new ArrayList<TargetDAO>();
	    	String code=attributes.getValue("Code");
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
	    }
	    else if (localName.equalsIgnoreCase("trgt")) {
	    	target=new TargetDAO();
	    	target.setId(attributes.getValue("id"));
	    	target.setDescription(attributes.getValue("desc"));
	    	target.setStartDate(attributes.getValue("sdt"));
	    	target.setEndDate(attributes.getValue("edt"));
	    	target.setSalesmanId(attributes.getValue("srId"));
	    	targetList.add(target);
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
	
	public List<TargetDAO> getTargetList()
	{
		// Null if the document had no Sts element.
		return targetList;
	}

}
