/*
 * Reads tracking feature settings from a server reply with SAX. An Sts element sets the status
 * and, when its code is 0, creates the list. A Feature start fills a shared DistanceTrackingBean
 * from its attributes, and the matching Feature end appends that bean to the list. Callers read
 * getStatus and getmDistanceAndLocationTrackingList after parsing.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DistanceTrackingBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistanceAndLocationTrackFetchingDataHandler extends DefaultHandler{

	private ResponseStatus status;//Check error status.
	private List<DistanceTrackingBean> mDistanceTrackingList;//For holding list of tracking features.
	/**
	 * Holds the bean built at a Feature start until the matching end adds it; each new Feature
	 * replaces it.
	 */
	DistanceTrackingBean mDistanceAndLocation;
	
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
			// A missing, empty or non-numeric Code leaves 0, the value that creates the list.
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
				// Feature beans are added to this list at element end, so Sts with code 0 must
				// come before any Feature.
				mDistanceTrackingList = new ArrayList<DistanceTrackingBean>();
			}
		}
		else if (localName.equalsIgnoreCase("Feature"))
		{
			 mDistanceAndLocation = new DistanceTrackingBean();
 
	        // If a setter throws, the stack trace is logged, and the partly filled bean is still
	        // added when Feature closes.
	        try {

				mDistanceAndLocation.setStr_tracking_type(attributes.getValue("tracking_type"));
				mDistanceAndLocation.setStr_tracking_based_on(attributes.getValue("tracking_based_on"));
				mDistanceAndLocation.setStr_time_interval_val(attributes.getValue("interval_val"));
				mDistanceAndLocation.setStr_start_time(attributes.getValue("start_time"));
				mDistanceAndLocation.setStr_ends_time(attributes.getValue("ends_time"));
				mDistanceAndLocation.setStr_status(attributes.getValue("status"));
		        
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
		// The end match is case-sensitive, so a bean is added only for an element spelled exactly
		// Feature.
		if (localName.equals("Feature")) {
			mDistanceTrackingList.add(mDistanceAndLocation);
		}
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
	 * Null when the reply's status code was not 0.
	 */
	public List<DistanceTrackingBean> getmDistanceAndLocationTrackingList() {
		return mDistanceTrackingList;
	}

}
