/*
 * Parses discount detail rows from the XML of a server reply. The sts element, matched ignoring
 * case, stores the status code and, when that code is 0, creates the list. Each disDtls element
 * becomes a DiscountDetailData with its ids, type, description, percentage and amount. Its minimum
 * value is taken from either the quantity or the amount attribute. getStatus and
 * getDiscountDetailList return the results.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Handler class for discount detail
 */
public class DiscountDetailHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<DiscountDetailData> mDiscountDetailList;//For holding list of discounts.
	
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
			// A missing, empty or unparsable Code leaves 0, which also counts as success.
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
				// disDtls elements are added only to this list, so they must follow an sts element
				// with code 0.
				mDiscountDetailList = new ArrayList<DiscountDetailData>();
			}
		}
		else if (localName.equalsIgnoreCase("disDtls"))
		{
			DiscountDetailData mDiscountDetail = new DiscountDetailData();
			mDiscountDetail.setDiscountId(attributes.getValue("disId"));
			mDiscountDetail.setDiscountType(attributes.getValue("disType"));
			mDiscountDetail.setDiscountDesc(attributes.getValue("disDesc"));
			mDiscountDetail.setDiscountPercentage(attributes.getValue("disPer"));
			mDiscountDetail.setFocId(attributes.getValue("focId"));
			
			// Minimum value is the quantity if set, otherwise the amount
			if (!attributes.getValue("minQty").equals("0"))
			{
				// minQty="5" gives a minimum value of 5. The test is an exact string match, so
				// only the text 0 falls through to the amount.
				mDiscountDetail.setMinimumValue(attributes.getValue("minQty"));
			}
			else if(!attributes.getValue("minAmt").equals("0.00"))
			{
				// Reached when minQty is 0. minAmt="150.00" stores 150.00, while minAmt="0.00"
				// leaves the minimum unset. The match is on exact text, so "0" here would count as
				// a set amount.
				mDiscountDetail.setMinimumValue(attributes.getValue("minAmt"));
			}
			
			mDiscountDetail.setDiscountAmount(attributes.getValue("disAmt"));
			mDiscountDetailList.add(mDiscountDetail);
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

	public List<DiscountDetailData> getDiscountDetailList() 
	{
		return mDiscountDetailList;
	}
}
