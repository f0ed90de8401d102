/*
 * Converts one location-tracking sample into a trackingAct/actDet XML document. The sample holds
 * the salesman id, tracking type, coordinates, total distance, GPS accuracy and provider, and app
 * time and date.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DistanceAndLocationRequestXMLSerializer {
    /**
     * This method will use to build the location tracking xml.
     *
     * @param mLocTrackList  Tracking data of the salesman.
     * @return Build the tracking xml string.
     * @throws Exception
     */
    public String buildDistanceAndLocationRequestXml(DistanceAndLocationTrackingDataBean mLocTrackList)
            throws Exception {
        // A fresh serializer per call keeps each request independent.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String sc = "";
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", false);
        serializer.startTag(sc, "trackingAct");
        // Each document carries exactly one actDet record. Sending several samples takes several
        // calls.
        serializer.startTag(sc, "actDet");
        serializer.attribute(sc, "salesman_id", mLocTrackList.getStr_salesman_id());
        serializer.attribute(sc, "tracking_type", mLocTrackList.getStr_tracking_type());
        serializer.attribute(sc, "lat", mLocTrackList.getStr_lat());
        serializer.attribute(sc, "lng", mLocTrackList.getStr_lng());
        // The total distance from the bean is written as-is. No unit conversion or formatting
        // happens here.
        serializer.attribute(sc, "distance_traveled", mLocTrackList.getStr_tot_distance_traveled());
        serializer.attribute(sc, "gps_accuracy", mLocTrackList.getStr_gps_accuracy());
        serializer.attribute(sc, "gps_provider", mLocTrackList.getStr_gps_provider());
        serializer.attribute(sc, "app_time", mLocTrackList.getStr_curr_time());
        serializer.attribute(sc, "app_date", mLocTrackList.getStr_current_date());
        serializer.endTag(sc, "actDet");
        serializer.endTag(sc, "trackingAct");
        serializer.endDocument();
        return writer.toString();
    }
}
