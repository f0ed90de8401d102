/*
 * Reads a feature-configuration reply with SAX into a ResponseStatus and a list of
 * FeatureConfigurationDAO. A Feature start tag creates a DAO in the shared dao field and fills its
 * id and visibility status. The matching end tag appends that DAO, so the two callbacks must pair
 * up. Unlike the other handlers here, the list does not depend on the status code.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.FeatureConfigurationDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeaturesParser extends DefaultHandler
{

	private ResponseStatus status;

	final String TAG_FEATURE = "Feature";
	final String ATT_FEATURE_ID = "featureid";// attribute of Feature tag
	final String ATT_FEATURE_NAME = "featureName";
	final String ATT_LAST_UPDATE_DATE = "LasteUpdateDate";
	final String ATT_STATUS = "status";
	/**
	 * The list is created once per handler object and is not cleared in startDocument, so parsing
	 * a second document with the same handler appends to the first document's features.
	 */
	ArrayList<FeatureConfigurationDAO> featureList = new ArrayList<FeatureConfigurationDAO>();

	/**
	 * Holds the Feature being read between its start and end tags.
	 */
	FeatureConfigurationDAO dao;

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{

		super.endElement(uri, localName, qName);
		
		// Appends the DAO built at the matching start tag. One Feature element therefore adds one
		// entry.
		if (localName.equalsIgnoreCase(TAG_FEATURE)) 
		{
			featureList.add(dao);
		}
	}

	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException 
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
			// The code is stored but not checked. Feature elements are collected whatever the code
			// is; a missing or unparsable Code is recorded as 0.
			status.setStatusCode(intCode);
		} 
		
		else if (localName.equalsIgnoreCase(TAG_FEATURE))
		{
			// Only the featureid and status attributes are copied. An absent one is stored as
			// null.
			dao = new FeatureConfigurationDAO();
			dao.setFeatureLogicalId(attributes.getValue(ATT_FEATURE_ID));
			dao.setViewVisibilityStatus(attributes.getValue(ATT_STATUS));
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ArrayList<FeatureConfigurationDAO> getFeatureList() 
	{
		return featureList;
	}

	public ResponseStatus getStatus() {
		return status;
	}

}
