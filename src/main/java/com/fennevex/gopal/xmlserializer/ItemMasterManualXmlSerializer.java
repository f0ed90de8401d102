/*
 * Builds an ItemLst XML document from id/date pairs, writing one Item element per pair.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemMasterManualXmlSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(List<String[]> itemlist)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "ItemLst");
		for (String[] mItem : itemlist) {
			serializer.startTag(sc, "Item");
			// Each array must have at least two entries: index 0 becomes Id and index 1 becomes
			// dt. For example, {"12", x} yields an Item with Id "12" and dt x.
			serializer.attribute(sc, "Id", mItem[0]);
			serializer.attribute(sc, "dt", mItem[1]);
			serializer.endTag(sc, "Item");
		}
		serializer.endTag(sc, "ItemLst");
		serializer.endDocument();
		return writer.toString();
	}

}
