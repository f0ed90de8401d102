package com.fennevex.gopal.network;
import com.fennevex.gopal.XMLparsers.Locationhandler;
import com.fennevex.gopal.XMLparsers.OrderIdHandler;
import com.fennevex.gopal.XMLparsers.SurveyIdHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.xmlserializer.LocationXMLSerializer;
import com.fennevex.gopal.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.gopal.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.orderXMLSerializer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager {

	SoloApplication app;

	DBManager dbMgr;

	Connection con;

	/**
	 * Uploads every pending temp order, full or no-order, one request per order. Accepted orders
	 * move into the history tables under the server's ids. Returns 0, or 1004/1001 when the server
	 * reports one of those codes, which stops the rest of the batch.
	 */
	private int sendOrderOrNoOrder() {
		Log.i("SyncManager", "sendOrderOrNoOrder::start");
		int resultCode = 0;
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();
			for (int i = 0; i < orderTempList.size(); i++) {
				// An order type of "Delivery", "Yes" or "Adhoc" is sent as a full order; every
				// other value, "No" included, goes down the no-order branch. A null order type
				// throws here and ends the whole loop through the catch below.
				if (orderTempList.get(i).getOrderType()
						.equals("Delivery")
						|| orderTempList.get(i).getOrderType()
								.equals("Yes")
						|| orderTempList.get(i).getOrderType()
								.equals("Adhoc")) {
					// Start Order
					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr
							.getOrderDetailsTempListByOrderId(orderTempList
									.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr
							.getOrderComboDiscountTempListByOrderId(orderTempList
									.get(i).getOrderId());
					// An order with no detail rows is not sent and its temp row is kept, so it is
					// seen again on every sync until details exist.
					if (orderDetailsTempList.size() != 0) {
						String returnXML = "";
						orderXMLSerializer orderSerializer = new orderXMLSerializer();
						returnXML = orderSerializer.writeUsingXMLSerializer(
								orderTempList.get(i), orderDetailsTempList,
								orderComboDiscountTempList, app
										.getParentCategoryId(), app
										.getCategoryMargin());
						Log.d("Order Sending xml", "" + returnXML);
						Log.d("Order Details Size",
								"" + orderDetailsTempList.size());
						// A new Connection is made per order; the local variable hides the field
						// of the same name.
						Connection con = new Connection(app);
						String response = con
								.sendOrderAndGetResponse(returnXML);
						Log.d("Order response xml", "" + response);
						SAXParserFactory saxPF = SAXParserFactory
								.newInstance();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();
						// External entities are switched off so the server response cannot make
						// the parser fetch outside files or URLs. The same two settings appear on
						// every reader in this class.
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						OrderIdHandler mOrderIdHandler = new OrderIdHandler();
						xmlR.setContentHandler(mOrderIdHandler);
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(response));
						xmlR.parse(is);
						ResponseStatus mStatus = mOrderIdHandler.getStatus();
						if (mStatus.getStatusCode() == 0) {
							// The temp rows are deleted as soon as the server accepts, before any
							// history is written. If anything below throws, the order is already
							// gone from the temp tables and will not be resent on the next sync.
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
									.getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());
							dbMgr
									.deleteOrderComboDiscountTempByOrderId(orderTempList
											.get(i).getOrderId());

							String serverOrderId = mOrderIdHandler
									.getServerOrderId();
							// update Order History table
							OrderHistoryDAO mOrderHistory = new OrderHistoryDAO();
							mOrderHistory.setServerOrderId(serverOrderId);
							mOrderHistory.setSalesmanId(orderTempList.get(i)
									.getSalesmanId());
							mOrderHistory.setDistributorId(orderTempList.get(i)
									.getDistributorId());
							mOrderHistory.setRetailerId(orderTempList.get(i)
									.getServerRetailerId());
							mOrderHistory.setDateOfOrder(orderTempList.get(i)
									.getDateOfOrder());
							mOrderHistory.setTimeOfOrder(orderTempList.get(i)
									.getTimeOfOrder());
							mOrderHistory.setComments(orderTempList.get(i)
									.getComments());
							mOrderHistory.setOrderType(orderTempList.get(i)
									.getOrderType());
							// Sent orders always get status "A" here, while the no-order branch
							// copies the status from the temp row instead.
							mOrderHistory
									.setStatus("A");
							mOrderHistory.setTagId(orderTempList.get(i)
									.getTagId());
							mOrderHistory.setTagValue(orderTempList.get(i)
									.getTagValue());

							mOrderHistory.setTotalInvoiceAmount(orderTempList
									.get(i).getTotalInvoiceAmount());
							mOrderHistory.setDisType(orderTempList.get(i)
									.getDisType());
							mOrderHistory.setDisAmount(orderTempList.get(i)
									.getDisAmount());
							mOrderHistory.setDisPercentage(orderTempList.get(i)
									.getDisPercentage());
							mOrderHistory.setDisDescription(orderTempList
									.get(i).getDisDescription());
							mOrderHistory.setFreeItemId(orderTempList.get(i)
									.getFreeItemId());
							mOrderHistory.setFreeItemQty(orderTempList.get(i)
									.getFreeItemQty());
							mOrderHistory.setDiscountId(orderTempList.get(i)
									.getDiscountId());

							// The "accepted" fields start out equal to the submitted values, so
							// history shows no change until the server reports one.
							mOrderHistory.setAcctotalInvoiceAmt(orderTempList
									.get(i).getTotalInvoiceAmount());
							mOrderHistory.setAccDisType(orderTempList.get(i)
									.getDisType());
							mOrderHistory.setAccDisAmt(orderTempList.get(i)
									.getDisAmount());
							mOrderHistory.setAccDisPer(orderTempList.get(i)
									.getDisPercentage());
							mOrderHistory.setAccFreeItmId(orderTempList.get(i)
									.getFreeItemId());
							mOrderHistory.setAccFreeItmQty(orderTempList.get(i)
									.getFreeItemQty());
							mOrderHistory.setAccDisId(orderTempList.get(i)
									.getDiscountId());

							// "New" marks the row as not yet refreshed from the server.
							mOrderHistory
									.setLastUpdatedStatus("New");

							dbMgr.insertIntoOrderHistoryTable(mOrderHistory);

							List<String> mServerOrderDetailsIdList = mOrderIdHandler
									.getServerOrderDetailsIdList();
							List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
							for (int j = 0; j < orderDetailsTempList.size(); j++) {
								OrderDetailsHistoryDAO mOrderDetailsHistory = new OrderDetailsHistoryDAO();
								// The server detail ids are matched to the local detail rows by
								// position: id j goes with temp row j. The response must list its
								// ids in the same order, and at least as many as the rows sent. If
								// it has fewer, get(j) throws, the catch below ends the whole
								// batch, and orders after this one wait for the next sync.
								mOrderDetailsHistory
										.setServerOrderDetailsId(mServerOrderDetailsIdList
												.get(j));
								mOrderDetailsHistory
										.setServerOrderId(serverOrderId);
								mOrderDetailsHistory
										.setPriceValue(orderDetailsTempList
												.get(j).getPriceValue());
								mOrderDetailsHistory.setItemId(orderDetailsTempList
										.get(j).getItemId());
								mOrderDetailsHistory
										.setFreeItemId(orderDetailsTempList
												.get(j).getFreeItemId());
								mOrderDetailsHistory.setQuantity(
										orderDetailsTempList.get(j)
												.getQuantity());
								// Accepted quantity and total likewise start as the ordered
								// values.
								mOrderDetailsHistory
										.setAcceptedQty(orderDetailsTempList
												.get(j).getQuantity());
								mOrderDetailsHistory.setTotal(orderDetailsTempList
										.get(j).getTotal());
								mOrderDetailsHistory
										.setAcceptedTotal(orderDetailsTempList
												.get(j).getTotal());
								mOrderDetailsHistory
										.setStatus("1");
								mOrderDetailsHistory
										.setDisDescription(orderDetailsTempList
												.get(j).getDisDescription());
								mOrderDetailsHistory
								.setColorId(orderDetailsTempList
										.get(j).getColorId());

								mOrderDetailsHistory
								.setColorType(orderDetailsTempList
										.get(j).getColorType());
								
								mOrderDetailsHistory
								.setType(orderDetailsTempList
										.get(j).getType());
								
								mOrderDetailsHistory
								.setPriceType(orderDetailsTempList
										.get(j).getPriceType());
								
								mOrderDetailsHistory
								.setUserSchemeDesc(orderDetailsTempList
										.get(j).getUserSchemeDesc());

								mOrderDetailsHistory
										.setDiscountId(orderDetailsTempList
												.get(j).getDiscountId());
								mOrderDetailsHistory
												.setDiscountType(orderDetailsTempList
														.get(j)
														.getDiscountType());
								mOrderDetailsHistory
														.setDiscountAmount(orderDetailsTempList
																.get(j)
																.getDiscountAmount());
								mOrderDetailsHistory
																.setDiscountPercentage(orderDetailsTempList
																		.get(j)
																		.getDiscountPercentage());
								mOrderDetailsHistory
																		.setTotalFreeQuantity(orderDetailsTempList
																				.get(j)
																				.getTotalFreeQuantity());

								mOrderDetailsHistory
										.setLastUpdateStatus("New");
								
								mOrderDetailsHistory
										.setItemNorms(orderDetailsTempList
												.get(j).getItemNorms());
								mOrderDetailsHistory
										.setItemStocks(orderDetailsTempList
												.get(j).getItemStocks());

								// The server retailer id is copied onto each detail row, so detail
								// history can be filtered by retailer without a join.
								String serverRetialerId = orderTempList.get(i)
										.getServerRetailerId();
								mOrderDetailsHistory
										.setRetailerId(serverRetialerId);

								mOrderDetailsHistoryList.add(mOrderDetailsHistory);
							}
							dbMgr
									.insertIntoOrderDetailsHistoryTable(mOrderDetailsHistoryList);

							List<String> mServerOrderComboDiscountDetailsIdList = mOrderIdHandler
									.getServerOrderComboDiscountDetailsIdList();
							List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
							
							 
							 
							 // A null combo list means the order had no combo discounts, so
							 // neither the combo history rows nor the server combo id list are
							 // used.
							 if(orderComboDiscountTempList!=null)
							 {							
							for (int k = 0; k < orderComboDiscountTempList.size(); k++) {

								OrderComboDiscountHistoryDAO mOrderComboDiscountHistory = new OrderComboDiscountHistoryDAO();
								mOrderComboDiscountHistory
										.setServerOrderComboDiscountDetailsId(mServerOrderComboDiscountDetailsIdList
												.get(k));
								mOrderComboDiscountHistory
										.setServerOrderId(serverOrderId);
								mOrderComboDiscountHistory
										.setDiscountId(orderComboDiscountTempList
												.get(k).getDiscountId());
								mOrderComboDiscountHistory
										.setAcceptedDiscountId(orderComboDiscountTempList
												.get(k).getDiscountId());
								mOrderComboDiscountHistory
										.setItemId(orderComboDiscountTempList
												.get(k).getItemId());
								mOrderComboDiscountHistory
										.setAcceptedItemId(orderComboDiscountTempList
												.get(k).getItemId());
								mOrderComboDiscountHistory
										.setDiscountType(orderComboDiscountTempList
												.get(k).getDiscountType());
								mOrderComboDiscountHistory
										.setAcceptedDiscountType(orderComboDiscountTempList
												.get(k).getDiscountType());
								mOrderComboDiscountHistory
										.setDiscountAmount(orderComboDiscountTempList
												.get(k).getDiscountAmount());
								mOrderComboDiscountHistory
										.setAcceptedDiscountAmount(orderComboDiscountTempList
												.get(k).getDiscountAmount());
								mOrderComboDiscountHistory
										.setDiscountPercentage(orderComboDiscountTempList
												.get(k).getDiscountPercentage());
								mOrderComboDiscountHistory
										.setAcceptedDiscountPercentage(orderComboDiscountTempList
												.get(k).getDiscountPercentage());
								mOrderComboDiscountHistory
										.setFreeItemId(orderComboDiscountTempList
												.get(k).getFreeItemId());
								mOrderComboDiscountHistory
										.setAcceptedFreeItemId(orderComboDiscountTempList
												.get(k).getFreeItemId());
								mOrderComboDiscountHistory
										.setTotalFreeQuantity(orderComboDiscountTempList
												.get(k).getTotalFreeQuantity());
								mOrderComboDiscountHistory
										.setAcceptedTotalFreeQuantity(orderComboDiscountTempList
												.get(k).getTotalFreeQuantity());
								mOrderComboDiscountHistory
										.setTotalValueOfItems(orderComboDiscountTempList
												.get(k).getTotalValueOfItems());
								mOrderComboDiscountHistory
										.setAcceptedTotalValueOfItems(orderComboDiscountTempList
												.get(k).getTotalValueOfItems());
								mOrderComboDiscountHistory
										.setDiscountDesc(orderComboDiscountTempList
												.get(k).getDiscountDesc());
								mOrderComboDiscountHistory
										.setAcceptedDiscountDesc(orderComboDiscountTempList
												.get(k).getDiscountDesc());
								mOrderComboDiscountHistory
										.setStatus("1");

								mOrderComboDiscountHistoryList
										.add(mOrderComboDiscountHistory);
							}

							dbMgr
									.insertIntoOrderComboDiscountHistoryTable(mOrderComboDiscountHistoryList);
							}
							Log
									.i(
											"SyncManager",
											"Order sent successfully : OrderId : "
													+ orderTempList.get(i)
															.getOrderId());
						} else if (mStatus.getStatusCode() == 1012) {
							// For code 1012 the order is dropped locally without a history row, so
							// it is neither retried nor shown in history.
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
									.getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());
						} else if (mStatus.getStatusCode() == 1004
								|| mStatus.getStatusCode() == 1001) {
							resultCode = mStatus.getStatusCode();
							return resultCode;
						}
					} else {
						Log.i("SyncManager",
								"Unable to fetch order details for OrderId : "
										+ orderTempList.get(i).getOrderId());
					}
					// End Order

				} else {
					// Start No Order
					NoOrderXMLSerializer noOrderSerializer = new NoOrderXMLSerializer();
					String returnXML = noOrderSerializer
							.writeUsingXMLSerializer(orderTempList.get(i));
					Log.d("No Order Req xml", "Local OrderId"
							+ orderTempList.get(i).getOrderId() + "  "
							+ returnXML);
					Connection con = new Connection(app);
					String response = con.sendOrderAndGetResponse(returnXML);
					Log.d("No Order Response xml", "" + response);
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					Log.d("SyncManager", "No order response "
							+ mStatus.getStatusCode());
					// A no-order has no details or combos, so only the temp order row is deleted.
					if (mStatus.getStatusCode() == 0) {
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());

						String serverOrderId = mOrderIdHandler
								.getServerOrderId();
						// The no-order photo row is re-keyed from the local order id to the server
						// id so it stays linked after the temp row is gone.
						dbMgr.updateNoOrderPhotoRowId(orderTempList.get(i)
								.getOrderId(), serverOrderId);

						OrderHistoryDAO mOrderHistory = new OrderHistoryDAO();
						mOrderHistory.setServerOrderId(serverOrderId);
						mOrderHistory.setSalesmanId(orderTempList.get(i)
								.getSalesmanId());
						mOrderHistory.setDistributorId(orderTempList.get(i)
								.getDistributorId());
						mOrderHistory.setRetailerId(orderTempList.get(i)
								.getServerRetailerId());
						mOrderHistory.setDateOfOrder(orderTempList.get(i)
								.getDateOfOrder());
						mOrderHistory.setTimeOfOrder(orderTempList.get(i)
								.getTimeOfOrder());
						mOrderHistory.setComments(orderTempList.get(i)
								.getComments());
						mOrderHistory.setOrderType(orderTempList.get(i)
								.getOrderType());
						mOrderHistory.setStatus(orderTempList.get(i)
								.getStatus());
						mOrderHistory.setTagId(orderTempList.get(i).getTagId());
						mOrderHistory.setTagValue(orderTempList.get(i)
								.getTagValue());

						mOrderHistory.setTotalInvoiceAmount(orderTempList
								.get(i).getTotalInvoiceAmount());
						mOrderHistory.setDisType(orderTempList.get(i)
								.getDisType());
						mOrderHistory.setDisAmount(orderTempList.get(i)
								.getDisAmount());
						mOrderHistory.setDisPercentage(orderTempList.get(i)
								.getDisPercentage());
						mOrderHistory.setDisDescription(orderTempList.get(i)
								.getDisDescription());
						mOrderHistory.setFreeItemId(orderTempList.get(i)
								.getFreeItemId());
						mOrderHistory.setFreeItemQty(orderTempList.get(i)
								.getFreeItemQty());
						mOrderHistory.setDiscountId(orderTempList.get(i)
								.getDiscountId());

						mOrderHistory
								.setLastUpdatedStatus("New");

						dbMgr.insertIntoOrderHistoryTable(mOrderHistory);

					} else if (mStatus.getStatusCode() == 1012) {
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());
					} else if (mStatus.getStatusCode() == 1004
							|| mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
					// End No Order

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return resultCode;

	}

	/**
	 * Sends every stored retailer location, one request each, through one shared Connection.
	 * Returns 0, or 1004/1001 when the server reports one of those codes, which stops the
	 * remaining locations.
	 */
	private int sendRetailerLocations() {
		Log.i("SyncManager", "sendRetailerLocations::start");
		int resultCode = 0;
		Log.i("SyncManager", "Sending Retailer Location");
		List<RetailerLocationBean> retailerLocationList = dbMgr
				.getRetailerLocationData();
		Connection con = new Connection(app);

		LocationXMLSerializer appSavedata = new LocationXMLSerializer();
		try {
			for (RetailerLocationBean mRetailerLocation : retailerLocationList) {
				String returnXML = appSavedata
						.writeUsingXMLSerializer(mRetailerLocation);
				Log.i("SyncManager", "Retailer Location Request : " + returnXML);

				String responseXML = con.sendRetailerLocation(returnXML);
				Log.i("SyncManager", "Retailer Location Response : "
						+ responseXML);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Locationhandler locHandler = new Locationhandler();
				xmlR.setContentHandler(locHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = locHandler.getStatus();

				// Only an accepted location is marked in the table. Any other code leaves it to be
				// sent again next time.
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateRetailerLocationTable(mRetailerLocation
							.getPrimaryKeyId());
				} else if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRetailerLocations::stop");
		return resultCode;
	}

	/**
	 * Uploads a single survey and stores the server id it gets back. Unlike the other senders it
	 * throws on network or parse failure, so the caller must handle that. Returns 0, or 1004/1001
	 * when the server reports one of those codes.
	 */
	private int uploadAndGetServerId(SurveyDAO survey) throws Exception {
		Log.i("SyncManager", "uploadAndGetServerId::start");
		int resultCode = 0;

		Connection con = new Connection(app);

		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();

		String requestXml = xmlBuilder.buildSurveyRequestXml(survey);

		Log.i("SyncManager", "Survey request xml: " + requestXml);

		String response = con.sendSurveyAndGetResponse(requestXml);
		Log.i("SyncManager", "Survey response xml: " + response);

		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
		xmlR.setContentHandler(surveyIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
		ResponseStatus mStatus = surveyIdHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			String serverSurveyId = surveyIdHandler.getServerSurveyId();
			// The survey row and its photo rows are both re-keyed to the server survey id, so the
			// photos stay linked to the survey.
			dbMgr.updateSurveyServerId(survey.getSurveyId(), serverSurveyId);
			dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), serverSurveyId);
		} else if (mStatus.getStatusCode() == 1004
				|| mStatus.getStatusCode() == 1001) {
			resultCode = mStatus.getStatusCode();
			return resultCode;
		}

		Log.i("SyncManager", "uploadAndGetServerId::stop");

		return resultCode;
	}

}
