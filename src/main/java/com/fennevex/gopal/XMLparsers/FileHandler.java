/*
 * Reads a file-list reply with SAX into a ResponseStatus and a list of FileDAO. A fresh status is
 * made at startDocument. An Sts element stores its code and, when it is 0, creates the list. Each
 * Files element then appends one DAO; its description, name and URL are decoded from HTML entities
 * into plain text as they are read.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileHandler extends DefaultHandler {

	private List<FileDAO> mFileList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// A missing or empty Code gives 0. An unparsable or overflowing one also gives 0 after its
		// stack trace is printed, so it looks like success.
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
				// The list is created only for code 0, and Files entries rely on it. Without such
				// an Sts, getFileList returns null.
				mFileList = new ArrayList<FileDAO>();
			}
		}
		else if (localName.equalsIgnoreCase("Files")) {
			FileDAO mFile = new FileDAO();
			mFile.setFileId(attributes.getValue("fileId"));
			mFile.setfCatId(attributes.getValue("fcatId"));
			mFile.setFileDesc(Html.fromHtml(attributes.getValue("fileDesc")).toString());
			mFile.setFileName(Html.fromHtml(attributes.getValue("fileName")).toString());
			mFile.setFileExt(attributes.getValue("fileExt"));
			// A URL such as "a?x=1&amp;y=2" is decoded to "a?x=1&y=2" before being stored.
			// fileExt, sts and lstUpdtSts are kept exactly as sent.
			mFile.setFileUrl(Html.fromHtml(attributes.getValue("fileUrl")).toString());
			mFile.setSts(attributes.getValue("sts"));
			mFile.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
			
			mFileList.add(mFile);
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

	public List<FileDAO> getFileList() {
		return mFileList;
	}
}
