package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes a list of city ids into an xml request.
 * 
 */

public class PriceCityApplicableXMLSerializer {
	      /**
	       * Builds one CityLst document holding a City element with an Id attribute per list
	       * entry. An empty list gives an empty CityLst.
	       */
	      public String writeUsingXMLSerializer(List<String> cityId) throws Exception{ 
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
	    	   for(String mCityId: cityId){ 
	    		   // The trailing space in "City " is part of the tag string. The endTag below
	    		   // must use the identical string, or the serializer rejects the mismatched
	    		   // close.
	    		   xmlSerializer.startTag("", "City ");
	    		   //We set an attribute Id with the current city id
	    		   xmlSerializer.attribute("", "Id", mCityId);
	    		   
	    		   xmlSerializer.endTag("", "City ");
	    		   
	    	    } 
	    	   //We write the close CityLst tag 
	           xmlSerializer.endTag("", "CityLst");   
	           //document close 
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 

}
