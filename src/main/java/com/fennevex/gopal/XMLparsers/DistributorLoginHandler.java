package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.DistributorLoginBean;
import com.fennevex.gopal.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the answer to a distributor login: the Sts code and, on success, the
 * distributor who logged in ("Dst" element).
 */
public class DistributorLoginHandler extends DefaultHandler {

	private ResponseStatus status;
	private DistributorLoginBean mLogin;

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
		} else if (localName.equalsIgnoreCase("Dst")) {
			mLogin = new DistributorLoginBean();
			mLogin.setDistributorId(attributes.getValue("dstId"));
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * The logged-in distributor; null when the answer holds no Dst element.
	 */
	public DistributorLoginBean getLoginList() {
		return mLogin;
	}
}
