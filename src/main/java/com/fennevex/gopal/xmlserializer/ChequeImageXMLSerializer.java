/*
 * Wraps one cheque image record in a Transaction/photo XML document. The document holds the image
 * ids, date, time, type, the base64 image data and the salesman id passed in separately.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.ChequeImageBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChequeImageXMLSerializer {
	// Buid Xml
	public String writeUsingXMLSerializer(ChequeImageBean mImageOrderBean,String salesmanId)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String sc = "";
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag(sc, "Transaction");
		serializer.startTag(sc, "photo");
		serializer.attribute(sc, "phtId", mImageOrderBean.getImageId());
		serializer.attribute(sc, "refId", mImageOrderBean.getImageTranId());
		serializer.attribute(sc, "dt", mImageOrderBean.getImageDate());
		serializer.attribute(sc, "tym", mImageOrderBean.getImageTime());
		// tagId is always written empty for cheque images.
		serializer.attribute(sc, "tagId", "");
		serializer.attribute(sc, "bs64", mImageOrderBean.getImageBase64());
		serializer.attribute(sc, "phtType", mImageOrderBean.getImageType());
		// With a String argument, String.valueOf resolves to its Object overload. That overload
		// returns the text unchanged, but turns null into the literal "null".
		serializer.attribute(sc, "srId", String.valueOf(salesmanId));
		serializer.endTag(sc, "photo");
		serializer.endTag(sc, "Transaction");
		serializer.endDocument();
		return writer.toString();
	}
}
