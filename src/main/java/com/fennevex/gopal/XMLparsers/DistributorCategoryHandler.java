/*
 * Turns a server reply into a ResponseStatus and a list of DistributorCategoryBean as a SAX
 * handler. startDocument creates a fresh status. An Sts element sets the numeric code and, when
 * the code is 0, creates the list. Each later DstCat element adds one bean. Callers read getStatus
 * and getDistributorCategoryList after the parse returns.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorCategoryHandler extends DefaultHandler {

	private List<DistributorCategoryBean> mDistributorCategoryList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Names are compared ignoring case, so "sts" also matches. A Code that is missing, empty
		// or not an int (for example "abc", or "99999999999", which overflows int) leaves intCode
		// at 0, the same value a success reply gives.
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
			// The list is created only here, so DstCat entries depend on an earlier Sts with code
			// 0. For any other code, or with no Sts at all, getDistributorCategoryList returns
			// null.
			if(intCode == 0)
			{
				mDistributorCategoryList = new ArrayList<DistributorCategoryBean>();
			}
		}
		else if (localName.equalsIgnoreCase("DstCat")) {
			DistributorCategoryBean mDistributorCategory = new DistributorCategoryBean();
			// Attributes.getValue returns null for an absent attribute, so a missing dstId, catId
			// or parentID is stored as null.
			mDistributorCategory.setDistributorId(attributes.getValue("dstId"));
			mDistributorCategory.setCategoryId(attributes.getValue("catId"));
			mDistributorCategory.setParentCatId(attributes.getValue("parentID"));
			mDistributorCategoryList.add(mDistributorCategory);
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

	public List<DistributorCategoryBean> getDistributorCategoryList() {
		return mDistributorCategoryList;
	}
}
