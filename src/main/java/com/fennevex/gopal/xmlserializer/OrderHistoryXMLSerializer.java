/*
 * Packs a list of order identifier arrays into an OdrLst XML string, one odr element per array; an
 * empty list yields OdrLst with no children.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderHistoryXMLSerializer {

    public String writeUsingXMLSerializer(List<String[]> orderId)
            throws Exception {


        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "OdrLst");
        
        for (String[] id : orderId) {
            xmlSerializer.startTag("", "odr");
            // Indices are not in attribute order: index 0 goes to Id, index 2 to s and index 1 to
            // d, so {"7","x","y"} becomes Id="7" s="y" d="x". Each array needs at least three
            // entries.
            xmlSerializer.attribute("", "Id", id[0]);
            xmlSerializer.attribute("", "s", id[2]);
            xmlSerializer.attribute("", "d", id[1]);
            xmlSerializer.endTag("", "odr");
        }

        xmlSerializer.endTag("", "OdrLst");
        xmlSerializer.endDocument();

        return writer.toString();

    }
}
