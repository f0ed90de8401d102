package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a communication upload: the Sts code and the server's id of the message (Message/commId).
 */
public class CommunicationHandler extends Locationhandler {

	private String comm_id;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Message")) {
			comm_id = attributes.getValue("commId");
		}
	}

	/**
	 * Null when the answer holds no Message element.
	 */
	public String getComm_id() {
		return comm_id;
	}
}
