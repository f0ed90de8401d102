/*
 * Reads a channel master reply with SAX. An Sts element stores the status code and, when that code
 * is 0, opens the list. Each later channel element adds a ChannelMasterDao with its id, name and
 * sts attribute. getStatusCode and getMasterChannelList return the result after parsing.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelMasterHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<ChannelMasterDao> mMasterChannelList;//For holding list of channels.
	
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
			// Reads the lowercase code attribute. An absent, empty or non-numeric value stays 0
			// and is treated like success.
			String str = attributes.getValue("code");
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
				// Created only on code 0; channel elements are added to this list, so they depend
				// on it existing.
				mMasterChannelList = new ArrayList<ChannelMasterDao>();
			}
		}
		else if (localName.equalsIgnoreCase("channel"))
		{
			ChannelMasterDao mMasterCategory = new ChannelMasterDao();
			mMasterCategory.setChannelId(attributes.getValue("channel_id"));
			mMasterCategory.setChannelName(attributes.getValue("channel_name"));
			mMasterCategory.setSts(attributes.getValue("sts"));
			
			mMasterChannelList.add(mMasterCategory);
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
	
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * Returns null when no Sts element with code 0 was parsed.
	 */
	public List<ChannelMasterDao> getMasterChannelList() 
	{
		return mMasterChannelList;
	}
}
