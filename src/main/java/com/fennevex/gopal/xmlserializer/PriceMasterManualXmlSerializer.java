/*
 * Builds PriceLst request documents as strings with the platform pull serializer, writing one Item
 * element per list entry. buildCategoryRequestXml takes arrays and writes an Id and a dt attribute
 * for each entry, while buildPriceRequestXml takes bare ids and writes only Id. Each call makes
 * its own serializer and StringWriter, so the two methods share no state, and the text is read
 * only after endDocument.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes lists of price item ids into PriceLst xml requests.
 * 
 */

public class PriceMasterManualXmlSerializer {
	    
	      /**
	       * Each array must hold at least two entries, with index 0 as Id and index 1 as dt, or an
	       * ArrayIndexOutOfBoundsException is thrown partway through. An empty list yields only
	       * the empty PriceLst root.
	       */
	      public String buildCategoryRequestXml(List<String[]> priceIdList)throws Exception{ 
	    	 
	    	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
	    	   StringWriter writer = new StringWriter(); 
	    	  
	    	   xmlSerializer.setOutput(writer); 
	    	   
	    	   xmlSerializer.startDocument("UTF-8", false);        
	    	   //<PriceLst>
	    	   xmlSerializer.startTag("", "PriceLst");
	    	   //For each item
	    	   for(String[] mPriceId: priceIdList){ 
	    		    
	    		   xmlSerializer.startTag("", "Item");
	    		   
	    		   xmlSerializer.attribute("", "Id", mPriceId[0]);
	    		   xmlSerializer.attribute("", "dt", mPriceId[1]);
	    		   //</Item >
	    		   xmlSerializer.endTag("", "Item");
	    		   
	    	    } 
	    	   
	           xmlSerializer.endTag("", "PriceLst");   
	           
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 
	      /**
	       * Ids are written in list order.
	       */
	      public String buildPriceRequestXml(List<String> itemIdList)throws Exception{ 
	    	 
	    	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
	    	   StringWriter writer = new StringWriter(); 
	    	  
	    	   xmlSerializer.setOutput(writer); 
	    	   
	    	   xmlSerializer.startDocument("UTF-8", false);        
	    	   //<PriceLst>
	    	   xmlSerializer.startTag("", "PriceLst");
	    	   //For each item
	    	   for(String mPriceId: itemIdList){ 
	    		    
	    		   xmlSerializer.startTag("", "Item");
	    		   
	    		   xmlSerializer.attribute("", "Id", mPriceId);
	    		   
	    		   //</Item >
	    		   xmlSerializer.endTag("", "Item");
	    		   
	    	    } 
	    	   
	           xmlSerializer.endTag("", "PriceLst");   
	           
	           xmlSerializer.endDocument();
	           
	           return writer.toString();
	    	   
	      	} 

}
