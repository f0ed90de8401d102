package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.CommunicationDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class is used to serialize the XML format for a communication message
 *
 */
public class CommunicationSerilizer {

    /**
     * This method will use to buid xml for a CommunicationDao.
     *
     * @param comdao
     * @return String XML string.
     * @throws IOException
     */
    public String writeUsingXMLSerializer(CommunicationDao comdao) throws IllegalArgumentException, IllegalStateException, IOException {

        // Builds a Root document with one Message element describing a communication.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String sc = "";
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", false);
        serializer.startTag(sc, "Root");
        serializer.startTag(sc, "Message");
        serializer.attribute(sc, "msg", comdao.getMsg());
        serializer.attribute(sc, "date", comdao.getDate());
        serializer.attribute(sc, "time", comdao.getTime());
        // Reason and subreason fall back to empty strings when null, so both attributes are always
        // present; the other fields get no such fallback.
        serializer.attribute(sc, "reason", comdao.getReason()!=null?comdao.getReason():"");
        serializer.attribute(sc, "subreason", comdao.getSubReason()!=null?comdao.getSubReason():"");
        serializer.attribute(sc, "type", comdao.getType());
        // The id is sent under the attribute name retid.
        serializer.attribute(sc, "retid", comdao.getId());
        serializer.endTag(sc, "Message");
        serializer.endTag(sc, "Root");
        serializer.endDocument();
        return writer.toString();
    }

}
