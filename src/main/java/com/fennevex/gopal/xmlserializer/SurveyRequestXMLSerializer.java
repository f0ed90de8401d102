/*
 * Builds four kinds of request documents as strings, each from one data object: a survey record
 * under SurveyLst, a new retailer and an edited retailer both under Solo and Ret, and a photo
 * under Transaction. Every method follows the same sequence: a new serializer writing to a
 * StringWriter, a UTF-8 document start, one wrapper and one child element whose attributes are
 * copied from getters, then the closing tags and endDocument before the text is read. The methods
 * share no state, so they can be called in any order.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.SurveyDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SurveyRequestXMLSerializer {
	/**
	 * SurveyLst always holds exactly one survey element, which has attributes but no child
	 * content.
	 */
	public String buildSurveyRequestXml(SurveyDAO surveyDao) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "SurveyLst");
		xmlSerializer.startTag("", "survey");
		xmlSerializer.attribute("", "svy_id", surveyDao.getSurveyId()); 
		xmlSerializer.attribute("", "accLvl", surveyDao.getAccuracy());
				
		xmlSerializer.attribute("", "lat", surveyDao.getLatitude());
		xmlSerializer.attribute("", "lng", surveyDao.getLongtitude());
		xmlSerializer.attribute("", "retId", surveyDao
				.getServerRetailerId());
		xmlSerializer
				.attribute("", "srId", surveyDao.getSalesmanId());
		xmlSerializer.attribute("", "svyDt", surveyDao.getSurveyDate());
		xmlSerializer.attribute("", "svyTym", surveyDao.getSurveyTime());
		xmlSerializer.attribute("", "locPvd", surveyDao.getLocationProvider());
		xmlSerializer.endTag("", "survey");// </survey >
		xmlSerializer.endTag("", "SurveyLst");
		xmlSerializer.endDocument();
		return writer.toString();

	}

	/**
	 * Writes the full set of retailer fields for a newly added retailer, with no server retailer
	 * id, while the edited form below sends a smaller set.
	 */
	public String buildRetailerRequestXml(RetailerBean retailer)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Ret");
		xmlSerializer.attribute("", "add", retailer.getAddress());
		xmlSerializer.attribute("", "cityId", retailer.getCityId());
		xmlSerializer.attribute("", "contPrsnNm",
				retailer.getContactPersonName());
		xmlSerializer.attribute("", "contPrsnPhn",
				retailer.getContactPersonPhoneNumber());
		xmlSerializer.attribute("", "dob", retailer.getDob());
		//strip special characters from the market name
		String market=retailer.getLocation();
		// Removes every character in the class, such as brackets, quotes, slashes and angle
		// brackets, so a location of "Main [Rd]/East" becomes "Main RdEast"; letters, digits,
		// spaces, commas, dots and hyphens stay. getLocation must return non-null here because
		// replaceAll is called on it.
		String spclString=market.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", ""); 

		xmlSerializer.attribute("", "mkt", spclString);
		xmlSerializer.attribute("", "lat", retailer.getLatitude());
		xmlSerializer.attribute("", "lng", retailer.getLongitude());
		xmlSerializer.attribute("", "nm", retailer.getName());
		xmlSerializer.attribute("", "channel_id",
				retailer.getRetailerChannelId());
		xmlSerializer.attribute("", "display_outlet",
				retailer.getRetailerDisplayOutlet());
		xmlSerializer.attribute("", "distributor_id",
				retailer.getRetailerDistributorId());
		// Only route_id is guarded in this method: a null route id is written as an empty
		// attribute value.
		xmlSerializer.attribute("", "route_id",
				retailer.getRetailerRouteId()==null?"":retailer.getRetailerRouteId());
		xmlSerializer.attribute("", "phn", retailer.getPhoneNumber());
		xmlSerializer.attribute("", "pin", retailer.getPincode());
		xmlSerializer.attribute("", "stId", retailer.getStateId());
		xmlSerializer.attribute("", "mode", retailer.getProvider());
		xmlSerializer.attribute("", "accuracy_level", retailer.getAccuracy());
		xmlSerializer.attribute("", "sId", retailer.getAddedBySalesmanId());
		xmlSerializer.attribute("", "contPrsnNm2",
				retailer.getContactPersonName2());
		xmlSerializer.attribute("", "contPrsnPhn2",
				retailer.getContactPersonPhoneNumber2());
		xmlSerializer.attribute("", "phn2", retailer.getPhoneNumber2());
		xmlSerializer.attribute("", "email", retailer.getEmail());
		xmlSerializer.attribute("", "land", retailer.getLandline());
		xmlSerializer.attribute("", "sortOdr", retailer.getRetailerWalkingOrderNo()); //retailer walking order no
		xmlSerializer.endTag("", "Ret");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();

	}

	/**
	 * Sends only the contact, phone, email, landline and salesman fields, with the server retailer
	 * id as retId; name, location, city, state and route are not included.
	 */
	public String buildEditedRetailerRequestXml(RetailerBean retailer)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Ret");
		xmlSerializer.attribute("", "retId",
				retailer.getServerRetailerId());
		xmlSerializer.attribute("", "add", retailer.getAddress());
		xmlSerializer.attribute("", "contPrsnPhn",
				retailer.getContactPersonPhoneNumber());
		xmlSerializer.attribute("", "contPrsnPhn2",
				retailer.getContactPersonPhoneNumber2());
		xmlSerializer.attribute("", "phn", retailer.getPhoneNumber());
		xmlSerializer.attribute("", "phn2", retailer.getPhoneNumber2());
		xmlSerializer.attribute("", "email", retailer.getEmail());
		xmlSerializer.attribute("", "land", retailer.getLandline());
		xmlSerializer.attribute("", "sId", retailer.getAddedBySalesmanId());
		xmlSerializer.attribute("", "contPrsnNm2",
				retailer.getContactPersonName2());
		xmlSerializer.endTag("", "Ret");// </Ret >
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();

	}

	/**
	 * Whatever getBase64 returns is written as one attribute value, so the whole photo text is
	 * held in memory in the StringWriter and again in the returned string.
	 */
	public String buildPhotoUploadXml(PhotoDAO photo) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Transaction");
		xmlSerializer.startTag("", "photo");
		xmlSerializer.attribute("", "bs64", photo.getBase64());
		xmlSerializer.attribute("", "dt", photo.getPhotoDate());
		xmlSerializer.attribute("", "tym", photo.getPhotoTime());
		xmlSerializer.attribute("", "phtType", photo.getPhotoType());
		xmlSerializer.attribute("", "refId", photo.getRefId());
		xmlSerializer.attribute("", "srId", photo.getSalesmanId());
		xmlSerializer.attribute("", "tagId", photo.getTagId());
		xmlSerializer.endTag("", "photo");
		xmlSerializer.endTag("", "Transaction");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
