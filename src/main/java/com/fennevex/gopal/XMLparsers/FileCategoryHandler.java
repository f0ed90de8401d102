/*
 * Parses a file-category reply with SAX into a ResponseStatus and a list of FileCategoryDAO.
 * startDocument resets the status. An Sts element records its code and, on 0, creates the list.
 * Each FileCat element then appends a DAO with its id, entity-decoded description, status and
 * last-update flag.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileCategoryHandler extends DefaultHandler {

	private List<FileCategoryDAO> mFileCategoryList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Case is ignored in the match. An empty or missing Code gives 0. A non-numeric or
		// overflowing Code also gives 0, but here its stack trace is printed before parsing
		// continues.
		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");
			int intCode = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						intCode = Integer.parseInt(code);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			status.setStatusCode(intCode);
			if(intCode == 0)
			{
				// FileCat entries need this list to exist, so they depend on an earlier Sts with
				// code 0. Without one, getFileCategoryList returns null.
				mFileCategoryList = new ArrayList<FileCategoryDAO>();
			}
		}
		else if (localName.equalsIgnoreCase("FileCat")) {
			FileCategoryDAO mFileCategory = new FileCategoryDAO();
			mFileCategory.setfCatId(attributes.getValue("fcatId"));
			// Html.fromHtml decodes entities such as "&amp;" in the description into plain text;
			// the other fields are stored as sent.
			mFileCategory.setfCatDesc(Html.fromHtml(attributes.getValue("fcatdesc")).toString());
			mFileCategory.setSts(attributes.getValue("sts"));
			mFileCategory.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
			
			mFileCategoryList.add(mFileCategory);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus() {
		return status;
	}

	public List<FileCategoryDAO> getFileCategoryList() {
		return mFileCategoryList;
	}
}
