/*
 * Serializes one attendance record into a Solo/Att XML document. It carries position, accuracy,
 * location provider, date and time, and a base64 string, all as attributes.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.AttendanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AttendanceXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(AttendanceDAO mAttendance)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		// The XML declaration states UTF-8 and standalone "no".
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "Solo");

		serializer.startTag(sc, "Att");

		serializer.attribute(sc, "lat", mAttendance.getLatitude());
		serializer.attribute(sc, "lng", mAttendance.getLongitude());
		serializer.attribute(sc, "accLvl", mAttendance.getAccuracy());
		serializer.attribute(sc, "locPvd", mAttendance.getLocationProvider());
		serializer.attribute(sc, "dt", mAttendance.getDate());
		serializer.attribute(sc, "tym", mAttendance.getTime());
		// The whole base64 payload is stored as one attribute value, so it sits fully in memory
		// inside the returned string.
		serializer.attribute(sc, "bs64", mAttendance.getBase64());

		serializer.endTag(sc, "Att");

		serializer.endTag(sc, "Solo");
		serializer.endDocument();
		return writer.toString();
	}
}
