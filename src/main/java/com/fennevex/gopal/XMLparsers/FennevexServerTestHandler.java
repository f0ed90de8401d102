package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the maker's verification answer: the Code of its "Sts" element, "ok" or
 * "notok", is kept as the status's statusCodeFennevex. It stays null when no Sts element comes.
 */
public class FennevexServerTestHandler extends DefaultHandler {

	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			status.setStatusCodeFennevex(attributes.getValue("Code"));
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}
}
