package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper around the app's SQLite database holding the tag, photo and retailer tables. Every method
 * logs Start/Stop and, on error, whether this thread holds the database lock along with the thread
 * id.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Method used to insert data into tag table
     *
     * @param mTagList
     * @return boolean
     */
    public boolean insertIntoTagTable(List<TagDAO> mTagList) {
        Log.i("DBManager", "insertIntoTagTable :: Start");
        SQLiteDatabase db = null;
        try {
            // get write able database
            db = getWritableDatabase();
            db.beginTransaction();
            // An empty list still opens and commits an empty transaction and returns true.
            for (TagDAO mTag : mTagList) {
                ContentValues values = new ContentValues();
                values.put("tagId", mTag.getTagId());
                values.put("description", mTag.getTagDesc());
                values.put("tagType", mTag.getTagType());
                values.put("status", mTag.getTagStatus());
                // update if tag already exists.
                int noOfRows = db.update("tag", values,
                        "tagId=?",
                        new String[]{mTag.getTagId()});
                // Update first, then insert only when no row matched. This makes the loop an
                // upsert keyed on tagId, so a repeated tag in the list or a tag already stored
                // overwrites the existing row instead of adding a second one.
                if (noOfRows == 0) {// insert if not exist
                    // insertOrThrow throws rather than returning -1. The catch then runs before
                    // setTransactionSuccessful, so the whole batch is rolled back, not just this
                    // tag.
                    db.insertOrThrow("tag", null, values);
                    Log.d("DBManager", "tag Inserted: RowId= "
                            + mTag.getTagId());
                }

                Log.d("DBManager", "tag Row Updated: RowId= "
                        + mTag.getTagId());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached. If any row
                // threw, every row written in this call is discarded.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTagTable :: Stop");
        }
        return true;
    }

    /**
     * Method used to get tag details based on tag type
     *
     * @param tagType
     * @return List<TagDAO>
     */
    public List<TagDAO> getTagByType(String tagType) {
        Log.i("DBManager", "getTagByType :: Start");
        List<TagDAO> survey = new ArrayList<TagDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Only active tags, status 'A', are returned. Rows with any other status stay in the
            // table but are never listed here.
            String query = "select * from tag where tagType=? and status='A'";
            // String.valueOf on a null tagType yields the text "null". The query then matches rows
            // whose tagType is literally "null" instead of failing.
            cursor = db.rawQuery(query, new String[]{String.valueOf(tagType)});
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {
                TagDAO object = new TagDAO();
                object.setTagDesc(cursor.getString(cursor
                        .getColumnIndex("description")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                object.setTagStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setTagType(cursor.getString(cursor
                        .getColumnIndex("tagType")));
                survey.add(object);
            }
            // An empty list means no matching rows. A null return, further down, means the query
            // failed, so callers must check both.
            return survey;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed on every path, including after the early return inside try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTagByType :: Stop");
        }
        return null;
    }

    /**
     * Method used to insert photo details
     *
     * @param surveyPhotoList
     * @param surveyId
     */
    public void insertIntoPhotoTable(List<PhotoDAO> surveyPhotoList, long surveyId) {
        Log.i("DBManager", "insertIntoPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (PhotoDAO photo : surveyPhotoList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photo.getBase64());
                values.put("date", photo.getPhotoDate());
                values.put("ref_id", surveyId);
                values.put("tag_id", photo.getTagId());
                values.put("time", photo.getPhotoTime());
                values.put("type", photo.getPhotoType());
                // Type "4" photos overwrite the ref_id put above with the photo's own refId and
                // get status "102". ContentValues.put replaces an existing key, so these puts must
                // stay after the surveyId one. Other types keep surveyId and carry no status.
                if (photo.getPhotoType().equals("4")) {
                    values.put("status", "102");
                    values.put("ref_id", photo.getRefId());
                }
                values.put("salesman_id", photo.getSalesmanId());

                // One failing row aborts the loop and rolls back every photo of this call, because
                // setTransactionSuccessful is then never reached.
                db.insertOrThrow("ot_photo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }
    }

    /**
     * Method used to insert no order details
     *
     * @param photoDetails
     */
    public void insertIntoNoOrderPhotoTable(PhotoDAO photoDetails) {
        Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("base_64", photoDetails.getBase64());
            values.put("date", photoDetails.getPhotoDate());
            values.put("ref_id", photoDetails.getRefId());
            values.put("tag_id", photoDetails.getTagId());
            values.put("time", photoDetails.getPhotoTime());
            values.put("type", photoDetails.getPhotoType());
            values.put("status", photoDetails.getPhotoStatus());
            values.put("salesman_id", photoDetails.getSalesmanId());
            // insertOrThrow never returns -1. A failed insert throws, so rowId is only logged for
            // a stored row.
            long rowId = db.insertOrThrow("ot_photo", null, values);
            db.setTransactionSuccessful();
            Log.i("No order photo Id", "" + rowId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
        }
    }

    /**
     * Method used to insert message details into photo table
     *
     * @param photoDetails
     */
    public void insertIntoMessagePhotoTable(PhotoDAO photoDetails) {
        Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("base_64", photoDetails.getBase64());
            values.put("date", photoDetails.getPhotoDate());
            values.put("ref_id", photoDetails.getRefId());
            values.put("tag_id", photoDetails.getTagId());
            values.put("time", photoDetails.getPhotoTime());
            values.put("type", photoDetails.getPhotoType());
            values.put("status", photoDetails.getPhotoStatus());
            values.put("salesman_id", photoDetails.getSalesmanId());
            long rowId = db.insertOrThrow("ot_photo", null, values);
            db.setTransactionSuccessful();
            Log.i("No order photo Id", "" + rowId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
        }
    }

    /**
     * Method used to insert data in table ot_retailers
     *
     * @param retailer
     * @return id returned by insertIntoRetailerTable
     */
    public long addNewRetailer(RetailerBean retailer) {
        Log.i("DBManager", "addNewRetailer :: Start");
        List<RetailerBean> listRetailer = new ArrayList<RetailerBean>(1);
        listRetailer.add(retailer);
        long id = insertIntoRetailerTable(listRetailer);
        Log.i("DBManager", "addNewRetailer :: Stop");
        return id;
    }

    /**
     * Method used to get new added retailer list from local data base
     *
     * @return retailers with status "New", or null on error
     */
    public List<RetailerBean> getNewAddedRetailerList() {
        Log.i("DBManager", "getNewAddedRetailerList :: Start");

        List<RetailerBean> newRetailerList = new ArrayList<RetailerBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // The match on "New" is an exact, case-sensitive text comparison. Rows moved to
            // "pending" by updateNewAddedRetailer drop out of this list.
            cursor = db.query("ot_retailers", null, "status=?",
                    new String[]{"New"}, null, null, null);

            // getColumnIndex returns -1 for a column absent from the table, and getString then
            // fails. That lands in the catch, and the whole call returns null.
            while (cursor.moveToNext()) {
                RetailerBean object = new RetailerBean();

                object.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                object.setCityId(cursor.getString(cursor
                        .getColumnIndex("city_id")));
                object.setCityName(cursor.getString(cursor
                        .getColumnIndex("city_name")));
                object.setContactPersonName(cursor.getString(cursor
                        .getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number")
                )
                );
                object.setDob(cursor.getString(cursor
                        .getColumnIndex("date_of_birth")));
                object.setLatitude(cursor.getString(cursor
                        .getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor
                        .getColumnIndex("longitude")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor
                        .getColumnIndex("phone_number")));
                object.setPincode(cursor.getString(cursor
                        .getColumnIndex("pincode")));
                object.setStateId(cursor.getString(cursor
                        .getColumnIndex("state_id")));
                object.setStateName(cursor.getString(cursor
                        .getColumnIndex("state_id")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setLocalRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailerLocalId")));
                object.setProvider(cursor.getString(cursor
                        .getColumnIndex("provider")));
                object.setLocation(cursor.getString(cursor
                        .getColumnIndex("location")));
                object.setAccuracy(cursor.getString(cursor
                        .getColumnIndex("accuracy")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex(
                        "retailer_id"
                )));
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex(
                        "server_retailer_id"
                )));
                object.setContactPersonName2(cursor.getString(cursor
                        .getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number2")
                )
                );
                object.setLandline(cursor.getString(cursor
                        .getColumnIndex("landline")));
                object.setPhoneNumber2(cursor.getString(cursor
                        .getColumnIndex("phone_number2")));
                object.setEmail(cursor.getString(cursor
                        .getColumnIndex("email")));
                object.setAddedBySalesmanId(cursor.getString(cursor
                        .getColumnIndex("added_by_salesmanid")));

                object.setRetailerChannelId(cursor.getString(cursor.getColumnIndex(
                        "retailer_channel_id"
                )));
                object.setRetailerDisplayOutlet(cursor.getString(cursor.getColumnIndex(
                        "retailer_display_outlet"
                )));
                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex(
                        "retailer_distributor_id"
                )));
                object.setRetailerRouteId(cursor.getString(cursor.getColumnIndex(
                        "retailer_route_id"
                )));
                object.setRetailerWalkingOrderNo(cursor.getString(cursor.getColumnIndex(
                        "retailer_walking_order_no"
                )));
                newRetailerList.add(object);
            }
            return newRetailerList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewAddedRetailerList :: Stop");
        }
        return null;
    }

    /**
     * Returns the retailers flagged edited='y'. Only the contact and address fields plus the
     * server id are filled, and the other bean fields stay unset.
     */
    public List<RetailerBean> getEditedRetailerList() {
        Log.i("DBManager", "getEditedRetailerList :: Start");

        List<RetailerBean> editedRetailerList = new ArrayList<RetailerBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // Only the exact lowercase value "y" counts as edited.
            cursor = db.query("ot_retailers", null, "edited=?",
                    new String[]{"y"}, null, null, null);

            while (cursor.moveToNext()) {
                RetailerBean object = new RetailerBean();

                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex(
                        "server_retailer_id"
                )));

                object.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                object.setPhoneNumber(cursor.getString(cursor
                        .getColumnIndex("phone_number")));

                object.setPhoneNumber2(cursor.getString(cursor
                        .getColumnIndex("phone_number2")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number")
                ));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number2"
                                )
                ));
                object.setLandline(cursor.getString(cursor
                        .getColumnIndex("landline")));
                object.setEmail(cursor.getString(cursor
                        .getColumnIndex("email")));
                object.setAddedBySalesmanId(cursor.getString(cursor
                        .getColumnIndex("added_by_salesmanid")));
                object.setContactPersonName2(cursor.getString(cursor
                        .getColumnIndex("contact_person_name2"
                        )));

                editedRetailerList.add(object);
            }
            return editedRetailerList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getEditedRetailerList :: Stop");
        }
        return null;
    }

    /**
     * After the server accepts a locally added retailer, stores its server id and moves the row
     * from "New" to "pending" so it is not sent again as new.
     */
    public void updateNewAddedRetailer(String localRetailerId, String
            serverRetailerId) {
        Log.i("DBManager", "updateNewAddedRetailer :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_retailer_id", serverRetailerId);
            values.put("status", "pending");
            // The transaction wraps a single update. An unknown localRetailerId updates zero rows
            // and is not treated as an error.
            db.beginTransaction();
            // store the server id for the locally added retailer
            db.update("ot_retailers", values,
                    "retailerLocalId=?",
                    new String[]{localRetailerId});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateNewAddedRetailer :: Stop");
        }
    }

    /**
     * Returns each distinct city id and name pair for the given state among stored retailers, or
     * null on error.
     */
    public List<CityDAO> getCityListFromRetailer(String stateId) {
        Log.i("DBManager", "getCityListFromRetailer :: Start");
        List<CityDAO> cityList = new ArrayList<CityDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // In SQLite, NULL != '' is NULL, not true. So rows with NULL city or state values are
            // excluded along with empty ones.
            cursor = db.rawQuery("select distinct city_id,city_name from ot_retailers"
                    + " where city_id !='' and city_name !='' and state_id=?",
                    new String[]{String.valueOf(stateId)});
            while (cursor.moveToNext()) {
                CityDAO object = new CityDAO();
                // Indexes 0 and 1 follow the order of the select list, so reordering the selected
                // columns changes which setter receives which value.
                object.setCityId(cursor.getString(0));
                object.setCityName(cursor.getString(1));
                cityList.add(object);
            }
            return cityList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCityListFromRetailer :: Stop");
        }
        return null;
    }

    /**
     * Returns each distinct state id and name pair found among stored retailers, or null on error.
     */
    public List<StateDAO> getStateListFromRetailer() {
        Log.i("DBManager", "getStateListFromRetailer :: Start");
        List<StateDAO> stateList = new ArrayList<StateDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Both empty and NULL state fields are filtered out, so a retailer without a state
            // never yields a blank entry.
            cursor = db.rawQuery("select distinct state_id,state_name from ot_retailers"
                    + " where state_id !='' and state_name !=''", null);
            while (cursor.moveToNext()) {
                StateDAO object = new StateDAO();
                object.setStateId(cursor.getString(0));
                object.setStateName(cursor.getString(1));
                stateList.add(object);
            }
            return stateList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getStateListFromRetailer :: Stop");
        }
        return null;
    }

    /**
     * Returns the distinct non-empty locations of retailers in one city, an empty list if none, or
     * null on error.
     */
    public List<String> getLocationListFromRetailer(String cityId) {
        Log.i("DBManager", "getLocationListFromRetailer :: Start");
        List<String> locationList = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select distinct location from ot_retailers"
                    + " where location!='' and city_id=?", new String[]{String.valueOf(cityId)});
            while (cursor.moveToNext()) {
                locationList.add(cursor.getString(0));
            }
            return locationList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getLocationListFromRetailer :: Stop");
        }
        return null;
    }
}
