/*
 * SAX content handler that reads retailer-to-distributor id pairs and a response status. The pair
 * list is built once, when the handler is constructed. Every RetToDst element is added whatever
 * the status code, so the status and the pairs are independent of each other. startDocument resets
 * only the status.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerToDistributorMapHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Never reset, so parsing a second document with the same instance appends to the pairs from
	 * the first.
	 */
	List<RetailerToDistriburorMapDao> retToDistributorList = new ArrayList<>();
public void startDocument() throws SAXException {
		status = new ResponseStatus();
        super.startDocument();
    }
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	// A missing or empty Code becomes "blank", which parseInt rejects, so the status ends
        	// as 0 in that case.
        	String code=getNodeValue(attributes.getValue("Code"),"blank");
        	int intCode=0;
        	if(code!=null)
        	{
        		try {
        			if (!code.equals(""))
   					 {
        			intCode=Integer.parseInt(code);
        			}
				} catch (Exception e) {
					// non-numeric code leaves the status at 0
				}
        	}
        	// Set for every code; unlike the sibling handlers, no list creation depends on it.
        	status.setStatusCode(intCode);
        }
        else if (localName.equalsIgnoreCase("RetToDst")) {
        	RetailerToDistriburorMapDao retToDis=new RetailerToDistriburorMapDao();
        	retToDis.setRetId(attributes.getValue("retId"));
        	retToDis.setDstId(attributes.getValue("dstId"));
        	retToDistributorList.add(retToDis);
        }
        
        super.startElement(uri, localName, qName, attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }
    public ResponseStatus getStatus()
    {
    	return status;
    }
    /**
     * Returns data unless it is null or empty, in which case the supplied default is returned; for
     * example (null, "blank") gives "blank".
     */
    private String getNodeValue(String data,String defaultdata)
    {
    	String dataToReturn ="";
    	if(data!=null && !data.equals(""))
    		dataToReturn= data;
		else
			dataToReturn= defaultdata;
    	
    	return dataToReturn;
    }
    public List<RetailerToDistriburorMapDao> getRetToDistributorList()
    {
    	return retToDistributorList;
    }
}
