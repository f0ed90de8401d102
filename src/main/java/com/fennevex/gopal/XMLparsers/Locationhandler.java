/*
 * Reads only the status code from a SAX-parsed reply. startDocument creates a fresh
 * ResponseStatus, and an Sts element sets its code. All other elements pass through to
 * DefaultHandler unchanged, and getStatus returns the result.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Locationhandler extends DefaultHandler  
{
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		
		if (localName.equalsIgnoreCase("Sts")) 
		{
			String code = attributes.getValue("Code");
			int intCode = 0;
			if (code != null) 
			{
				try 
				{
					if (!code.equals(""))
					{
						intCode = Integer.parseInt(code);
					}
				} 
				catch (Exception ex) 
				{
				}
			}
			// A missing, empty, non-numeric or overflowing Code is stored as 0. If no Sts element
			// appears, the status keeps whatever value a new ResponseStatus starts with.
			status.setStatusCode(intCode);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus()
	{
		return status;
	}
	
}
