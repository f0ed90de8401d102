/*
 * SAX content handler that turns a stock response into StockBean objects and a response status.
 * startDocument creates the status, and an Sts element sets its code and creates the list only
 * when the code is 0. Each ItmStk element then adds one bean with item, size, distributor and
 * category ids and the stock quantities as raw strings.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.StockBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StockHandler extends DefaultHandler {

	private List<StockBean> mStockList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	// Reads the lowercase attribute code; Attributes lookups are case-sensitive, so an
        	// attribute named Code is not seen and leaves the status at 0.
        	String code=attributes.getValue("code");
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
			
        	status.setStatusCode(intCode);
        	
        	if(intCode==0)
        	{
            	mStockList = new ArrayList<StockBean>();
        	}
        }
        else if (localName.equalsIgnoreCase("ItmStk")) {
        	StockBean mStock=new StockBean();

        	mStock.setItemIdStock(attributes.getValue("itemID"));
        	mStock.setItemCodeStock(attributes.getValue("itemCode"));
            mStock.setSizeIdStock(attributes.getValue("sizeID"));
            mStock.setSizeCodeStock(attributes.getValue("sizeCode"));
        	mStock.setNdcStockQunatity(attributes.getValue("ndcstk"));
            mStock.setDistributorIdStock(attributes.getValue("disID"));
        	mStock.setDistributorStockQuantity(attributes.getValue("disstkval"));
        	// The total is taken from ttlstk as sent, not computed from the other quantities.
        	mStock.setStockTotalQuantity(attributes.getValue("ttlstk"));
            mStock.setCategoryIdStock(attributes.getValue("catID"));

            mStock.setParentCategoryIdStock(attributes.getValue("parentID"));
        	// Needs a prior Sts with code 0; otherwise the list is null.
        	mStockList.add(mStock);
        }
        
        super.startElement(uri, localName, qName, attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }
    
    /**
     * Returns the whole ResponseStatus object, not an int code.
     */
    public ResponseStatus getStatusCode()
    {
    	return status;
    }

    public List<StockBean> getStockList()
    {
    	// Null if no Sts with code 0 was seen.
    	return mStockList;
    }


}
