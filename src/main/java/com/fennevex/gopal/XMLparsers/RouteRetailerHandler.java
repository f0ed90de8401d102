package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the retailers of the salesman's routes: a "Sts" element with code 0 must precede the "RouteRet" elements.
 */
public class RouteRetailerHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RouteRetailerBean> mList;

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
			// The list is created only on code 0; for other codes it stays null.
			if (intCode == 0) {
				mList = new ArrayList<RouteRetailerBean>();
			}
		} else if (localName.equalsIgnoreCase("RouteRet")) {
			RouteRetailerBean bean = new RouteRetailerBean();
			bean.setRouteId(attributes.getValue("routeId"));
			bean.setRetailerId(attributes.getValue("retId"));
			mList.add(bean);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<RouteRetailerBean> getRouteRetailerList() {
		return mList;
	}
}
