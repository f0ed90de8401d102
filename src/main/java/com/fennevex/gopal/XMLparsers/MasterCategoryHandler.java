/*
 * Parses a SAX stream of master category margins into a ResponseStatus and a list of
 * MasterCategoryMarginDao records. startDocument creates the status, and an Sts element records
 * its code. When that code is 0, the Sts element also creates the list, and each later MasCat
 * element adds one record built from its attributes. The instance keeps state across callbacks, so
 * it serves one parse, and the getters are read after the parse ends.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MasterCategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<MasterCategoryMarginDao> mMasterCategoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// The attribute is looked up as lowercase code, and Attributes.getValue matches names
			// exactly.
			String code = attributes.getValue("code");

			// Stays 0 when the code is missing, empty or not an integer, because the
			// NumberFormatException is caught and ignored. For example, code="abc" gives 0 and
			// code="5" gives 5.
			int intCode = 0;

			if (code != null) {
				try {
					if (!code.equals(""))
						intCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}

			status.setStatusCode(intCode);

			// Only code 0 creates the list, and each such Sts replaces any list built so far.
			if (intCode == 0) {
				mMasterCategoryList = new ArrayList<MasterCategoryMarginDao>();
			}

		} else if (localName.equalsIgnoreCase("MasCat")) {
			MasterCategoryMarginDao mMasterCategory = new MasterCategoryMarginDao();
			mMasterCategory.setParentCatId(attributes.getValue("mscatId"));
			mMasterCategory.setParentCatName(attributes.getValue("mstcatNm"));
			mMasterCategory.setMarginId(attributes.getValue("mstcatMarId"));
			mMasterCategory.setMarginValue(attributes.getValue("mstcatMarVal"));
			mMasterCategory.setStatus(attributes.getValue("mastcatSts"));
			mMasterCategoryList.add(mMasterCategory);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null until an Sts element with code 0 has been parsed.
	 */
	public List<MasterCategoryMarginDao> getMasterCategorykList() {
		return mMasterCategoryList;
	}

}
