package com.fennevex.gopal.network;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import com.fennevex.gopal.XMLparsers.GcmMessagesHandler;
import com.fennevex.gopal.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.gopal.XMLparsers.OrderIdHandler;
import com.fennevex.gopal.XMLparsers.TroubleTicketsHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.LatestApkVersionDetailsDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.gopal.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.gopal.xmlserializer.SalesReturnXMLSerializer;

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
	private String salesmanId;
	SharedPreferences sharedpref;
	Connection con;
	DBManager dbMgr;
	private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;
	Utility utility;
	Geocoder geocoder;

	public int syncOrderHistoryFullTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		
		if (sharedpref.getBoolean("updateAllOrderHistroyTableRow", true)) {			

			List<String[]> orderIdList = new ArrayList<String[]>();
			String[] dummyId = { "0", "", "" };
			orderIdList.add(dummyId);

			int syncOrderHistory = this.syncOrderHistory(orderIdList);

			if (syncOrderHistory == 0 || syncOrderHistory == 1005) {
				
				SharedPreferences.Editor edit = this.sharedpref.edit();
				edit.putBoolean("updateAllOrderHistroyTableRow", false);
				edit.commit();
				
				List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				syncOrderHistory = this.syncRetailerDetails(retList);
				
				if(syncOrderHistory == 0 || syncOrderHistory == 1005){
					
				}else{
					Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
					return syncOrderHistory;
				}
				
			} else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return syncOrderHistory;
			}

		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}
	
	public int syncOrderHistoryTableMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		
		int resultCode = syncOrderHistoryMonthlyWise();

		if (resultCode == 0 || resultCode == 1005) {					
			resultCode = 0;
		}

		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
		return resultCode;
	}

	public int syncOrderHistoryTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTable::start");

		List<String[]> orderIdList = dbMgr.getOrderHistoryOrderIdList(salesmanId);

		if (orderIdList.size() == 0) {
			String[] dummyId = { "0", "", "" };
			orderIdList.add(dummyId);
		}
		
		int resultCode = syncOrderHistory(orderIdList);

		if (resultCode == 0 || resultCode == 1005) {
						
				List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				resultCode  = syncRetailerDetails(retList);
				
				if(resultCode  == 0 || resultCode == 1005){
					
				} else {
					return resultCode;
				}

		} else {
			return resultCode;
		}

		Log.i("SyncManager", "syncOrderHistoryTable::stop");
		return resultCode;
	}

	public int syncOrderHistoryTableRetailerWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");

		String toDate = this.utility.getCurrentDate();
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		String startRow = "";
		String endRow = "";

		List<String> retIdList = dbMgr.getRetailerIdForOrderHistorySync();

		for(String retId  : retIdList){
			this.syncOrderHistoryRetailer(retId, fromDate, toDate, startRow, endRow);
		}
		
		List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
		int resultCode  = syncRetailerDetails(retList);
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return resultCode;
	}
	
	public int syncOrderHistoryTableRetailerWise(String retId) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		

		String toDate = this.utility.getCurrentDate();
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		String startRow = "";
		String endRow = "";

		
		int resultCode = this.syncOrderHistoryRetailer(retId, fromDate, toDate, startRow, endRow);
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return resultCode;
	}

	public int syncGcmMessages() throws Exception {
		String gcm_messages_xml = this.con.getGcmMessagesXML();
		return setGcmMessages(gcm_messages_xml);
	}

	private int setGcmMessages(String resultXML) {
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			GcmMessagesHandler mGcmMessagesHandler = new GcmMessagesHandler();
			xmlR.setContentHandler(mGcmMessagesHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mGcmMessagesHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<GcmMessageDAO> mGcmMessagesList = mGcmMessagesHandler.getGcmMessagesList();
				db.insertIntoGcmMessageTable(mGcmMessagesList);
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
		return resultCode;
	}

	public String getAddress(final double latitude, final double longitude) {
		String address = "";
		double latitude_test = latitude;
		double longitude_test = longitude;
		boolean check = true;
		int count = 0;

		while (check) {
			try {
				List<Address> addresses = geocoder.getFromLocation(latitude_test, longitude_test, 1);

				if (addresses != null && addresses.size() > 0) {
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder("");

					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
					}
					address = strReturnedAddress.toString();

					Log.w("My Current location address ", "" + strReturnedAddress.toString());
					check = false;
				} else {
					Log.w("My Current location address ", "No Address returned!");
					address = "";
					count++;
					// Retry with one more trailing digit cut from the coordinates
					String newLat = latitude_test + "";
					String newLong = longitude_test + "";

					try {
						latitude_test = Double.parseDouble(newLat.substring(0, newLat.length() - count));
						longitude_test = Double.parseDouble(newLong.substring(0, newLong.length() - count));
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (count >= 2) {
						check = false;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.w("My Current location address", "Cannot get Address!");
				break;
			}

		}
		return Html.fromHtml(address).toString().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
	}
	
	private int SyncLatestApkVersionDetails() {
		
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");
		int resultCode = 0;
		Connection con = new Connection(app);		
			
		try {			 
			String responseXML = con.getLatestApkVersionDetailsXML();			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();			
			LatestApkVersionDetailsHandler latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xmlR.setContentHandler(latestApkVersionDetailsHandler);
			xmlR.parse(new InputSource(new StringReader(responseXML)));
			ResponseStatus mStatus = latestApkVersionDetailsHandler.getStatus();
			
			if(mStatus.getStatusCode() == 0) {
				LatestApkVersionDetailsDAO latestApkVersionDetails = latestApkVersionDetailsHandler.getLatestApkVersionDetails();
				app.setLatestApkVersionDetails(latestApkVersionDetails);
				
				if(latestApkVersionDetails != null && latestApkVersionDetails.getVersion() != null) {
					boolean newVersionAvailable = this.isNewVersion(latestApkVersionDetails.getVersion());
					if(newVersionAvailable)
						app.setNewVersionAvailable(true);
				}
				
			} else if(mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
				resultCode = mStatus.getStatusCode();				
				return resultCode;
			}
						
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return resultCode;
	}
	
	 boolean isNewVersion(String version) {

		if (version != null) {
			try {
				
				String str_server_version = "";
				String str_app_version = "";
				String app_ver = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
				
				String[] str_splited_server_version = version.split("\\.");
				String[] str_splited_app_version = app_ver.split("\\.");
				
				System.out.println("Server Length is: " + str_splited_server_version.length + " App Lenght is: " + str_splited_app_version.length);
				
				for (int i = 0; i < str_splited_server_version.length; i++) {
					str_server_version += str_splited_server_version[i];}
				
				for (int i = 0; i < str_splited_app_version.length; i++) {
					str_app_version += str_splited_app_version[i];}
				
				// Pad the shorter version string with zeros so both compare at the same length
				if(str_server_version.length() > str_app_version.length()){
					int diff = str_server_version.length() - str_app_version.length();
					
					for (int i = 0; i < diff; i++) {
						str_app_version += 0;}
					
				}else if(str_server_version.length() <= str_app_version.length()){
					int diff = str_app_version.length() - str_server_version.length();
					
					for (int i = 0; i < diff; i++) {
						str_server_version += 0;}
				}
				
				if (Integer.parseInt(str_app_version) < Integer.parseInt(str_server_version))
					return true;
				else
					return false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;

	}
	 
	public int syncTroubleTickets() throws Exception {
		DBManager db = app.getDbManager();
		String lastUpdatedDate = db.getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());
		
		String trouble_tickets_xml = con.getTroubleTicketsXML(lastUpdatedDate);
		return setTroubleTickets(trouble_tickets_xml);
	}

	private int setTroubleTickets(String resultXML) {
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			TroubleTicketsHandler mTroubleTicketsHandler = new TroubleTicketsHandler();
			xmlR.setContentHandler(mTroubleTicketsHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mTroubleTicketsHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TroubleTicketsDAO> mTroubleTicketsList = mTroubleTicketsHandler.getTroubleTicketsList();
				db.insertIntoTroubleTicketsTable(mTroubleTicketsList);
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
		return resultCode;
	}

	private int sendSalesReturn() {
		Log.i("SyncManager", "sendSalesReturn::start");
		int resultCode = 0;
		
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("SR");

			for (int i = 0; i < orderTempList.size(); i++) {

				List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

				if (orderDetailsTempList.size() != 0) {
					
					SalesReturnXMLSerializer object = new SalesReturnXMLSerializer();
					String returnXML = object.writeUsingXMLSerializer(orderTempList.get(i), orderDetailsTempList);
					Log.d("sales return Sending xml", returnXML + "");
					Log.d("sales return Details Size", orderDetailsTempList.size() + "");
					Connection con = new Connection(app);

					String response = con.sendSalesReturnAndGetResponse(returnXML);
					Log.d("sales return response xml", response + "");
					
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					if (mStatus.getStatusCode() == 0) {
						
						
						String serverOrderId = mOrderIdHandler.getServerOrderId();

									dbMgr.updateChequeImage(serverOrderId,orderTempList.get(i).getOrderId(), "8");
									dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
									dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());

						Log.i("SyncManager","sales return sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
					}
					else if(mStatus.getStatusCode() == 1012){
						String serverOrderId = mOrderIdHandler.getServerOrderId();
						
						dbMgr.updateChequeImage(serverOrderId,orderTempList.get(i).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						
					}
					else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				} else {
					Log.i("SyncManager","Unable to fetch sales return details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return resultCode;
	}
	private int sendOpeningStock() {
		Log.i("SyncManager", "sendOpeningStock::start");
		int resultCode = 0;
		
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("OP");

			for (int i = 0; i < orderTempList.size(); i++) {

				List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

				if (orderDetailsTempList.size() != 0) {
					
					OpeningStockXMLSerializer object = new OpeningStockXMLSerializer();
					String returnXML = object.writeUsingXMLSerializer(orderTempList.get(i), orderDetailsTempList);
					Log.d("OpeningStock Sending xml", returnXML + "");
					Log.d("OpeningStock Details Size", orderDetailsTempList.size() + "");
					Connection con = new Connection(app);

					String response = con.sendOpeningStockAndGetResponse(returnXML);
					Log.d("OpeningStock response xml", response + "");
					
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					if (mStatus.getStatusCode() == 0) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						mOrderIdHandler.getServerOrderId();
						Log.i("SyncManager","OpeningStock sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
					}	
					else if(mStatus.getStatusCode() == 1012){						
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						
					}
					else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				} else {
					Log.i("SyncManager","Unable to fetch OpeningStock details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOpeningStock::stop");
		return resultCode;
	}

	/**
	 * Syncs the current targets and incentives master data and the achieved data.
	 * 
	 * @return It's result code indicates whether data sync successful or some
	 *         error occurred.
	 */
	public int synTargetsAndIncentivesCurrentData() throws Exception {

		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");

		int resultCode = 1007;

		String currentDate = this.utility.getCurrentDate();

		try {
			resultCode = syncTargetsAndIncentivesMaster(currentDate);

			if (resultCode == 0 || resultCode == 1005) {
				resultCode = syncTargetsAndIncentivesAchievedMaster(currentDate);

				if (resultCode == 0 || resultCode == 1005) {

				} else {
					return resultCode;
				}
			} else {
				return resultCode;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ", e.toString());
		}

		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return resultCode;
	}

	int syncTargetsAndIncentivesMaster(String currentDate) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");

		String targets_incentives_master_xml = con.getTargetsIncentivesMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targets_incentives_master_xml);
	}
	
}
