/*
 * Parses the parties a discount applies to, from the XML of a server reply. An sts element sets
 * the status code and, when that code is 0, creates the list. Each following disPty element adds a
 * DiscountParty with its discount, city, retailer and state ids. getStatus and
 * getDiscountPartyList give the results.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Handler class for discount party
 */
public class DiscountPartyHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<DiscountParty> mDiscountPartyList;//For holding list of discount parties.
	
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if (localName.equalsIgnoreCase("sts"))
		{
			// A missing, empty or non-numeric Code gives 0, which is treated the same as a success
			// code.
			String str = attributes.getValue("Code");
			int x = 0;
			if(str != null)
			{
				try
				{
					if (!str.equals(""))
					{
						x = Integer.parseInt(str);
					}
				}
				catch(Exception e){}
			}
			status.setStatusCode(x);
			
			if (x == 0)
			{
				// disPty elements are added to this list, so they need a preceding sts element
				// with code 0.
				mDiscountPartyList = new ArrayList<DiscountParty>();
			}
		}
		else if (localName.equalsIgnoreCase("disPty"))
		{
			DiscountParty mDiscountParty = new DiscountParty();
			mDiscountParty.setCityId(attributes.getValue("cityId"));
			mDiscountParty.setDiscountId(attributes.getValue("disId"));
			mDiscountParty.setRetailerId(attributes.getValue("retId"));
			mDiscountParty.setStateId(attributes.getValue("stId"));
			mDiscountPartyList.add(mDiscountParty);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * Returns null unless the reply's status code was 0.
	 */
	public List<DiscountParty> getDiscountPartyList() 
	{
		return mDiscountPartyList;
	}
}
