/*
 * Builds a list of PtrDetails records, each holding an item, a city, a price and a date range,
 * from a SAX stream. startDocument creates the status, and an Sts element records its code. When
 * that code is 0, the Sts element also creates the list. Each PtrDtls element then adds one record
 * from its attributes. All state lives on the instance, so use it for one parse and read the
 * getters afterwards.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.PtrDetails;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PtrDetailsHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PtrDetails> mPtrDetailsList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");

			// A missing, empty or non-numeric Code leaves 0, because the parse exception is caught
			// and ignored.
			int intCode = 0;

			if (code != null) {
				try {
					if (!code.equals(""))
						intCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}

			status.setStatusCode(intCode);

			// Each Sts with code 0 starts a new list and drops earlier records.
			if (intCode == 0) {
				mPtrDetailsList = new ArrayList<PtrDetails>();

			}

		} else if (localName.equalsIgnoreCase("PtrDtls")) {
			PtrDetails mPtrDetails = new PtrDetails();
			mPtrDetails.setPtrId(attributes.getValue("ptrId"));
			mPtrDetails.setItemId(attributes.getValue("itmId"));
			mPtrDetails.setCityId(attributes.getValue("cityId"));
			mPtrDetails.setPrice(attributes.getValue("prc"));
			mPtrDetails.setStartDate(attributes.getValue("sdt"));
			mPtrDetails.setEndDate(attributes.getValue("edt"));
			mPtrDetails.setStatus(attributes.getValue("sts"));
			// Attributes absent from the element reach the record as null.
			mPtrDetailsList.add(mPtrDetails);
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

	/**
	 * Null until an Sts with code 0 has been parsed.
	 */
	public List<PtrDetails> getPtrDetailsList() {
		return mPtrDetailsList;
	}

}
