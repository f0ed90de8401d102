package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a new retailer upload: the Sts code and the server's id of the retailer (Ret/retId).
 */
public class RetailerIdHandler extends Locationhandler {

	private String serverRetailerId;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Ret")) {
			serverRetailerId = attributes.getValue("retId");
		}
	}

	/**
	 * Null when the answer holds no Ret element.
	 */
	public String getServerRetailerId() {
		return serverRetailerId;
	}
}
