package com.fennevex.gopal.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read-side helper over the local SQLite store. Every query method here swallows exceptions and
 * returns whatever rows were read before the failure, so an empty or short list does not by itself
 * mean the table is empty.
 */
public class DBManager extends SQLiteOpenHelper {

    public List<RetailerBean> getRetailerList() {
        Log.i("DBManager", "getRetailerList :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // A null column list selects every column. getColumnIndex returns -1 for a missing
            // column, and getString(-1) then throws, which ends the loop and leaves a partial
            // list.
            cursor = db.query("ot_retailers", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                mRetailerList.add(object);
            }
        } catch (Exception e) {
            // The error is logged and swallowed, so the caller still gets the list with the rows
            // read so far.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose lock contention. The
                // same line is logged twice.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The database is not closed here. Only the cursor is released, and the helper keeps
            // the connection open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerList :: Stop");
        }
        return mRetailerList;
    }

    /* Returns the distinct server retailer ids of the retailer table, each paired with its last updated date. */
    public List<String[]> getRetailerIdandDate() {
        Log.i("DBManager", "getRetailerIdandDate :: Start");

        SQLiteDatabase db = null;
        String[] columns = {"server_retailer_id", "last_updated_date"};
        List<String[]> retailerlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            // The distinct flag applies to the pair, so one server retailer id can appear once for
            // each distinct last updated date.
            cursor = db.query(true, "ot_retailers", columns, null, null,
                    null, null, null, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String retId = cursor.getString(0);
                String lastUpdateddate = cursor.getString(1);
                data[0] = retId;
                data[1] = lastUpdateddate;
                retailerlist.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerIdandDate :: Stop");
        }
        return retailerlist;
    }

    public List<String[]> getRetailerIdandDateforSurveyStatus() {
        // The start and stop log lines reuse the getRetailerIdandDate tag, so the log cannot tell
        // these two methods apart.
        Log.i("DBManager", "getRetailerIdandDate :: Start");

        SQLiteDatabase db = null;
        List<String[]> retailerlist = new ArrayList<>();
        Cursor cursor = null;
        Date now = new Date();
        // The date is formatted in the device's default time zone, as for example "2024-03-05".
        // This only matches stored dates written in the same yyyy-MM-dd form.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(now);

        try {
            db = this.getReadableDatabase();
            // rrt is reference of table ot_route_retailer and rt is reference of table ot_retailers
            String query = "select rrt.retailer_id, rt.last_updated_date " +
                    "from ot_route_retailer as rrt " +
                    "inner join ot_retailers as rt " +
                    "on  rrt.retailer_id= rt.server_retailer_id " +
                    "where rt.last_updated_date!='" + todayDate + "'";
            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String retId = cursor.getString(0);
                String lastUpdateddate = cursor.getString(1);
                data[0] = retId;
                data[1] = lastUpdateddate;
                retailerlist.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerIdandDate :: Stop");
        }

        return retailerlist;
    }

    /* Returns the distinct item ids of the price table, each paired with its price last updated date. */
    public List<String[]> getPriceIdandDate() {
        Log.i("DBManager", " getPriceIdandDate:: Start");
        SQLiteDatabase db = null;
        String[] columns = {"item_id", "price_last_updated_date"};
        List<String[]> pricelist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The transaction covers a read only. endTransaction in finally must run on every path
            // once beginTransaction has succeeded, or the connection stays inside the transaction.
            db.beginTransaction();
            // The distinct flag removes only exact (item_id, date) duplicates. An item with two
            // different dates still yields two pairs.
            cursor = db.query(true, "ot_price", columns, null, null, null,
                    null, null, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String itemId = cursor.getString(0);
                String lastUpdatedDate = cursor.getString(1);
                data[0] = itemId;
                data[1] = lastUpdatedDate;
                pricelist.add(data);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " getPriceIdandDate:: Stop");
        }
        return pricelist;
    }

    /* Returns the item ids of the item table, each paired with its last updated date. */
    public List<String[]> getItemIdandDate() {
        Log.i("DBManager", "getItemIdandDate :: Start");
        SQLiteDatabase db = null;
        String[] columns = {"item_id", "lastUpdatedDate"};
        List<String[]> itemlist = new ArrayList<>();
        Cursor cursor = null, cursor1 = null;
        try {
            db = this.getReadableDatabase();
            // Unlike the retailer and price queries, this one is not distinct. Every item row is
            // returned, duplicates included.
            cursor = db.query("ot_item", columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String[] item = {cursor.getString(0), cursor.getString(1)};
                itemlist.add(item);
            }

      /*new item id added in discount table not found in item master so for getting that data we
       * are calling this query*/
            String queryfornewItemDiscount = "select distinct item_id from discount_item where item_id != '0' and item_id not in ( select item_id from ot_item )";
            cursor1 = db.rawQuery(queryfornewItemDiscount, null);
            while (cursor1.moveToNext()) {
                String[] item = new String[2];
                String itmid = cursor1.getString(0);
                item[0] = itmid;
                // These ids have no item row to take a date from, so an empty string stands in for
                // the date. Callers see "" rather than null in that slot.
                item[1] = "";
                itemlist.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Both cursors are closed on their own. The second may still be null if the first
            // query failed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            Log.i("DBManager", "getItemIdandDate :: Stop");
        }
        return itemlist;
    }

    public List<String[]> getCityIdAndDateFromPtr() {
        Log.i("DBManager", "getCityIdAndDateFromPtr :: Start");
        SQLiteDatabase db = null;
        String[] columns = {"city_id", "lastUpdatedDate"};
        List<String[]> citylist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Distinct pairs of city id and date from the ptr details table. A city with several
            // dates appears once per date.
            cursor = db.query(true, "ot_ptr_details", columns, null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                // The columns are read by name here; the other pair methods read them by position
                // 0 and 1, which relies on the order of the columns array.
                String[] cityData = {cursor.getString(cursor.getColumnIndex("city_id")), cursor.getString(cursor.getColumnIndex("lastUpdatedDate"))};
                citylist.add(cityData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCityIdAndDateFromPtr :: Stop");
        }
        return citylist;
    }

    public List<RetailerBean> getRetailerListByRouteIdForShow(String routeId) {
        Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");

        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The transaction only wraps reads. It is opened here and always ended in finally; the
            // rows are only read, so committing or rolling back gives the same result.
            db.beginTransaction();
            // route id is bound as an argument; a missing id matches no route
            String[] routeArgs = routeId != null ? new String[]{routeId} : null;
            // The left join acts like an inner join here, because the where clause on b.route_id
            // drops every retailer that has no route row. A retailer linked to the same route
            // twice appears twice.
            cursor = db.rawQuery("select a.* from ot_retailers" +
                    " a left join ot_route_retailer b on a.retailer_id = b.retailer_id " +
                    " where b.route_id =" + (routeId != null ? "?" : "null") + " and a.status = 'A'", routeArgs);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                object.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                object.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                mRetailerList.add(object);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");
        }
        return mRetailerList;
    }

    public List<RetailerBean> getRetailerListForShow(String salesmanId) {
        Log.i("DBManager", "getRetailerListForShow :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // salesman id is bound as an argument; a missing id matches no salesman
            String salesmanParam = salesmanId != null ? "?" : "null";
            // The id appears twice because the query has two placeholders, one for each of the
            // pending and New branches. Adding or removing a branch means changing this array to
            // match.
            String[] salesmanArgs = salesmanId != null ? new String[]{salesmanId, salesmanId} : null;
            // Rows with status 'A' are returned for every salesman. Only pending and New rows are
            // limited to the given salesman.
            String query = "select * from ot_retailers where (status='pending' and added_by_salesmanid=" + salesmanParam + ") or (status='New' and added_by_salesmanid=" + salesmanParam + ") or status='A'";
            cursor = db.rawQuery(query, salesmanArgs);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                object.setLandline(cursor.getString(cursor.getColumnIndex("landline")));

                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
                mRetailerList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerListForShow :: Stop");
        }
        return mRetailerList;
    }

    public List<RetailerBean> getRetailerListNew(String salesmanId) {
        Log.i("DBManager", "getRetailerListNew :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            db.beginTransaction();
            // Only retailers added by this salesman with status exactly "New" or "pending" are
            // returned, sorted by name. The status match is case-sensitive, so "new" or "Pending"
            // are left out.
            cursor = db.query("ot_retailers", null, "added_by_salesmanid = ? and (status = ? or status = ? )",
                    new String[]{salesmanId, "New", "pending"}, null, null, "name");
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
                mRetailerList.add(object);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This is the only method here that closes the database afterwards. Any other method
            // that already holds the same database object sees it closed, so callers must reopen
            // through getReadableDatabase. The isOpen guard means endTransaction is skipped if the
            // database was closed elsewhere.
            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", "getRetailerListNew :: Stop");
        }
        return mRetailerList;
    }
}
