package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.LatestApkVersionDetailsDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the latest app version on the server: the Sts code and an "Apk" element with
 * the version name and the download link, relative to the server's base address.
 */
public class LatestApkVersionDetailsHandler extends DefaultHandler {

	private ResponseStatus status;
	private LatestApkVersionDetailsDAO mLatestApk;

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
		} else if (localName.equalsIgnoreCase("Apk")) {
			mLatestApk = new LatestApkVersionDetailsDAO();
			mLatestApk.setVersion(attributes.getValue("ver"));
			mLatestApk.setLink(attributes.getValue("link"));
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null when the answer holds no Apk element.
	 */
	public LatestApkVersionDetailsDAO getLatestApkVersionDetails() {
		return mLatestApk;
	}
}
