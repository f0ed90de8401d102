package com.fennevex.gopal.network;

import android.location.Geocoder;
import com.fennevex.gopal.XMLparsers.AttendanceHandler;
import com.fennevex.gopal.XMLparsers.LocationIdHandler;
import com.fennevex.gopal.XMLparsers.PaymentCollectionHandler;
import com.fennevex.gopal.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.LocationTrackBean;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.gopal.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.gopal.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.gopal.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.gopal.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager {

	/**
	 * These fields must be set before any send method runs. Each method builds its own local
	 * Connection, which hides the con field.
	 */
	SoloApplication app;
	DBManager dbMgr;
	Connection con;
	Geocoder geocoder;

	// Sending Trouble Tickets Reply Message Details
	private int sendTroubleTicketsReplyMessageDetails() {
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");

		int resultCode = 0;

		// Get TroubleTicket DAO object for TroubleTicket Reply Message
		List<TroubleTicketsDAO> troubleTicketsList = dbMgr.getPendingReplyMessagesFromTroubleTicketsList();

		// Creating new Connection object
		Connection con = new Connection(app);

		TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageSerializer = new TroubleTicketsReplyMessageXMLSerializer();

		// One exception, from the network, the serializer or the parser, ends the whole loop. Rows
		// already handled keep their new state. The remaining rows stay pending and the method
		// returns 0, just as if it had succeeded.
		try {
			for (TroubleTicketsDAO mTroubleTicket : troubleTicketsList) {

				String returnXML = troubleTicketsReplyMessageSerializer.writeUsingXMLSerializer(mTroubleTicket);

				String responseXML = con.sendTroubleTicketsReplyMessageAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				TroubleTicketsReplyMessageHandler troubleTicketsReplyMessageHandler = new TroubleTicketsReplyMessageHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(troubleTicketsReplyMessageHandler);

				// The handler's status is read only after a full parse. If responseXML is null or
				// malformed, the parse throws and control goes to the catch below.
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = troubleTicketsReplyMessageHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					dbMgr.updateTroubleTicketReplyMessageStatus(mTroubleTicket.getTroubleTicketId());

				}

				// 1012 is handled the same as success: the reply is marked sent so it is not sent
				// again. This check runs even after the success branch above, but a code cannot be
				// both 0 and 1012.
				if (mStatus.getStatusCode() == 1012) {

					dbMgr.updateTroubleTicketReplyMessageStatus(mTroubleTicket.getTroubleTicketId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					// Any status other than 0, 1012, 1004 or 1001 leaves the reply pending, and
					// the loop moves on to the next ticket. On 1004 or 1001 the loop stops at
					// once, so later tickets stay pending until the next sync, and the stop log
					// line is skipped.
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
		return resultCode;
	}

	// Sending Payment Collection Details.
	private int sendPaymentCollectionInfo() {
		Log.i("SyncManager", "sendPaymentCollectionInfo::start");

		int resultCode = 0;

		// Get PaymentCollection DAO object
		List<PaymentCollectionBean> paymentCollectionList = dbMgr.getPaymentCollectionList();

		// Creating new Connection object
		Connection con = new Connection(app);

		PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();

		try {

			// Payments are sent before their cheque images are needed. Images for a payment that
			// has not yet been acknowledged keep their local payment link.
			for (PaymentCollectionBean mPaymentCollection : paymentCollectionList) {

				String returnXML = paymentCollectionXMLSerializer.writeUsingXMLSerializer(mPaymentCollection);

				String responseXML = con.sendPaymentCollectionAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				PaymentCollectionHandler paymentCollectionHandler = new PaymentCollectionHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(paymentCollectionHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = paymentCollectionHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					// Updating cheque image rows of this payment with the
					// returned server pay id.
					dbMgr.updateChequeImage(paymentCollectionHandler.getServerPayId(), mPaymentCollection.getPaymentId(), "7");

					// Deleting PaymentCollection.
					dbMgr.deleteAllRowOfPaymentCollection(mPaymentCollection.getPaymentId());

				}

				// 1012 follows the success path, so a payment the server already holds is not sent
				// twice.
				if (mStatus.getStatusCode() == 1012) {

					// Updating cheque image rows of this payment with the
					// returned server pay id.
					dbMgr.updateChequeImage(paymentCollectionHandler.getServerPayId(), mPaymentCollection.getPaymentId(), "7");

					// Deleting PaymentCollection.
					dbMgr.deleteAllRowOfPaymentCollection(mPaymentCollection.getPaymentId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
		return resultCode;
	}

	// Sending ChequeImage Details.
	private int sendChequeImageInfo() {
		Log.i("SyncManager", "sendChequeImageInfo::start");

		int resultCode = 0;

		// Get pending cheque images
		List<ChequeImageBean> chequeImageList = dbMgr.getChequeImageList();

		// With no pending images, no Connection is built and neither log line runs. The method
		// returns 0.
		if (chequeImageList.size() > 0) {

			// Creating new Connection object
			Connection con = new Connection(app);

			try {

				for (ChequeImageBean mChequeImage : chequeImageList) {

					// Each image's full row is loaded again by its id. The serializer works from
					// this fresh copy, not from the list entry.
					ChequeImageBean chequeImageInfoList = dbMgr.getChequeImageInfoList(mChequeImage.getImageId());

					ChequeImageXMLSerializer chequeImageXMLSerializer = new ChequeImageXMLSerializer();

					String returnXML = chequeImageXMLSerializer.writeUsingXMLSerializer(chequeImageInfoList, app.getSalesmanId() + "");

					String responseXML = con.sendChequeImageAndGetResponse(returnXML);

					// Get a factory
					SAXParserFactory saxPF = SAXParserFactory.newInstance();

					// Get a new SAXParser
					SAXParser saxP = saxPF.newSAXParser();

					// Get the XMLReader from SAX2
					XMLReader xmlR = saxP.getXMLReader();

					// Instantiate the Handler
					PaymentCollectionHandler paymentCollectionHandler = new PaymentCollectionHandler();

					// Set the Handler as the ContentHandler for XMLReader
					xmlR.setContentHandler(paymentCollectionHandler);

					xmlR.parse(new InputSource(new StringReader(responseXML)));

					ResponseStatus mStatus = paymentCollectionHandler.getStatus();

					if (mStatus.getStatusCode() == 0) { // Success

						dbMgr.deleteAllRowOfChequeImage(chequeImageInfoList.getImageId());

					}

					if (mStatus.getStatusCode() == 1012) {

						dbMgr.deleteAllRowOfChequeImage(chequeImageInfoList.getImageId());

					} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						// Stop syncing and report the status code
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");

		} else {
			resultCode = 0;
		}
		return resultCode;
	}

	private int sendLocationTrackerDetails() {
		// A new Geocoder is created on every call and kept in the field. The lookup itself is done
		// in getAddress.
		geocoder = new Geocoder(app, Locale.getDefault());

		Log.i("SyncManager", "sendLocationTrackerDetails::start");

		int resultCode = 0;

		List<LocationTrackBean> locationTrackList = dbMgr.getLocTrackList();

		// Creating new Connection object
		Connection con = new Connection(app);

		LocationTrackingXMLSerializer locationSerializer = new LocationTrackingXMLSerializer();

		try {

			for (LocationTrackBean mLocation : locationTrackList) {

				// Coordinates that fail to parse stay at 0. A point where both are 0 is sent with
				// an empty address and no geocoder lookup is made.
				double latitude = 0, longitude = 0;

				// Unparsable coordinates stay 0
				try {
					latitude = Double.parseDouble(mLocation.getLocLat());
				} catch (Exception e) {
				}

				try {
					longitude = Double.parseDouble(mLocation.getLocLong());
				} catch (Exception e) {
				}

				// If the address lookup fails, the row is still sent. Its address stays as it was
				// loaded.
				try {
					if (latitude == 0 && longitude == 0) {
						mLocation.setAddress("");
					} else {
						mLocation.setAddress(getAddress(latitude, longitude));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String returnXML = locationSerializer.writeUsingXMLSerializer(mLocation);

				String responseXML = con.sendLocationDetailsAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				LocationIdHandler locationHandler = new LocationIdHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(locationHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = locationHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					// The row is deleted by its row id, so each point that is acknowledged is
					// removed on its own.
					dbMgr.deleteLocationByLocTrackId(mLocation.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");

				}

				if (mStatus.getStatusCode() == 1012) {

					dbMgr.deleteLocationByLocTrackId(mLocation.getRowId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return resultCode;
	}

	/**
	 * send attendance over to server
	 * 
	 * @return 1004 or 1001 if the server returned one of them, else 0
	 */
	private int sendAttendance() {
		Log.i("SyncManager", "sendAttendance::start");

		int resultCode = 0;

		Log.i("SyncManager", "Sending attendance");

		// Get pending attendance records
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		Connection con = new Connection(app);

		AttendanceXMLSerializer attendanceSerializer = new AttendanceXMLSerializer();

		try {

			for (AttendanceDAO mAttendance : attendanceList) {

				String returnXML = attendanceSerializer.writeUsingXMLSerializer(mAttendance);

				String responseXML = "";

				// The type picks the endpoint: "1" is the start of attendance and "2" is the end.
				// A null type throws here.
				if (mAttendance.getType().equals("1")) {
					responseXML = con.getStartAttendanceXML(returnXML);
				} else if (mAttendance.getType().equals("2")) {
					responseXML = con.getEndAttendanceXML(returnXML);
				}

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				AttendanceHandler attendanceHandler = new AttendanceHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(attendanceHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = attendanceHandler.getStatus();

				// Codes 0, 1010 and 1011 all remove the local record. Any other code, apart from
				// 1004 and 1001, keeps it for a later sync.
				if (mStatus.getStatusCode() == 0) { // Success

					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1010) {
					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1011) {
					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return resultCode;
	}

}
