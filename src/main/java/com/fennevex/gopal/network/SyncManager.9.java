package com.fennevex.gopal.network;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.gopal.XMLparsers.FileCategoryHandler;
import com.fennevex.gopal.XMLparsers.FileHandler;
import com.fennevex.gopal.XMLparsers.MasterCategoryHandler;
import com.fennevex.gopal.XMLparsers.RetailerMarginHandler;
import com.fennevex.gopal.XMLparsers.StockHandler;
import com.fennevex.gopal.XMLparsers.TagHandler;
import com.fennevex.gopal.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.gopal.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerMarginDAO;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.gopal.dao.TargetIncentiveMasterDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DownloadManager;
import com.fennevex.gopal.utility.FileManager;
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
	Connection con;
	DBManager dbMgr;
	SharedPreferences sharedpref;
	Utility utility;
	
	private int setTargetsAndIncentivesMaster(String resultXML) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int resultCode = 1007;
		ResponseStatus mStatus;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			TargetIncentiveMasterHandler mTargetIncentivesMasterHandler = new TargetIncentiveMasterHandler();
			xmlR.setContentHandler(mTargetIncentivesMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);

			mStatus = mTargetIncentivesMasterHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList = mTargetIncentivesMasterHandler.getTargetIncentiveMasterList();
		               // clear previous ietms
		                  db.deleteAllRowOfTargetIncentiveMaster();
		               // insert new items
		              db.insertIntoTargetsIncentivesMasterTable(mTargetIncentiveMasterList);
			}
		     else if(mStatus.getStatusCode() == 1005) {
		               // need to delete table here also
		             db.deleteAllRowOfTargetIncentiveMaster();
		            resultCode = mStatus.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return resultCode;
	}
	
	int syncTargetsAndIncentivesAchievedMaster(String currentDate) throws Exception{
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		String targets_incentives_achieved_master_xml = con.getTargetsIncentivesAchievedMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targets_incentives_achieved_master_xml);
	}
	
	private int setTargetsAndIncentivesAchievedMaster(String resultXML) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int resultCode = 1007;
		ResponseStatus mStatus;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			TargetIncentiveAchievedMasterHandler mTargetIncentivesAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
			xmlR.setContentHandler(mTargetIncentivesAchievedMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);

			mStatus = mTargetIncentivesAchievedMasterHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList = mTargetIncentivesAchievedMasterHandler.getTargetIncentiveAchievedMasterList();
		               // clear previous ietms
				db.deleteAllRowOfTargetIncentiveAchievedMaster();
		               // insert new items
				db.insertIntoTargetsIncentivesAchievedMasterTable(mTargetIncentiveAchievedMasterList);
			}
		     else if(mStatus.getStatusCode() == 1005) {
		             // need to delete table here also
		             db.deleteAllRowOfTargetIncentiveAchievedMaster();
		            resultCode = mStatus.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return resultCode;
	}
	
	int syncStock() throws Exception{
		Log.i("SyncManager", "syncStock::start");
		String stock_available = con.getStockDetails( app.getStockLastUpdateDate() ,"1",dbMgr.getDistinctDistributorIdfor());
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stock_available,"1");
	}
	
	private int setStock(String resultXML, String flag) {
		Log.i("SyncManager", "setStock::start");
		int resultCode = 1007;
		try{
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			
			StockHandler stockHandler = new StockHandler();
			xmlR.setContentHandler(stockHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			ResponseStatus mStatus = stockHandler.getStatusCode();
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<StockBean> stockList = stockHandler.getStockList();
				DBManager db = app.getDbManager();
				if(null != stockList && stockList.size() > 0){
					// first flush off the stock
					db.deleteStock();
					db.insertIntoStockTable(stockList);
				  }
			} else{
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
		Log.i("SyncManager", "setStock::stop");
		return resultCode;
	}
	
	
	int syncMasterCategory() throws Exception{
		Log.i("SyncManager", "syncMasterCategory::start");
		String master_category = con.getMasterCategory( app.getMasterCategoryLastUpdateDate() ,"1");
		Log.i("SyncManager", "syncMasterCategory::stop");
		return setMasterStock(master_category,"1");
	}
	
	private int setMasterStock(String resultXML, String flag) {
		
		Log.i("SyncManager", "setMasterStock::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			MasterCategoryHandler masterCategoryHandler = new MasterCategoryHandler();
			xmlR.setContentHandler(masterCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = masterCategoryHandler.getStatusCode(); 
		    if(mStatus.getStatusCode() == 0){
		    	resultCode = 0;
     			List<MasterCategoryMarginDao> masterCategoryList = masterCategoryHandler.getMasterCategorykList();
     			DBManager db =  app.getDbManager();
     			// clear previous ietms
     			db.deleteAllRowOfCategoryMaster();
     			if(null != masterCategoryList  && masterCategoryList.size() > 0){
              // insert new items
   			       db.insertIntoMasterCategoryTable(masterCategoryList);
                       }
		     }
		    else if(mStatus.getStatusCode() == 1005) {
		                 // need to delete table here also
		         DBManager db =  app.getDbManager();
				db.deleteAllRowOfCategoryMaster();
		    }else{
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
		Log.i("SyncManager", "setMasterStock::stop");
		return resultCode;
	}
	
    public int syncFileCategory() throws Exception{

		Log.i("SyncManager", "Sync File category:: start");
		String response;
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app).getString(
				"lstupdateFileCategory", "");
		response = con.getFileCategory(lastUpdate);
		Log.i("SyncManager", "Sync File category:: end");
                return setFileCategoryMannual(response);
	}
    
	private int setFileCategoryMannual(String resultXML) {
		
		Log.i("SyncManager", "setFileCategoryMannual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FileCategoryHandler mCategoryHandler = new FileCategoryHandler();
			xmlR.setContentHandler(mCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = mCategoryHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				ArrayList<FileCategoryDAO> mCategoryList = (ArrayList<FileCategoryDAO>) mCategoryHandler.getFileCategoryList();
				Log.i("SyncManager", "Sync File Category Downloaded: " + mCategoryList.size());
				dbMgr.insertOrUpdateIntoFileCategory(mCategoryList);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFileCategory", utility.getCurrentDate());
				editor.commit();
			}else{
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
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return resultCode;
	}
	
	public int syncFile() throws Exception{
		
		Log.i("SyncManager", "Sync File :: start");
		String response;
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app).getString(
				"lstupdateFile", "");
		response = con.getFiles(lastUpdate);
		Log.i("SyncManager", "Sync File :: end");
		return setFileMannual(response);
	}
	
	private int setFileMannual(String resultXML) {
		
		Log.i("SyncManager", "setFileMannual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FileHandler mFileHandler = new FileHandler();
			xmlR.setContentHandler(mFileHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = mFileHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				ArrayList<FileDAO> mFileList = (ArrayList<FileDAO>) mFileHandler.getFileList();
				Log.i("SyncManager", "Sync File Downloaded: " + mFileList.size()); 
				
			    dbMgr.insertOrUpdateIntoFile(mFileList);
				
				// This download will hit on server
			    downloadFiles(mFileList);
			    
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			}else{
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
		Log.i("SyncManager", "setFileMannual::stop");
		return resultCode;
	}
	

	/**
	 * Downloads new files one by one and deletes files marked for deletion
	 * @param mFiles
	 */
	void downloadFiles(ArrayList<FileDAO> mFiles)
	{
		FileManager fileManager = new FileManager(app);
		DownloadManager downloadMgr = new DownloadManager(app); 
		DBManager db = app.getDbManager();
		
		for (FileDAO mFile : mFiles) {
			if (mFile.getLstUpdtSts().equalsIgnoreCase("New"))
			{
				String mUrl = URLUtility.BASE_FILE_URL + mFile.getFileUrl();
				// Sync will not hit server if file- presentation already exists (based on file name)
				boolean status = true;
				if (!fileManager.isPresentationExists(mFile.getFileName()))
				{	
					try {
						InputStream iStream = downloadMgr.getFileInputStream(mUrl);
						status = fileManager.saveFile(iStream, mFile.getFileName());
					} catch(Exception e) {
						Log.i("SyncManager", "File download error " + mFile.getFileName());
						try {
							fileManager.deleteFile(mFile.getFileName());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						status = false;
					}

				}
				else
					Log.i("SyncManager", "Skipped File=" + mFile.getFileName());
				if (status){
					db.changeFileDownloadStatus(mFile.getFileId(), mFile.getSts(), mFile.getLstUpdtSts());
		    		Log.i("SyncManager", "Downloaded File=" + mUrl);
				}

			} else{
				// For delete file status
				if (mFile.getSts().equalsIgnoreCase("D"))
				{
					try {
						boolean status = fileManager.deleteFile(mFile.getFileName());
						if (status){
							db.changeFileDownloadStatus(mFile.getFileId(), mFile.getSts(), mFile.getLstUpdtSts());
							Log.i("SyncManager", "Deleted Presentation=" + mFile.getFileName());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	private int syncDailyAllownaceTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int resultCode = 0;
		try {
			
			String lastUpdatedDate = sharedpref.getString(
					"alwnclastUpdateddate", "");

			
			SharedPreferences.Editor editor = sharedpref.edit();
			
	
			resultCode = synAllownaceTable(lastUpdatedDate);

			if (resultCode != 0
					&& resultCode != 1005) {
				return resultCode;
			}

			editor.putString("alwnclastUpdateddate", 
					         utility.getCurrentDate());
			editor.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "syncDailyTagTable::stop");
		return resultCode;
	}
	
int synAllownaceTable(String lastUpdatedDate) throws Exception
{
	Log.i("SyncManager", "synTagTable::start");
	String tag_xml = con.getAllowanceTable(lastUpdatedDate);
	Log.i("SyncManager", "synTagTable::stop");
	return setAllowance(tag_xml);
	
}

private int setAllowance(String tag_xml)
{

	 Log.i("SyncManager", "setTag::start");
			int resultCode = 1007;
			ResponseStatus mStatus;
			try {
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				TagHandler mTagHandler = new TagHandler();
				xmlR.setContentHandler(mTagHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(tag_xml));
				xmlR.parse(is);
				mStatus = mTagHandler.getStatus();
				if(mStatus.getStatusCode()== 0){
					resultCode = 0;
					List<TagDAO>  mTagItemList = mTagHandler.getTagList();
					DBManager db =  app.getDbManager();
					
					db.insertIntoallownceTable(mTagItemList);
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
			
			Log.i("SyncManager", "setTag::stop");
	return resultCode;
}


 int syncRetailerMargins(List<String> retId)
 throws Exception{
	 Log.i("SyncManager", "syncRetailerMarginsDetails::start");
	 String sendingRetIds = "";
	 for(int i = 0 ; i < retId.size() ; i++){
		  if(i!= retId.size() -1){
			  sendingRetIds = sendingRetIds +retId.get(i)+",";
		  } else{
			  sendingRetIds = sendingRetIds +retId.get(i);
		  }
	 }
	 String newRetailerMarginDetail = con.getRetailerMarginString(sendingRetIds,"1",
			             app.getRetatilerMarginLastUpdateDate()	 );
	
		 Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
	return setRetailerMargins(newRetailerMarginDetail,"1");
}

	private int setRetailerMargins(String resultXML,String flag) {
	       int resultCode = 1007;
	       Log.i("SyncManager", "setRetailerMargins::start"); 
		   try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerMarginHandler mRetailerMArginHandler = new RetailerMarginHandler();
			xmlR.setContentHandler(mRetailerMArginHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			 ResponseStatus mStatus = mRetailerMArginHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerMarginDAO> mRetailerList = mRetailerMArginHandler.getRetailerMarginList();
				Log.i("SyncManager", "Sync Retailer Downloaded: " + mRetailerList.size()); 
				
			  // save or update
				DBManager db = app.getDbManager();
				db.insertIntoRetailerMarginTable(mRetailerList);
				Utility utility = new Utility(app);
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate())  ;
			}else{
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
		Log.i("SyncManager", "setRetailerMargins::stop");
		return resultCode;
		
	}
}
