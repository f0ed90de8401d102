/*
 * Turns one market-intelligence record into an XML string: a Root element wrapping a single
 * MktIntl element whose attributes hold retailer id, company, category, sub-category, date, time
 * and message. The constants fix the wire names, so the attribute names sent differ from the
 * getter names; for example, the message is sent as des and the company as cname.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.MarketIntelliGenceDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MarketIntelligenceSerializer {

    private static final String RET_ID = "retid";
    private static final String CMP = "cname";
    private static final String CAT = "cat";
    private static final String SUB_CAT = "sub_cat";
    private static final String DATE = "date";
    private static final String TIME = "time";
    private static final String DESCRIPTION = "des";
    /**
     * The empty namespace puts every tag and attribute in no namespace, the same as the other
     * serializers in this package.
     */
    private static final String NAME_SPACE = "";
    private static final String ROOT = "Root";
    private static final String MESSAGES = "MktIntl";

    /**
     * Declares the serializer's checked exceptions rather than Exception, so callers handle
     * IOException and the state errors raised when serializer calls come out of order.
     */
    public String writeUsingXMLSerializer(MarketIntelliGenceDao miDao) throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer xmlserializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlserializer.setOutput(writer);
        xmlserializer.startDocument("UTF-8", false);
        xmlserializer.startTag(NAME_SPACE, ROOT);

        xmlserializer.startTag(NAME_SPACE, MESSAGES);
        xmlserializer.attribute(NAME_SPACE, RET_ID, miDao.getRet_id());
        xmlserializer.attribute(NAME_SPACE, CMP, miDao.getCompany());
        xmlserializer.attribute(NAME_SPACE, CAT, miDao.getCategory());
        xmlserializer.attribute(NAME_SPACE, SUB_CAT, miDao.getSub_cat());
        xmlserializer.attribute(NAME_SPACE, DATE, miDao.getDate());
        xmlserializer.attribute(NAME_SPACE, TIME, miDao.getTime());
        xmlserializer.attribute(NAME_SPACE, DESCRIPTION, miDao.getMsg());
        xmlserializer.endTag(NAME_SPACE, MESSAGES);
        xmlserializer.endTag(NAME_SPACE, ROOT);
        xmlserializer.endDocument();

        return writer.toString();
    }
}
