/*
 * Parses an item-colour reply with SAX into a ResponseStatus and a list of ItemColorBean. A new
 * status is made when the document starts. An Sts element records its code and, for 0, creates the
 * list. Each ItmCol element then adds a bean from its item id, colour id, quantity and last-update
 * flag.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ItemColorBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemColorHandler extends DefaultHandler {

	private List<ItemColorBean> mItemColorList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Case is ignored in the match. A Code that is missing, empty, non-numeric or too large
		// for int is taken as 0 without any report.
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
				// ItmCol entries are added to this list, so they need an earlier Sts with code 0.
				// Otherwise getItemColorList returns null.
				mItemColorList = new ArrayList<ItemColorBean>();
			}
		}
		else if (localName.equalsIgnoreCase("ItmCol")) {
			ItemColorBean mItemColor = new ItemColorBean();
			mItemColor.setItemId(attributes.getValue("itmId"));
			mItemColor.setColorId(attributes.getValue("colId"));
			// The quantity is kept as a string exactly as sent. Missing attributes come back from
			// getValue as null and are stored as null.
			mItemColor.setQuantity(attributes.getValue("quantity"));
			mItemColor.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mItemColorList.add(mItemColor);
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

	public List<ItemColorBean> getItemColorList() {
		return mItemColorList;
	}
}
