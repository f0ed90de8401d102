/*
 * Loads discount, discount-detail, FOC, discount-item and discount-party records from XML files
 * bundled as app assets into the local database, and answers scheme queries for a category, an
 * item, an invoice amount or a combo purchase. Each query follows one path: fetch schemes offered
 * to all parties from DBManager, then fetch party-specific schemes filtered by state, city and
 * retailer, and fold rows that share a discount id and FOC id into one DiscountDAO. Item and
 * invoice queries then compute total discount amounts or free quantities from how many times the
 * purchase covers the scheme minimum. The constructor must run first, because the loaders and
 * queries depend on the context and DBManager it stores. The returned DiscountDAO objects come
 * from DBManager and are changed in place before they are handed back.
 */
package com.fennevex.gopal.utility;

import android.content.Context;

import com.fennevex.gopal.XMLparsers.DiscountDetailHandler;
import com.fennevex.gopal.XMLparsers.DiscountHandler;
import com.fennevex.gopal.XMLparsers.DiscountItemHandler;
import com.fennevex.gopal.XMLparsers.DiscountPartyHandler;
import com.fennevex.gopal.XMLparsers.FocDetailHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboDAO;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.gopal.xmlserializer.FocDetailXMLSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Keeps no per-query state in fields: every query method builds its own working lists, so one
 * instance can serve calls one after another. The DiscountDAO and FocDetailData objects it returns
 * are the ones DBManager produced, with their total fields overwritten by the calculation loops.
 */
public class DiscountEngine {

    /**
     * Holds the same application object as context. It is used once in the constructor to reach
     * the DBManager, while the loaders use context for assets and cast it back to SoloApplication.
     */
    private SoloApplication _soloApp;
    /**
     * Cached once in the constructor and used by every query method; the loaders and
     * deleteTaleData instead ask the application for its manager again on each call.
     */
    private DBManager _dbManager;
    private static DiscountEngine _discountEngine;

    /**
     * The mode, party, item and status constants wrapped in spaces and single quotes differ from
     * the bare CAL values. Comparing getMode() against this quoted form with equalsIgnoreCase
     * would not match a plain "1".
     */
    public static final String DISCOUNT_MODE_QUANTITY = " '1' ";

    public static final String DISCOUNT_MODE_AMOUNT = " '2' ";
    /**
     * These bare codes are what the calculation loops compare against. Item totals are computed
     * only when the mode equals "1". Invoice and combo totals are computed when the mode string
     * contains "2" anywhere.
     */
    public static final String DISCOUNT_MODE_CAL_QUANTITY = "1";
    public static final String DISCOUNT_MODE_CAL_AMOUNT = "2";
    /**
     * PERCENTAGE and EXCLUSIVE share the code "1", and NON_EXCLUSIVE and AMOUNT share "2". The
     * meaning of a code therefore depends on the field it is read from. In this class
     * getDiscountType() is compared only with PERCENTAGE, AMOUNT and FOC.
     */
    public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
    public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
    public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";
    public static final String DISCOUNT_TYPE_FOC = "3";
    public static final String DISCOUNT_TYPE_AMOUNT = "2";

    /**
     * The party-type codes run 1 to 4 for all parties, state, city and retailer, in the same
     * quoted, space-padded form as DISCOUNT_MODE_QUANTITY.
     */
    public static final String DISCOUNT_PARTY_TYPE_ALL = " '1' ";
    public static final String DISCOUNT_PARTY_TYPE_STATE = " '2' ";
    public static final String DISCOUNT_PARTY_TYPE_CITY = " '3' ";
    public static final String DISCOUNT_PARTY_TYPE_RETAILER = " '4' ";

    public static final String DISCOUNT_ITEM_TYPE_ALL = " '1' ";
    public static final String DISCOUNT_ITEM_TYPE_SELECTED_CATEGORY = " '2' ";
    public static final String DISCOUNT_ITEM_TYPE_SELECTEDITEM = " '3' ";
    /**
     * Unlike the other item types, this one is bare, because it is written through
     * setDiscountApplicableOn onto each combo scheme built here rather than compared. That lets
     * callers tell combo entries apart from category or item schemes in a mixed list.
     */
    public static final String DISCOUNT_ITEM_TYPE_COMBO = "4";

    /**
     * Active-status code in the same quoted form as the other padded constants.
     */
    public static final String DISCOUNT_STATUS_ACTIVE = " 'A' ";
    private Context context;
    private Connection con;

    /**
     * Constructor to set the local variables
     *
     * @param context Context of the calling fragment / Activity
     */
    public DiscountEngine(SoloApplication context) {

        this._soloApp = context;


        // The Connection is built from the same application object that supplies the DBManager.
        con = new Connection(context);


        this.context = context;
        // The DBManager reference is taken once here. If the application later hands out a
        // different manager, the query methods keep using this one, while the loaders pick up the
        // new one.
        this._dbManager = _soloApp.getDbManager();

    }

    /**
     * This function loads the discount tables from the bundled XML assets into the database
     */
    public void sndServerReqandRecieveResponse() {
        // Each loader catches and logs its own exceptions. This catch therefore receives failures
        // only from the two serializer constructors, and such a failure skips every load without
        // logging anything.
        try {

            // Both serializer instances are created and dropped at once. Whatever their
            // constructors do happens before any table is loaded.
            new DiscountDetailXMLSerializer();
            new FocDetailXMLSerializer();

            // The tables are loaded in this fixed order: master, detail, FOC, item, party. The
            // status codes the loaders return are discarded, so a nonzero status or an exception
            // in one file does not stop the files after it.
            setDiscountData("");
            setDiscountDetailData("");
            setFocDetailData("");
            setDiscountItemData("");
            setDiscountPartyData("");
        } catch (Exception e) {

        }
    }

    /**
     * This function will delete the data from Discount Engine table
     */
    public void deleteTaleData() {
        // All four deletes share one try block. If one throws, the tables after it in the sequence
        // keep their rows, and the exception is only printed and logged.
        try {
            SoloApplication app = (SoloApplication) context;
            DBManager db = app.getDbManager();
            db.deleteAllRowOfDiscountDetail();
            db.deleteAllRowOfDiscountItem();
            db.deleteAllRowOfDiscountMaster();
            db.deleteAllRowOfFocTable();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    /**
     * This function parses the discount asset and stores it in the discount table
     *
     * @return status code of the parsed response
     */
    private int setDiscountData(String resultXML) {
        // resultCode starts at 0 and stays 0 when any exception is caught. A missing asset or
        // malformed XML therefore returns the same 0 as a successful insert. Only a nonzero status
        // reported by the handler changes the result.
        int resultCode = 0;
        try {
            // A new factory, parser and reader are built on every call, so the five loaders share
            // no parser state.
            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
            XMLReader mXMLReader = mSAXParser.getXMLReader();

            DiscountHandler mDiscountHandler = new DiscountHandler();
            mXMLReader.setContentHandler(mDiscountHandler);
            // The XML is read from the packaged app assets through the context's AssetManager. A
            // missing file raises IOException, which falls into the first catch.
            InputStream is = context.getAssets().open("discount.xml");
            mXMLReader.parse(new InputSource(is));
            // Get the status object
            ResponseStatus mStatus = mDiscountHandler.getStatus();
            // The handler's status code decides whether anything is written. With 0 the parsed
            // list goes to the database; with any other code that code is returned and the table
            // is left as it was.
            if (mStatus.getStatusCode() == 0) {
                resultCode = 0;
                List<Discount> mDiscountList = mDiscountHandler.getDiscountList();

                // Call database
                SoloApplication app = (SoloApplication) context;
                DBManager db = app.getDbManager();
                // The insert goes through the manager obtained from context, not the cached
                // _dbManager field.
                db.inserIntoDiscountTable(mDiscountList);


            } else {
                resultCode = mStatus.getStatusCode();
            }
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            Log.printStackTrack(mIOException);
        } catch (ParserConfigurationException mParserConfigurationException) {
            mParserConfigurationException.printStackTrace();
            Log.printStackTrack(mParserConfigurationException);
        } catch (SAXException mSAXException) {
            mSAXException.printStackTrace();
            Log.printStackTrack(mSAXException);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        return resultCode;
    }

    /**
     * This function parses the discount detail asset and stores it in the discount detail table
     *
     * @return status code of the parsed response
     */
    private int setDiscountDetailData(String resultXML) {
        // Follows the same contract as the master loader. It returns 0 both on success and on any
        // caught exception, and returns the handler's code when that code is nonzero.
        int resultCode = 0;
        try {
            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
            XMLReader mXMLReader = mSAXParser.getXMLReader();

            DiscountDetailHandler mDiscountDetailHandler = new DiscountDetailHandler();
            mXMLReader.setContentHandler(mDiscountDetailHandler);


            // Reads the discount detail rows from a bundled asset rather than from a network
            // response.
            InputStream is = context.getAssets().open("discountdetail.xml");
            mXMLReader.parse(new InputSource(is));
            // Get the status object
            ResponseStatus mStatus = mDiscountDetailHandler.getStatus();
            // The detail list is inserted only when the parse reported status 0. A nonzero status
            // leaves the detail table untouched.
            if (mStatus.getStatusCode() == 0) {
                resultCode = 0;
                List<DiscountDetailData> mDiscountDetailList = mDiscountDetailHandler.getDiscountDetailList();

                // Call database
                SoloApplication app = (SoloApplication) context;
                DBManager db = app.getDbManager();
                db.insertIntoDiscountDetailtable(mDiscountDetailList);
            } else {
                resultCode = mStatus.getStatusCode();
            }
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            Log.printStackTrack(mIOException);
        } catch (ParserConfigurationException mParserConfigurationException) {
            mParserConfigurationException.printStackTrace();
            Log.printStackTrack(mParserConfigurationException);
        } catch (SAXException mSAXException) {
            mSAXException.printStackTrace();
            Log.printStackTrack(mSAXException);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        return resultCode;
    }

    /**
     * This function parses the FOC detail asset and stores it in the FOC table
     *
     * @return status code of the parsed response
     */
    private int setFocDetailData(String resultXML) {
        // Same flow as the other loaders, with the parsed result going into the FOC table.
        int resultCode = 0;
        try {
            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
            XMLReader mXMLReader = mSAXParser.getXMLReader();

            FocDetailHandler mFocDetailHandler = new FocDetailHandler();
            mXMLReader.setContentHandler(mFocDetailHandler);
            InputStream is = context.getAssets().open("focdetail.xml");

            // Parse errors surface as SAXException and are logged, and the method still returns 0.
            mXMLReader.parse(new InputSource(is));
            // Get the status object
            ResponseStatus mStatus = mFocDetailHandler.getStatus();
            // Only a zero status lets the FOC list reach inserIntoFocTable. Otherwise the
            // handler's code is passed back to the caller.
            if (mStatus.getStatusCode() == 0) {
                resultCode = 0;
                List<FocDetailData> mFocDetailList = mFocDetailHandler.getFocDetailList();

                // Call database
                SoloApplication app = (SoloApplication) context;
                DBManager db = app.getDbManager();
                db.inserIntoFocTable(mFocDetailList);

            } else {

                resultCode = mStatus.getStatusCode();
            }
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            Log.printStackTrack(mIOException);
        } catch (ParserConfigurationException mParserConfigurationException) {
            mParserConfigurationException.printStackTrace();
            Log.printStackTrack(mParserConfigurationException);
        } catch (SAXException mSAXException) {
            mSAXException.printStackTrace();
            Log.printStackTrack(mSAXException);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        return resultCode;
    }

    /**
     * This function parses the discount party asset and stores it in the discount party table
     *
     * @return status code of the parsed response
     */
    private int setDiscountPartyData(String resultXML) {
        // Same flow as the other loaders, with the parsed result going into the discount party
        // table.
        int resultCode = 0;
        try {
            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
            XMLReader mXMLReader = mSAXParser.getXMLReader();

            DiscountPartyHandler mDiscountPartyHandler = new DiscountPartyHandler();
            mXMLReader.setContentHandler(mDiscountPartyHandler);
            InputStream is = context.getAssets().open("discountparty.xml");
            mXMLReader.parse(new InputSource(is));
            // Get the status object
            ResponseStatus mStatus = mDiscountPartyHandler.getStatus();
            // A nonzero handler status is returned as-is, and no party rows are written.
            if (mStatus.getStatusCode() == 0) {
                resultCode = 0;
                List<DiscountParty> mDiscountPartyList = mDiscountPartyHandler.getDiscountPartyList();

                // Call database
                SoloApplication app = (SoloApplication) context;
                DBManager db = app.getDbManager();
                db.insertIntoDiscountPartyTable(mDiscountPartyList);

            } else {
                resultCode = mStatus.getStatusCode();
            }
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            Log.printStackTrack(mIOException);
        } catch (ParserConfigurationException mParserConfigurationException) {
            mParserConfigurationException.printStackTrace();
            Log.printStackTrack(mParserConfigurationException);
        } catch (SAXException mSAXException) {
            mSAXException.printStackTrace();
            Log.printStackTrack(mSAXException);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        return resultCode;
    }

    /**
     * This function parses the discount item asset and stores it in the discount item table
     *
     * @return status code of the parsed response
     */
    private int setDiscountItemData(String resultXML) {
        // Same flow as the other loaders, with the parsed result going into the discount item
        // table.
        int resultCode = 0;
        try {
            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
            XMLReader mXMLReader = mSAXParser.getXMLReader();

            DiscountItemHandler mDiscountItemHandler = new DiscountItemHandler();
            mXMLReader.setContentHandler(mDiscountItemHandler);
            InputStream is = context.getAssets().open("discountitem.xml");
            mXMLReader.parse(new InputSource(is));
            // Get the status object
            ResponseStatus mStatus = mDiscountItemHandler.getStatus();
            // Rows are written only after a status 0 parse. Other codes are returned with the item
            // table unchanged.
            if (mStatus.getStatusCode() == 0) {
                resultCode = 0;
                List<DiscountItem> mDiscountItemList = mDiscountItemHandler.getDiscountItemList();

                // Call database
                SoloApplication app = (SoloApplication) context;
                DBManager db = app.getDbManager();
                db.insertIntoDiscountItemTable(mDiscountItemList);

            } else {
                resultCode = mStatus.getStatusCode();
            }
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            Log.printStackTrack(mIOException);
        } catch (ParserConfigurationException mParserConfigurationException) {
            mParserConfigurationException.printStackTrace();
            Log.printStackTrack(mParserConfigurationException);
        } catch (SAXException mSAXException) {
            mSAXException.printStackTrace();
            Log.printStackTrack(mSAXException);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        return resultCode;
    }


    /**
     * This function is to get the list of schemes on the selected category
     *
     * @param categoryId  Category ID for which items list is to be populated
     * @param state_id    State ID for the party  to filter out the discount as per state
     * @param city_id     City ID for the party  to filter out the discount as per city
     * @param retailer_id Party  ID for the party  to filter out the discount as per party
     */
    public List<DiscountDAO> getSchemeOnCategory(String[] categoryId, String state_id, String city_id, String retailer_id) throws Exception {
        // Three working lists are used. temp holds one raw DBManager result, semiFinal holds that
        // result after folding, and final collects the stages in order: all-parties schemes, then
        // party-specific schemes, then combo schemes.
        List<DiscountDAO> finalSchemeList = new ArrayList<DiscountDAO>(2);
        List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>(2);
        List<DiscountDAO> semiFinalSchemeList = new ArrayList<DiscountDAO>(2);
        try {
            // Schemes offered to every party for the given categories are fetched first, so they
            // come before party-specific ones in the result.
            tempSchemeList = getSchemeOnAllParties(categoryId);

            // The loop folds FOC rows. DBManager can return one DiscountDAO per FOC detail, and
            // rows for the same discount and FOC id are merged into the first one seen. For
            // example, rows (D1, F1, free item A) and (D1, F1, free item B) become one D1 whose
            // FOC list holds both details.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                // With a null FOC list the scheme has no FOC id, so it is never merged and is
                // always appended as its own entry. A non-null but empty list makes get(0) throw
                // IndexOutOfBoundsException, which the outer catch logs and rethrows.
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();
                }

                // The first scheme is added directly because there is nothing yet to compare it
                // against.
                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        // Both FOC ids must be present. Two schemes with the same discount id but
                        // no FOC detail therefore stay as separate entries.
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        // Discount id and FOC id are compared ignoring case. On a match, only the
                        // incoming row's first FOC detail is appended to the already collected
                        // scheme, and the incoming DiscountDAO itself is dropped.
                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }

                    // The flag is still true only when no collected scheme matched, and only then
                    // is the row kept as a new entry.
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            // semiFinal is cleared after its contents move to final. The party-specific stage
            // therefore folds only among its own rows, and a discount returned by both queries
            // appears once per stage.
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);

            semiFinalSchemeList.clear();

            // Party-specific schemes are fetched next, filtered by the given state, city and
            // retailer ids together with the categories.
            tempSchemeList = getSchemeOnOtherThenAllParties(categoryId, state_id, city_id, retailer_id);

            // The same folding as the all-parties stage, applied to the party-specific rows.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();

                }


                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);

            semiFinalSchemeList.clear();

            // Combos are fetched with the three-argument call, without checkStatus, and are not
            // filtered by category or by what was purchased. Every combo this query returns for
            // the party is listed.
            List<ComboDAO> combolist = _dbManager.getAllComboScheme(state_id, city_id, retailer_id);

            for (ComboDAO combodao : combolist) {
                String discountid = combodao.getDiscountID();
                // Each combo gets a fresh DiscountDAO from the database, so changes made below do
                // not touch the ComboDAO.
                DiscountDAO discountdao = _dbManager.getDiscountDetailForComboScheme(discountid);
                List<ComboItemList> comboItemList = new ArrayList<ComboItemList>();


                // Each item id on the combo is looked up to attach its display name and code. The
                // ids keep the combo's own order.
                for (String itemId : combodao.getItemList()) {
                    ItemBean item = _dbManager.getItemListByItemId(itemId);
                    String itemname = item.getName();
                    String itemCode = item.getCode();
                    ComboItemList comboitem = new ComboItemList();
                    comboitem.setItemId(itemId);
                    comboitem.setItemCode(itemCode);
                    comboitem.setItemName(itemname);
                    comboItemList.add(comboitem);
                }
                discountdao.setComboitemList(comboItemList);
                // The combo marker "4" replaces whatever applicability value the loaded discount
                // carried.
                discountdao.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
                semiFinalSchemeList.add(discountdao);
            }
            // Combo entries are appended last and get no total calculation in this method.
            finalSchemeList.addAll(semiFinalSchemeList);

            semiFinalSchemeList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }

        return finalSchemeList;
    }

    /**
     * This function is to get the list of schemes on the selected category
     *
     * @param categoryId  Category ID for which items list is to be populated
     * @param state_id    State ID for the party  to filter out the discount as per state
     * @param city_id     City ID for the party  to filter out the discount as per city
     * @param retailer_id Party  ID for the party  to filter out the discount as per party
     */

    public List<DiscountDAO> getSchemeOnCategoryALL(String[] categoryId, String state_id, String city_id, String retailer_id)
            throws Exception {
        // Performs the same two folding stages as getSchemeOnCategory, but leaves out the combo
        // stage. The result holds only category schemes, with all-parties entries first.
        List<DiscountDAO> finalSchemeList = new ArrayList<DiscountDAO>(2);
        List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>(2);
        List<DiscountDAO> semiFinalSchemeList = new ArrayList<DiscountDAO>(2);
        try {
            // The all-parties category schemes are fetched first.
            tempSchemeList = getSchemeOnAllParties(categoryId);

            // Rows sharing a discount id and FOC id are folded together here, exactly as in
            // getSchemeOnCategory.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();
                }

                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }

                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);

            // The list is cleared so the party-specific stage merges only among its own rows.
            semiFinalSchemeList.clear();

            // The party-specific category schemes are fetched next, filtered by state, city and
            // retailer.
            tempSchemeList = getSchemeOnOtherThenAllParties(categoryId, state_id, city_id, retailer_id);

            // The same FOC folding, applied to the party-specific rows.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();

                }


                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);

            semiFinalSchemeList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        return finalSchemeList;
    }

    /**
     * This function is to get the list of schemes on the selected item
     *
     * @param itemId     Item ID for which schemes are to be fetched
     * @param stateId    State ID for the party  to filter out the discount as per state
     * @param cityId     City ID for the party  to filter out the discount as per city
     * @param retailerId Party  ID for the party  to filter out the discount as per party
     * @param categoryId Category ID for which items list is to be populated
     * @param quantity   Quantity purchased for calculation of scheme
     */

    public List<DiscountDAO> getSchemeOnItem(String itemId, String stateId, String cityId, String retailerId,
                                             String categoryId, String quantity, Boolean... checkStatus) throws Exception {

        // Item schemes are merged in two stages like the category query. A totals pass then runs
        // over every collected scheme, using the purchased quantity.
        List<DiscountDAO> finalSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> semiFinalSchemeList = new ArrayList<DiscountDAO>();
        try {

            // The quantity and the optional checkStatus flags are passed straight to DBManager.
            // Which schemes qualify for that quantity is decided there.
            tempSchemeList = getSchemeOnItemForAllParties(categoryId, itemId, quantity, checkStatus);
            // Rows with the same discount and FOC id are folded into one scheme, as in
            // getSchemeOnCategory.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();
                }

                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }

                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();

            // Party-specific item schemes are fetched with checkStatus and merged separately
            // from the all-parties result.
            tempSchemeList = getSchemeOnItemOtherThanAllParties(categoryId, itemId, quantity, stateId, cityId, retailerId, checkStatus);
            // The same FOC folding, applied to the party-specific item rows.
            for (int i = 0; i < tempSchemeList.size(); i++) {

                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);
                    tempFocId = tempfocDetailobj.getFocId();

                }
                if (semiFinalSchemeList.size() >= 1) {
                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();
            // The totals pass mutates each DiscountDAO in place. Schemes whose mode is not exactly
            // the quantity code "1" keep whatever totals DBManager set.
            for (DiscountDAO object : finalSchemeList) {
                if (object.getMode().equalsIgnoreCase(DISCOUNT_MODE_CAL_QUANTITY)) {
                    // Whole multiples of the minimum are counted with integer division. For
                    // example, minimum "5" and quantity "12" give 2, and a quantity of "3" gives
                    // 0.
                    int qty = getQuantity(object.getMinimumValue(), quantity);
                    // The purchased quantity string is stored as the scheme's total value before
                    // any branch is chosen.
                    object.setTotalValue(quantity);
                    // Only multiples above 1 scale the benefit. A multiple of 0 or 1 falls to the
                    // else-if chain below and receives the single, unscaled benefit.
                    if (qty > 1) {
                        if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                            // Amount schemes multiply the per-slab amount by the multiple. For
                            // example, 12.5 times 2 is 37.5, stored as the string "37.5" because a
                            // float is concatenated with "".
                            float discountAmount = Float.parseFloat(object.getDiscountAmount());
                            float newDiscountAmount = discountAmount * qty;
                            object.setTotalDiscountAmount("" + newDiscountAmount);
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                            List<FocDetailData> foclist = object.getFocDetailObjList();

                            // Each FOC detail's free quantity is scaled by the same multiple. For
                            // example, 2 free times multiple 3 stores "6". The total discount
                            // amount is then set to "0" because the benefit is given in goods.
                            for (FocDetailData focobj : foclist) {
                                int freeQty = Integer.parseInt(focobj.getFreeQty());
                                int newFreeQty = freeQty * qty;
                                focobj.setTotalFreeQty("" + newFreeQty);
                            }
                            object.setTotalDiscountAmount("0");
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                            // Percentage schemes get no computed amount here; their total discount
                            // amount is set to "0".
                            object.setTotalDiscountAmount("0");
                        }
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                        // With a multiple of 0 or 1, the amount scheme's total is its base amount
                        // formatted from a float, so "50" becomes "50.0".
                        float discountAmount = Float.parseFloat(object.getDiscountAmount());

                        object.setTotalDiscountAmount("" + discountAmount);
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                        List<FocDetailData> foclist = object.getFocDetailObjList();

                        // The single-multiple FOC case copies each free quantity unchanged into
                        // the total free quantity.
                        for (FocDetailData focobj : foclist) {
                            int freeQty = Integer.parseInt(focobj.getFreeQty());
                            focobj.setTotalFreeQty("" + freeQty);
                        }
                        object.setTotalDiscountAmount("0");
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                        object.setTotalDiscountAmount("0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        return finalSchemeList;
    }

    /**
     * This function is to get the list of schemes on the total invoice amount
     *
     * @param invoiceAmount       Total invoice amount
     * @param stateId             State ID for the party  to filter out the discount as per state
     * @param cityId              City ID for the party  to filter out the discount as per city
     * @param retailerId          Party  ID for the party  to filter out the discount as per party
     * @param purchasedItemList   OrderOfParticularCategoryBean List for the purchased item to filter out combo schemes
     */
    public List<DiscountDAO> getSchemeOnInvoice(String invoiceAmount, String stateId, String cityId, String retailerId,
                                                List<OrderOfParticularCategoryBean> purchasedItemList,
                                                Boolean... checkStatus) throws Exception {
        List<DiscountDAO> finalSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> semiFinalSchemeList = new ArrayList<DiscountDAO>();
        try {

            // The same two-stage fold runs for invoice schemes. A totals pass based on the invoice
            // amount follows, and combo schemes for the purchased items are appended last.
            tempSchemeList = getSchemeOnInvoiceForAllParties(invoiceAmount, checkStatus);
            // Rows with the same discount and FOC id are folded together, as in the category
            // query.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();
                }

                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }

                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();

            // Party-specific invoice schemes are queried with checkStatus.
            tempSchemeList = getSchemeOnInvoiceOtherThanAllParties(invoiceAmount, stateId, cityId, retailerId, checkStatus);
            // The same FOC folding, applied to the party-specific invoice rows.
            for (int i = 0; i < tempSchemeList.size(); i++) {

                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);
                    tempFocId = tempfocDetailobj.getFocId();

                }
                if (semiFinalSchemeList.size() >= 1) {
                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();
            for (DiscountDAO object : finalSchemeList) {
                // Here the mode is matched with contains, so any mode string that includes "2"
                // gets invoice totals. This differs from the exact match used for item quantities.
                if (object.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT)) {
                    // The multiple is a float ratio, not a whole count. For example, invoice
                    // "2500" against minimum "1000" gives 2.5.
                    float quantity = getInvoiceQuantity(object.getMinimumValue(), invoiceAmount);
                    // The invoice amount is stored as the total value for every scheme whose mode
                    // qualifies.
                    object.setTotalValue(invoiceAmount);
                    // A ratio just above 1, such as 1.2, already takes the scaled branch.
                    if (quantity > 1) {
                        if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                            float discountAmount = Float.parseFloat(object.getDiscountAmount());
                            float newDiscountAmount = discountAmount * quantity;
                            // In the scaled amount branch only, the scheme's minimum value is
                            // overwritten with the invoice amount. For example, 100 times 2.5
                            // stores "250.0" with minimum "2500".
                            object.setMinimumValue(invoiceAmount);
                            object.setTotalDiscountAmount("" + newDiscountAmount);
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                            List<FocDetailData> foclist = object.getFocDetailObjList();

                            for (FocDetailData focobj : foclist) {
                                int freeQty = Integer.parseInt(focobj.getFreeQty());
                                // The free quantity is scaled by the fractional ratio and then
                                // truncated. For example, 3 free times 2.5 is 7.5, which is stored
                                // as "7".
                                int newFreeQty = (int) (freeQty * quantity);
                                focobj.setTotalFreeQty("" + newFreeQty);
                            }
                            object.setTotalDiscountAmount("0");
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                            object.setTotalDiscountAmount("0");
                        }
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                        // With a ratio of 1 or less, the amount scheme's total is its base amount,
                        // unscaled.
                        float discountAmount = Float.parseFloat(object.getDiscountAmount());

                        object.setTotalDiscountAmount("" + discountAmount);
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                        List<FocDetailData> foclist = object.getFocDetailObjList();

                        // The unscaled FOC case copies each free quantity into the total free
                        // quantity.
                        for (FocDetailData focobj : foclist) {
                            int freeQty = Integer.parseInt(focobj.getFreeQty());
                            focobj.setTotalFreeQty("" + freeQty);
                        }
                        object.setTotalDiscountAmount("0");
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                        object.setTotalDiscountAmount("0");
                    }
                }
            }

            // Combos are added after the totals pass, so that pass does not touch them.
            // getInvoiceComboScheme computes combo totals itself from the purchased items' prices.
            semiFinalSchemeList = getInvoiceComboScheme(invoiceAmount, stateId, cityId, retailerId, purchasedItemList, checkStatus);
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        return finalSchemeList;
    }

    /**
     * This function is to get the list of schemes on the total invoice amount
     *
     * @param invoiceAmount  Total invoice amount
     * @param stateId        State ID for the party  to filter out the discount as per state
     * @param cityId         City ID for the party  to filter out the discount as per city
     * @param retailerId     Party  ID for the party  to filter out the discount as per party
     */
    public List<DiscountDAO> getSchemeOnInvoice(String invoiceAmount, String stateId, String cityId, String retailerId,
                                                Boolean... checkStatus) throws Exception {
        // Performs the same two invoice stages and the same totals pass as the overload above,
        // with no combo stage.
        List<DiscountDAO> finalSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
        List<DiscountDAO> semiFinalSchemeList = new ArrayList<DiscountDAO>();
        try {

            // The all-parties invoice schemes are fetched first, with the optional checkStatus
            // flags passed through.
            tempSchemeList = getSchemeOnInvoiceForAllParties(invoiceAmount, checkStatus);
            // Rows with the same discount and FOC id are folded together, as in the other queries.
            for (int i = 0; i < tempSchemeList.size(); i++) {
                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);

                    tempFocId = tempfocDetailobj.getFocId();
                }

                if (semiFinalSchemeList.size() >= 1) {

                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }

                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();

            // The party-specific invoice schemes are fetched next, filtered by state, city and
            // retailer.
            tempSchemeList = getSchemeOnInvoiceOtherThanAllParties(invoiceAmount, stateId, cityId, retailerId, checkStatus);
            for (int i = 0; i < tempSchemeList.size(); i++) {

                boolean flag = true;
                String tempFocId = null;
                FocDetailData tempfocDetailobj = null;
                DiscountDAO tempDiscountDao = tempSchemeList.get(i);
                String tenpDisId = tempDiscountDao.getDiscountId();
                if (tempDiscountDao.getFocDetailObjList() != null) {
                    tempfocDetailobj = tempDiscountDao.getFocDetailObjList().get(0);
                    tempFocId = tempfocDetailobj.getFocId();

                }
                if (semiFinalSchemeList.size() >= 1) {
                    for (int j = 0; j < semiFinalSchemeList.size(); j++) {

                        String semifinalFocId = null;
                        DiscountDAO semifinalDiscountDao = semiFinalSchemeList.get(j);
                        String semifinalDisId = semifinalDiscountDao.getDiscountId();
                        if (semifinalDiscountDao.getFocDetailObjList() != null) {
                            FocDetailData semifinalfocDetailobj = semifinalDiscountDao.getFocDetailObjList().get(0);
                            semifinalFocId = semifinalfocDetailobj.getFocId();

                        }
                        boolean focnotnull = ((tempFocId != null) && (semifinalFocId != null));

                        if (focnotnull && (semifinalDisId.equalsIgnoreCase(tenpDisId)) && (tempFocId.equalsIgnoreCase(semifinalFocId))) {

                            semifinalDiscountDao.getFocDetailObjList().add(tempfocDetailobj);
                            flag = false;
                        }

                    }
                    if (flag) {
                        semiFinalSchemeList.add(tempDiscountDao);
                    }
                } else {
                    semiFinalSchemeList.add(tempDiscountDao);
                }

            }
            tempSchemeList.clear();
            finalSchemeList.addAll(semiFinalSchemeList);
            semiFinalSchemeList.clear();
            // The totals logic matches the other overload. Modes containing "2" are scaled by the
            // float ratio of invoice amount to minimum.
            for (DiscountDAO object : finalSchemeList) {
                if (object.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT)) {
                    float quantity = getInvoiceQuantity(object.getMinimumValue(), invoiceAmount);
                    object.setTotalValue(invoiceAmount);
                    if (quantity > 1) {
                        if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                            float discountAmount = Float.parseFloat(object.getDiscountAmount());
                            float newDiscountAmount = discountAmount * quantity;
                            object.setMinimumValue(invoiceAmount);
                            object.setTotalDiscountAmount("" + newDiscountAmount);
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                            List<FocDetailData> foclist = object.getFocDetailObjList();

                            for (FocDetailData focobj : foclist) {
                                int freeQty = Integer.parseInt(focobj.getFreeQty());
                                // The free quantity is scaled by the fractional ratio and then
                                // truncated toward zero by the int cast.
                                int newFreeQty = (int) (freeQty * quantity);
                                focobj.setTotalFreeQty("" + newFreeQty);
                            }
                            object.setTotalDiscountAmount("0");
                        } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                            object.setTotalDiscountAmount("0");
                        }
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                        float discountAmount = Float.parseFloat(object.getDiscountAmount());

                        object.setTotalDiscountAmount("" + discountAmount);
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                        List<FocDetailData> foclist = object.getFocDetailObjList();

                        for (FocDetailData focobj : foclist) {
                            int freeQty = Integer.parseInt(focobj.getFreeQty());
                            focobj.setTotalFreeQty("" + freeQty);
                        }
                        object.setTotalDiscountAmount("0");
                    } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                        object.setTotalDiscountAmount("0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        return finalSchemeList;
    }

    /**
     * This function is to get the list of schemes on the total invoice amount for all parties
     *
     * @param invoiceAmount Total invoice amount
     */
    private List<DiscountDAO> getSchemeOnInvoiceForAllParties(String invoiceAmount, Boolean... checkStatus) throws Exception {
        // The empty list is replaced by whatever DBManager returns, so the result is exactly that
        // list.
        List<DiscountDAO> schemeList = new ArrayList<DiscountDAO>();
        schemeList = _dbManager.getSchemeOnInvoiceForAllParties(invoiceAmount, checkStatus);
        return schemeList;

    }

    /**
     * Integer.parseInt rejects decimals such as "2.0" with NumberFormatException. A minimum of "0"
     * makes the division throw ArithmeticException, which the calling query logs and rethrows.
     */
    private int getQuantity(String minimumQuantity, String actualQuantity) {

        int minimumQty = Integer.parseInt(minimumQuantity);
        int actualQty = Integer.parseInt(actualQuantity);
        // Integer division drops the remainder. For example, 11 / 5 is 2.
        return actualQty / minimumQty;
    }

    /**
     * Float division keeps the fraction, so 1500 / 1000 is 1.5. A minimum of "0" yields Infinity,
     * or NaN when both values are 0, instead of throwing.
     */
    public float getInvoiceQuantity(String minimumQuantity, String actualQuantity) {
        float minimumQty = Float.parseFloat(minimumQuantity);
        float actualQty = Float.parseFloat(actualQuantity);
        return actualQty / minimumQty;
    }

    /**
     * Overload used by the combo methods, which already hold parsed floats. The argument order is
     * minimum first and actual second, so the result is actual divided by minimum.
     */
    private float getInvoiceQuantity(float minimumQuantity, float actualQuantity) {
        return actualQuantity / minimumQuantity;
    }

    /**
     * This function is to get the list of schemes of party(State,City,Retailer) on the total invoice amount
     *
     * @param invoiceAmount Total invoice amount
     * @param stateId       State ID for the party  to filter out the discount as per state
     * @param cityId        City ID for the party  to filter out the discount as per city
     * @param retailerId    Party  ID for the party  to filter out the discount as per party
     */
    private List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String invoiceAmount, String stateId, String cityId,
                                                                    String retailerId, Boolean... checkStatus) throws Exception {
        List<DiscountDAO> schemeList = new ArrayList<DiscountDAO>();
        // The query is delegated to DBManager unchanged, including the optional checkStatus flags.
        schemeList = _dbManager.getSchemeOnInvoiceOtherThanAllParties(invoiceAmount, stateId, cityId, retailerId,
                checkStatus);
        return schemeList;

    }

    /**
     * This function is to get the schemes for item other than all parties
     *
     * @param categoryId Category ID for which items list is to be populated
     * @param itemId     Item ID for which schemes are to be fetched
     * @param qty        Quantity purchased
     * @param stateId    State ID for the party  to filter out the discount as per state
     * @param cityId     City ID for the party  to filter out the discount as per city
     * @param retailerId Party  ID for the party  to filter out the discount as per party
     * @throws Exception
     */
    private List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String categoryId, String itemId, String qty,
                                                                 String stateId, String cityId, String retailerId, Boolean... checkStatus) throws Exception {
        List<DiscountDAO> schemeList = new ArrayList<DiscountDAO>();
        // Delegates to DBManager with the quantity as the original string and the party filters
        // passed through.
        schemeList = _dbManager.getSchemeOnItemOtherThanAllParties(categoryId, itemId, qty, stateId, cityId, retailerId, checkStatus);
        return schemeList;
    }

    /**
     * This function is to get the list of schemes on the selected item for all parties
     *
     * @param categoryId Category ID for which items list is to be populated
     * @param itemId     Item ID for which schemes are to be fetched
     */
    private List<DiscountDAO> getSchemeOnItemForAllParties(String categoryId, String itemId, String qty, Boolean... checkStatus)
            throws Exception {
        List<DiscountDAO> schemeList = new ArrayList<DiscountDAO>();
        // Delegates to DBManager with the category, item, quantity and optional checkStatus flags.
        schemeList = _dbManager.getSchemeOnItemForAllParties(categoryId, itemId, qty, checkStatus);
        return schemeList;

    }

    /**
     * This function is to get the list of schemes on the party other than all parties
     *
     * @param categoryId  Category ID for which items list is to be populated
     * @param state_id    State ID for the party  to filter out the discount as per state
     * @param city_id     City ID for the party  to filter out the discount as per city
     * @param retailer_id Party  ID for the party  to filter out the discount as per party
     * @return schemelist
     */
    private List<DiscountDAO> getSchemeOnOtherThenAllParties(String[] categoryId, String state_id, String city_id,
                                                             String retailer_id) throws Exception {
        List<DiscountDAO> schemelist = new ArrayList<DiscountDAO>();

        // Delegates to the DBManager method getSchemeOnOtherThenAllPartiesKad with the same
        // arguments.
        schemelist = _dbManager.getSchemeOnOtherThenAllPartiesKad(categoryId, state_id, city_id, retailer_id);

        return schemelist;
    }

    /**
     * This function is to get the list of schemes on the selected category for all parties
     *
     * @param categoryId Category ID for which items list is to be populated
     * @return schemelist
     */
    private List<DiscountDAO> getSchemeOnAllParties(String[] categoryId) throws Exception {
        List<DiscountDAO> schemelist = new ArrayList<DiscountDAO>();
        // Delegates to the DBManager method getSchemeOnAllPartieskad, which takes only the
        // category ids.
        schemelist = _dbManager.getSchemeOnAllPartieskad(categoryId);
        return schemelist;
    }

    /**
     * This function is to get invoice combo scheme
     *
     * @param invoiceAmount     Total invoice amount
     * @param stateId           State ID for the party  to filter out the discount as per state
     * @param cityId            City ID for the party  to filter out the discount as per city
     * @param retailerId        Party  ID for the party  to filter out the discount as per party
     * @param purchasedItemList OrderOfParticularCategoryBean List for the purchased item to filter out combo
     *                          schemes
     */
    public List<DiscountDAO> getInvoiceComboScheme(String invoiceAmount, String stateId, String cityId, String retailerId,
                                                   List<OrderOfParticularCategoryBean> purchasedItemList,
                                                   Boolean... checkStatus)
            throws Exception {
        // Unlike the combo stage of getSchemeOnCategory, this query passes checkStatus to
        // DBManager.
        List<ComboDAO> comboList = _dbManager.getAllComboScheme(stateId, cityId, retailerId, checkStatus);
        List<DiscountDAO> finalList = new ArrayList<DiscountDAO>();
        for (ComboDAO combo : comboList) {
            // Each combo starts its purchased total at 0. Only the prices of purchased lines that
            // belong to this combo are added.
            float totalpurchasedAmount = 0;
            List<String> comboItemList = combo.getItemList();
            List<ComboItemList> combolist = new ArrayList<ComboItemList>();
            ComboItemList item = null;
            // Each purchased line is checked against the combo's item ids. For example, combo
            // items A and B with purchases A at 300, B at 250 and C at 400 give a total of 550 and
            // two combo entries.
            for (OrderOfParticularCategoryBean purchasedItemDataObject : purchasedItemList) {
                String purchasedItemId = purchasedItemDataObject.getItemId();
                String purchasedItemCode = purchasedItemDataObject.getItemCode();
                String purchasedItemName = purchasedItemDataObject.getItemName();
                for (String comboItem : comboItemList) {
                    // Ids are compared case-sensitively with equals. The break stops after the
                    // first match, so a line counts at most once even if the combo lists an id
                    // twice.
                    if (purchasedItemId.equals(comboItem)) {
                        item = new ComboItemList();
                        item.setItemId(purchasedItemId);
                        item.setItemCode(purchasedItemCode);
                        item.setItemName(purchasedItemName);
                        // getItemTotalPrice must parse as a float. A non-numeric price throws
                        // NumberFormatException out of the method.
                        totalpurchasedAmount = totalpurchasedAmount + Float.parseFloat(purchasedItemDataObject.getItemTotalPrice());
                        combolist.add(item);
                        break;
                    }
                }
            }
            float minimumValueforDiscount = Float.parseFloat(combo.getMinimumDiscountAmount());
            // The ratio of the purchased total to the combo minimum decides eligibility. For
            // example, 550 against 500 gives 1.1.
            float quantity = getInvoiceQuantity(minimumValueforDiscount, totalpurchasedAmount);
            // A combo is included only when the purchase reaches its minimum, so a ratio of 1.1
            // qualifies and 0.9 does not. A combo with no matching purchases totals 0 and is
            // skipped when its minimum is positive.
            if (quantity >= 1.00) {
                // A DiscountDAO is loaded from the database only for qualifying combos. It
                // receives the matched items, the combo marker and the purchased total as a string
                // such as "550.0".
                DiscountDAO discountdao = _dbManager.getDiscountDetailForComboScheme(combo.getDiscountID());
                discountdao.setComboitemList(combolist);
                discountdao.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
                discountdao.setTotalValue("" + totalpurchasedAmount);
                // The ratio is passed on so amount and FOC totals scale with how far the purchase
                // exceeds the minimum.
                getDiscountDaoObject(quantity, discountdao);
                finalList.add(discountdao);
            }
        }
        return finalList;
    }

    /**
     * This function is to get scheme for the purchased quantity on multiple Combo items
     *
     * @param stateId           State ID for the party  to filter out the discount as per state
     * @param cityId            City ID for the party  to filter out the discount as per city
     * @param retailerId        Party  ID for the party  to filter out the discount as per party
     * @param purchasedItemList Purchased Item List
     */
    public List<DiscountDAO> getComboScheme(String stateId, String cityId, String retailerId,
                                            List<PurchasedOrderBean> purchasedItemList, Boolean... checkStatus) throws Exception {
        // Works the same way as getInvoiceComboScheme, but reads PurchasedOrderBean lines instead
        // of OrderOfParticularCategoryBean lines.
        List<ComboDAO> comboList = _dbManager.getAllComboScheme(stateId, cityId, retailerId, checkStatus);
        List<DiscountDAO> finalList = new ArrayList<DiscountDAO>();
        for (ComboDAO combo : comboList) {
            float totalpurchasedAmount = 0;
            List<String> comboItemList = combo.getItemList();
            List<ComboItemList> combolist = new ArrayList<ComboItemList>();
            ComboItemList item = null;

            // Each purchased line adds to the total at most once, and only when its id appears in
            // the combo.
            for (PurchasedOrderBean purchasedItemDataObject : purchasedItemList) {
                String purchasedItemId = purchasedItemDataObject.getItemId();
                String purchasedItemCode = purchasedItemDataObject.getItemCode();
                String purchasedItemName = purchasedItemDataObject.getItemName();

                for (String comboItem : comboItemList) {
                    // Item ids are compared with case-sensitive equals, and the first match ends
                    // the inner scan.
                    if (purchasedItemId.equals(comboItem)) {
                        item = new ComboItemList();
                        item.setItemId(purchasedItemId);
                        item.setItemCode(purchasedItemCode);
                        item.setItemName(purchasedItemName);
                        totalpurchasedAmount = totalpurchasedAmount + Float.parseFloat(purchasedItemDataObject.getItemTotalPrice());
                        combolist.add(item);
                        break;
                    }
                }
            }
            float minimumValueforDiscount = Float.parseFloat(combo.getMinimumDiscountAmount());
            // The purchased total divided by the combo minimum gives the multiple. For example,
            // 1200 against 400 gives 3.0.
            float quantity = getInvoiceQuantity(minimumValueforDiscount, totalpurchasedAmount);
            // Combos whose multiple is below 1 are left out of the result.
            if (quantity >= 1.00) {
                DiscountDAO discountdao = _dbManager.getDiscountDetailForComboScheme(combo.getDiscountID());
                discountdao.setComboitemList(combolist);
                discountdao.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
                discountdao.setTotalValue("" + totalpurchasedAmount);
                // Totals are filled in before the entry is added to the result.
                getDiscountDaoObject(quantity, discountdao);
                finalList.add(discountdao);
            }
        }
        return finalList;
    }

    /**
     * This function is to set the values to the calculated variables
     *
     * @param quantity Multiple of the minimum value reached
     * @param object   DiscountDAO object for setting respective values
     */
    private void getDiscountDaoObject(float quantity, DiscountDAO object) {
        // Only modes containing "2" get totals. Combos with any other mode are returned with the
        // values DBManager loaded.
        if (object.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT)) {


            // Both callers pass only ratios of at least 1, so the else-if chain below runs only
            // when the ratio is exactly 1.0.
            if (quantity > 1) {
                if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                    float discountAmount = Float.parseFloat(object.getDiscountAmount());
                    // The amount scales by the ratio. For example, 50 times 1.1 gives about 55.0,
                    // subject to float rounding in the stored string.
                    float newDiscountAmount = discountAmount * quantity;
                    // The minimum value is written back unchanged. Unlike the invoice path, combos
                    // keep their own minimum instead of taking the purchased total.
                    object.setMinimumValue(object.getMinimumValue());
                    object.setTotalDiscountAmount("" + newDiscountAmount);
                } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                    List<FocDetailData> foclist = object.getFocDetailObjList();

                    for (FocDetailData focobj : foclist) {
                        int freeQty = Integer.parseInt(focobj.getFreeQty());
                        // The fractional free quantity is truncated. For example, 2 free times 1.5
                        // stores "3", and 3 times 1.5 stores "4".
                        int newFreeQty = (int) (freeQty * quantity);
                        focobj.setTotalFreeQty("" + newFreeQty);
                    }
                    object.setTotalDiscountAmount("0");
                } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                    object.setTotalDiscountAmount("0");
                }
            } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)) {
                float discountAmount = Float.parseFloat(object.getDiscountAmount());

                // At exactly the minimum, the total is the base amount as a float string, such as
                // "50.0".
                object.setTotalDiscountAmount("" + discountAmount);

            } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC)) {

                List<FocDetailData> foclist = object.getFocDetailObjList();

                for (FocDetailData focobj : foclist) {
                    int freeQty = Integer.parseInt(focobj.getFreeQty());
                    // At exactly the minimum, each free quantity is copied unchanged into its
                    // total.
                    focobj.setTotalFreeQty("" + freeQty);
                }
                object.setTotalDiscountAmount("0");

            } else if (object.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE)) {
                // Percentage combos get "0" as the total discount amount at any ratio.
                object.setTotalDiscountAmount("0");
            }
        }
    }

}
