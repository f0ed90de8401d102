/*
 * Turns one stored order and its detail rows into an OdrLst document holding a single odr element,
 * with one nested odrDtls element for each detail. The order's own values fill most odr
 * attributes, a few attributes carry fixed values, and each detail adds its ids, quantity, reason
 * and comment. The document is returned as a string after endDocument.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SalesReturnXMLSerializer {
     public String writeUsingXMLSerializer(OrderTempDAO mOrderTemp,List<OrderDetailsTempDAO> mOrderDetailsTempList) throws Exception{
    	   //we create a XmlSerializer in order to write xml data 
    	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
    	   StringWriter writer = new StringWriter(); 
    	   //we set the StringWriter as output for the serializer
    	   xmlSerializer.setOutput(writer); 
    	   //<?xml version="1.0" encoding="UTF-8" standalone="no"  ?> 
    	   xmlSerializer.startDocument("UTF-8", false);        
    	   xmlSerializer.startTag("", "OdrLst");
    	   
    	   xmlSerializer.startTag("", "odr");
    	   xmlSerializer.attribute("", "odrId", mOrderTemp.getOrderId());
    	   xmlSerializer.attribute("", "srId",mOrderTemp.getSalesmanId());
    	   xmlSerializer.attribute("", "dstId","");
    	   xmlSerializer.attribute("", "retId", mOrderTemp.getServerRetailerId());
    	   xmlSerializer.attribute("", "dtOdr",mOrderTemp.getDateOfOrder());
    	   xmlSerializer.attribute("", "tymOdr",mOrderTemp.getTimeOfOrder());
    	   xmlSerializer.attribute("", "tymOdrStr", mOrderTemp.getStartTimeOfOrder());
    	   xmlSerializer.attribute("", "lat",mOrderTemp.getLatitude());
    	   xmlSerializer.attribute("", "lng", mOrderTemp.getLongitude());
    	   xmlSerializer.attribute("", "accLvl", mOrderTemp.getAccuracyLevel());
    	   // Like dstId above, com is always written empty, and odrType and ostype are fixed as
    	   // YES and Q whatever the order passed in holds.
    	   xmlSerializer.attribute("", "com", "");
    	   xmlSerializer.attribute("", "odrType","YES");
    	   xmlSerializer.attribute("", "locPvd",mOrderTemp.getLocationProvider());
    	   xmlSerializer.attribute("", "ostype","Q");
    	   //For each order detail
    	   for(int i=0;i<mOrderDetailsTempList.size();i++){
    		   // Child tags open only after every odr attribute is written, because the serializer
    		   // accepts attributes only while a start tag is still open; an odr attribute added
    		   // after this point would throw IllegalStateException. An empty detail list leaves
    		   // odr with no children.
    		   xmlSerializer.startTag("", "odrDtls");
    		   xmlSerializer.attribute("", "odrdtlsId", mOrderDetailsTempList.get(i).getOrderDetailsId());
    		   xmlSerializer.attribute("", "odrId", mOrderDetailsTempList.get(i).getOrderId());
    		   xmlSerializer.attribute("", "itmId", mOrderDetailsTempList.get(i).getItemId());
    		   xmlSerializer.attribute("", "qty", mOrderDetailsTempList.get(i).getQuantity());
    		   xmlSerializer.attribute("", "reason", mOrderDetailsTempList.get(i).getReasonType());
    		   xmlSerializer.attribute("", "cmnts", mOrderDetailsTempList.get(i).getCommentWithReason());
    		   xmlSerializer.endTag("", "odrDtls");
    	   }
    	   
    	   
    	   // End tags close innermost first, odr then OdrLst, since the serializer rejects an end
    	   // tag whose name does not match the open element.
    	   xmlSerializer.endTag("", "odr");  
    	  
           xmlSerializer.endTag("", "OdrLst");
           
           xmlSerializer.endDocument();
           
           return writer.toString();
    	   
      	} 
    	   
}
