package com.fennevex.gopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fennevex.gopal.XMLparsers.RetailerHandler;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.xmlserializer.orderXMLSerializer;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The server's retailer answer read by RetailerHandler, and the order upload written by
 * orderXMLSerializer, in the form the server's stand-in (stubs/com/fennevex/host/GopalServer) writes
 * and reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerXmlTest {

	private static RetailerHandler parse(String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		RetailerHandler handler = new RetailerHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void retailerAnswerBecomesBeans() throws Exception {
		RetailerHandler handler = parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Res><Sts Code=\"0\"/>"
				+ "<Ret retId=\"301\" retNm=\"Shah &amp; Sons\" distributor_id=\"22\" retAdd=\"Ghod Dod Road\" retAdd2=\"\""
				+ " dob=\"1980-05-01\" retphn=\"9825012345\" retphn2=\"\" retLoc=\"Athwa\" city=\"Surat\" st=\"Gujarat\""
				+ " cityId=\"12\" stId=\"4\" ctry=\"India\" lat=\"21.1702\" lng=\"72.8311\" pin=\"395001\" CPNm=\"Ramesh Shah\""
				+ " CPPhn=\"9825012346\" CPNm2=\"\" CPPhn2=\"\" sts=\"A\" email=\"shah@example.com\" land=\"0261-2250001\" svySts=\"1\"/>"
				+ "<Ret retId=\"302\" retNm=\"Mehta Mart\" distributor_id=\"22\" retAdd=\"\" retAdd2=\"\" dob=\"\" retphn=\"\""
				+ " retphn2=\"\" retLoc=\"\" city=\"\" st=\"\" cityId=\"12\" stId=\"4\" ctry=\"\" lat=\"\" lng=\"\" pin=\"\" CPNm=\"\""
				+ " CPPhn=\"\" CPNm2=\"\" CPPhn2=\"\" sts=\"I\" svySts=\"0\"/></Res>");

		assertEquals(0, handler.getStatus().getStatusCode());
		List<RetailerBean> list = handler.getRetailerList();
		assertEquals(2, list.size());
		RetailerBean shah = list.get(0);
		assertEquals(Arrays.asList("301", "301", "Shah & Sons", "22", "Ghod Dod Road", "1980-05-01", "9825012345",
				"Athwa", "Surat", "Gujarat", "12", "4", "21.1702", "72.8311", "395001", "Ramesh Shah", "9825012346", "A",
				"shah@example.com", "0261-2250001", "1"),
				Arrays.asList(shah.getRetailerId(), shah.getServerRetailerId(), shah.getName(),
						shah.getRetailerDistributorId(), shah.getAddress(), shah.getDob(), shah.getPhoneNumber(),
						shah.getLocation(), shah.getCityName(), shah.getStateName(), shah.getCityId(), shah.getStateId(),
						shah.getLatitude(), shah.getLongitude(), shah.getPincode(), shah.getContactPersonName(),
						shah.getContactPersonPhoneNumber(), shah.getStatus(), shah.getEmail(), shah.getLandline(),
						shah.getSurveyStatus()));
		assertEquals("I", list.get(1).getStatus());
	}

	@Test
	public void unknownSessionGivesItsCodeAndNoRetailers() throws Exception {
		// what the stand-in answers getRetailerXML when the session is not known
		RetailerHandler handler = parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Res><Sts Code=\"1004\"/></Res>");
		assertEquals(1004, handler.getStatus().getStatusCode());
		assertNull(handler.getRetailerList());
	}

	@Test
	public void orderUploadCarriesWhatTheServerReads() throws Exception {
		OrderTempDAO order = new OrderTempDAO();
		order.setOrderId("5");
		order.setSalesmanId("41");
		order.setDistributorId("22");
		order.setServerRetailerId("301");
		order.setDateOfOrder("2024-03-05");
		order.setTimeOfOrder("10:15");
		order.setStartTimeOfOrder("10:05");
		order.setLatitude("21.1959");
		order.setLongitude("72.7933");
		order.setAccuracyLevel("12");
		order.setComments("");
		order.setOrderType("Yes");
		order.setLocationProvider("gps");
		order.setTagId("");
		order.setTagValue("");
		order.setTotalInvoiceAmount("259.20");
		order.setDisType("1");
		order.setDisAmount("28.80");
		order.setDisPercentage("10");
		order.setDiscountId("88");
		// no free item: those two attributes are left out
		order.setFreeItemId("");
		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderDetailsId("9");
		line.setOrderId("5");
		line.setItemId("604");
		line.setQuantity("4");
		line.setPriceValue("72.00");
		line.setTotal("288.00");
		line.setPriceType("2");
		line.setType("1");
		line.setTotalFreeQuantity("0");
		line.setDisDescription("");
		line.setColorId("");
		line.setColorType("");
		line.setFreeItemId("");
		line.setDiscountId("");
		line.setDiscountType("");
		line.setDiscountAmount("");
		line.setDiscountPercentage("");
		OrderComboDiscountTempDAO combo = new OrderComboDiscountTempDAO();
		combo.setOrderComboDiscountDetailsId("3");
		combo.setItemId("604");
		combo.setTotalValueOfItems("288.00");
		combo.setDiscountId("90");
		combo.setDiscountDesc("combo");
		combo.setDiscountType("2");
		combo.setDiscountAmount("10");
		combo.setDiscountPercentage("0");
		combo.setFreeItemId("");
		combo.setTotalFreeQuantity("0");

		String xml = new orderXMLSerializer().writeUsingXMLSerializer(order, Arrays.asList(line),
				Arrays.asList(combo), "2", "12.5");

		Element root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		assertEquals("OdrLst", root.getTagName());
		NodeList orders = root.getElementsByTagName("odr");
		assertEquals(1, orders.getLength());
		Element odr = (Element) orders.item(0);
		String[][] odrAttrs = { { "odrId", "5" }, { "srId", "41" }, { "dstId", "22" }, { "retId", "301" },
				{ "dtOdr", "2024-03-05" }, { "tymOdr", "10:15" }, { "ttlInvAmt", "259.20" }, { "disType", "1" },
				{ "disAmt", "28.80" }, { "disPer", "10" }, { "disId", "88" }, { "catId", "2" }, { "marval", "12.5" } };
		for (String[] a : odrAttrs)
			assertEquals(a[0], a[1], odr.getAttribute(a[0]));
		assertFalse(odr.hasAttribute("frItmId"));
		assertFalse(odr.hasAttribute("frItmQty"));

		NodeList details = odr.getElementsByTagName("odrDtls");
		assertEquals(1, details.getLength());
		Element d = (Element) details.item(0);
		String[][] detailAttrs = { { "odrdtlsId", "9" }, { "odrId", "5" }, { "itmId", "604" }, { "qty", "4" },
				{ "prc", "72.00" }, { "ttl", "288.00" }, { "prcType", "2" }, { "ttlFrQty", "0" }, { "norms", "" },
				{ "stock", "" } };
		for (String[] a : detailAttrs)
			assertEquals(a[0], a[1], d.getAttribute(a[0]));

		NodeList combos = odr.getElementsByTagName("comDtls");
		assertEquals(1, combos.getLength());
		Element c = (Element) combos.item(0);
		String[][] comboAttrs = { { "comdtlsId", "3" }, { "appitmId", "604" }, { "appAmt", "288.00" }, { "disId", "90" },
				{ "disDesc", "combo" }, { "disType", "2" }, { "disAmt", "10" }, { "disPer", "0" }, { "ttlFrQty", "0" } };
		for (String[] a : comboAttrs)
			assertEquals(a[0], a[1], c.getAttribute(a[0]));
	}
}
