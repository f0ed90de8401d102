/*
 * Builds a list of ItemBean from a SAX parse of an item reply, along with its ResponseStatus.
 * startDocument resets the status. An Sts element stores its code and creates the list when the
 * code is 0. Each Itm element then appends one bean. Only the item name is decoded from HTML
 * entities; the code, size, status and parent-category values are stored as sent.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemHandler extends DefaultHandler {

	private List<ItemBean> mItemList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// The match ignores case. A Code that is absent, empty, not numeric or overflowing is
		// silently recorded as 0.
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
				// Itm entries rely on this list, so they need a prior Sts with code 0. Without
				// one, getItemList returns null.
				mItemList = new ArrayList<ItemBean>();
			}
		}
		else if (localName.equalsIgnoreCase("Itm")) {
			ItemBean mItem = new ItemBean();
			mItem.setItemId(attributes.getValue("itmId"));
			mItem.setCategoryId(attributes.getValue("catId"));
			// Html.fromHtml turns a name like "Tea &amp; Milk" into "Tea & Milk".
			mItem.setName(Html.fromHtml(attributes.getValue("itmNm")).toString());
			
			mItem.setCode(attributes.getValue("itmCode"));
			
			mItem.setItemSize(attributes.getValue("itmSize"));
			mItem.setStatus(attributes.getValue("sts"));
			mItem.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mItem.setParentCatId(attributes.getValue("parentID"));
			mItemList.add(mItem);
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

	public List<ItemBean> getItemList() {
		return mItemList;
	}
}
