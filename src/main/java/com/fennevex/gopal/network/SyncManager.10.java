package com.fennevex.gopal.network;
import com.fennevex.gopal.XMLparsers.AllowanceListHandler;
import com.fennevex.gopal.XMLparsers.AttendanceReportHandler;
import com.fennevex.gopal.XMLparsers.ChannelMasterHandler;
import com.fennevex.gopal.XMLparsers.CommunicationHandler;
import com.fennevex.gopal.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.gopal.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.gopal.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.gopal.XMLparsers.SalesReportingHandler;
import com.fennevex.gopal.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.gopal.XMLparsers.State_CityHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.CommunicationDao;
import com.fennevex.gopal.dao.JointWorkDao;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.gopal.xmlserializer.CommunicationSerilizer;
import com.fennevex.gopal.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.gopal.xmlserializer.SalesmanJointWorkXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pulls master data from the server through con, parses each SAX reply and writes it via
 * DBManager, and pushes local records back. Each method returns an int result code: 0 means
 * success, 1007 is the start value the set* methods keep when parsing or storing throws, and any
 * other value is the status code sent back by the server.
 */
public class SyncManager {
	SoloApplication app;
	Utility utility;
	DBManager dbMgr;
	Connection con;

	int syncRetailerDueAmount() throws Exception {
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		DBManager db = app.getDbManager();
		String retailer_due_available = con.getRetailerDueAmountDetails(
				app.getRetailerDueAmountLastUpdateDate(), "1", db
						.getRetailerIdList()
						+ "");
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		return setRetailerDueAmount(retailer_due_available, "1");
	}

	/**
	 * Parses the retailer due amount reply and inserts its rows. The rows are inserted without
	 * clearing the table first, unlike the other master lists here. The syncType argument is not
	 * read. Any exception is logged and leaves the result at 1007.
	 */
	private int setRetailerDueAmount(String resultXML, String syncType) {
		Log.i("SyncManager", "setStock::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			xmlR.setContentHandler(retailerDueAmountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = retailerDueAmountHandler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerDueAmountDao> retailerDueAmountList = retailerDueAmountHandler
						.getmRetailerDueAmountListList();

				DBManager db = app.getDbManager();

				// A reply with status 0 but no rows still returns 0 and changes nothing.
				if (retailerDueAmountList != null
						&& retailerDueAmountList.size() > 0) {
					
					db.insertIntoRetailerDueAmountTable(retailerDueAmountList);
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
		Log.i("SyncManager", "setStock::stop");
		return resultCode;
	}

	/**
	 * Only 0 and 1005 from syncAllowancMaster count as acceptable here. Any other code is returned
	 * at once. An exception is logged and swallowed, so the caller gets 1007.
	 */
	public int syncAllowanclistData(String date, String cityId) throws Exception {
		Log.i("SyncManager", "syncAllowanclistData::start");
		int resultCode = 1007;
		try {
			resultCode = syncAllowancMaster(date, cityId);
			if (resultCode != 0 && resultCode != 1005) {
				
				return resultCode;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
		}


		Log.i("SyncManager", "syncAllowanclistData::stop");
		return resultCode;
	}

	private int syncAllowancMaster(String date, String cityId) throws Exception {
		Log.i("SyncManager", "syncAllowancMaster::start");
		String allownace_master_xml = con.getAllowanceList(date, cityId);
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(allownace_master_xml);
	}

	private int syncStateCityList() throws Exception {
		String tag_xml = con.getStateCity();
		return setStateCity(tag_xml);

	}

	/**
	 * Unlike the set* methods, this starts at 0. A parse or database exception is therefore
	 * reported as success, not 1007.
	 */
	int syncAllownaceList(String resultXML) {
		int resultCode = 0;
		Log.i("SyncManager", "syncAllownaceList::Start");
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			AllowanceListHandler mAllowanceListHandler = new AllowanceListHandler();
			xmlR.setContentHandler(mAllowanceListHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mAllowanceListHandler.getStatus();

			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				AllowanceDAONew adn = mAllowanceListHandler.getAdn();
				DBManager db = app.getDbManager();
				// Rows for this parent ID are deleted before the insert, so a repeated sync
				// replaces the allowance rather than duplicating it. The same ID is also stored on
				// app as the current server ID.
				db.deleteAllowanceByServerId(adn.getParentID());
				app.setServerID(adn.getParentID());
				db.insertIntoAllowanceTable(adn,null);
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
		Log.i("SyncManager", "syncAllownaceList::stop");
		return resultCode;
	}

	private int setStateCity(String tag_data) {
		Log.i("SyncManager", "setTag::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			State_CityHandler mstatecityHandler = new State_CityHandler();
			xmlR.setContentHandler(mstatecityHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(tag_data));

			xmlR.parse(is);
			ResponseStatus mStatus = mstatecityHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<StateDAO> mstateItemList = mstatecityHandler.getStateList();
				List<CityDAO> mCityItemList = mstatecityHandler.getCityList();

				DBManager db = app.getDbManager();
				// The whole state and city data is cleared before the insert, even when the reply
				// lists are empty. A successful reply with no rows leaves the tables empty.
				db.deleteDatastateCity();
				db.insertIntoStateTable(mstateItemList, mCityItemList);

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

	int syncRetailerToDistributorMap() throws Exception {

		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String resultXML = con.getRetailerToDistributorMap();
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(resultXML);
	}

	private int setRetailerToDistributorMap(String resultXML) {
		Log.i("SyncManager", "setRetailerToDistributorMap::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RetailerToDistributorMapHandler handler = new RetailerToDistributorMapHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerToDistriburorMapDao> retDistList = handler
						.getRetToDistributorList();

				// The delete runs only when rows came back, so an empty successful reply keeps the
				// old mapping. If the insert throws after the delete, the table is left empty and
				// 1007 is returned.
				if (retDistList != null && retDistList.size() > 0) {
					dbMgr.deleteRetailerToDistributorTable();
					dbMgr.insertIntoRetailerToDistributorTable(retDistList);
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
		Log.i("SyncManager", "setRetailerToDistributorMap::stop");
		return resultCode;
	}

	int syncChannelMasterForRetailer() throws Exception {
		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String resultXML = con.getChannelMasterForRetailer();
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(resultXML);
	}

	private int setChannelMasterForRetailer(String resultXML) {
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			ChannelMasterHandler handler = new ChannelMasterHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ChannelMasterDao> channelMasterList = handler
						.getMasterChannelList();

				// Same rule as the other master tables: the table is replaced only on a non-empty
				// list, and an empty list keeps the old rows.
				if (channelMasterList != null && channelMasterList.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(channelMasterList);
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
		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return resultCode;
	}

	/**
	 * Uploads each communication record separately with a fresh Connection. On status 0 the local
	 * row is deleted and updatePhoto is called with the server's ID and flag "12". Status 1004 or
	 * 1001 stops the loop and returns that code, leaving later records unsent. Any other status,
	 * or an exception for one record, skips that record and goes on, and the method still returns
	 * 0.
	 */
	private int uploadComm(List<CommunicationDao> commdao) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		CommunicationSerilizer xmlBuilder = new CommunicationSerilizer();
		for (CommunicationDao communicationDao : commdao) {
			try {
				String requestXml = xmlBuilder
						.writeUsingXMLSerializer(communicationDao);
				String response = con.communication(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				CommunicationHandler allowanceIdHandler = new CommunicationHandler();
				xmlR.setContentHandler(allowanceIdHandler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));

				xmlR.parse(is);
				ResponseStatus mStatus = allowanceIdHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					// The local ID is read again after the delete, so communicationDao must still
					// hold it at this point.
					dbMgr.deleteCommById(communicationDao.getCommId());
					dbMgr.updatePhoto(communicationDao.getCommId(), allowanceIdHandler.getComm_id(),
							"12");// 12 sync flag set
				} else if (mStatus.getStatusCode() == 1004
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
	 * Same loop and result rules as uploadComm, but for market intelligence records. Here the flag
	 * passed to updatePhoto is "20".
	 */
	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> Midao)
			throws Exception {
		Log.i("SyncManager", "uploadMI::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		MarketIntelligenceSerializer xmlBuilder = new MarketIntelligenceSerializer();
		for (MarketIntelliGenceDao market_intDao : Midao) {
			try {
				String requestXml = xmlBuilder
						.writeUsingXMLSerializer(market_intDao);
				String response = con
						.sendMarketIntelligenceDetail(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				MarketIntellgenceHandler MIHandler = new MarketIntellgenceHandler();
				xmlR.setContentHandler(MIHandler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));

				xmlR.parse(is);
				ResponseStatus mStatus = MIHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteMarketIntellById(market_intDao.getTab_id());
					dbMgr.updatePhoto(market_intDao.getTab_id(), MIHandler.getmI_id(),
							"20");// 20 sync flag set
				} else if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		Log.i("SyncManager", "uploadMI::stop");
		return resultCode;
	}

	int syncSalesReorting() throws Exception {

		Log.i("SyncManager", "syncSalesReorting::start");
		String resultXML = con.getSalesReportingMaster();
		Log.i("SyncManager", "syncSalesReorting::stop");
		return setSalesReorting(resultXML);
	}

	private int setSalesReorting(String resultXML) {
		Log.i("SyncManager", "setSalesReorting::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			SalesReportingHandler handler = new SalesReportingHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<SalesReortingDao> typeMasterList = handler
						.getMasterSalesReortingList();

				// The table is replaced only when the list is non-empty. A failed insert after the
				// delete leaves it empty.
				if (typeMasterList != null && typeMasterList.size() > 0) {
					dbMgr.deleteAllRowOfMasterSalesReporting();
					dbMgr.insertIntoMasterSalesReporting(typeMasterList);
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
		Log.i("SyncManager", "setSalesReorting::stop");
		return resultCode;
	}

	/**
	 * Sends one joint work entry, and only when its ID is non-null and non-empty. A status of 0 or
	 * 1012 marks that entry updated, so a 1012 reply is handled like success. This method always
	 * returns 0, whatever the server says and even if an exception is thrown. If
	 * getSalesmanJointWorkEntry returns null, the ID check throws before the try.
	 */
	private int sendSalesmanJointWorkData() {
		int resultCode = 0;
		JointWorkDao jointWorkDao = dbMgr.getSalesmanJointWorkEntry();
		com.fennevex.gopal.network.Connection con = new Connection(app);
		SalesmanJointWorkXMLSerializer checkSerializer = new SalesmanJointWorkXMLSerializer();
		try {
			if(jointWorkDao.getJointWorkingId() != null && !"".equals(jointWorkDao.getJointWorkingId())){
				Log.i("SyncManager", "sendSalesmanJointWorkData::start");
				String returnXML = checkSerializer
						.writeUsingXMLSerializer(jointWorkDao);
				String responseXML = con.getSalesmanJointWork(returnXML);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				SalesmanJointWorkHandler cHandler = new SalesmanJointWorkHandler();
				xmlR.setContentHandler(cHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = cHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
				} else if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
				}
				Log.i("SyncManager", "sendSalesmanJointWorkData::stop");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return resultCode;
	}

	/**
	 * The report is asked for the current date from utility, so each call fetches only that day's
	 * attendance.
	 */
	public int syncAttendanceReportList() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		String currentDate = utility.getCurrentDate();
		String resultXML = con.getAttendanceReportList(currentDate);
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReportList(resultXML);
	}

	private int setAttendanceReportList(String resultXML) {
		Log.i("SyncManager", "setAttendanceReportList::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			AttendanceReportHandler handler = new AttendanceReportHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<AttendanceDAO> attendanceReportList = handler
						.getMasterAttendanceList();

				// Old report rows are deleted only when the new list has entries, so an empty
				// reply keeps the previous day's rows on screen.
				if (attendanceReportList != null
						&& attendanceReportList.size() > 0) {
					dbMgr.deleteAllRowOfAttendanceReport();
					dbMgr.insertIntoAttendanceReportTable(attendanceReportList);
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
		Log.i("SyncManager", "setAttendanceReportList::stop");
		return resultCode;
	}

}
