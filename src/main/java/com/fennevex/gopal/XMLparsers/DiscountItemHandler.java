/*
 * Parses the links between discounts and items from a server reply with SAX. An sts element stores
 * the status code and, when that code is 0, opens the list. Each disItm element adds a
 * DiscountItem pairing a discount id with a category id and an item id. getStatus and
 * getDiscountItemList return the results after parsing.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Handler class for discount item
 */
public class DiscountItemHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<DiscountItem> mDiscountItemList;//For holding the list of discount items.
	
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
			// An empty, absent or non-numeric Code stays 0, the value that also opens the list.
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
				// Each disItm element is appended here, so it must follow an sts element whose
				// code is 0.
				mDiscountItemList = new ArrayList<DiscountItem>();
			}
		}
		else if (localName.equalsIgnoreCase("disItm"))
		{
			DiscountItem mDiscountItem = new DiscountItem();
			mDiscountItem.setCategoryId(attributes.getValue("catId"));
			mDiscountItem.setDiscountId(attributes.getValue("disId"));
			mDiscountItem.setItemId(attributes.getValue("itmId"));
			mDiscountItemList.add(mDiscountItem);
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
	 * Null if no success status was parsed.
	 */
	public List<DiscountItem> getDiscountItemList() 
	{
		return mDiscountItemList;
	}
}
