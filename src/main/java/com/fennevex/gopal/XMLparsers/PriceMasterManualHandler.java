/*
 * Parses a SAX price stream into PriceMaster records, following the same steps as
 * PriceMasterHandler. The difference is that each record here also keeps the lstUpdtSts attribute
 * as its last-updated status. startDocument creates the status, and an Sts element with code 0
 * creates the list. Each PrcMtr element then appends one record. The instance holds state for one
 * parse.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceMasterManualHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PriceMaster> mPriceMasterList;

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

			// Stays 0 for a missing, empty or non-numeric Code, since the parse exception is
			// caught and ignored.
			int intCode = 0;

			if (code != null) {
				try {
					if (!code.equals(""))
						intCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}

			status.setStatusCode(intCode);

			// Only code 0 creates the list, and a later Sts with code 0 replaces it and its
			// records.
			if (intCode == 0) {
				mPriceMasterList = new ArrayList<PriceMaster>();

			}

		} else if (localName.equalsIgnoreCase("PrcMtr")) {
			PriceMaster mPriceMaster = new PriceMaster();
			mPriceMaster.setPriceId(attributes.getValue("prcId"));
			mPriceMaster.setItemId(attributes.getValue("itmId"));
			mPriceMaster.setPriceMRP(attributes.getValue("mrp"));
			mPriceMaster.setPriceDP(attributes.getValue("dp"));
			mPriceMaster.setStartDate(attributes.getValue("sdt"));
			mPriceMaster.setEndDate(attributes.getValue("edt"));
			mPriceMaster.setStatus(attributes.getValue("sts"));

			// This extra field is what separates this handler's records from those of
			// PriceMasterHandler, and it is null when the attribute is absent.
			mPriceMaster.setLastUpdatedStatus(attributes
					.getValue("lstUpdtSts"));
			mPriceMasterList.add(mPriceMaster);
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

	public List<PriceMaster> getPriceList() {
		// Null until an Sts with code 0 has been parsed.
		return mPriceMasterList;
	}

}
