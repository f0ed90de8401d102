/*
 * Turns an attendance report reply into a list of AttendanceDAO records through SAX callbacks. An
 * Sts element records the status code and, when that code is 0, creates the list. Each
 * AttendanceList element then appends one record built from its date and its start and end times.
 * Results are read with getStatusCode and getMasterAttendanceList after parsing.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceReportHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<AttendanceDAO> mMasterAttendanceList;//For holding list of attendance records.
	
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
			// Reads the lowercase code attribute. A missing, empty or non-numeric value is kept as
			// 0, which counts as success and creates the list.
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
			if(x == 0)
			{
				// The list exists only after an Sts with code 0, so AttendanceList elements must
				// come after it; with a non-zero code, getMasterAttendanceList returns null.
				mMasterAttendanceList = new ArrayList<AttendanceDAO>();
			}
		}
		else if (localName.equalsIgnoreCase("AttendanceList"))
		{
			AttendanceDAO mMasterAttendance = new AttendanceDAO();
			mMasterAttendance.setAttendanceDate(attributes.getValue("activityDate"));
			mMasterAttendance.setMorningAttendanceTime(attributes.getValue("startAttendance"));
			mMasterAttendance.setEveningAttendanceTime(attributes.getValue("endAttendance"));
			// Leave time and the two server times are not read from the reply, so they start as
			// empty strings rather than null.
			mMasterAttendance.setLeaveAttendanceTime("");
			mMasterAttendance.setServerMorningAttendaceTime("");
			mMasterAttendance.setServerEveningAttendaceTime("");
			mMasterAttendanceList.add(mMasterAttendance);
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

	public List<AttendanceDAO> getMasterAttendanceList() 
	{
		return mMasterAttendanceList;
	}
}
