/*
 * Serializes one payment collection into an XML string with a Solo root and a single payCollect
 * element. Its attributes carry the payment and retailer ids, transaction type, issuing bank,
 * cheque number and amount, one field for each cash denomination from thousand down to one, the
 * payment date and time, and the salesman id.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.PaymentCollectionBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class PaymentCollectionXMLSerializer {


	public String writeUsingXMLSerializer(PaymentCollectionBean mPaymentCollection)
			throws Exception {


		// A fresh serializer and writer per call means no state is shared between calls, so each
		// returned string is a standalone document.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "payCollect");		
		xmlSerializer.attribute("", "pay_id", mPaymentCollection.getPaymentId());		
		xmlSerializer.attribute("", "retailer_id", mPaymentCollection.getPayRetailerId());
		xmlSerializer.attribute("", "trans_type", mPaymentCollection.getPayType());
		xmlSerializer.attribute("", "iss_bank", mPaymentCollection.getPayBankName());
		xmlSerializer.attribute("", "chq_no", mPaymentCollection.getPayChequeNo());	
		// The amount attribute is taken from the cheque amount getter, with the cash denomination
		// fields sent separately after it.
		xmlSerializer.attribute("", "amount", mPaymentCollection.getPayChequeAmount());
		xmlSerializer.attribute("", "thous", mPaymentCollection.getPayThousand());
		xmlSerializer.attribute("", "fiv_hund", mPaymentCollection.getPayFiveHundred());
		xmlSerializer.attribute("", "hund", mPaymentCollection.getPayHundred());
		xmlSerializer.attribute("", "fifty", mPaymentCollection.getPayFifty());
		xmlSerializer.attribute("", "twenty", mPaymentCollection.getPayTwenty());
		xmlSerializer.attribute("", "ten", mPaymentCollection.getPayTen());
		xmlSerializer.attribute("", "fiv", mPaymentCollection.getPayFive());
		xmlSerializer.attribute("", "two", mPaymentCollection.getPayTwo());
		xmlSerializer.attribute("", "one", mPaymentCollection.getPayOne());
		xmlSerializer.attribute("", "pay_dat", mPaymentCollection.getPayDate());
		xmlSerializer.attribute("", "pay_tim", mPaymentCollection.getPayTime());
		xmlSerializer.attribute("", "salmn_id", mPaymentCollection.getPaySalesmanId());

		xmlSerializer.endTag("", "payCollect");
		
		
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();

		// Read only after endDocument has closed payCollect and Solo and flushed the serializer
		// into the writer.
		return writer.toString();

	}
}
