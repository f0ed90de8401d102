package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestManualXmlSerializer {
	      /**
	       * Each array needs the retailer id at index 0 and a date at index 1. A shorter array
	       * throws partway through building the document.
	       */
	      public String writeUsingXMLSerializer(List<String[]> retailerId) throws Exception{ 
	    	   //we create a XmlSerializer in order to write xml data 
	    	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
	    	   StringWriter writer = new StringWriter(); 
	    	   //we set the StringWriter as output for the serializer
	    	   xmlSerializer.setOutput(writer); 
	    	   //<?xml version="1.0" encoding="UTF-8" standalone="no"  ?> 
	    	   xmlSerializer.startDocument("UTF-8", false);        
	    	   //We write a start tag called RetLst.
	    	   xmlSerializer.startTag("", "RetLst");
	    	   //For each retailer
	    	   for(String[] mRetId: retailerId){ 
	    		   // Attributes must be written right after startTag, before endTag closes the
	    		   // element.
	    		   xmlSerializer.startTag("", "Ret");
	    		   //Id and dt attributes from the first two entries of the array
	    		   xmlSerializer.attribute("", "Id", mRetId[0]);
	    		   xmlSerializer.attribute("", "dt", mRetId[1]);
	    		   
	    		   xmlSerializer.endTag("", "Ret");
	    		   
	    	    } 
	    	   //We write the close RetLst tag 
	           xmlSerializer.endTag("", "RetLst");   
	           //document close 
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 

}
