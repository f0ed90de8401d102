/*
 * Reads discount headers from a server reply through SAX callbacks. An sts element sets the status
 * code and, when that code is 0, creates the list. Each dis element then adds a Discount with its
 * id, dates, exclusive type, item and party types, mode, status, update status and open flag.
 * getStatus and getDiscountList expose the parsed data.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Handler Class for Discount
 */
public class DiscountHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<Discount> mDiscountPerItem;//For holding discount.
	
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
			// A missing, empty or non-numeric Code is kept as 0.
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
				// Created only for code 0; dis elements are added to this list and so must come
				// after that status.
				mDiscountPerItem = new ArrayList<Discount>();
			}
		}
		else if (localName.equalsIgnoreCase("dis"))
		{
			Discount mDiscount = new Discount();
			mDiscount.setDiscountId(attributes.getValue("disId"));
			mDiscount.setEndDate(attributes.getValue("edt"));
			mDiscount.setExclusiveType(attributes.getValue("ex"));
			mDiscount.setItemType(attributes.getValue("itmType"));
			mDiscount.setMode(attributes.getValue("mod"));
			mDiscount.setPartyType(attributes.getValue("ptyType"));
			mDiscount.setStartDate(attributes.getValue("sdt"));
			// The sts attribute of a dis element is the discount's own status, separate from the
			// sts element that carries the reply code.
			mDiscount.setStatus(attributes.getValue("sts"));
			mDiscount.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
			mDiscount.setIsOpenType(attributes.getValue("isOpen"));
			
			mDiscountPerItem.add(mDiscount);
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
	 * Returns null unless an sts element with code 0 was parsed.
	 */
	public List<Discount> getDiscountList() 
	{
		return mDiscountPerItem;
	}
}
