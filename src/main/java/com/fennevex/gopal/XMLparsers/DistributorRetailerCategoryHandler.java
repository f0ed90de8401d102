/*
 * Collects distributor-retailer-category links from a SAX parse into a ResponseStatus and a list
 * of DistributorRetailerCategoryBean. startDocument makes a new status for each document. An Sts
 * element stores its code, and a code of 0 creates the list. Each DstRetCat element then adds one
 * bean made from its dstId, retId and catId attributes.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorRetailerCategoryHandler extends DefaultHandler {

	private List<DistributorRetailerCategoryBean> mDistributorRetailerCategoryList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// The match ignores case. A Code that is absent, empty or not a valid int is swallowed and
		// treated as 0.
		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");
			int intCode = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						intCode = Integer.parseInt(code);
					}
				} catch (Exception ex) {
				}
			}
			status.setStatusCode(intCode);
			if(intCode == 0)
			{
				// This is the only place the list is created, so DstRetCat entries need a prior
				// Sts with code 0. Otherwise getDistributorRetailerCategoryList stays null.
				mDistributorRetailerCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
			}
		}
		else if (localName.equalsIgnoreCase("DstRetCat")) {
			DistributorRetailerCategoryBean mDistributorRetailerCategory = new DistributorRetailerCategoryBean();
			// Absent attributes arrive as null from getValue and are stored unchanged.
			mDistributorRetailerCategory.setDistributorId(attributes.getValue("dstId"));
			mDistributorRetailerCategory.setRetailerId(attributes.getValue("retId"));
			mDistributorRetailerCategory.setCategoryId(attributes.getValue("catId"));
			mDistributorRetailerCategoryList.add(mDistributorRetailerCategory);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus() {
		return status;
	}

	public List<DistributorRetailerCategoryBean> getDistributorRetailerCategoryList() {
		return mDistributorRetailerCategoryList;
	}
}
