/*
 * Serializes a retailer's captured location into an XML string with a Transaction root and one Ret
 * element, whose attributes hold the server retailer id, latitude, longitude, mode and accuracy
 * level taken straight from the bean.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.RetailerLocationBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationXMLSerializer {


    public String writeUsingXMLSerializer(RetailerLocationBean mLocationBean)
            throws Exception {


        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Transaction");

        xmlSerializer.startTag("", "Ret");        
        xmlSerializer.attribute("", "ret_id", mLocationBean.getServerRetailerId());       
        xmlSerializer.attribute("", "lat", mLocationBean.getLatitude());
        xmlSerializer.attribute("", "lng", mLocationBean.getLongitude());
        xmlSerializer.attribute("", "mode", mLocationBean.getMode());
        xmlSerializer.attribute("", "accuracy_level", mLocationBean.getAccuracy());
        xmlSerializer.endTag("", "Ret");

      
        xmlSerializer.endTag("", "Transaction");
        xmlSerializer.endDocument();

        // Read after endDocument, which closes open tags and flushes the serializer, so the
        // returned text is a complete document.
        return writer.toString();

    }
}
