/*
 * Builds a RetLst XML document with one Ret element per array in the list, using only the array's
 * first entry as the Id.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorRetCategoryManualXmlSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(List<String[]> retailerId)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "RetLst");
		for (String[] mRetId : retailerId) {
			serializer.startTag(sc, "Ret");
			// Only index 0 is read, so any further entries are ignored. Each array needs at least
			// one element or indexing throws.
			serializer.attribute(sc, "Id", mRetId[0]);
			serializer.endTag(sc, "Ret");
		}
		serializer.endTag(sc, "RetLst");
		serializer.endDocument();
		return writer.toString();
	}

}
