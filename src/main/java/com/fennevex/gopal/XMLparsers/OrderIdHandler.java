/*
 * Collects the server-side ids sent back for an order: the order id and the ids of its detail and
 * combo discount rows. startDocument creates the status, and an Sts element records its code. When
 * that code is 0, the Sts element also resets the order id to an empty string and creates both id
 * lists. odr, odrDtls and comDtls elements then fill them in document order. The instance holds
 * state for one parse only.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderIdHandler extends DefaultHandler {

	private ResponseStatus status;
	private String serverOrderId;
	private List<String> mServerOrderDetailsIdList;
	private List<String> mServerOrderComboDiscountDetailsIdList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Stays 0 for a missing, empty or non-numeric Code, since the parse exception is
			// caught and ignored.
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

			if (intCode == 0) {
				// With code 0 but no odr element, getServerOrderId returns this empty string.
				// Without code 0 it stays null.
				serverOrderId = new String();
				mServerOrderDetailsIdList = new ArrayList<String>();
				mServerOrderComboDiscountDetailsIdList = new ArrayList<String>();
			}

		} else if (localName.equalsIgnoreCase("odr")) {
			// A later odr element overwrites an earlier one, so only the last id is kept, and a
			// missing odrId sets null.
			serverOrderId = attributes.getValue("odrId");
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			// Ids are appended in document order, and a missing odrdtlsId adds null to the list.
			mServerOrderDetailsIdList.add(attributes.getValue("odrdtlsId"));
		} else if (localName.equalsIgnoreCase("comDtls")) {
			mServerOrderComboDiscountDetailsIdList.add(attributes
					.getValue("comdtlsId"));
		}

		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public List<String> getServerOrderDetailsIdList() {
		return mServerOrderDetailsIdList;
	}

	/**
	 * Null until an Sts with code 0 has been parsed.
	 */
	public List<String> getServerOrderComboDiscountDetailsIdList() {
		return mServerOrderComboDiscountDetailsIdList;
	}

}
