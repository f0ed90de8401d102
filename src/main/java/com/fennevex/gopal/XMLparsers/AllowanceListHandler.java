/*
 * Builds one allowance record from the XML of a server reply, through SAX callbacks. An Sts
 * element sets the numeric status. An allow element starts a new AllowanceDAONew from its
 * attributes. Each allowDtls element after it adds a detail to a pending list, and closing allow
 * attaches that list to the record. Callers read getStatus and getAdn once parsing has finished.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.AllowanceDetailDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllowanceListHandler extends DefaultHandler {
	private ResponseStatus status;
	private String allownce_id;
	/**
	 * Detail records of the allow element being parsed. The list is replaced at each allow start
	 * and handed to adn when that element closes.
	 */
	private ArrayList<AllowanceDetailDAO> _listadetdao;
	private AllowanceDAONew adn;
	/**
	 * A flag attribute equal to this value, ignoring case, marks a detail as default; any other
	 * value marks it as not default.
	 */
	public static final String FLAG_ACTIVE = "A";
	public static final String FLAG_INACTIVE = "I";

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Status is created per document, so getStatus returns null until a parse has started.
		status = new ResponseStatus();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		String str;
		int x;
		AllowanceDetailDAO adetdao;
		
		if (localName.equalsIgnoreCase("Sts")) {
			str = attributes.getValue("Code");
			x =0;
			// A missing, empty or non-numeric code leaves x at 0. For example, Code="3" gives 3,
			// while Code="x" throws inside the try and stays 0.
			if(str != null)try{if (!str.equals(""))x =Integer.parseInt(str);}catch(Exception e){}
			
			status.setStatusCode(x);
		}else if(localName.equalsIgnoreCase("allow")){
			
			// allowDtls elements are added to this list, so each one must follow an allow start. A
			// second allow element replaces both the list and the record, leaving only the last
			// one reachable through getAdn.
			_listadetdao = new ArrayList<AllowanceDetailDAO>();
			
			adn = new AllowanceDAONew();
			
			adn.setAppDate(attributes.getValue("app_date"));
			adn.setSalesmanId(attributes.getValue("srId"));
			adn.setComment(attributes.getValue("cmt"));
			adn.setParentID(attributes.getValue("allwsId"));
			adn.setSelectedCityId(attributes.getValue("city_id"));
			adn.setSelectedCityName(attributes.getValue("city_name"));
			
		}else if(localName.equalsIgnoreCase("allowDtls")){
			
			adetdao = new AllowanceDetailDAO();
			adetdao.setAllowanceType(attributes.getValue("alw_type"));
			adetdao.setAmt(attributes.getValue("amt"));
			adetdao.setRemarksBill(attributes.getValue("rmark"));
			adetdao.setAllwns_cat_id(attributes.getValue("allwns_cat_id"));
			if(attributes.getValue("flag").equalsIgnoreCase(FLAG_ACTIVE)){
				adetdao.setDefault(true);
			}else{
				adetdao.setDefault(false);
			}
			_listadetdao.add(adetdao);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("allow")){
			// Details are attached only here, when allow closes, so a record read before then has
			// none.
			adn.setDetails(_listadetdao);
		}
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getAllownce_id() {
		return allownce_id;
	}

	public AllowanceDAONew getAdn() {
		return adn;
	}
	
	
	
}
