package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.PriceCityApplicable;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the price type that applies in each city: a "Sts" element with code 0 must precede the "PrcCity" elements.
 */
public class PriceCityApplicableHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PriceCityApplicable> mList;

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
				mList = new ArrayList<PriceCityApplicable>();
			}
		} else if (localName.equalsIgnoreCase("PrcCity")) {
			PriceCityApplicable bean = new PriceCityApplicable();
			bean.setCityId(attributes.getValue("cityId"));
			bean.setPriceType(attributes.getValue("prcType"));
			bean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mList.add(bean);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<PriceCityApplicable> getPriceCityApplicableList() {
		return mList;
	}
}
