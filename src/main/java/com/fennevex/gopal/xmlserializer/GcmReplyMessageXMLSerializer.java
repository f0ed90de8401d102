/*
 * Packs a reply to one received message into a Solo/Message XML document holding the message id
 * and the reply text.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.GcmMessageDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GcmReplyMessageXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(GcmMessageDAO mGcmMessage) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc="";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "Solo");
		
		serializer.startTag(sc, "Message");
		
		// The reply goes out as the rply attribute next to msgId, so the serializer escapes any
		// markup characters in the text.
		serializer.attribute(sc, "msgId", mGcmMessage.getMessageId());
		serializer.attribute(sc, "rply", mGcmMessage.getReplyMessage());

		serializer.endTag(sc, "Message");
		
		serializer.endTag(sc, "Solo");
		serializer.endDocument();
		return writer.toString();
	}
}
