/*
 * Writes one trouble ticket's id and reply text as the TrblId and rply attributes of a single
 * TrblTkt element under a Solo root, returning the document as a string.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.TroubleTicketsDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes a trouble ticket id and a reply message into an xml
 * structure.
 * 
 */
public class TroubleTicketsReplyMessageXMLSerializer {

	public String writeUsingXMLSerializer(TroubleTicketsDAO mTroubleTicket)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "TrblTkt");
		xmlSerializer.attribute("", "TrblId",
				mTroubleTicket.getTroubleTicketId());
		// The reply text is passed as it is; the serializer escapes characters such as < and &
		// inside attribute values.
		xmlSerializer.attribute("", "rply", mTroubleTicket.getReplyMessage());
		xmlSerializer.endTag("", "TrblTkt");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
