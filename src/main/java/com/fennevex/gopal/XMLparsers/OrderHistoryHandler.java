/*
 * Turns a SAX stream of order history into a ResponseStatus and three lists: orders, order line
 * details and combo discount rows. startDocument creates the status, and an Sts element with code
 * 0 creates all three lists. Each OdrLst, odrDtls and comDtls element then adds one DAO filled
 * from its attributes. Detail and combo rows carry their own odrId attribute to link them to an
 * order. Each odrDtls row is also stamped with the retailer id of the latest OdrLst read before
 * it. The instance holds state for one parse, and the getters are read once parsing ends.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderHistoryHandler extends DefaultHandler {

	/**
	 * Created fresh by startDocument and given the Sts code, then read through getStatus.
	 */
	private ResponseStatus status;
	private List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;
	private List<OrderHistoryDAO> mOrderHistoryList;
	private List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList;
	
	/**
	 * Retailer id of the most recent OdrLst element, kept between callbacks because the odrDtls
	 * branch reads no retailer attribute of its own.
	 */
	String retailerId;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Here the attribute name is Code with a capital C, and Attributes.getValue matches
			// names exactly.
			String code = attributes.getValue("Code");

			// Stays 0 when the attribute is missing, empty or not an integer, since the parse
			// exception is caught and ignored. For example, Code="7" gives 7 and Code="x" gives 0.
			int intCode = 0;

			if (code != null) {
				try {
					if (!code.equals(""))
						intCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}

			status.setStatusCode(intCode);

			// All three lists are created together and only for code 0, and a later Sts with code
			// 0 replaces every list built so far.
			if (intCode == 0) {
				mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();

			}

		}
		else if (localName.equalsIgnoreCase("OdrLst")) {

			OrderHistoryDAO orderHistory = new OrderHistoryDAO();

			// Attributes absent from the element come back from getValue as null and are stored
			// that way.
			orderHistory.setServerOrderId(attributes.getValue("odrId"));
			orderHistory.setSalesmanId(attributes.getValue("srId"));
			orderHistory.setDistributorId(attributes.getValue("dstId"));
			orderHistory.setRetailerId(attributes.getValue("retId"));
			// Remembered so that following order detail elements can be tagged with it
			retailerId=attributes.getValue("retId");
			orderHistory.setDateOfOrder(attributes.getValue("dtOdr"));
			orderHistory.setTimeOfOrder(attributes.getValue("tymOdr"));
			orderHistory.setComments(attributes.getValue("com"));
			orderHistory.setOrderType(attributes.getValue("odrType"));
			orderHistory.setTagId(attributes.getValue("tagId"));
			orderHistory.setTagValue(attributes.getValue("tagDesc"));

			orderHistory.setTotalInvoiceAmount(attributes.getValue("ttlInvAmt"));
			orderHistory.setDisType(attributes.getValue("disType"));
			orderHistory.setDisAmount(attributes.getValue("disAmt"));
			orderHistory.setDisPercentage(attributes.getValue("disPer"));
			orderHistory.setDisDescription(attributes.getValue("disDesc"));
			orderHistory.setFreeItemId(attributes.getValue("frItmId"));

			orderHistory.setFreeItemQty(attributes.getValue("frItmQty"));
			orderHistory.setDiscountId(attributes.getValue("disId"));

			// The acc-prefixed attributes go to the Acc setters and are kept separate from the
			// unprefixed discount and free item fields above.
			orderHistory.setAcctotalInvoiceAmt(attributes
					.getValue("accttlInvAmt"));
			orderHistory.setAccDisType(attributes.getValue("accdisType"));
			orderHistory.setAccDisAmt(attributes.getValue("accdisAmt"));
			orderHistory.setAccDisPer(attributes.getValue("accdisPer"));

			orderHistory.setAccFreeItmId(attributes.getValue("accfrItmId"));
			orderHistory.setAccFreeItmQty(attributes.getValue("accfrItmQty"));
			orderHistory.setAccDisId(attributes.getValue("accdisId"));

			orderHistory.setStatus(attributes.getValue("sts"));
			orderHistory.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mOrderHistoryList.add(orderHistory);

		} else if (localName.equalsIgnoreCase("odrDtls")) {
			OrderDetailsHistoryDAO ordDetails = new OrderDetailsHistoryDAO();
			ordDetails.setColorId(attributes.getValue("colId"));
			ordDetails.setColorType(attributes.getValue("colType"));
			// These attribute names match those on OdrLst, but here they are read from the line
			// element, so each line keeps its own discount values.
			ordDetails.setDiscountAmount(attributes.getValue("disAmt"));
			ordDetails.setDiscountId(attributes.getValue("disId"));
			ordDetails.setDiscountPercentage(attributes.getValue("disPer"));
			ordDetails.setDiscountType(attributes.getValue("disType"));
			ordDetails.setDisDescription(attributes.getValue("disDesc"));

			ordDetails.setFreeItemId(attributes.getValue("frItmId"));
			ordDetails.setItemId(attributes.getValue("itmId"));
			ordDetails.setPriceType(attributes.getValue("prcType"));
			ordDetails.setPriceValue(attributes.getValue("prc"));
			ordDetails.setQuantity(attributes.getValue("qty"));
			ordDetails.setAcceptedQty(attributes.getValue("accqty"));
			ordDetails.setServerOrderDetailsId(attributes.getValue("odrdtlsId"));
			ordDetails.setServerOrderId(attributes.getValue("odrId"));
			ordDetails.setStatus(attributes.getValue("sts"));
			ordDetails.setTotal(attributes.getValue("ttl"));
			ordDetails.setTotalFreeQuantity(attributes.getValue("accttlFrQty"));
			ordDetails.setType(attributes.getValue("type"));
			// On a detail row, tagId is stored as the accepted tag id, while on OdrLst the same
			// attribute name fills the plain tag id.
			ordDetails.setAcceptedTagId(attributes.getValue("tagId"));
			ordDetails.setAcceptedTotal(attributes.getValue("accttl"));
			ordDetails.setItemNorms(attributes.getValue("norms"));
			ordDetails.setItemStocks(attributes.getValue("stock"));
			// Takes the retailer of the latest OdrLst seen in document order, whatever the
			// nesting, and is null if no OdrLst came first.
			ordDetails.setRetailerId(retailerId);
			mOrderDetailsHistoryList.add(ordDetails);

		} else if (localName.equalsIgnoreCase("comDtls")) {
			// Each combo row stores a value paired with its acc-prefixed counterpart, and unlike
			// detail rows it is not stamped with a retailer id.
			OrderComboDiscountHistoryDAO ordComboDiscountDetails = new OrderComboDiscountHistoryDAO();

			ordComboDiscountDetails
					.setServerOrderComboDiscountDetailsId(attributes
					.getValue("comdtlsId"));
			ordComboDiscountDetails.setServerOrderId(attributes
					.getValue("odrId"));
			ordComboDiscountDetails.setDiscountId(attributes
					.getValue("disId"));
			ordComboDiscountDetails.setAcceptedDiscountId(attributes
					.getValue("accdisId"));
			// The item ids come from appitmId and accappitmId, not from itmId as on detail rows.
			ordComboDiscountDetails
					.setItemId(attributes.getValue("appitmId"));
			ordComboDiscountDetails.setAcceptedItemId(attributes
					.getValue("accappitmId"));
			ordComboDiscountDetails.setDiscountType(attributes
					.getValue("disType"));
			ordComboDiscountDetails.setAcceptedDiscountType(attributes
					.getValue("accdisType"));
			ordComboDiscountDetails.setDiscountAmount(attributes
					.getValue("disAmt"));
			ordComboDiscountDetails.setAcceptedDiscountAmount(attributes
					.getValue("accdisAmt"));
			ordComboDiscountDetails.setDiscountPercentage(attributes
					.getValue("disPer"));
			ordComboDiscountDetails.setAcceptedDiscountPercentage(attributes
					.getValue("accdisPer"));

			ordComboDiscountDetails.setFreeItemId(attributes
					.getValue("frItmId"));
			ordComboDiscountDetails.setAcceptedFreeItemId(attributes
					.getValue("accfrItmId"));
			ordComboDiscountDetails.setTotalFreeQuantity(attributes
					.getValue("ttlFrQty"));
			ordComboDiscountDetails.setAcceptedTotalFreeQuantity(attributes
					.getValue("accttlFrQty"));
			// The total value of items comes from appAmt, and its accepted counterpart from
			// accappAmt.
			ordComboDiscountDetails
					.setTotalValueOfItems(attributes.getValue("appAmt"));
			ordComboDiscountDetails
					.setAcceptedTotalValueOfItems(attributes
					.getValue("accappAmt"));
			ordComboDiscountDetails.setDiscountDesc(attributes
					.getValue("disDesc"));
			ordComboDiscountDetails.setAcceptedDiscountDesc(attributes
					.getValue("accdisDesc"));

			ordComboDiscountDetails.setStatus(attributes.getValue("sts"));
			mOrderComboDiscountHistoryList.add(ordComboDiscountDetails);
		}

		// DefaultHandler's startElement does nothing, so this call only keeps the base chain
		// intact.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Null before startDocument has run.
	 */
	public ResponseStatus getStatus() {
		return status;
	}
	
	/**
	 * Returns the field itself, which is null until an Sts with code 0 has been parsed. The same
	 * holds for the two getters below.
	 */
	public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryList()
	{
		return mOrderDetailsHistoryList;
	}
	public List<OrderHistoryDAO> getOrderHistoryList()
	{
		return mOrderHistoryList;
	}
	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryList() {
		return mOrderComboDiscountHistoryList;
	}
	

}
