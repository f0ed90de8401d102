/*
 * Builds a TILst document with one element per id in the list, each carrying that id as its Id
 * attribute, and returns it as a string.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class serializes a list of targets/incentives ids with an xml form.
 * 
 */

public class TargetsIncentivesXMLSerializer {
	public String writeUsingXMLSerializer(List<String> mTargetsIncentivesIdList)throws Exception{
		XmlSerializer xmlSerializer=Xml.newSerializer();
		StringWriter writer=new StringWriter();
		xmlSerializer.setOutput(writer);
		
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "TILst");
		// Ids are written in list order, and an empty list produces only the TILst root.
		for(String mTargetsIncentivesId:mTargetsIncentivesIdList){
			xmlSerializer.startTag("", "TI ");
			xmlSerializer.attribute("", "Id", mTargetsIncentivesId);
			xmlSerializer.endTag("", "TI ");
			
		}
		xmlSerializer.endTag("", "TILst");
        xmlSerializer.endDocument();
		return writer.toString();
	}
}
