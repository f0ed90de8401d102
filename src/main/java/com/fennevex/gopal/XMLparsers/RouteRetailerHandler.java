package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.RouteRetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the retailers of the salesman's routes: a "Sts" element with code 0 must precede the "RouteRet" elements.
 */
public class RouteRetailerHandler extends Locationhandler {

	private List<RouteRetailerBean> mList;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			// The list is created only on code 0; for other codes it stays null.
			if (getStatus().getStatusCode() == 0) {
				mList = new ArrayList<RouteRetailerBean>();
			}
		} else if (localName.equalsIgnoreCase("RouteRet")) {
			RouteRetailerBean bean = new RouteRetailerBean();
			bean.setRouteId(attributes.getValue("routeId"));
			bean.setRetailerId(attributes.getValue("retId"));
			mList.add(bean);
		}
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<RouteRetailerBean> getRouteRetailerList() {
		return mList;
	}
}
