/*
 * Builds the XML upload for a single order record held in an OrderTempDAO: an OdrLst root with one
 * odr element and no line-item children. Each order header field becomes an attribute, including
 * location, comment, order type and the order-level discount and free-item fields.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.OrderTempDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class NoOrderXMLSerializer {	


	public String writeUsingXMLSerializer(OrderTempDAO mOrderTemp)
			throws Exception {


		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");		
		xmlSerializer.attribute("", "odrId", mOrderTemp.getOrderId());		
		xmlSerializer.attribute("", "srId", mOrderTemp.getSalesmanId());
		xmlSerializer.attribute("", "dstId", mOrderTemp.getDistributorId());
		xmlSerializer.attribute("", "retId", mOrderTemp.getServerRetailerId());
		xmlSerializer.attribute("", "dtOdr", mOrderTemp.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", mOrderTemp.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr", mOrderTemp.getStartTimeOfOrder());
		xmlSerializer.attribute("", "lat", mOrderTemp.getLatitude());
		xmlSerializer.attribute("", "lng", mOrderTemp.getLongitude());
		xmlSerializer.attribute("", "accLvl", mOrderTemp.getAccuracyLevel());
		xmlSerializer.attribute("", "com", mOrderTemp.getComments());
		xmlSerializer.attribute("", "odrType", mOrderTemp.getOrderType());
		xmlSerializer.attribute("", "locPvd", mOrderTemp.getLocationProvider());
		
	// Tag id and tag description are the only optional attributes: each is emitted only when the
	// DAO value is non-null, so a record without a tag produces an odr element with neither
	// attribute. The tag value is sent under the name tagDesc.
	if(mOrderTemp.getTagId()!=null){
	    xmlSerializer.attribute("", "tagId", mOrderTemp.getTagId());
	}
	if(mOrderTemp.getTagValue()!=null){
        xmlSerializer.attribute("", "tagDesc", mOrderTemp.getTagValue());
	}
	    
	    
		xmlSerializer.attribute("", "ttlInvAmt", mOrderTemp.getTotalInvoiceAmount());
		
		xmlSerializer.attribute("", "disType", mOrderTemp.getDisType());
		xmlSerializer.attribute("", "disAmt", mOrderTemp.getDisAmount());
		xmlSerializer.attribute("", "disPer", mOrderTemp.getDisPercentage());
		//dis desc
		xmlSerializer.attribute("", "disDesc", mOrderTemp.getDisDescription());
		//free item id
		xmlSerializer.attribute("", "frItmId", mOrderTemp.getFreeItemId());
		//free item qty
		xmlSerializer.attribute("", "frItmQty", mOrderTemp.getFreeItemQty());
		xmlSerializer.attribute("", "disId", mOrderTemp.getDiscountId());
		

		// No odrDtls children are written, unlike the opening-stock serializer, which uses a
		// similar odr attribute layout.
		xmlSerializer.endTag("", "odr");
		
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
