package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestXMLSerializer {
	      /**
	       * Builds RetLst with one Ret element per id, with Id only. An empty list still gives a
	       * well-formed, empty RetLst.
	       */
	      public String writeUsingXMLSerializer(List<String> retailerId) throws Exception{ 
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
	    	   for(String mRetId: retailerId){ 
	    		   // The Id attribute has to follow startTag directly, because the serializer only
	    		   // accepts attributes while the start tag is still open.
	    		   xmlSerializer.startTag("", "Ret");
	    		   //We set an attribute Id with the current retailer id
	    		   xmlSerializer.attribute("", "Id", mRetId);
	    		   
	    		   xmlSerializer.endTag("", "Ret");
	    		   
	    	    } 
	    	   //We write the close RetLst tag 
	           xmlSerializer.endTag("", "RetLst");   
	           //document close 
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 

}
