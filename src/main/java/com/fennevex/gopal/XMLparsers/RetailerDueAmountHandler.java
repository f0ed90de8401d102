package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the amounts retailers owe: a "Sts" element with code 0 must precede the "RetDue" elements.
 */
public class RetailerDueAmountHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RetailerDueAmountDao> mList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// A missing, empty or non-numeric Code leaves the code at 0.
			String code = attributes.getValue("Code");
			int intCode = 0;
			if (code != null) {
				try {
					if (!code.equals(""))
						intCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(intCode);
			// The list is created only on code 0; for other codes it stays null.
			if (intCode == 0) {
				mList = new ArrayList<RetailerDueAmountDao>();
			}
		} else if (localName.equalsIgnoreCase("RetDue")) {
			RetailerDueAmountDao bean = new RetailerDueAmountDao();
			bean.setRetailerId(attributes.getValue("retId"));
			bean.setDueAmount(attributes.getValue("dueAmt"));
			mList.add(bean);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<RetailerDueAmountDao> getmRetailerDueAmountListList() {
		return mList;
	}
}
