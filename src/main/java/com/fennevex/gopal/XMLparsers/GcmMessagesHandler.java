/*
 * Turns a message-list reply into a ResponseStatus and a list of GcmMessageDAO as a SAX handler.
 * startDocument creates the status. An Sts element stores its code and, when it is 0, creates the
 * list. Each Message element then adds one DAO. Its subject and message text are unescaped from
 * HTML entities with Commons Lang; the other attributes are stored as sent.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GcmMessagesHandler extends DefaultHandler {

	private List<GcmMessageDAO> mGcmMessagesList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// The name match ignores case. An absent, empty or unparsable Code, including one that
		// overflows int, becomes 0 silently.
		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");
			int intCode = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						intCode = Integer.parseInt(code);
					}
				} catch (Exception ex) {
				}
			}
			status.setStatusCode(intCode);
			if(intCode == 0)
			{
				// The list exists only after an Sts with code 0, and Message entries depend on it.
				// In every other case getGcmMessagesList returns null.
				mGcmMessagesList = new ArrayList<GcmMessageDAO>();
			}
		}
		else if (localName.equalsIgnoreCase("Message")) {
			GcmMessageDAO mGcmMessage = new GcmMessageDAO();
			mGcmMessage.setMessageId(attributes.getValue("msgId"));
			mGcmMessage.setSalesmanId(attributes.getValue("srId"));
			mGcmMessage.setDate(attributes.getValue("dt"));
			mGcmMessage.setTime(attributes.getValue("tym"));
			// StringEscapeUtils.unescapeHtml turns entities into characters, so "Tom &amp; Co
			// &lt;1&gt;" becomes "Tom & Co <1>". Numeric references such as "&#39;" are decoded
			// too.
			mGcmMessage.setSubject(StringEscapeUtils.unescapeHtml(attributes.getValue("sub")).toString());
			mGcmMessage.setMessage(StringEscapeUtils.unescapeHtml(attributes.getValue("msg")).toString());
			// Img, sts and rply are copied as raw strings, with no parsing or decoding.
			mGcmMessage.setTakePhotoOfSampleBagStatus(attributes.getValue("Img"));
			mGcmMessage.setStatus(attributes.getValue("sts"));
			mGcmMessage.setReplyMessage(attributes.getValue("rply"));

			mGcmMessagesList.add(mGcmMessage);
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

	public List<GcmMessageDAO> getGcmMessagesList() {
		return mGcmMessagesList;
	}
}
