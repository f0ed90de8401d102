/*
 * Builds one XML string for an allowance claim. The header fields become attributes of the allow
 * element, and each detail line becomes a nested allowDtls child. Null optional values are written
 * as empty strings, so every attribute name is always present.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.AllowanceDetailDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializerNew {
	// Buid Xml
	public String writeUsingXMLSerializer(AllowanceDAONew allowances) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc="";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "allowLst");
		serializer.startTag(sc, "allow");

		// The XmlPull API only accepts attribute calls right after startTag, so every header
		// attribute must be written before the loop opens the first child element.
		serializer.attribute(sc, "allwsId", allowances.getId());
		serializer.attribute(sc, "cmt", allowances.getComment());
		serializer.attribute(sc, "srId", allowances.getSalesmanId());
		serializer.attribute(sc, "app_date", allowances.getAppDate());
		serializer.attribute(sc, "app_time", allowances.getAppTime());
		serializer.attribute(sc, "city_id", allowances.getSelectedCityId());
		// A null parent id is sent as an empty attribute rather than being left out.
		serializer.attribute(sc, "server_allwsID", allowances.getParentID()==null?"":allowances.getParentID());
		
		// Each detail produces one allowDtls element in list order. An empty list yields an allow
		// element with no children.
		for(AllowanceDetailDAO childDAO : allowances.getDetails()){
			
			serializer.startTag(sc, "allowDtls");
				serializer.attribute(sc, "allwsMapId", childDAO.getAllowanceId());
				serializer.attribute(sc, "alw_type", childDAO.getAllowanceType());
				serializer.attribute(sc, "amt", childDAO.getAmt());
				if(childDAO.getAllwns_cat_id()!=null)
					serializer.attribute(sc, "allwns_cat_id", childDAO.getAllwns_cat_id());
				else
					serializer.attribute(sc, "allwns_cat_id", "");
				if(childDAO.getRemarksBill()!=null)
					serializer.attribute(sc, "rmark", childDAO.getRemarksBill());
				else
					serializer.attribute(sc, "rmark", "");
				// The default line is marked with flag "A"; every other line gets an empty flag.
				if(childDAO.isDefault())
					serializer.attribute(sc, "flag", "A");
				else
					serializer.attribute(sc, "flag", "");
			serializer.endTag(sc, "allowDtls");
			
		}
		
		serializer.endTag(sc, "allow");
		serializer.endTag(sc, "allowLst");
		serializer.endDocument();
		return writer.toString();
	}
}
