/*
 * Builds a one-record XML string for a tracked location: an empty-namespace Solo root holding a
 * single Sal element whose attributes carry the salesman id, address, coordinates, mode, accuracy,
 * time and date read from the bean. The StringWriter collects the output in memory, and the string
 * is taken only after endDocument has closed and flushed the tags.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.LocationTrackBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationTrackingXMLSerializer {


    public String writeUsingXMLSerializer(LocationTrackBean mLocTrackList)
            throws Exception {


        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Solo");

        xmlSerializer.startTag("", "Sal");        
        // XmlSerializer accepts attributes only right after startTag with no content in between,
        // so all eight are written before Sal is closed.
        xmlSerializer.attribute("", "srId", mLocTrackList.getLocSalesmanId());
        xmlSerializer.attribute("", "add", mLocTrackList.getAddress());
        xmlSerializer.attribute("", "lat", mLocTrackList.getLocLat());
        xmlSerializer.attribute("", "lng", mLocTrackList.getLocLong());
        xmlSerializer.attribute("", "mode", mLocTrackList.getMode());
        xmlSerializer.attribute("", "accLvl", mLocTrackList.getLocAccuracy());
        xmlSerializer.attribute("", "time", mLocTrackList.getLocTime());
        xmlSerializer.attribute("", "date", mLocTrackList.getLocDate());
        xmlSerializer.endTag("", "Sal");

       
        
        xmlSerializer.endTag("", "Solo");
        xmlSerializer.endDocument();

        return writer.toString();

    }
}
