package com.fennevex.gopal.XMLparsers;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the answer to a survey or photo upload: the Sts code and the server's id of the survey (survey/svy_id).
 */
public class SurveyIdHandler extends Locationhandler {

	private String serverSurveyId;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("survey")) {
			serverSurveyId = attributes.getValue("svy_id");
		}
	}

	/**
	 * Null when the answer holds no survey element.
	 */
	public String getServerSurveyId() {
		return serverSurveyId;
	}
}
