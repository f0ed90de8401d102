/*
 * SAX content handler that reads states and cities into two flat lists of StateDAO and CityDAO
 * objects plus a response status. An Sts element with code 0 creates both lists. Each SInfo
 * element adds a state and remembers its id. Each City element is tagged with the id of the most
 * recent SInfo, so cities link to states by document order rather than by nesting.
 */
package com.fennevex.gopal.XMLparsers;

import android.util.Log;

import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.StateDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class State_CityHandler  extends DefaultHandler {

	private List<StateDAO> stateList;
	private List<CityDAO> cityList;

    private ResponseStatus status;
    /**
     * Shared between SInfo and City handling; null for a City that comes before any SInfo.
     */
    private String state_id;
	
public void startDocument() throws SAXException {
        
		status = new ResponseStatus();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
        	String code=attributes.getValue("Code");
        	int intCode=0;
        	if(code!=null)
        	{
        		try {
					if (!code.equals("")) 
					 {
					intCode=Integer.parseInt(code);
					}
				} catch (Exception e) {
					// A non-numeric code is logged and the status stays 0.
					Log.e("exception",e.toString());
				}
        	}
			
        	status.setStatusCode(intCode);
        	
        	if(intCode==0)
        	{
            	stateList = new ArrayList<StateDAO>();
            	cityList = new ArrayList<CityDAO>();

        	}
        }
        
        else if (localName.equalsIgnoreCase("SInfo")){
        	StateDAO sts = new StateDAO();
        	state_id = attributes.getValue("stID");
        	sts.setStateId(state_id);
        	sts.setStateName(attributes.getValue("stName"));
			// Needs the lists from an earlier Sts with code 0; otherwise they are null here.
			stateList.add(sts);
        }
        else if (localName.equalsIgnoreCase("City")){
        	CityDAO cdo = new CityDAO();
        	// Example: SInfo stID="7" followed by City ctID="12" gives a city with state id 7,
        	// until the next SInfo changes it.
        	cdo.setState_id(state_id);
        	cdo.setCityId(attributes.getValue("ctID"));
        	cdo.setCityName(attributes.getValue("ctName"));
        	cityList.add(cdo);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }
    
    public ResponseStatus getStatus()
    {
    	return status;
    }

    public List<StateDAO> getStateList()
    {
    	return stateList;
    }
    public List<CityDAO> getCityList()
    {
    	return cityList;
    }

}
