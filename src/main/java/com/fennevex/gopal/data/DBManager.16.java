package com.fennevex.gopal.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns active distributors at the given location. On any failure the rows read so far are
	 * returned, possibly none, and no exception reaches the caller.
	 */
	public List<DistributorMasterBean> getDistributorMasterMarketList(String distributorLoc) {

        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();
            query = "select * from ot_distributor_master where distributor_location = ? ";
            // A NULL status fails both comparisons, so distributors with no status are excluded.
            // An empty string passes, as does any value other than 'I'.
            query = query.concat("and (status != 'I' or status = '')");
            c = db.rawQuery(query, new String[]{distributorLoc});

            // The count is discarded. Asking for it makes the cursor run the query and fill its
            // window before the loop starts.
            c.getCount();

            while (c.moveToNext()) {

                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributor.setName(c.getString(c.getColumnIndex("name")));
                mDistributor.setAddress(c.getString(c.getColumnIndex("address")));
                mDistributor.setDistributorLocation(c.getString(c.getColumnIndex("distributor_location")));
                mDistributorList.add(mDistributor);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            // The lock and thread details are logged only when the database was opened, to help
            // trace failures that occur while another thread holds the connection.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            // The cursor is closed in the finally block, so it is released whether the loop
            // finishes or throws.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return mDistributorList;
    }

	/**
	 * Returns active distributors in the given city. On any failure the rows read so far are
	 * returned, possibly none, and no exception reaches the caller.
	 */
	public List<DistributorMasterBean> getDistributorMasterCityList(String city) {

        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();
            query = "select * from ot_distributor_master where city = ? ";
            // A NULL status fails both comparisons, so distributors with no status are excluded.
            // An empty string passes, as does any value other than 'I'.
            query = query.concat("and (status != 'I' or status = '')");
            c = db.rawQuery(query, new String[]{city});

            // The count is discarded. Asking for it makes the cursor run the query and fill its
            // window before the loop starts.
            c.getCount();

            while (c.moveToNext()) {

                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributor.setName(c.getString(c.getColumnIndex("name")));
                mDistributor.setAddress(c.getString(c.getColumnIndex("address")));
                mDistributor.setCity(c.getString(c.getColumnIndex("city")));
                mDistributorList.add(mDistributor);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return mDistributorList;
    }

	/**
	 * Returns every retailer, category and distributor mapping stored for this retailer and
	 * salesman pair. There is no status filter. On failure the rows read so far are returned.
	 */
	public List<DistributorRetailerCategoryBean> getdefaultDistributorIdForCategoryIdByRetailerId(String retailerId, String salesmanId) {

        Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Start");
        List<DistributorRetailerCategoryBean> mDistributorCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            query = "select * from ot_distributor_retailer_category_wise where retailer_id=?";
            query = query + " and salesman_id=?";

            c = db.rawQuery(query, new String[]{retailerId, salesmanId});

            while (c.moveToNext()) {

                DistributorRetailerCategoryBean object = new DistributorRetailerCategoryBean();
                object.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                object.setCategoryId(c.getString(c.getColumnIndex("category_id")));
                object.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributorCategoryList.add(object);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Stop");
        }
        return mDistributorCategoryList;
    }

	/**
	 * Only this reader is synchronized, so concurrent calls to it on one instance run one at a
	 * time, but it does not block the other methods of this class.
	 */
	public synchronized List<DistributorMasterCategoryBean> getDistributorMasterCategoryList(String stateId) {
        Log.i("DBManager", " getDistributorMasterCategoryList:: Start");
        List<DistributorMasterCategoryBean> mDistributorCategoryList = new ArrayList<DistributorMasterCategoryBean>();
        try {

            // The left join gives one row per distributor and category pair. A distributor with
            // several categories appears once for each of them, and one with no category row
            // appears once with a null category id. Callers that need distinct distributors must
            // group the results themselves.
            String query = "select dm.distributor_id,dm.name,dm.address,dc.category_id from ot_distributor_master dm left join ot_distributor_category dc on dm.distributor_id = dc.distributor_id where dm.state_id = ?";
            // In SQL a NULL status makes both comparisons unknown, so distributors whose status is
            // NULL are left out. Only non-null statuses other than 'I' pass this filter.
            query = query + " and (dm.status != 'I' or dm.status = '')";

            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{stateId});

            while (cursor.moveToNext()) {

                DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mDistributorCategoryList.add(object);
            }

            // This close runs only when the loop finishes. The catch below does not close the
            // cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            Log.e("getDistributorMasterCategoryList", e.toString());

        } finally {
            Log.i("DBManager", " getDistributorMasterCategoryList:: Stop");
        }
        return mDistributorCategoryList;
    }

	/**
	 * Returns the colors of one item. The returned beans carry only the color id and code; the
	 * item id is selected but not stored.
	 */
	public List<SubCategoryBean.Color> getItemColorCodeListByItemId(String itemId) {

        Log.i("DBManager", "getItemColorCodeListByItemId :: Start");
        List<SubCategoryBean.Color> mItemColorList = new ArrayList<SubCategoryBean.Color>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            // The left join keeps an item color whose color_id has no master row. In that case the
            // color code comes back null.
            query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";

            c = db.rawQuery(query, new String[]{itemId});

            while (c.moveToNext()) {

                SubCategoryBean.Color object = new SubCategoryBean.Color();
                object.setColorId(c.getString(c.getColumnIndex("color_id")));
                object.setColorCode(c.getString(c.getColumnIndex("color_code")));
                mItemColorList.add(object);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getItemColorCodeListByItemId :: Stop");
        }
        return mItemColorList;
    }

	/**
	 * Fills the color list of every sub-category passed in, in place, with one query per item id.
	 * The returned list is the one built for the last item. It is null when the input list is
	 * empty or when the first query fails.
	 */
	public List<SubCategoryBean.Color> getItemColorCodeListByItemId2(List<SubCategoryBean> mSubCategoryList) {

        Log.i("DBManager", "getItemColorCodeListByItemId2 :: Start");
        List<SubCategoryBean.Color> mItemColorList = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            // This is the same query as the single-item lookup, prepared once and run for each
            // item.
            query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";

            for (int i = 0; i < mSubCategoryList.size(); i++) {

                // A fresh list is created for each item so that no two sub-categories share a
                // color list.
                mItemColorList = new ArrayList<SubCategoryBean.Color>();
                String sql = mSubCategoryList.get(i).getItemId();

                c = db.rawQuery(query, new String[]{sql});

                while (c.moveToNext()) {

                    SubCategoryBean.Color object = new SubCategoryBean.Color();
                    object.setColorId(c.getString(c.getColumnIndex("color_id")));
                    object.setColorCode(c.getString(c.getColumnIndex("color_code")));
                    mItemColorList.add(object);
                }

                // Each cursor is closed before the next query reuses the variable. Without this,
                // every item would leave a cursor open.
                if (c != null && !c.isClosed()) {
                    c.close();
                }

                // This runs only after the item's query succeeds. If an exception occurs, the
                // items before it keep their colors and the remaining items are left as they were.
                mSubCategoryList.get(i).setColor(mItemColorList);
            }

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
            Log.i("DBManager", "getItemColorCodeListByItemId2 :: Stop");
        }
        return mItemColorList;
    }

	/**
	 * Empties ot_route. Unlike the readers, the delete methods log a failure and then rethrow it,
	 * so the caller sees the error.
	 */
	public void deleteAllRowOfRoute() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRoute :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // A null where clause removes every row of the table.
            db.delete("ot_route", null, null);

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
            // The exception is rethrown after logging so that a failed clear is not mistaken for a
            // successful one.
            throw e;

        } finally {
            // The stop line is logged on both paths, so every start entry in the log has a
            // matching stop entry.
            Log.i("DBManager", "deleteAllRowOfRoute :: Stop");
        }

    }

	public void deleteAllRowOfRouteRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_route_retailer", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Stop");
        }

    }

	public void deleteAllRowOfRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRetailer :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_retailers", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfRetailer :: Stop");
        }

    }

	public void deleteAllRowOfCategory() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCategory :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_category", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfCategory :: Stop");
        }

    }

	public void deleteAllRowOfItem() throws Exception {
        Log.i("DBManager", "deleteAllRowOfItem :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_item", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfItem :: Stop");
        }

    }

	public void deleteAllRowOfSalesmanCategory() throws Exception {
        Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_salesman_category", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Stop");
        }

    }

	public void deleteAllRowOfPriceMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPriceMaster :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_price", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPriceMaster :: Stop");
        }

    }

	public void deleteAllRowOfTag() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTag :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("tag", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfTag :: Stop");
        }

    }

	public void deleteAllRowOfPtrDetails() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPtrDetails :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_ptr_details", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPtrDetails :: Stop");
        }

    }

	public void deleteAllRowOfPriceCityApplicable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_price_city_applicable", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Stop");
        }

    }

	public void deleteAllRowOfColorMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfColorMaster :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_item_color_master", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfColorMaster :: Stop");
        }

    }

	/**
	 * Despite the method name, this deletes only the pay_table rows whose py_id equals the given
	 * id. If no row matches, nothing changes and no error is raised.
	 */
	public void deleteAllRowOfPaymentCollection(String id) throws Exception {
        Log.i("DBManager", "delete RowOfPaymentcollection :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            db.delete("pay_table", "py_id=?", new String[]{id});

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

            throw e;

        } finally {

            Log.i("DBManager", "delete RowOfPaymentcollection :: Stop");
        }

    }

	/**
	 * Despite the method name, this deletes only the img_cheque_table rows whose image_id equals
	 * the given id.
	 */
	public void deleteAllRowOfChequeImage(String id) throws Exception {
        Log.i("DBManager", "delete deleteRowOfChequeImage :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            db.delete("img_cheque_table", "image_id=?", new String[]{id});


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

            throw e;

        } finally {

            Log.i("DBManager", "delete deleteRowOfChequeImage :: Stop");
        }

    }

}
