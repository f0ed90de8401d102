/*
 * SAX content handler that builds a list of RouteBean objects, each holding a route id, name and
 * date string, along with the response status. startDocument creates the status, and an Sts
 * element sets its code and creates the list only for code 0. Each Route element after that
 * appends one bean.
 */
package com.fennevex.gopal.XMLparsers;

import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RouteBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RouteHandler  extends DefaultHandler{

	private List<RouteBean> mRouteList;
    private ResponseStatus status;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	// Stays 0 for a missing, empty or non-numeric Code, which is treated like code 0
        	// below.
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
        		// Until this runs the list is null, so Route elements must come after an Sts with
        		// code 0.
        		mRouteList = new ArrayList<RouteBean>();
			}
        }
        else if (localName.equalsIgnoreCase("Route")) {
        	RouteBean mRoute=new RouteBean();
        	
        	mRoute.setRouteId(attributes.getValue("routeId"));
        	mRoute.setName(attributes.getValue("routeNm"));
        	mRoute.setDate(attributes.getValue("dt"));

        	mRouteList.add(mRoute);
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

    public List<RouteBean> getRouteList()
    {
    	// Null when the code was non-zero or no Sts element was seen.
    	return mRouteList;
    }
}
