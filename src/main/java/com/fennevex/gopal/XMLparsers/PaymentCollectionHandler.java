package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a payment or cheque image upload: the Sts code and the server's id of the payment (payCollect/pay_id).
 */
public class PaymentCollectionHandler extends Locationhandler {

	private String serverPayId;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("payCollect")) {
			serverPayId = attributes.getValue("pay_id");
		}
	}

	/**
	 * Null when the answer holds no payCollect element.
	 */
	public String getServerPayId() {
		return serverPayId;
	}
}
