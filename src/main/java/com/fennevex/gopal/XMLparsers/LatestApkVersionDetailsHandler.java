package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.LatestApkVersionDetailsDAO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the latest app version on the server: the Sts code and an "Apk" element with
 * the version name and the download link, relative to the server's base address.
 */
public class LatestApkVersionDetailsHandler extends Locationhandler {

	private LatestApkVersionDetailsDAO mLatestApk;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Apk")) {
			mLatestApk = new LatestApkVersionDetailsDAO();
			mLatestApk.setVersion(attributes.getValue("ver"));
			mLatestApk.setLink(attributes.getValue("link"));
		}
	}

	/**
	 * Null when the answer holds no Apk element.
	 */
	public LatestApkVersionDetailsDAO getLatestApkVersionDetails() {
		return mLatestApk;
	}
}
