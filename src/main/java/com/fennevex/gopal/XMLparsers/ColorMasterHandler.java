/*
 * Parses a color master reply with SAX into ColorMasterBean records. An Sts element sets the
 * status and, when its code is 0, creates the list. Every ColMtr element after that adds a color
 * with its id, code, description and last update status. getStatus and getColorList read the
 * outcome.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ColorMasterBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ColorMasterHandler  extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<ColorMasterBean> mColorList;//For holding list of colors.
	
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			// Code="7" gives 7. A missing, empty or non-numeric Code leaves 0, the success value.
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
				// ColMtr elements are appended here, so they must follow an Sts element whose code
				// is 0.
				mColorList = new ArrayList<ColorMasterBean>();
			}
		}
		else if (localName.equalsIgnoreCase("ColMtr"))
		{
			ColorMasterBean mColor = new ColorMasterBean();
			mColor.setColorId(attributes.getValue("colId"));
			mColor.setColorCode(attributes.getValue("colCode"));
			mColor.setColorDesc(attributes.getValue("coldesc"));
			mColor.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			
			mColorList.add(mColor);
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
	 * Null if the reply's status code was not 0.
	 */
	public List<ColorMasterBean> getColorList() 
	{
		return mColorList;
	}
}
