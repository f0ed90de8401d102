/*
 * Builds a DisLst XML document with one element per id in the given list, each holding an Id
 * attribute.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DiscountDetailXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(List<String> mOrderBean)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "DisLst");
		for (String mDisId : mOrderBean) {
			// The element name here is "Dis " with a trailing space, and endTag repeats exactly
			// that string so the two match.
			serializer.startTag(sc, "Dis ");
			serializer.attribute(sc, "Id", mDisId);
			serializer.endTag(sc, "Dis ");
		}

		serializer.endTag(sc, "DisLst");
		serializer.endDocument();
		return writer.toString();
	}
}
