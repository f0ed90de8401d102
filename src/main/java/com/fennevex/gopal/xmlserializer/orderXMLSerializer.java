/*
 * Builds an XML string for one order: a root OdrLst holding a single odr element whose attributes
 * come from the order header, followed by one odrDtls child per detail row and one comDtls child
 * per combo-discount row. Everything goes through one XmlPull serializer into a StringWriter,
 * whose text is returned. The calls must stay in document order, because the serializer only
 * accepts attributes right after a startTag and needs end tags in the reverse order of their start
 * tags.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class orderXMLSerializer {
	
	/**
	 * Both catId and mar_val go onto the odr element, as catId and marval. The details list must
	 * be non-null because its size is read directly, while the combo list may be null or empty.
	 * Any serializer failure propagates to the caller as an exception.
	 */
	public String writeUsingXMLSerializer(OrderTempDAO mOrderTemp,List<OrderDetailsTempDAO> mOrderDetailsTempList, List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList, String catId, String mar_val)
			throws Exception {

	XmlSerializer xmlSerializer = Xml.newSerializer();
	
	StringWriter writer = new StringWriter();
	xmlSerializer.setOutput(writer);

	// Declares UTF-8 with standalone set to no. The encoding only labels the declaration, since
	// the output stays in a Java string.
	xmlSerializer.startDocument("UTF-8", false);
	xmlSerializer.startTag("", "OdrLst");
	
		// All header attributes must be added here, before the first odrDtls start tag, because
		// the serializer rejects an attribute once a child element has begun.
		xmlSerializer.startTag("", "odr");
			xmlSerializer.attribute("", "catId", catId);
			xmlSerializer.attribute("", "marval", mar_val);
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
			xmlSerializer.attribute("", "tagId", mOrderTemp.getTagId());
			xmlSerializer.attribute("", "tagDesc", mOrderTemp.getTagValue());
			// The eight discount and free-item header attributes are optional. Each is written
			// only when its value is neither null nor empty, so an order without a header discount
			// has no disType, disAmt or similar attributes at all.
			if (mOrderTemp.getTotalInvoiceAmount() != null && !mOrderTemp.getTotalInvoiceAmount().equals("")) {
				xmlSerializer.attribute("", "ttlInvAmt", mOrderTemp.getTotalInvoiceAmount());
			}
			if (mOrderTemp.getDisType() != null && !mOrderTemp.getDisType().equals("")) {
				xmlSerializer.attribute("", "disType", mOrderTemp.getDisType());
			}
			if (mOrderTemp.getDisAmount() != null && !mOrderTemp.getDisAmount().equals("")) {
				xmlSerializer.attribute("", "disAmt", mOrderTemp.getDisAmount());
			}
			if (mOrderTemp.getDisPercentage() != null && !mOrderTemp.getDisPercentage().equals("")) {
				xmlSerializer.attribute("", "disPer", mOrderTemp.getDisPercentage());
			}
			if (mOrderTemp.getDisDescription() != null && !mOrderTemp.getDisDescription().equals("")) {
				xmlSerializer.attribute("", "disDesc", mOrderTemp.getDisDescription());
			}
			if (mOrderTemp.getFreeItemId() != null && !mOrderTemp.getFreeItemId().equals("")) {
				xmlSerializer.attribute("", "frItmId", mOrderTemp.getFreeItemId());
			}
			if (mOrderTemp.getFreeItemQty() != null && !mOrderTemp.getFreeItemQty().equals("")) {
				xmlSerializer.attribute("", "frItmQty", mOrderTemp.getFreeItemQty());
			}
			if (mOrderTemp.getDiscountId() != null && !mOrderTemp.getDiscountId().equals("")) {
				xmlSerializer.attribute("", "disId", mOrderTemp.getDiscountId());
			}

		// Writes one odrDtls per detail row, in list order, and an empty list gives an odr element
		// with no detail children. For example, two rows and a null combo list give an odr with
		// two odrDtls and nothing else.
		for(int i = 0;i < mOrderDetailsTempList.size(); i++) {
			xmlSerializer.startTag("", "odrDtls");
				xmlSerializer.attribute("", "odrdtlsId", mOrderDetailsTempList.get(i).getOrderDetailsId());
				xmlSerializer.attribute("", "odrId", mOrderDetailsTempList.get(i).getOrderId());
				xmlSerializer.attribute("", "itmId", mOrderDetailsTempList.get(i).getItemId());
				xmlSerializer.attribute("", "qty", mOrderDetailsTempList.get(i).getQuantity());
				xmlSerializer.attribute("", "prc", mOrderDetailsTempList.get(i).getPriceValue());
				xmlSerializer.attribute("", "ttl", mOrderDetailsTempList.get(i).getTotal());
				xmlSerializer.attribute("", "disDesc", mOrderDetailsTempList.get(i).getDisDescription());
				xmlSerializer.attribute("", "colId", mOrderDetailsTempList.get(i).getColorId());
				xmlSerializer.attribute("", "colType", mOrderDetailsTempList.get(i).getColorType());
				xmlSerializer.attribute("", "type", mOrderDetailsTempList.get(i).getType());
				xmlSerializer.attribute("", "prcType", mOrderDetailsTempList.get(i).getPriceType());
				xmlSerializer.attribute("", "frItmId", mOrderDetailsTempList.get(i).getFreeItemId());
				xmlSerializer.attribute("", "disId", mOrderDetailsTempList.get(i).getDiscountId());
				xmlSerializer.attribute("", "disType", mOrderDetailsTempList.get(i).getDiscountType());
				xmlSerializer.attribute("", "disAmt", mOrderDetailsTempList.get(i).getDiscountAmount());
				xmlSerializer.attribute("", "disPer", mOrderDetailsTempList.get(i).getDiscountPercentage());
				xmlSerializer.attribute("", "ttlFrQty", mOrderDetailsTempList.get(i).getTotalFreeQuantity());
				// A null norms or stock value is replaced by an empty string, so these two
				// attributes are present on every detail row even when there is no value.
				xmlSerializer.attribute("","norms",mOrderDetailsTempList.get(i).getItemNorms()==null?"":mOrderDetailsTempList.get(i).getItemNorms());
				xmlSerializer.attribute("","stock",mOrderDetailsTempList.get(i).getItemStocks()==null?"":mOrderDetailsTempList.get(i).getItemStocks());
			xmlSerializer.endTag("", "odrDtls");
		}

		// Combo rows are optional: both null and an empty list skip this block entirely.
		if (mOrderComboDiscountTempList != null && mOrderComboDiscountTempList.size() != 0) {
			for (int i = 0; i < mOrderComboDiscountTempList.size(); i++) {
				xmlSerializer.startTag("", "comDtls");
					xmlSerializer.attribute("", "comdtlsId",
							mOrderComboDiscountTempList.get(i).getOrderComboDiscountDetailsId());
					xmlSerializer.attribute("", "appitmId", mOrderComboDiscountTempList.get(i).getItemId());
					xmlSerializer.attribute("", "appAmt", mOrderComboDiscountTempList.get(i).getTotalValueOfItems());
					xmlSerializer.attribute("", "disId", mOrderComboDiscountTempList.get(i).getDiscountId());
					xmlSerializer.attribute("", "disDesc", mOrderComboDiscountTempList.get(i).getDiscountDesc());
					xmlSerializer.attribute("", "disType", mOrderComboDiscountTempList.get(i).getDiscountType());
					xmlSerializer.attribute("", "disAmt", mOrderComboDiscountTempList.get(i).getDiscountAmount());
					xmlSerializer.attribute("", "disPer", mOrderComboDiscountTempList.get(i).getDiscountPercentage());
					xmlSerializer.attribute("", "frItmId", mOrderComboDiscountTempList.get(i).getFreeItemId());
					xmlSerializer.attribute("", "ttlFrQty", mOrderComboDiscountTempList.get(i).getTotalFreeQuantity());

				xmlSerializer.endTag("", "comDtls");
			}
		}
		// Closing odr before OdrLst matches the nesting opened above. endDocument then closes
		// anything still open and flushes the output into the writer before it is read.
		xmlSerializer.endTag("", "odr");
	xmlSerializer.endTag("", "OdrLst");
	xmlSerializer.endDocument();
	return writer.toString();
		
	}
}
