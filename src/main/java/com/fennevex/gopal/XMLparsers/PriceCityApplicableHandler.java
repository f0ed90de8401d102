package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.PriceCityApplicable;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the price type that applies in each city: a "Sts" element with code 0 must precede the "PrcCity" elements.
 */
public class PriceCityApplicableHandler extends Locationhandler {

	private List<PriceCityApplicable> mList;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			// The list is created only on code 0; for other codes it stays null.
			if (getStatus().getStatusCode() == 0) {
				mList = new ArrayList<PriceCityApplicable>();
			}
		} else if (localName.equalsIgnoreCase("PrcCity")) {
			PriceCityApplicable bean = new PriceCityApplicable();
			bean.setCityId(attributes.getValue("cityId"));
			bean.setPriceType(attributes.getValue("prcType"));
			bean.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mList.add(bean);
		}
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<PriceCityApplicable> getPriceCityApplicableList() {
		return mList;
	}
}
