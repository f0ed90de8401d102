package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.SalesmanCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the categories a salesman sells: a "Sts" element with code 0 must precede the "SrCat" elements.
 */
public class SalesmanCategoryHandler extends Locationhandler {

	private List<SalesmanCategoryBean> mList;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			// The list is created only on code 0; for other codes it stays null.
			if (getStatus().getStatusCode() == 0) {
				mList = new ArrayList<SalesmanCategoryBean>();
			}
		} else if (localName.equalsIgnoreCase("SrCat")) {
			SalesmanCategoryBean bean = new SalesmanCategoryBean();
			bean.setSalesmanId(attributes.getValue("srId"));
			bean.setCategoryId(attributes.getValue("catId"));
			mList.add(bean);
		}
	}

	/**
	 * Null unless a code-0 status was parsed.
	 */
	public List<SalesmanCategoryBean> getSalesmanCategoryList() {
		return mList;
	}
}
