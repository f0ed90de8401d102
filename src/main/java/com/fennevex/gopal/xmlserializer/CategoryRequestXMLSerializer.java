package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class is used to serialize the XML format for file request
 * 
 */
public class CategoryRequestXMLSerializer {

	/**
	 * This method will use to buid category xml.
	 * 
	 * @param catIdList
	 *            List containing category ids
	 * @return String XML string.
	 * @throws Exception
	 */
	public String buildCategoryRequestXml(List<String> catIdList)
			throws Exception {
		// Produces CatLst with one Cat element per id in list order; an empty list gives an empty
		// CatLst.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "CatLst");
		for (String catId : catIdList) {
			serializer.startTag(sc, "Cat");
			serializer.attribute(sc, "Id", catId);
			serializer.endTag(sc, "Cat");
		}
		serializer.endTag(sc, "CatLst");
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * This method will use to buid category xml with dates.
	 * 
	 * @param catIdList
	 *            List containing category id and date pairs
	 * @return String XML string.
	 * @throws Exception
	 */
	public String buildCategoryRequestManualXml(List<String[]> catIdList)
			throws Exception {
		// Each array must hold at least two entries: index 0 is the id and index 1 the date; a
		// shorter array throws ArrayIndexOutOfBoundsException.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "CatLst");
		// For example, ["5","01-01"] becomes a Cat element with Id="5" and dt="01-01".
		for (String[] catId : catIdList) {
			serializer.startTag(sc, "Cat");
			serializer.attribute(sc, "Id", catId[0]);
			serializer.attribute(sc, "dt", catId[1]);
			serializer.endTag(sc, "Cat");
		}
		serializer.endTag(sc, "CatLst");
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * This method will use to build distributor xml.
	 * 
	 * @param distIdList
	 *            containing distributor ids.
	 * @return Build the distributor xml string.
	 * @throws Exception
	 */
	public String buildDistributorRequestXml(List<String> distIdList)
			throws Exception {
		// Produces DstLst with one Dst element per id, keeping list order.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "DstLst");
		for (String disId : distIdList) {
			serializer.startTag(sc, "Dst");
			serializer.attribute(sc, "Id", disId);
			serializer.endTag(sc, "Dst");
		}
		serializer.endTag(sc, "DstLst");
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * This method will use to build distributor xml with dates.
	 * 
	 * @param distIdList
	 *            containing distributor id and date pairs.
	 * @return Build the distributor xml string.
	 * @throws Exception
	 */
	public String buildDistributorManualRequestXml(List<String[]> distIdList)
			throws Exception {
		// Each array needs an id at index 0 and a date at index 1, written as Id and dt.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "DstLst");
		for (String[] disId : distIdList) {
			serializer.startTag(sc, "Dst");
			serializer.attribute(sc, "Id", disId[0]);
			serializer.attribute(sc, "dt", disId[1]);
			serializer.endTag(sc, "Dst");
		}
		serializer.endTag(sc, "DstLst");
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * This method will use to build distributor xml.
	 * 
	 * @param distIdList
	 *            containing distributor ids.
	 * @return Build the distributor xml string.
	 * @throws Exception
	 */
	public String buildDistributorCategoryManualRequestXml(List<String> distIdList)
			throws Exception {
		// Output is identical to buildDistributorRequestXml for the same list.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "DstLst");
		for (String disId : distIdList) {
			serializer.startTag(sc, "Dst");
			serializer.attribute(sc, "Id", disId);
			serializer.endTag(sc, "Dst");
		}
		serializer.endTag(sc, "DstLst");
		serializer.endDocument();
		return writer.toString();
	}


	/**
	 * This method will use to build category xml including retailer states.
	 * 
	 * @param catIdList
	 *            List containing category ids
	 * @param stateIdList
	 *            List containing state ids
	 * @return String XML string.
	 * @throws Exception
	 */

	public String buildCategoryWithRetStateRequestXml(List<String> catIdList,
			List<String> stateIdList) throws Exception {
		// All Cat elements are written first, then all State elements, both inside the CatLst
		// root; either list may be empty.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "CatLst");
		for (String catId : catIdList) {
			serializer.startTag(sc, "Cat");
			serializer.attribute(sc, "Id", catId);
			serializer.endTag(sc, "Cat");
		}
		for (String stateId : stateIdList) {
			serializer.startTag(sc, "State");
			serializer.attribute(sc, "Id", stateId);
			serializer.endTag(sc, "State");
		}
		serializer.endTag(sc, "CatLst");
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * This method will use to build retailer state xml.
	 * 
	 * @param stateIdList
	 *            List containing state ids
	 * @param lastUpdate
	 *            date written for every state
	 * @return String XML string.
	 * @throws Exception
	 */
	public String buildRetStateRequestXml(List<String> stateIdList,
			String lastUpdate) throws Exception {
		// The same lastUpdate value is repeated as dt on every State element, and the root is
		// DstLst rather than a state-named tag.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "DstLst");
		for (String stateId : stateIdList) {
			serializer.startTag(sc, "State");
			serializer.attribute(sc, "Id", stateId);
			serializer.attribute(sc, "dt", lastUpdate);
			serializer.endTag(sc, "State");
		}
		serializer.endTag(sc, "DstLst");
		serializer.endDocument();
		return writer.toString();
	}
}
