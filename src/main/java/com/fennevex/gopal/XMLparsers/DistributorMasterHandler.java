/*
 * Builds DistributorMasterBean entries from a SAX stream of one status element followed by DstMtr
 * elements. startDocument resets the status. An Sts element stores its code and, only when that
 * code is 0, creates the list that later entries are appended to. Entity-encoded names and
 * addresses are decoded into plain text as they are read. Every piece of element text is also
 * written to the log.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorMasterHandler extends DefaultHandler {

	private List<DistributorMasterBean> mDistributorList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// A missing, empty or non-numeric Code, or one too large for int, yields 0, which is
		// indistinguishable from a real success code.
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
				// Before an Sts with code 0 there is no list, and getDistributorList returns null
				// if none ever arrives.
				mDistributorList = new ArrayList<DistributorMasterBean>();
			}
		}
		else if (localName.equalsIgnoreCase("DstMtr")) {
			DistributorMasterBean mDistributor = new DistributorMasterBean();
			// Setters run in order inside one try, so an exception stops the rest of this entry;
			// if dstNm fails, the bean keeps only its distributorId and every later field stays
			// unset.
			try 
			{
				mDistributor.setDistributorId(attributes.getValue("dstId"));
				// Html.fromHtml turns entities such as "&amp;" in the name back into plain text. A
				// missing name attribute ends up in the catch block.
				mDistributor.setName(Html.fromHtml(attributes.getValue("dstNm")).toString());
				mDistributor.setCity(attributes.getValue("city"));
				mDistributor.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
				mDistributor.setStateId(attributes.getValue("stId"));
				mDistributor.setStatus(attributes.getValue("sts"));
				// The address is decoded the same way as the name, while dstAdd2 and dstLoc are
				// stored exactly as sent.
				mDistributor.setAddress(Html.fromHtml(attributes.getValue("dstAdd")).toString());
				mDistributor.setAddress2(attributes.getValue("dstAdd2"));
				mDistributor.setDistributorLocation(attributes.getValue("dstLoc"));
			} catch (Exception ex) {
				// The error is reported twice, to standard error and through the app's Log class,
				// and parsing continues with the next element.
				ex.printStackTrace();
				Log.printStackTrack(ex);
			} finally {
				// Because the add sits in finally, each DstMtr yields one list entry even when
				// some of its fields failed.
				mDistributorList.add(mDistributor);
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Logs each text chunk under the "Distributor" tag. SAX may deliver one text node in
		// several calls, so a single value can appear as several log lines.
		Log.i("Distributor", new String(ch, start, length));
		super.characters(ch, start, length);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus() {
		return status;
	}

	public List<DistributorMasterBean> getDistributorList() {
		return mDistributorList;
	}
}
