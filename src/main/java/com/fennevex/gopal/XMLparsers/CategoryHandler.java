/*
 * Collects product categories from the XML of a server reply. An Sts element sets the status and,
 * when its code is 0, creates the list. Every Cat element after it becomes a CategoryBean holding
 * its id, name, status, update status, code and parent id. getStatus and getCategoryList give the
 * result after parsing.
 */
package com.fennevex.gopal.XMLparsers;

import android.text.Html;

import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryHandler extends DefaultHandler
{
	private ResponseStatus status;//Check error status.
	private List<CategoryBean> mCategoryList;//For holding list of category.
	
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			// A missing, empty or unparsable Code leaves x at 0, the same value as a success
			// reply.
			String str = attributes.getValue("Code");
			int x = 0;
			if(str != null)
			{
				try
				{
					if (!str.equals(""))
					{
						x = Integer.parseInt(str);
					}
				}
				catch(Exception e){}
			}
			status.setStatusCode(x);
			if (x == 0)
			{
				// The list is created only for code 0, so Cat elements rely on a preceding Sts of
				// 0; with code 5, getCategoryList returns null.
				mCategoryList = new ArrayList<CategoryBean>();
			}
		}
		else if (localName.equalsIgnoreCase("Cat"))
		{
			CategoryBean mCategory = new CategoryBean();
			
			mCategory.setCategoryId(attributes.getValue("catId"));
			// The name passes through Html.fromHtml, so HTML entities or markup still in catNm
			// after XML parsing, such as &amp;, are stored as plain text.
			mCategory.setName(Html.fromHtml(attributes.getValue("catNm")).toString());
			mCategory.setStatus(attributes.getValue("sts"));
			mCategory.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mCategory.setCatCode(attributes.getValue("catcode"));
			mCategory.setParentCatId(attributes.getValue("parentID"));
			
			mCategoryList.add(mCategory);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	public ResponseStatus getStatus()
	{
		return status;
	}

	public List<CategoryBean> getCategoryList() 
	{
		return mCategoryList;
	}
}
