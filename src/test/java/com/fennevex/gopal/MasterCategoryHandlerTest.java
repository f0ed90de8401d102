package com.fennevex.gopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevex.gopal.XMLparsers.MasterCategoryHandler;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MasterCategoryHandlerTest {

	private MasterCategoryHandler parse(String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		MasterCategoryHandler handler = new MasterCategoryHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void serverAnswerBecomesCategories() throws Exception {
		MasterCategoryHandler handler = parse("<Res><Sts code=\"0\"/>"
				+ "<MasCat mscatId=\"7\" mstcatNm=\"Snacks\" mstcatMarId=\"2\" mstcatMarVal=\"12.5\" mastcatSts=\"1\"/>"
				+ "<MasCat mscatId=\"8\" mstcatNm=\"Sweets\" mstcatMarId=\"3\" mstcatMarVal=\"10\" mastcatSts=\"1\"/></Res>");
		assertEquals(0, handler.getStatusCode().getStatusCode());
		List<MasterCategoryMarginDao> list = handler.getMasterCategorykList();
		assertEquals(2, list.size());
		assertEquals("7", list.get(0).getParentCatId());
		assertEquals("Snacks", list.get(0).getParentCatName());
		assertEquals("12.5", list.get(0).getMarginValue());
		assertEquals("Sweets", list.get(1).getParentCatName());
	}

	@Test
	public void failureStatusGivesNoList() throws Exception {
		MasterCategoryHandler handler = parse("<Res><Sts code=\"3\"/></Res>");
		assertEquals(3, handler.getStatusCode().getStatusCode());
		assertNull(handler.getMasterCategorykList());
	}
}
