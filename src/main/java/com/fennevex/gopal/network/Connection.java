package com.fennevex.gopal.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * The app's calls to its server. Each method posts its parameters as a form to
 * URLUtility.BASE_URL followed by the method's name, and returns the server's XML answer
 * unparsed. Calls made for a logged-in salesman also send his id (srId) and the session id
 * (sessionId) that his login stored. Network errors and non-200 answers surface as IOException.
 */
public class Connection {

	// The salesman id and session id are read from the default preferences, under the keys
	// SoloApplication.PREF_KEY_SALESMAN_ID and PREF_KEY_SESSION_ID that a login writes.
	private static final String PREF_KEY_SALESMAN_ID = "salesman_id";
	private static final String PREF_KEY_SESSION_ID = "session_id";

	private SharedPreferences sp;

	public Connection(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Posts the name/value pairs to url and returns the body of the answer.
	 */
	private String post(String url, String... nameValues) throws ClientProtocolException, IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (form.length() > 0)
				form.append('&');
			form.append(nameValues[i]).append('=')
					.append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
		}
		byte[] body = form.toString().getBytes("UTF-8");
		HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
		urlConn.setConnectTimeout(30000);
		urlConn.setReadTimeout(60000);
		urlConn.setDoOutput(true);
		urlConn.setRequestMethod("POST");
		urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		urlConn.setFixedLengthStreamingMode(body.length);
		try {
			OutputStream os = urlConn.getOutputStream();
			os.write(body);
			os.close();
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ClientProtocolException("HTTP " + urlConn.getResponseCode() + " from " + url);
			}
			InputStream is = urlConn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			return bytes.toString("UTF-8");
		} finally {
			urlConn.disconnect();
		}
	}

	/**
	 * Posts to the named service of the salesman's session.
	 */
	private String service(String name, String... nameValues) throws ClientProtocolException, IOException {
		String[] all = new String[nameValues.length + 4];
		all[0] = "srId";
		all[1] = sp.getString(PREF_KEY_SALESMAN_ID, "");
		all[2] = "sessionId";
		all[3] = sp.getString(PREF_KEY_SESSION_ID, "");
		System.arraycopy(nameValues, 0, all, 4, nameValues.length);
		return post(URLUtility.BASE_URL + name, all);
	}

	/* verification, login and logout */

	public String getFennevexServerResponse() throws ClientProtocolException, IOException {
		return post(URLUtility.BASE_URL_VERIFY_APP);
	}

	public String getLoginXML(String userId, String password, String deviceId) throws ClientProtocolException, IOException {
		return post(URLUtility.BASE_URL + "getLoginXML", "userId", userId, "password", password, "deviceId", deviceId);
	}

	public String getFeatureListXML(String salesmanId, String sessionId) throws ClientProtocolException, IOException {
		return post(URLUtility.BASE_URL + "getFeatureListXML", "srId", salesmanId, "sessionId", sessionId);
	}

	public String getLogoutXML() throws ClientProtocolException, IOException {
		return service("getLogoutXML");
	}

	public String getDistributorLoginXML(String userId, String password, String deviceId, String latitude,
			String longitude, String locationProvider, String accuracy, String time, String date)
			throws ClientProtocolException, IOException {
		return service("getDistributorLoginXML", "userId", userId, "password", password, "deviceId", deviceId,
				"lat", latitude, "lng", longitude, "locPvd", locationProvider, "accLvl", accuracy, "time", time,
				"date", date);
	}

	public String getDistributorLogoutXML(String distributorId, String latitude, String longitude,
			String locationProvider, String accuracy, String time, String date)
			throws ClientProtocolException, IOException {
		return service("getDistributorLogoutXML", "dstId", distributorId, "lat", latitude, "lng", longitude,
				"locPvd", locationProvider, "accLvl", accuracy, "time", time, "date", date);
	}

	/* masters */

	public String getRouteXML() throws ClientProtocolException, IOException {
		return service("getRouteXML");
	}

	public String getRouteRetailerXML() throws ClientProtocolException, IOException {
		return service("getRouteRetailerXML");
	}

	public String getRetailerXML(String xml, String type) throws ClientProtocolException, IOException {
		return service("getRetailerXML", "xml", xml, "type", type);
	}

	public String getNewRetailers() throws ClientProtocolException, IOException {
		return service("getNewRetailers");
	}

	public String getDistributorRetailerCategory(String xml) throws ClientProtocolException, IOException {
		return service("getDistributorRetailerCategory", "xml", xml);
	}

	public String getRetailerDueAmountDetails(String lastUpdate, String type, String retailerIds)
			throws ClientProtocolException, IOException {
		return service("getRetailerDueAmountDetails", "date", lastUpdate, "type", type, "retIds", retailerIds);
	}

	public String getRetailerMarginString(String retailerIds, String type, String lastUpdate)
			throws ClientProtocolException, IOException {
		return service("getRetailerMarginString", "retIds", retailerIds, "type", type, "date", lastUpdate);
	}

	public String getRetailerToDistributorMap() throws ClientProtocolException, IOException {
		return service("getRetailerToDistributorMap");
	}

	public String getChannelMasterForRetailer() throws ClientProtocolException, IOException {
		return service("getChannelMasterForRetailer");
	}

	public String getStateCity() throws ClientProtocolException, IOException {
		return service("getStateCity");
	}

	public String getPriceCityApplicable(String xml, String type) throws ClientProtocolException, IOException {
		return service("getPriceCityApplicable", "xml", xml, "type", type);
	}

	public String getPtrDetails(String xml, String type) throws ClientProtocolException, IOException {
		return service("getPtrDetails", "xml", xml, "type", type);
	}

	public String getSalesmanCategory() throws ClientProtocolException, IOException {
		return service("getSalesmanCategory");
	}

	public String getCategoryXML(String xml, String type) throws ClientProtocolException, IOException {
		return service("getCategoryXML", "xml", xml, "type", type);
	}

	public String getMasterCategory(String lastUpdate, String type) throws ClientProtocolException, IOException {
		return service("getMasterCategory", "date", lastUpdate, "type", type);
	}

	public String getItemXML(String xml, String type) throws ClientProtocolException, IOException {
		return service("getItemXML", "xml", xml, "type", type);
	}

	public String getItemColor(String xml, String type) throws ClientProtocolException, IOException {
		return service("getItemColor", "xml", xml, "type", type);
	}

	public String getColorMaster(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getColorMaster", "date", lastUpdate);
	}

	public String getPriceXML(String xml, String type) throws ClientProtocolException, IOException {
		return service("getPriceXML", "xml", xml, "type", type);
	}

	public String getNewItemPriceXml(String xml) throws ClientProtocolException, IOException {
		return service("getNewItemPriceXml", "xml", xml);
	}

	public String getStockDetails(String lastUpdate, String type, List<String> distributorIds)
			throws ClientProtocolException, IOException {
		StringBuilder ids = new StringBuilder();
		for (String id : distributorIds) {
			if (ids.length() > 0)
				ids.append(',');
			ids.append(id);
		}
		return service("getStockDetails", "date", lastUpdate, "type", type, "dstIds", ids.toString());
	}

	public String getDistributorDetails(String xml, String type) throws ClientProtocolException, IOException {
		return service("getDistributorDetails", "xml", xml, "type", type);
	}

	public String getDistributorDetailsStateWise(String xml) throws ClientProtocolException, IOException {
		return service("getDistributorDetailsStateWise", "xml", xml);
	}

	public String getDistributorCategory(String xml, String type) throws ClientProtocolException, IOException {
		return service("getDistributorCategory", "xml", xml, "type", type);
	}

	public String getDiscountMasterXml(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getDiscountMasterXml", "date", lastUpdate);
	}

	public String getDiscountDetailXml(String xml) throws ClientProtocolException, IOException {
		return service("getDiscountDetailXml", "xml", xml);
	}

	public String getDiscountFocDetailXml(String xml) throws ClientProtocolException, IOException {
		return service("getDiscountFocDetailXml", "xml", xml);
	}

	public String getDiscountPartyXml(String xml) throws ClientProtocolException, IOException {
		return service("getDiscountPartyXml", "xml", xml);
	}

	public String getDiscountItemXml(String xml) throws ClientProtocolException, IOException {
		return service("getDiscountItemXml", "xml", xml);
	}

	public String getTagTable(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getTagTable", "date", lastUpdate);
	}

	public String getAllowanceTable(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getAllowanceTable", "date", lastUpdate);
	}

	public String getAllowanceList(String date, String cityId) throws ClientProtocolException, IOException {
		return service("getAllowanceList", "date", date, "cityId", cityId);
	}

	public String getSalesReportingMaster() throws ClientProtocolException, IOException {
		return service("getSalesReportingMaster");
	}

	public String getAttendanceReportList(String date) throws ClientProtocolException, IOException {
		return service("getAttendanceReportList", "date", date);
	}

	public String getTargetsIncentivesMasterXml(String date) throws ClientProtocolException, IOException {
		return service("getTargetsIncentivesMasterXml", "date", date);
	}

	public String getTargetsIncentivesAchievedMasterXml(String date) throws ClientProtocolException, IOException {
		return service("getTargetsIncentivesAchievedMasterXml", "date", date);
	}

	public String getGcmMessagesXML() throws ClientProtocolException, IOException {
		return service("getGcmMessagesXML");
	}

	public String getTroubleTicketsXML(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getTroubleTicketsXML", "date", lastUpdate);
	}

	public String getFileCategory(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getFileCategory", "date", lastUpdate);
	}

	public String getFiles(String lastUpdate) throws ClientProtocolException, IOException {
		return service("getFiles", "date", lastUpdate);
	}

	public String getLatestApkVersionDetailsXML() throws ClientProtocolException, IOException {
		return service("getLatestApkVersionDetailsXML");
	}

	public String getDistanceAndLocationTrackingSettings() throws ClientProtocolException, IOException {
		return service("getDistanceAndLocationTrackingSettings");
	}

	/* order history */

	public String getOrderHistory(String xml) throws ClientProtocolException, IOException {
		return service("getOrderHistory", "xml", xml);
	}

	public String getOrderHistoryMonthlyWise() throws ClientProtocolException, IOException {
		return service("getOrderHistoryMonthlyWise");
	}

	public String getOrderHistoryRetailerWise(String retailerId, String fromDate, String toDate, String startRow,
			String endRow) throws ClientProtocolException, IOException {
		return service("getOrderHistoryRetailerWise", "retId", retailerId, "fromDate", fromDate, "toDate", toDate,
				"startRow", startRow, "endRow", endRow);
	}

	/* uploads: each sends one record as XML */

	public String sendOrderAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendOrderAndGetResponse", "xml", xml);
	}

	public String sendSalesReturnAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendSalesReturnAndGetResponse", "xml", xml);
	}

	public String sendOpeningStockAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendOpeningStockAndGetResponse", "xml", xml);
	}

	public String sendRetailerAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendRetailerAndGetResponse", "xml", xml);
	}

	public String sendEditedRetailer(String xml) throws ClientProtocolException, IOException {
		return service("sendEditedRetailer", "xml", xml);
	}

	public String sendRetailerLocation(String xml) throws ClientProtocolException, IOException {
		return service("sendRetailerLocation", "xml", xml);
	}

	public String sendSurveyAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendSurveyAndGetResponse", "xml", xml);
	}

	public String uploadPhoto(String xml) throws ClientProtocolException, IOException {
		return service("uploadPhoto", "xml", xml);
	}

	public String getStartAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return service("getStartAttendanceXML", "xml", xml);
	}

	public String getEndAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return service("getEndAttendanceXML", "xml", xml);
	}

	public String sendLocationDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendLocationDetailsAndGetResponse", "xml", xml);
	}

	public String sendDistanceTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendDistanceTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String sendLocationTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendLocationTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String sendPaymentCollectionAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendPaymentCollectionAndGetResponse", "xml", xml);
	}

	public String sendChequeImageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendChequeImageAndGetResponse", "xml", xml);
	}

	public String uploadTADA(String xml) throws ClientProtocolException, IOException {
		return service("uploadTADA", "xml", xml);
	}

	public String communication(String xml) throws ClientProtocolException, IOException {
		return service("communication", "xml", xml);
	}

	public String sendMarketIntelligenceDetail(String xml) throws ClientProtocolException, IOException {
		return service("sendMarketIntelligenceDetail", "xml", xml);
	}

	public String getSalesmanJointWork(String xml) throws ClientProtocolException, IOException {
		return service("getSalesmanJointWork", "xml", xml);
	}

	public String sendGcmReplyMessageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendGcmReplyMessageAndGetResponse", "xml", xml);
	}

	public String sendTroubleTicketsReplyMessageAndGetResponse(String xml)
			throws ClientProtocolException, IOException {
		return service("sendTroubleTicketsReplyMessageAndGetResponse", "xml", xml);
	}

	/* distributor */

	public String sendOrderUpdateByDistributorAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return service("sendOrderUpdateByDistributorAndGetResponse", "xml", xml);
	}

	public String updateDispatchOrder(String xml) throws ClientProtocolException, IOException {
		return service("updateDispatchOrder", "xml", xml);
	}
}
