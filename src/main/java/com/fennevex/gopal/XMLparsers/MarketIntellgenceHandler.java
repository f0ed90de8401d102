package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a market intelligence upload: the Sts code and the server's id of the entry (MI/miId).
 */
public class MarketIntellgenceHandler extends Locationhandler {

	private String mI_id;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("MI")) {
			mI_id = attributes.getValue("miId");
		}
	}

	/**
	 * Null when the answer holds no MI element.
	 */
	public String getmI_id() {
		return mI_id;
	}
}
