package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.JointWorkDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes a salesman joint work activity into an xml form.
 * Missing values are written as empty attributes.
 * 
 */
public class SalesmanJointWorkXMLSerializer {

	 /**
	  * Every getter is null-checked and written as an empty attribute instead. Each attribute is
	  * always present, even when its value is missing.
	  */
	 public String writeUsingXMLSerializer(JointWorkDao mJointWorDao) throws Exception{ 
 	   //we create a XmlSerializer in order to write xml data 
 	   XmlSerializer xmlSerializer = Xml.newSerializer(); 
 	   StringWriter writer = new StringWriter(); 
 	   //we set the StringWriter as output for the serializer
 	   xmlSerializer.setOutput(writer); 
 	   //<?xml version="1.0" encoding="UTF-8" standalone="no"  ?> 
 	   xmlSerializer.startDocument("UTF-8", false);        
 	   //We write a start tag called jointAct.
 	   xmlSerializer.startTag("", "jointAct");
 	  
 	   	   // Only one actDet element is written per document, wrapped in jointAct.
 	   	   xmlSerializer.startTag("", "actDet");
 	     xmlSerializer.attribute("", "salId",mJointWorDao.getSalesmanJointWorkingId()==null?"":mJointWorDao.getSalesmanJointWorkingId());
 	     xmlSerializer.attribute("", "app_date",mJointWorDao.getAppDate()==null?"":mJointWorDao.getAppDate());
 	     xmlSerializer.attribute("", "app_time",mJointWorDao.getAppTime()==null?"":mJointWorDao.getAppTime());
 	     xmlSerializer.attribute("", "lat",mJointWorDao.getLatitude()==null?"":mJointWorDao.getLatitude());
 	     xmlSerializer.attribute("", "lng",mJointWorDao.getLongitude()==null?"":mJointWorDao.getLongitude());
 	     xmlSerializer.attribute("", "accuracy_level",mJointWorDao.getAccuracy_level()==null?"":mJointWorDao.getAccuracy_level());
 	     xmlSerializer.attribute("", "network_mode",mJointWorDao.getNetwork_mode()==null?"":mJointWorDao.getNetwork_mode());
 	  	   xmlSerializer.endTag("", "actDet");
 	   
 	  
 	   
        xmlSerializer.endTag("", "jointAct");   
        //document close 
        xmlSerializer.endDocument();
        
        return writer.toString();
 	   
   	} 
	
	
	
}
