package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes a list of city ids, each paired with a date, into an
 * xml request.
 * 
 */

public class PriceCityApplicableManualXmlSerializer {
	      /**
	       * Each array must hold at least two entries, id at index 0 and date at index 1, or the
	       * loop throws ArrayIndexOutOfBoundsException. An empty list still yields an empty
	       * CityLst element.
	       */
	      public String writeUsingXMLSerializer(List<String[]> cityId) throws Exception{ 
	    	   //we create a XmlSerializer in order to write xml data 
	    	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
	    	   StringWriter writer = new StringWriter(); 
	    	   //we set the StringWriter as output for the serializer
	    	   xmlSerializer.setOutput(writer); 
	    	   //<?xml version="1.0" encoding="UTF-8" standalone="no"  ?> 
	    	   xmlSerializer.startDocument("UTF-8", false);        
	    	   //We write a start tag called CityLst.
	    	   xmlSerializer.startTag("", "CityLst");
	    	   //For each city
	    	   for(String[] mCityId: cityId){ 
	    		   // The tag name keeps its trailing space exactly as written. Any receiver
	    		   // matching on the literal string depends on it, so it must match the endTag
	    		   // call below.
	    		   xmlSerializer.startTag("", "City ");
	    		   //Id and dt attributes from the first two entries of the array
	    		   xmlSerializer.attribute("", "Id", mCityId[0]);
	    		   xmlSerializer.attribute("", "dt", mCityId[1]);
	    		   
	    		   xmlSerializer.endTag("", "City ");
	    		   
	    	    } 
	    	   //We write the close CityLst tag 
	           xmlSerializer.endTag("", "CityLst");   
	           //document close 
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 

}
