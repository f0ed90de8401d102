package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.LoginBean;
import com.fennevex.gopal.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the answer to a salesman login: the Sts code and, on success, the salesman and
 * the session id the server opened for him ("Login" element).
 */
public class LoginHandler extends DefaultHandler {

	private ResponseStatus status;
	private LoginBean mLogin;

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
		} else if (localName.equalsIgnoreCase("Login")) {
			mLogin = new LoginBean();
			mLogin.setSalesmanId(attributes.getValue("srId"));
			mLogin.setSalesmanName(attributes.getValue("srNm"));
			mLogin.setSalesmanPhoneNumber(attributes.getValue("phn"));
			mLogin.setSessionId(attributes.getValue("sessionId"));
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * The logged-in salesman; null when the answer holds no Login element.
	 */
	public LoginBean getLoginList() {
		return mLogin;
	}
}
