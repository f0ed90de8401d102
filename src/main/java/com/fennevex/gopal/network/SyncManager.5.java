package com.fennevex.gopal.network;
import com.fennevex.gopal.XMLparsers.CategoryHandler;
import com.fennevex.gopal.XMLparsers.EditRetailerHandler;
import com.fennevex.gopal.XMLparsers.ItemHandler;
import com.fennevex.gopal.XMLparsers.RetailerHandler;
import com.fennevex.gopal.XMLparsers.RetailerIdHandler;
import com.fennevex.gopal.XMLparsers.RouteHandler;
import com.fennevex.gopal.XMLparsers.RouteRetailerHandler;
import com.fennevex.gopal.XMLparsers.SurveyIdHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.xmlserializer.SurveyRequestXMLSerializer;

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

/**
 * Convenience class for handling all the 
 * network communications of the app
 *
 */
public class SyncManager {
	SoloApplication app;
	DBManager dbMgr;
	private String salesmanId;
	
	
	/**
	 * This copies each survey's server id into the photo rows for that local survey id. Surveys
	 * whose server id is null or empty are skipped, since they have not been uploaded yet.
	 */
	void updateSurveyIdinPhotoTableMannual(){
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> survey = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO s : survey) {
			if(s.getSurveyServerId()!=null && !s.getSurveyServerId().equals(""))
			{
				dbMgr.updatePhotoSurveyRowId(s.getSurveyId(), s.getSurveyServerId());
			}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");

	}
	/**
	 * This uploads one locally added retailer. It returns 0, 1004 or 1001. Network, parse and
	 * database exceptions are passed up to the caller.
	 */
	private int uploadAndGetRetailerServerId(RetailerBean retailer) throws Exception{
		Log.i("SyncManager","uploadAndGetRetailerServerId::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		String requestXml = xmlBuilder.buildRetailerRequestXml(retailer);
		Log.i("SyncManager", "New retailer sent: "+requestXml);
		String response=con.sendRetailerAndGetResponse(requestXml);
		Log.i("SyncManager", "New retailer Resp: "+response);
		//
		// Let's parse the XML now
		//
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		RetailerIdHandler retailerIdHandler = new RetailerIdHandler();
		xmlR.setContentHandler(retailerIdHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
			
				//Extract value from Record
		ResponseStatus mStatus = retailerIdHandler.getStatus();
		// Status 0 means the server accepted the retailer. The returned server id replaces the
		// local id in the retailer, survey, order temp, location and sales return rows, so those
		// rows stay linked to the same retailer.
		if (mStatus.getStatusCode() == 0) {
			String serverRetailerId=retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateSurveyRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateOrderTempRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerLocationRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
		}else if(mStatus.getStatusCode() == 1012)
		{
			String serverRetailerId=retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),serverRetailerId);
		}else{
			// Only 1004 and 1001 are passed back to the caller. Any other non-zero status falls
			// through and returns 0, the same as success.
			if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
				resultCode=mStatus.getStatusCode();
				return resultCode;
			}
		}
		
		
		Log.i("SyncManager","uploadAndGetRetailerServerId::stop");
		return resultCode;
	}
	/**
	 * This uploads one edited retailer. The retailer is marked as uploaded only on status 0. It
	 * returns 0, 1004 or 1001, and other failures return 0 with the retailer left unmarked.
	 */
	private int uploadEditedRetailer(RetailerBean retailer) throws Exception{
		Log.i("SyncManager","uploadEditedRetailer::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		String requestXml = xmlBuilder.buildEditedRetailerRequestXml(retailer);
		Log.i("SyncManager", "EditedRetailer sent: "+requestXml);
		String response=con.sendEditedRetailer(requestXml);
		Log.i("SyncManager", "EditedRetailer Resp: "+response);
		//
		// Let's parse the XML now
		//
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		EditRetailerHandler retailerIdHandler = new EditRetailerHandler();
		xmlR.setContentHandler(retailerIdHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
			
				//Extract value from Record
		ResponseStatus mStatus = retailerIdHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			Log.i("SyncManager","Edited Retailer Saved in server successfully: Ret Id :"+retailer.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailer);
		}else{
			if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
				resultCode=mStatus.getStatusCode();
				return resultCode;
			}
		}
		
		Log.i("SyncManager","uploadEditedRetailer::stop");
		return resultCode;
	}
	/**
	 * This uploads each photo one at a time and returns 0 unless the server sends 1004 or 1001.
	 * The connection and serializer are shared by every photo in the list.
	 */
	private int uploadPhoto(List<PhotoDAO> photoList) throws Exception{
		Log.i("SyncManager","uploadPhoto::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		for (PhotoDAO photo : photoList) {
			try {
				
				String requestXml = xmlBuilder.buildPhotoUploadXml(photo);
				// Let's communicate with the server
				String response = con.uploadPhoto(requestXml);
				//
				// Let's parse the XML now
				//
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
				xmlR.setContentHandler(surveyIdHandler);
				InputSource is= new InputSource();
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
					
						//Extract value from Record
				ResponseStatus mStatus = surveyIdHandler.getStatus();
				// The photo row is deleted only on status 0. A failed or thrown upload leaves the
				// row in place, so the photo is sent again on the next pass.
				if (mStatus.getStatusCode() == 0) {
					Log.i("SyncManager","PHOTO SENT : "+photo.getPhotoId()+" and Ref Id : "+photo.getRefId()+" type : "+photo.getPhotoType());
					dbMgr.deletePhotoRow(photo.getPhotoId());
					
				}else{
					// A 1004 or 1001 status stops the whole batch at once. The photos left in the
					// list are not sent, and updateSurveyStatusForPhoto is skipped for this pass.
					if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
						resultCode=mStatus.getStatusCode();
						return resultCode;
					}
				}
			}catch (Exception e) {
				Log.i("SyncManager","Problem in sending PHOTO id: "+photo.getPhotoId()+" and Ref Id : "+photo.getRefId()+" type : "+photo.getPhotoType());
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		// This runs after every photo has been tried, even if some failed. Its own failure is
		// logged and does not change the returned code.
		try {
			dbMgr.updateSurveyStatusForPhoto();
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager","uploadPhoto::stop");
		return resultCode;
	}
	
	/**
	 * This replaces the local route table with the server's list. It returns 0, the server's
	 * non-zero status, or 1007 if an exception was caught.
	 */
	private int setRoute(String resultXML) {
		
		Log.i("SyncManager","setRoute::start");
		// 1007 is returned whenever parsing or the database work throws before a status is read.
		// Callers cannot tell it apart from a server status of 1007.
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteHandler mRouteHandler = new RouteHandler();
			xmlR.setContentHandler(mRouteHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			//Extract value from Record
			ResponseStatus mStatus = mRouteHandler.getStatus();
			DBManager db = app.getDbManager();
			// The old routes are deleted only after a status 0 response has been fully parsed. A
			// failed download therefore leaves the existing route table untouched.
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				db.deleteAllRowOfRoute();
				List<RouteBean> mRouteList = mRouteHandler.getRouteList();
				db.insertIntoRouteTable(mRouteList);
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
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
		Log.i("SyncManager","setRoute::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	private int setRouteRetailer(String resultXML) {
		Log.i("SyncManager","setRouteRetailer::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteRetailerHandler mRouteRetailerHandler = new RouteRetailerHandler();
			xmlR.setContentHandler(mRouteRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRouteRetailerHandler.getStatus();
			// The route retailer table is replaced only after a status 0 parse, the same as the
			// route table. If the insert throws after the delete, the table may be left empty
			// while the method still returns 0.
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RouteRetailerBean> mRouteRetailerList = mRouteRetailerHandler.getRouteRetailerList();
				DBManager db = app.getDbManager();
				db.deleteAllRowOfRouteRetailer();
				db.insertIntoRouteRetailerTable(mRouteRetailerList);
				// The value returned by this read is not used.
				db.getRouteRetailerList();
			}else{
				resultCode=mStatus.getStatusCode();
			}
			
		}catch (IOException e) {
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
		Log.i("SyncManager","setRouteRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
/**
 * This adds the downloaded retailers to the local table. The return codes are the same as
 * setRoute.
 */
private int setRetailer(String resultXML,String syncType) {
		
		int resultCode=1007;
		Log.i("SyncManager","setRetailer::start");
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerHandler mRetailerHandler = new RetailerHandler();
			xmlR.setContentHandler(mRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRetailerHandler.getStatus();
			// Retailers are inserted without clearing the table first. This is unlike routes,
			// where the table is wiped and refilled.
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
				Log.i("SyncManager","Sync Retailer Downloaded: "+mRetailerList.size());
				DBManager db = app.getDbManager();
				db.insertIntoRetailerTable(mRetailerList);
				// syncType "2" also records every downloaded retailer id under transaction type
				// "1". syncType must not be null, or equals throws and the method returns 0.
				if(syncType.equals("2")){
					List<String> updatedretailer=new ArrayList<String>();
					for (RetailerBean retbean : mRetailerList) {
						updatedretailer.add(retbean.getRetailerId());
					}
					db.insertIntoTransactionTempId(updatedretailer, "1");
				}
			}else{
				resultCode=mStatus.getStatusCode();
			}
					
		}catch (IOException e) {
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
		Log.i("SyncManager","setRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
/**
 * This stores newly downloaded retailers through insertIntoRetailerNew. The return codes are the
 * same as setRoute.
 */
private int setNewRetailerMannual(String resultXML) {
	
	Log.i("SyncManager","setNewRetailerMannual::start");
	int resultCode=1007;
	try {
		
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		RetailerHandler mRetailerHandler = new RetailerHandler();
		xmlR.setContentHandler(mRetailerHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(resultXML));
		xmlR.parse(is);
		
		// Extract value from Record
		ResponseStatus mStatus = mRetailerHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			resultCode=0;
			List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
			Log.i("SyncManager","Sync New Retailer Downloaded: "+mRetailerList.size());
			// This goes through the dbMgr field rather than app.getDbManager(), and passes the
			// salesman id from app rather than the salesmanId field.
			dbMgr.insertIntoRetailerNew(mRetailerList, app.getSalesmanId());
		}else{
			resultCode=mStatus.getStatusCode();
		}
				
	}catch (IOException e) {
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
	Log.i("SyncManager","setNewRetailerMannual::stop");
	return resultCode;
//***** Method Ends *****//	
}
	
private int updateRetailer(String resultXML) {
		
		Log.i("SyncManager","updateRetailer::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerHandler mRetailerHandler = new RetailerHandler();
			xmlR.setContentHandler(mRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRetailerHandler.getStatus();
			// This does the same insert as setRetailer, but never records retailer ids in the
			// transaction temp table.
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
				DBManager db = app.getDbManager();
				db.insertIntoRetailerTable(mRetailerList);
			}else{
				resultCode=mStatus.getStatusCode();
			}
					
		}catch (IOException e) {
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
		Log.i("SyncManager","updateRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}

	/**
	 * This inserts the downloaded categories. The return codes are the same as setRoute.
	 */
	private int setCategory(String resultXML,String syncType) {
		
		Log.i("SyncManager","setCategory::start");
		int resultCode=1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			CategoryHandler mCategoryHandler = new CategoryHandler();
			xmlR.setContentHandler(mCategoryHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mCategoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<CategoryBean> mCategoryList = mCategoryHandler.getCategoryList();
				DBManager db = app.getDbManager();
				db.insertIntoCategoryTable(mCategoryList);
				// The value returned by this read is not used. The syncType parameter is not read
				// in this method.
				db.getCategoryList();
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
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
		Log.i("SyncManager","setCategory::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	/**
	 * This inserts only the new items and records their ids. The return codes are the same as
	 * setRoute.
	 */
	private int setNewItem(String resultXML) {
		Log.i("SyncManager","setNewItem::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemHandler mItemHandler = new ItemHandler();
			xmlR.setContentHandler(mItemHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<ItemBean> mItemList = mItemHandler.getItemList();
				DBManager db = app.getDbManager();
				// Only the ids that insertNewItemIntoItemTable returns are recorded under
				// transaction type "5", not every item that was parsed.
				List<String> newItemList=db.insertNewItemIntoItemTable(mItemList);
				db.insertIntoTransactionTempId(newItemList, "5");
			}else{
				resultCode=mStatus.getStatusCode();
			}
			
		}catch (IOException e) {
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
		Log.i("SyncManager","setNewItem::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	private int setItem(String resultXML,String synType) {
		
		Log.i("SyncManager","setItem::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemHandler mItemHandler = new ItemHandler();
			xmlR.setContentHandler(mItemHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<ItemBean> mItemList = mItemHandler.getItemList();
				DBManager db = app.getDbManager();
				db.insertIntoItemTable(mItemList);
				// synType "2" records the ids of every downloaded item under transaction type "5".
				// The 2 passed to the ArrayList is only its starting capacity, not a limit.
				if(synType.equals("2")){
					List<String> item=new ArrayList<String>(2);
					for (ItemBean itembean : mItemList) {
						item.add(itembean.getItemId());
					}
					db.insertIntoTransactionTempId(item, "5");
				}
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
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
		Log.i("SyncManager","setItem::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
}
