/*
 * Collects free-item details from a SAX parse into a ResponseStatus and a list of FocDetailData.
 * startDocument makes a new status. The status element stores its code and, on 0, creates the
 * list. Each disItm element then adds an entry holding the focId, the free item id and the free
 * quantity, all kept as strings.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FocDetailHandler extends DefaultHandler {

	private List<FocDetailData> mFocDetailList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// With equalsIgnoreCase, "sts" here matches "Sts" as in the sibling handlers. A missing,
		// empty, non-numeric or overflowing Code is recorded as 0.
		if (localName.equalsIgnoreCase("sts")) {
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
				// disItm entries depend on this list, so they need an earlier status element with
				// code 0. Otherwise getFocDetailList returns null.
				mFocDetailList = new ArrayList<FocDetailData>();
			}
		}
		else if (localName.equalsIgnoreCase("disItm")) {
			FocDetailData mFocDetail = new FocDetailData();
			mFocDetail.setFocId(attributes.getValue("focId"));
			mFocDetail.setFreeItemId(attributes.getValue("frItmId"));
			// The quantity is stored as text without parsing, so a value like "2.5" or "" reaches
			// the bean unchanged.
			mFocDetail.setFreeQty(attributes.getValue("frItmQty"));
			mFocDetailList.add(mFocDetail);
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

	public List<FocDetailData> getFocDetailList() {
		return mFocDetailList;
	}
}
