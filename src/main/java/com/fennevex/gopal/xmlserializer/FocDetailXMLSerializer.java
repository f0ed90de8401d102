/*
 * Builds a FocLst XML document with one element per id in the given list, each holding an Id
 * attribute.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class FocDetailXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(List<String> mOrderBean)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "FocLst");
		for (String mfocId : mOrderBean) {
			// The element name is "Foc " with a trailing space, and endTag uses the identical
			// string so the tags match.
			serializer.startTag(sc, "Foc ");
			serializer.attribute(sc, "Id", mfocId);
			serializer.endTag(sc, "Foc ");
		}
		serializer.endTag(sc, "FocLst");
		serializer.endDocument();
		return writer.toString();
	}
}
