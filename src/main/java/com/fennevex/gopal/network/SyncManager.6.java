package com.fennevex.gopal.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.gopal.XMLparsers.ColorMasterHandler;
import com.fennevex.gopal.XMLparsers.DistributorMasterHandler;
import com.fennevex.gopal.XMLparsers.ItemColorHandler;
import com.fennevex.gopal.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.gopal.XMLparsers.PriceMasterHandler;
import com.fennevex.gopal.XMLparsers.PriceMasterManualHandler;
import com.fennevex.gopal.XMLparsers.PtrDetailsHandler;
import com.fennevex.gopal.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.gopal.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ColorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.ItemColorBean;
import com.fennevex.gopal.dao.PriceCityApplicable;
import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.PtrDetails;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.SalesmanCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;

import java.io.IOException;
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
	DBManager dbMgr;
	Utility utility;


	/**
	 * Parses a salesman-category response and stores it. It returns 0 on success, the server's
	 * status code on other failures, and 1007 when parsing or storage throws or when the status is
	 * 1005.
	 */
	private int setSalesmanCategory(String resultXML){
		Log.i("SyncManager", "setSalesmanCategory::start");
		// 1007 is the fallback result. Every exception is caught and logged, so this value reaches
		// the caller whenever parsing or storage fails before a status is read.
		int resultCode = 1007;
		try{
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			SalesmanCategoryHandler mSalesmanCategoryHandler = new SalesmanCategoryHandler();
			xmlR.setContentHandler(mSalesmanCategoryHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mSalesmanCategoryHandler.getStatus();
			// getStatus() is read after parsing; if the handler never set a status and this
			// returns null, the NullPointerException is caught below and 1007 is returned.
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<SalesmanCategoryBean> mSalesmanCategoryList = mSalesmanCategoryHandler.getSalesmanCategoryList();
				DBManager db = app.getDbManager();
				// The table is emptied before the insert, so a successful response fully replaces
				// the stored categories. If the insert throws, the table is left empty and the
				// method returns 0.
				db.deleteAllRowOfSalesmanCategory();
				db.insertIntoSalesmanCategoryTable(mSalesmanCategoryList);
			}
            else if(mStatus.getStatusCode() == 1005) {
                DBManager db = app.getDbManager();
                db.deleteAllRowOfSalesmanCategory();
            }else {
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
		Log.i("SyncManager", "setSalesmanCategory::stop");
		return resultCode;
	}

	/**
	 * Inserts the parsed price list through the dbMgr field, not app.getDbManager(), so dbMgr must
	 * be set before this runs. Unlike the salesman categories, no rows are deleted first.
	 */
	private int setPriceMaster(String resultXML) {
		Log.i("SyncManager", "setPriceMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceMasterHandler mPriceMasterHandler = new PriceMasterHandler();
			xmlR.setContentHandler(mPriceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceMaster> mPriceMasterList = mPriceMasterHandler.getPriceList();

				dbMgr.insertIntoPriceMasterTable(mPriceMasterList);
			}else {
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
		Log.i("SyncManager", "setPriceMaster::stop");
		return resultCode;
	}

	/**
	 * The manual variant sends the parsed prices to updateIntoPriceMaster rather than inserting
	 * them.
	 */
	private int setPriceMasterManual(String resultXML) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceMasterManualHandler mPriceMasterHandler = new PriceMasterManualHandler();
			xmlR.setContentHandler(mPriceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceMaster> mPriceMasterList = mPriceMasterHandler.getPriceList();

				dbMgr.updateIntoPriceMaster(mPriceMasterList);
			}else {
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
		Log.i("SyncManager", "setPriceMasterManual::stop");
		return resultCode;
	}

	/**
	 * Inserts PTR details as parsed, with no prior delete. setPTRDetailsManual is the update
	 * counterpart.
	 */
	private int setPtrDetails(String resultXML) {
		Log.i("SyncManager", "setPtrDetails::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PtrDetailsHandler mPtrDetailsHandler = new PtrDetailsHandler();
			xmlR.setContentHandler(mPtrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPtrDetailsHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PtrDetails> mPtrDetailsList = mPtrDetailsHandler.getPtrDetailsList();
				DBManager db = app.getDbManager();
				db.insertIntoPtrDetailsTable(mPtrDetailsList);
			}else {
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
		Log.i("SyncManager", "setPtrDetails::stop");
		return resultCode;
	}

	private int setPTRDetailsManual(String resultXML) {
		Log.i("SyncManager", "setPTRDetailsManual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PtrDetailsManualHandler mPtrDetailsHandler = new PtrDetailsManualHandler();
			xmlR.setContentHandler(mPtrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPtrDetailsHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PtrDetails> mPtrDetailsList = mPtrDetailsHandler.getPtrDetailsList();
				DBManager db = app.getDbManager();
				db.updateIntoPtrDetailsTable(mPtrDetailsList);
			}else {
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
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return resultCode;
	}

	private int setPriceCityApplicable(String resultXML,String syncType) {
		Log.i("SyncManager", "setPriceCityApplicable::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceCityApplicableHandler mPriceCityApplicableHandler = new PriceCityApplicableHandler();
			xmlR.setContentHandler(mPriceCityApplicableHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceCityApplicableHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceCityApplicable> mPriceCityApplicableList = mPriceCityApplicableHandler.getPriceCityApplicableList();
				DBManager db = app.getDbManager();
				// syncType "2" also records every city id through insertIntoTransactionTempId
				// under the tag "2". With any other value, including "1", only the insert on the
				// next line runs. A null syncType throws, is caught below, and returns 0, since
				// resultCode was already set.
				if(syncType.equals("2")){
					List<String> pricecity = new ArrayList<String>();
					for(PriceCityApplicable pricecityaplicable:mPriceCityApplicableList){
						pricecity.add(pricecityaplicable.getCityId());
					}
					db.insertIntoTransactionTempId(pricecity,"2");
				}
				db.insertIntoPriceCityApplicableTable(mPriceCityApplicableList);
			}else {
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
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return resultCode;
	}

	private int setColorMaster(String resultXML) {
		Log.i("SyncManager", "setColorMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ColorMasterHandler mColorMasterHandler = new ColorMasterHandler();
			xmlR.setContentHandler(mColorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mColorMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ColorMasterBean> mColorList = mColorMasterHandler.getColorList();
				DBManager db = app.getDbManager();
				db.insertIntoColorMasterTable(mColorList);
				// The colour-master timestamp is written only after a successful insert, and
				// commit() writes it synchronously on this thread.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateColormaster", utility.getCurrentDate());
				editor.commit();
			}else {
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
		Log.i("SyncManager", "setColorMaster::stop");
		return resultCode;
	}

	private int setItemColor(String resultXML,String syncType) {
		Log.i("SyncManager", "setItemColor::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemColorHandler mItemColorHandler = new ItemColorHandler();
			xmlR.setContentHandler(mItemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mItemColorHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ItemColorBean> mItemColorList = mItemColorHandler.getItemColorList();
				// For syncType "2", all item-colour rows for each item id in the response are
				// deleted first, so each listed item's colours are replaced, not added to. Items
				// absent from the response keep their rows.
				if(syncType.equals("2")){
					// The capacity of 2 is only an initial size; the list grows to hold every item
					// id.
					List<String> itemId = new ArrayList<String>(2);
					for(ItemColorBean itembean:mItemColorList){
						itemId.add(itembean.getItemId());
					}
					dbMgr.deleteRowOfItemColor(itemId);
				}
				dbMgr.insertIntoItemColorTable(mItemColorList);
			}else {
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
		Log.i("SyncManager", "setItemColor::stop");
		return resultCode;
	}

	/**
	 * Same parsing as setItemColor, but it always inserts and never deletes existing rows for the
	 * items.
	 */
	private int setItemColorforNewItem(String resultXML) {
		Log.i("SyncManager", "setItemColorforNewItem::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemColorHandler mItemColorHandler = new ItemColorHandler();
			xmlR.setContentHandler(mItemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mItemColorHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ItemColorBean> mItemColorList = mItemColorHandler.getItemColorList();
				dbMgr.insertIntoItemColorTable(mItemColorList);
			}else {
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
		Log.i("SyncManager", "setItemColorforNewItem::stop");
		return resultCode;
	}


	private int setDistributorMaster(String resultXML,String syncType) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorMasterHandler mDistributorMasterHandler = new DistributorMasterHandler();
			xmlR.setContentHandler(mDistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mDistributorMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<DistributorMasterBean> mDistributorList = mDistributorMasterHandler.getDistributorList();
				Log.i("SyncManager", "Sync Distributor Downloaded: "+mDistributorList.size());
				// Only "2" and "1" change the database. Any other syncType with status 0 still
				// returns 0 but writes nothing.
				if(syncType.equals("2")){
					// For syncType "2" the rows are updated rather than inserted, and the ids are
					// recorded under the tag "3"; setPriceCityApplicable uses "2" for city ids.
					dbMgr.updateIntoDistributorMasterTable(mDistributorList);
					List<String> distList = new ArrayList<String>(2);
					for(DistributorMasterBean disbean:mDistributorList){
						distList.add(disbean.getDistributorId());
					}
					dbMgr.insertIntoTransactionTempId(distList, "3");
				}
				else if(syncType.equals("1")){
					dbMgr.insertIntoDistributorMasterTable(mDistributorList);
				}
			}else {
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
		Log.i("SyncManager", "setDistributorMaster::stop");
		return resultCode;
	}

	/**
	 * Does a state-wise distributor refresh, then syncs distributor categories for the same ids.
	 * It needs app, dbMgr and utility all set.
	 */
	private int setDistributorMasterStateWise(String resultXML) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int resultCode = 1007;
		try {
			// Strips every '#' from the payload before parsing, so the distributor XML here is
			// parsed without any of them; a '#' inside a field value is removed too, not only one
			// outside the markup.
			String s=resultXML.replaceAll("#", "");
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorMasterHandler mDistributorMasterHandler = new DistributorMasterHandler();
			xmlR.setContentHandler(mDistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(s));
			xmlR.parse(is);
			ResponseStatus mStatus = mDistributorMasterHandler.getStatus();
			// This method has no else branch. A non-zero server status leaves resultCode at 1007
			// instead of passing the server's code up as the other setters do.
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<DistributorMasterBean> mDistributorList = mDistributorMasterHandler.getDistributorList();
				dbMgr.updateIntoDistributorMasterTable(mDistributorList);
				List<String> distId = new ArrayList<String>();
				for (int i=0;i<mDistributorList.size();i++){
					distId.add(mDistributorList.get(i).getDistributorId());
				}
				// Overwrites the 0 set above, so the method returns whatever
				// syncDistributorCategoryManual returns. The distributor rows are already updated
				// by then, even if that call fails.
				resultCode = syncDistributorCategoryManual(distId);
				// The state-wise timestamp is saved whenever the status code was 0, even when the
				// category sync just returned a non-zero code.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateDistributorStateWise2", utility.getCurrentDate());
				editor.commit();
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
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return resultCode;
	}

}
