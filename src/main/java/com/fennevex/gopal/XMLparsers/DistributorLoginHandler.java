package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DistributorLoginBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a distributor login: the Sts code and, on success, the
 * distributor who logged in ("Dst" element).
 */
public class DistributorLoginHandler extends Locationhandler {

	private DistributorLoginBean mLogin;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Dst")) {
			mLogin = new DistributorLoginBean();
			mLogin.setDistributorId(attributes.getValue("dstId"));
		}
	}

	/**
	 * The logged-in distributor; null when the answer holds no Dst element.
	 */
	public DistributorLoginBean getLoginList() {
		return mLogin;
	}
}
