/*
 * Turns one allowance record into an XML string with a single allow element under an allowLst
 * root, carrying type, amount, comment and a from/to date range as attributes.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.AllowanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(AllowanceDAO ado) throws Exception {
		// A new serializer and writer are made on every call, so calls share no state.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc="";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "allowLst");
		serializer.startTag(sc, "allow");
		serializer.attribute(sc, "alw_type", ado.getAllowanceType());
		serializer.attribute(sc, "amt", ado.getAmount());
		serializer.attribute(sc, "cmt", ado.getComment());
		serializer.attribute(sc, "frmdate", ado.getFrmdate());
		serializer.attribute(sc, "todate", ado.getTodate());
		serializer.endTag(sc, "allow");
		serializer.endTag(sc, "allowLst");
		// The StringWriter only holds the complete document once endDocument has closed it, so
		// toString must come after it.
		serializer.endDocument();
		return writer.toString();
	}
}
