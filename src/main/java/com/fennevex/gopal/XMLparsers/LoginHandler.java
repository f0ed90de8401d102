package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.LoginBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a salesman login: the Sts code and, on success, the salesman and
 * the session id the server opened for him ("Login" element).
 */
public class LoginHandler extends Locationhandler {

	private LoginBean mLogin;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Login")) {
			mLogin = new LoginBean();
			mLogin.setSalesmanId(attributes.getValue("srId"));
			mLogin.setSalesmanName(attributes.getValue("srNm"));
			mLogin.setSalesmanPhoneNumber(attributes.getValue("phn"));
			mLogin.setSessionId(attributes.getValue("sessionId"));
		}
	}

	/**
	 * The logged-in salesman; null when the answer holds no Login element.
	 */
	public LoginBean getLoginList() {
		return mLogin;
	}
}
