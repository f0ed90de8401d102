package com.fennevex.gopal.network;

import android.content.SharedPreferences;
import com.fennevex.gopal.XMLparsers.DiscountDetailHandler;
import com.fennevex.gopal.XMLparsers.DiscountHandler;
import com.fennevex.gopal.XMLparsers.DiscountItemHandler;
import com.fennevex.gopal.XMLparsers.DiscountPartyHandler;
import com.fennevex.gopal.XMLparsers.DistributorCategoryHandler;
import com.fennevex.gopal.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.gopal.XMLparsers.FocDetailHandler;
import com.fennevex.gopal.XMLparsers.OrderHistoryHandler;
import com.fennevex.gopal.XMLparsers.RouteHandler;
import com.fennevex.gopal.XMLparsers.TagHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {
	SoloApplication app;
    SharedPreferences sharedpref;
    DBManager dbMgr;
    Utility utility;

    private String salesmanId;

	/**
	 * Parses a distributor-category response and stores its rows. Returns 0 on success, the
	 * server's status code when it is non-zero, or 1007 when parsing throws before a status is
	 * read. When syncType is "2", existing rows for the incoming distributor ids are removed
	 * first, so re-sent categories replace the old ones instead of being added beside them.
	 */
	private int setDistributorCategory(String resultXML,String syncType) {
		Log.i("SyncManager", "setDistributorCategory::start");
		// 1007 is returned unchanged whenever an exception escapes before the status check. None
		// of the catch blocks reassign it.
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorCategoryHandler mDistributorCategoryHandler = new DistributorCategoryHandler();
			xmlR.setContentHandler(mDistributorCategoryHandler);						
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDistributorCategoryHandler.getStatus();
			// resultCode becomes 0 before any database work. An exception thrown by the delete or
			// insert below is caught and logged, and the method still returns 0.
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DistributorCategoryBean> mDistributorCategoryList = mDistributorCategoryHandler.getDistributorCategoryList();
				// A null syncType throws here, and the generic catch swallows it. The insert is
				// skipped, but the caller still sees 0.
				if(syncType.equals("2")){
					// The capacity of 2 is only an initial size. The list grows to one id per
					// incoming bean, and an id repeats if several categories share a distributor.
					List<String> disList =   new ArrayList<String>(2);
					for (DistributorCategoryBean discatBean : mDistributorCategoryList)
					{
						disList.add(discatBean.getDistributorId());
					}					
					// This must run before the insert. Reversing the order would delete the rows
					// just written.
					dbMgr.deleteRowOfDistributorCategory(disList);
				}
				dbMgr.insertIntoDistributorCategoryTable(mDistributorCategoryList);
				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorCategory::stop");
		return resultCode;
	}

	/**
	 * Same contract as setDistributorCategory. With synType "2", matching rows are deleted using
	 * the parsed list itself rather than a list of ids. The rows are stored against the current
	 * salesmanId field, so that field must be set before a sync calls this.
	 */
	private int setDistributorRetailerCategory(String resultXML, String synType) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorRetailerCategoryHandler mDistributorRetailerCategoryHandler = new DistributorRetailerCategoryHandler();
			xmlR.setContentHandler(mDistributorRetailerCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDistributorRetailerCategoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DistributorRetailerCategoryBean> 
				    mDistributorRetailerCategoryList = mDistributorRetailerCategoryHandler.getDistributorRetailerCategoryList();
				DBManager db = app.getDbManager();
				if(synType.equals("2")){
					db.deleteRowOfDistributorRetailerCategory(mDistributorRetailerCategoryList);
				}
				// If salesmanId has not been assigned yet, null is passed through to the insert.
				db.insertIntoDistributorRetailerCategoryTable(mDistributorRetailerCategoryList,salesmanId);				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return resultCode;
	}

	//////////////////////////////////////////////////////////
	// FOC Data
	/////////////////////////////////////////////////////////
	private int setFocDetailData(String resultXML) {
		Log.i("SyncManager", "setFocDetailData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FocDetailHandler mFocDetailHandler = new FocDetailHandler();
			xmlR.setContentHandler(mFocDetailHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mFocDetailHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<FocDetailData> mFocDetailList = mFocDetailHandler.getFocDetailList();
				DBManager db = app.getDbManager();
				db.inserIntoFocTable(mFocDetailList);				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFocDetailData::stop");
		return resultCode;
	}
	// Reads the route list from the bundled route.xml asset and replaces the stored routes
	public int getTargetList(String salesmanId) {
		Log.i("SyncManager", "getTargetList::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteHandler mRouteHandler = new RouteHandler();
			xmlR.setContentHandler(mRouteHandler);
			// Routes come from the packaged asset, not from a network response. A missing asset
			// raises IOException, and the method returns 1007.
			InputStream is = app.getAssets().open("route.xml");
			xmlR.parse(new InputSource(is));
			ResponseStatus mStatus = mRouteHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RouteBean> mRouteList = mRouteHandler.getRouteList();
				DBManager db = app.getDbManager();
				// Removing every route before the insert makes the table match the asset exactly.
				// If the insert then throws, the table stays empty and 0 is still returned.
				db.deleteAllRowOfRoute();
				db.insertIntoRouteTable(mRouteList);
				// The routes are read back only to log each stored id. The list is not used for
				// anything else.
				List<RouteBean> list = db.getRouteList();
				for (RouteBean obj : list) {
					Log.i("SyncManager", "RouteId = " + obj.getRouteId());
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "getTargetList::stop");
		return resultCode;
	}	
	//////////////////////////////////////////////////////////
	// Discount Data
	/////////////////////////////////////////////////////////
	private int setDiscountData(String resultXML) {
		Log.i("SyncManager", "setDiscountData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountHandler mDiscountHandler = new DiscountHandler();
			xmlR.setContentHandler(mDiscountHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<Discount> mDiscountList = mDiscountHandler.getDiscountList();
				DBManager db = app.getDbManager();
				db.inserIntoDiscountTable(mDiscountList);
				List<String[]> dataList = new ArrayList<String[]>();
				String[] data = null;
				for (Discount d : mDiscountList) {
					// Each entry is a two-element array in the order {discountId,
					// lastUpdateStatus}. The temp-table insert depends on this position order.
					data = new String[] { d.getDiscountId(),
							d.getLastUpdateStatus() };
					dataList.add(data);
				}
				db.insertIntoTransactionTempDiscount(dataList);
				// The scheme sync date is saved only after both inserts finish without throwing.
				// If they fail, the previous date stays, and the next sync is not treated as
				// already done.
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate", utility.getCurrentDate());
				// commit() writes synchronously, so the date is on disk before this method
				// returns.
				editor.commit();
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountData::stop");
		return resultCode;
	}
	/**
	 * updatedStatus is expected to be "New" or "Update", and both branches insert the same way.
	 * Any other value, including different case, stores nothing but still returns 0. A null value
	 * throws inside the try and is logged, and the return stays 0.
	 */
	private int setDiscountDetailData(String resultXML,String updatedStatus) {
		Log.i("SyncManager", "setDiscountDetailData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountDetailHandler mDiscountDetailHandler = new DiscountDetailHandler();
			xmlR.setContentHandler(mDiscountDetailHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountDetailHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountDetailData> mDiscountDetailList = mDiscountDetailHandler.getDiscountDetailList();
				DBManager db = app.getDbManager();
				if(updatedStatus.equals("New"))
				{
					db.insertIntoDiscountDetailtable(mDiscountDetailList);
				}
				else if(updatedStatus.equals("Update")){
				    db.insertIntoDiscountDetailtable(mDiscountDetailList);
				}
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return resultCode;
	}
	
	/**
	 * With "Update", party rows matching the incoming list are deleted before insertion, so a
	 * changed discount's party list is replaced. Any other status value inserts on top of the
	 * existing rows.
	 */
	private int setDiscountPartyData(String resultXML,String updatedStatus) {
		Log.i("SyncManager", "setDiscountPartyData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountPartyHandler mDiscountPartyHandler = new DiscountPartyHandler();
			xmlR.setContentHandler(mDiscountPartyHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountPartyHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountParty> mDiscountPartyList = mDiscountPartyHandler.getDiscountPartyList();
				DBManager db = app.getDbManager();
				if(updatedStatus.equals("Update"))
				{
				    // Must precede the insert below. Reversing the order would remove the freshly
				    // inserted parties.
				    db.deleteRowOfDiscountParty(mDiscountPartyList);
				}
				db.insertIntoDiscountPartyTable(mDiscountPartyList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return resultCode;
	}
	
	/**
	 * Inserts discount item rows only. Unlike the party sync, there is no status-based delete step
	 * here.
	 */
	private int setDiscountItemData(String resultXML) {
		Log.i("SyncManager", "setDiscountItemData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountItemHandler mDiscountItemHandler = new DiscountItemHandler();
			xmlR.setContentHandler(mDiscountItemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountItem> mDiscountItemList = mDiscountItemHandler.getDiscountItemList();
				DBManager db = app.getDbManager();
				db.insertIntoDiscountItemTable(mDiscountItemList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountItemData::stop");
		return resultCode;
	}
	//////////////////////////////////////////////////////////
	// Tag
	/////////////////////////////////////////////////////////
	private int setTag(String tag_xml) {
		Log.i("SyncManager", "setTag::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			TagHandler mTagHandler = new TagHandler();
			xmlR.setContentHandler(mTagHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(tag_xml));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mTagHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<TagDAO> mTagItemList = mTagHandler.getTagList();
				DBManager db = app.getDbManager();
				db.insertIntoTagTable(mTagItemList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return resultCode;
	}	
	
	//////////////////////////////////////////////////////////
	// Order History
	/////////////////////////////////////////////////////////	
	private int setOrderHistory(String resultXML) {
		Log.i("SyncManager", "setOrderHistory::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlR.setContentHandler(orderHistoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = orderHistoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				// Headers are written before details and combo discounts. If a later insert
				// throws, the earlier tables keep their rows, and the method still returns 0.
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistory::stop");
		return resultCode;
	}
	
	/**
	 * Does the same parsing and storing as setOrderHistory. It writes to the same three history
	 * tables, so both methods together can store overlapping orders twice unless the database
	 * layer prevents it.
	 */
	private int setOrderHistoryRetailer(String resultXML) {
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlR.setContentHandler(orderHistoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = orderHistoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return resultCode;
	}
	
	
}
