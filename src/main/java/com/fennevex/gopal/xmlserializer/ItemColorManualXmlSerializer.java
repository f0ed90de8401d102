/*
 * Builds an ItemLst XML document with one Item element per id in the given list.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemColorManualXmlSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(List<String> itemlist)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "ItemLst");
		// Elements follow list order. An empty list yields an ItemLst element with no children.
		for (String mItem : itemlist) {
			serializer.startTag(sc, "Item");
			serializer.attribute(sc, "Id", mItem);
			serializer.endTag(sc, "Item");
		}
		serializer.endTag(sc, "ItemLst");
		serializer.endDocument();
		return writer.toString();
	}

}
