/*
 * Serializes an opening-stock entry as an order. The header from OrderTempDAO goes into one odr
 * element under OdrLst, and each OrderDetailsTempDAO becomes an odrDtls child carrying details id,
 * order id, item id and quantity. Several header values are fixed rather than read from the DAO.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OpeningStockXMLSerializer {	


	public String writeUsingXMLSerializer(OrderTempDAO mOrderTemp,List<OrderDetailsTempDAO> mOrderDetailsTempList)
			throws Exception {


		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");		
		xmlSerializer.attribute("", "odrId", mOrderTemp.getOrderId());		
		xmlSerializer.attribute("", "srId", mOrderTemp.getSalesmanId());
		// Distributor id and comment are always sent empty, the order type is always YES, and
		// ostype is always R, whatever the DAO holds.
		xmlSerializer.attribute("", "dstId", "");
		xmlSerializer.attribute("", "retId", mOrderTemp.getServerRetailerId());
		xmlSerializer.attribute("", "dtOdr", mOrderTemp.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", mOrderTemp.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr", mOrderTemp.getStartTimeOfOrder());
		xmlSerializer.attribute("", "lat", mOrderTemp.getLatitude());
		xmlSerializer.attribute("", "lng", mOrderTemp.getLongitude());
		xmlSerializer.attribute("", "accLvl", mOrderTemp.getAccuracyLevel());
		xmlSerializer.attribute("", "com", "");
		xmlSerializer.attribute("", "odrType", "YES");
		xmlSerializer.attribute("", "locPvd", mOrderTemp.getLocationProvider());
		xmlSerializer.attribute("", "ostype", "R");

		// All odr attributes must be written before this loop, because XmlSerializer accepts
		// attributes only right after startTag. An empty list leaves odr with no children, and two
		// details give two odrDtls elements in list order.
		for(int i=0;i<mOrderDetailsTempList.size();i++){
			xmlSerializer.startTag("", "odrDtls");
			xmlSerializer.attribute("", "odrdtlsId", mOrderDetailsTempList.get(i).getOrderDetailsId());
			xmlSerializer.attribute("", "odrId", mOrderDetailsTempList.get(i).getOrderId());
			xmlSerializer.attribute("", "itmId", mOrderDetailsTempList.get(i).getItemId());
			xmlSerializer.attribute("", "qty", mOrderDetailsTempList.get(i).getQuantity());
			xmlSerializer.endTag("", "odrDtls");
		}
		xmlSerializer.endTag("", "odr");

		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
