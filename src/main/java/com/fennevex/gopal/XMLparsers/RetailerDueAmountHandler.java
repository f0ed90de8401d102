package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the amounts retailers owe: a "Sts" element with code 0 must precede the "RetDue" elements.
 */
public class RetailerDueAmountHandler extends Locationhandler {

	private List<RetailerDueAmountDao> mList;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			// The list is created only on code 0; for other codes it stays null.
			if (getStatus().getStatusCode() == 0) {
				mList = new ArrayList<RetailerDueAmountDao>();
			}
		} else if (localName.equalsIgnoreCase("RetDue")) {
			RetailerDueAmountDao bean = new RetailerDueAmountDao();
			bean.setRetailerId(attributes.getValue("retId"));
			bean.setDueAmount(attributes.getValue("dueAmt"));
			mList.add(bean);
		}
	}

	public ResponseStatus getStatusCode() {
		return getStatus();
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<RetailerDueAmountDao> getmRetailerDueAmountListList() {
		return mList;
	}
}
