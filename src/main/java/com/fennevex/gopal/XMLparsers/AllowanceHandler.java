package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to an allowance upload: the Sts code and the server's id of the allowance (allow/allwsId).
 */
public class AllowanceHandler extends Locationhandler {

	private String allownce_id;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("allow")) {
			allownce_id = attributes.getValue("allwsId");
		}
	}

	/**
	 * Null when the answer holds no allow element.
	 */
	public String getAllownce_id() {
		return allownce_id;
	}
}
