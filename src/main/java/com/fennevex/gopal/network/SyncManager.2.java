package com.fennevex.gopal.network;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.fennevex.gopal.XMLparsers.AllowanceHandler;
import com.fennevex.gopal.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.gopal.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.CommunicationDao;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.WithoutProgressDataUpload;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.gopal.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.gopal.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.gopal.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.gopal.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.gopal.xmlserializer.OrderHistoryXMLSerializer;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager {
	private String salesmanId;

	SoloApplication app;
	DBManager dbMgr;
	Connection con;

	/**
	 * Fetches item colours for the given category request and stores them; the "1" flag is passed
	 * both to the request and to the store step.
	 */
	int syncItemColor(String reqCategoryXml) throws Exception {
		Log.i("SyncManager", "syncItemColor::start");
		String xml = con.getItemColor(reqCategoryXml, "1");
		Log.i("SyncManager", "syncItemColor::stop");
		return setItemColor(xml, "1");
	}

	/**
	 * Builds the request from the given categories plus the distinct states of stored retailers,
	 * so distributor categories follow the retailers on the device.
	 */
	int syncDistributorCategory(List<String> categoryId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategory::start");
		List<String> stateList = dbMgr.getStateListFromRetailer_String();
		String reqXml = new CategoryRequestXMLSerializer()
				.buildCategoryWithRetStateRequestXml(categoryId, stateList);

		String xml = con.getDistributorCategory(reqXml, "1");
		Log.i("SyncManager", "syncDistributorCategory::stop");
		return setDistributorCategory(xml, "1");
	}

	int syncDistributorMaster() throws Exception {
		Log.i("SyncManager", "syncDistributorMaster::start");
		List<String> newDistributorIdList = dbMgr.getDistinctDistributorId();

		// With no distributors on the device, no request is sent and 0 is returned.
		if (newDistributorIdList == null || newDistributorIdList.size() == 0) {
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return 0;
		} else {

			String reqXml = new CategoryRequestXMLSerializer()
					.buildDistributorRequestXml(newDistributorIdList);
			String xml = con.getDistributorDetails(reqXml, "1");
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return setDistributorMaster(xml, "1");
		}
	}

	/**
	 * Asks only for colour changes since the stored "lstupdateColormaster" value; an empty value
	 * is sent when none is stored.
	 */
	int syncColorMaster() throws Exception {
		Log.i("SyncManager", "syncColorMaster::start");
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app)
				.getString("lstupdateColormaster", "");
		String xml = con.getColorMaster(lastUpdate);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(xml);
	}

	int syncDiscountMaster(String lastUpdatedDate) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		String discount_master_xml = con
				.getDiscountMasterXml(lastUpdatedDate);
		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(discount_master_xml);
	}

	/**
	 * The same discount id list serializer is used for detail, item and party requests; only the
	 * endpoint and the store step differ.
	 */
	int syncDiscountDetail(List<String> discountId, String updatedStatus)
			throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountDetailXml = con.getDiscountDetailXml(sendingXml);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(discountDetailXml, updatedStatus);
	}
	
	int syncFocDetail(List<String> focIdList) throws Exception {
		Log.i("SyncManager", "syncFocDetail::start");
		String sendingXml = new FocDetailXMLSerializer()
				.writeUsingXMLSerializer( focIdList);
		String focDetailXml = con.getDiscountFocDetailXml(sendingXml);
		Log.i("SyncManager", "syncFocDetail::stop");
		return setFocDetailData(focDetailXml);
	}

	int syncDiscountItem(List<String> discountId) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountItemXml = con.getDiscountItemXml(sendingXml);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(discountItemXml);
	}

	int syncDiscountParty(List<String> discountId, String updatedStatus)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountParttyXml = con.getDiscountPartyXml(sendingXml);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(discountParttyXml, updatedStatus);
	}

	int syncOrderHistory(List<String[]> orderId) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		String sendingXml = new OrderHistoryXMLSerializer()
				.writeUsingXMLSerializer( orderId);
		String response = con.getOrderHistory(sendingXml);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(response);
	}

	int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String response = con.getOrderHistoryMonthlyWise();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
		return setOrderHistory(response);
	}

	int syncOrderHistoryRetailer(String retId, String fromDate, String toDate,
			String startRow, String endRow) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");

		String response = con.getOrderHistoryRetailerWise(retId, fromDate,
				toDate, startRow, endRow);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");

		return setOrderHistoryRetailer(response);
	}

	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		String response = con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(response);
	}

	/**
	 * This method sync all un-uploaded new retailers, all edited retailer and
	 * all data under a particular survey before uploading attendance or order.
	 * And also uploads all images saved in db
	 */
	public synchronized int autoSyncSurvey() throws Exception {
		Log.i("SyncManager", "autoSyncSurvey::start");
		// Stays 0 unless a step reports a code; on a full run the last step's code is what is
		// returned.
		int errorCode = 0;

		// upload un uploaded retailer//
		List<RetailerBean> retailerList = dbMgr.getNewAddedRetailerList();
		for (RetailerBean retailer : retailerList) {
			errorCode = uploadAndGetRetailerServerId(retailer);
			// Only 1004 and 1001 abort the run; any other code from a retailer is ignored and the
			// loop goes on.
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// upload edit retailer//
		List<RetailerBean> editRetailerList = dbMgr.getEditedRetailerList();
		for (RetailerBean editedRetailer : editRetailerList) {
			errorCode = uploadEditedRetailer(editedRetailer);
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// upload surveydata//
		List<SurveyDAO> survey1 = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO s : survey1) {
			errorCode = uploadAndGetServerId(s);
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// send order & no order //

		errorCode = sendOrderOrNoOrder();
		if (errorCode == 1004 || errorCode == 1001) {

			return errorCode;
		}

		// send TADA //

		List<AllowanceDAONew> allowance = dbMgr
				.getAllowancesBySalesmanId(app.getSalesmanId());
		errorCode = uploadTADA(allowance);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// upload retatiler's latitude & longitude
		errorCode = sendRetailerLocations();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// send on off of salesman
		errorCode = sendAttendance();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// start the background upload of location tracking data
		Intent locationTrackingUploadIntent = new Intent(app, WithoutProgressDataUpload.class);
		app.startService(locationTrackingUploadIntent);

		errorCode = sendGcmReplyMessageDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		
		errorCode = sendTroubleTicketsReplyMessageDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// payment collection
		errorCode = sendPaymentCollectionInfo();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// end of payment collection

		errorCode = sendSalesReturn();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		errorCode = sendOpeningStock();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// sending communication detail xml
		List<CommunicationDao> commDao = dbMgr.getAllComm();
		errorCode = uploadComm(commDao);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// sending market intelligence xml
		List<MarketIntelliGenceDao> miDao = dbMgr.getAllMIDetail();
		errorCode = uploadMarketIntelligence(miDao);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		errorCode = sendSalesmanJointWorkData();
		// Joint work data stops the run on any code other than 0 and 1005, a stricter rule than
		// the other steps.
		if (errorCode != 0 && errorCode != 1005)
			return errorCode;

		errorCode = sendChequeImageInfo();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// upload image
		List<PhotoDAO> photoList = dbMgr.getPhotoRow();
		errorCode = uploadPhoto(photoList);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		
		Log.i("SyncManager", "autoSyncSurvey::stop");

		return errorCode;
	}

	public synchronized int sendDistanceTrackingData() {
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		int resultCode = 0;
		List<DistanceAndLocationTrackingDataBean> locationTrackList = dbMgr
				.getDistanceTrackingData();
		// A fresh Connection is made here, shadowing the con field, so this method does not rely
		// on the field being set.
		Connection con = new Connection(app);
		DistanceAndLocationRequestXMLSerializer locationSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			// Each tracking row is sent as its own request; a failure on one row does not roll
			// back rows already sent.
			for (DistanceAndLocationTrackingDataBean mLocation : locationTrackList) {
				String returnXML = locationSerializer
						.buildDistanceAndLocationRequestXml(mLocation);
				Log.d("DistanceTrakingService",
						"Distance Xml" + returnXML);
				String responseXML = con
						.sendDistanceTrackingDetailsAndGetResponse(returnXML);
				// A new parser and handler are built per response so status from one response
				// never carries into the next.
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				DistanceTrackSubmittingingDataHandler locationHandler = new DistanceTrackSubmittingingDataHandler();
				xmlR.setContentHandler(locationHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = locationHandler.getStatus();
				// Status 0 marks the salesman's tracking rows as sent and logs the total travelled
				// distance to the SD card file.
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					WriteToSdCard sd = new WriteToSdCard(app);
					String distance_travel = dbMgr.getTotalTraveledDistance(app
							.getSalesmanId()) + "";
					sd.writeToSdCard(
							"Distance Tracking data has been send to server. Travel DIstance is "
									+ distance_travel, Utility
									.getCurrentTime(), Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
				}
				// Status 1012 is treated like success for bookkeeping: rows are marked sent but
				// nothing is written to the SD card.
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
				}
				// 1004 and 1001 stop the loop at once and are passed to the caller; rows after
				// this one stay unsent for the next run.
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendDistanceTrackingData::stop");

		return resultCode;
	}

	public synchronized int sendLocationTrackingData() {
		Log.i("SyncManager", "sendLocationTrackingData::start");
		int resultCode = 0;
		List<DistanceAndLocationTrackingDataBean> locationTrackList = dbMgr
				.getLocationTrackingData();
		Connection con = new Connection(app);
		DistanceAndLocationRequestXMLSerializer locationSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean mLocation : locationTrackList) {
				String returnXML = locationSerializer
						.buildDistanceAndLocationRequestXml(mLocation);
				Log.d("DistanceTrakingService",
						"Location Xml" + returnXML);
				String responseXML = con
						.sendLocationTrackingDetailsAndGetResponse(returnXML);
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				DistanceTrackSubmittingingDataHandler locationHandler = new DistanceTrackSubmittingingDataHandler();
				xmlR.setContentHandler(locationHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = locationHandler.getStatus();
				// Unlike distance data, location rows are deleted one by one by tracking id once
				// the server accepts them.
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteLocationTrackingByTrackId(mLocation
							.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
				}
				// 1012 also deletes the row, so such a row is never retried.
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationTrackingByTrackId(mLocation
							.getStr_tracking_id());
				}
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackingData::stop");

		return resultCode;
	}

	/**
	 * Sends each allowance on its own; a parse or network error on one is logged and the loop
	 * moves to the next.
	 */
	private int uploadTADA(List<AllowanceDAONew> allowanceList)
			throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		AllowanceXMLSerializerNew xmlBuilder = new AllowanceXMLSerializerNew();
		for (AllowanceDAONew allowance : allowanceList) {
			try {
				String requestXml = xmlBuilder.writeUsingXMLSerializer(allowance);
				String response = con.uploadTADA(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				AllowanceHandler allowanceIdHandler = new AllowanceHandler();
				xmlR.setContentHandler(allowanceIdHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
				ResponseStatus mStatus = allowanceIdHandler.getStatus();
				// On status 0 the local allowance is deleted and its photos are relinked to the id
				// the server returned.
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteAllowanceById(allowance.getId());
					// When the app already has a server id the photos are looked up by the
					// returned allowance id, otherwise by the local allowance id.
					if (app.getServerID() != null
							&& !app.getServerID().equals("")) {
						dbMgr.updatePhoto(allowanceIdHandler.getAllownce_id(),
								allowanceIdHandler.getAllownce_id());
					} else {
						dbMgr.updatePhoto(allowance.getId(),
								allowanceIdHandler.getAllownce_id());
					}
				}
				// 1004 and 1001 stop the loop; remaining allowances stay stored for the next sync.
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return resultCode;
	}

	/**
	 * function to just upload location tarcking data to server
	 */
	public synchronized int uploadLocationTrackDataToServer() throws Exception {
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		int errorCode = 0;
		// upload location tracking details to server
		errorCode = sendLocationTrackerDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");

		return errorCode;
	}

	/**
	 * Sends each pending reply to a push message and marks it sent on status 0 or 1012, so those
	 * replies are not sent again.
	 */
	private int sendGcmReplyMessageDetails() {
		Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
		int resultCode = 0;
		List<GcmMessageDAO> gcmMessagesList = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
		Connection con = new Connection(app);
		GcmReplyMessageXMLSerializer gcmReplyMessageSerializer = new GcmReplyMessageXMLSerializer();
		try {
			for (GcmMessageDAO mGcmMessage : gcmMessagesList) {
				String returnXML = gcmReplyMessageSerializer.writeUsingXMLSerializer(mGcmMessage);
				String responseXML = con.sendGcmReplyMessageAndGetResponse(returnXML);
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				GcmReplyMessageHandler gcmReplyMessageHandler = new GcmReplyMessageHandler();
				xmlR.setContentHandler(gcmReplyMessageHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = gcmReplyMessageHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateGcmReplyMessageStatus(mGcmMessage.getMessageId());
				}
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateGcmReplyMessageStatus(mGcmMessage.getMessageId());
				}
				// 1004 and 1001 end the loop, leaving later replies pending.
				if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
		return resultCode;
	}
}
