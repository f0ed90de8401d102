package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the sales reporting types: a "Sts" element with code 0 must precede the "SalesRep" elements.
 */
public class SalesReportingHandler extends Locationhandler {

	private List<SalesReortingDao> mList;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			// The list is created only on code 0; for other codes it stays null.
			if (getStatus().getStatusCode() == 0) {
				mList = new ArrayList<SalesReortingDao>();
			}
		} else if (localName.equalsIgnoreCase("SalesRep")) {
			SalesReortingDao bean = new SalesReortingDao();
			bean.setSalesReportingId(attributes.getValue("id"));
			bean.setSalesReportingName(attributes.getValue("name"));
			mList.add(bean);
		}
	}

	public ResponseStatus getStatusCode() {
		return getStatus();
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<SalesReortingDao> getMasterSalesReortingList() {
		return mList;
	}
}
