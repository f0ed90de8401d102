package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Upserts every party link in one transaction, so either all rows land or none do. An empty
     * list commits nothing and still returns true.
     */
    public boolean insertIntoDiscountPartyTable(List<DiscountParty> mDiscountPartyist) {
        Log.i("DBManager", "insertIntoDiscountPartyTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (DiscountParty mDiscountParty : mDiscountPartyist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountParty.getDiscountId());
                values.put("city_id", mDiscountParty.getCityId());
                values.put("state_id", mDiscountParty.getStateId());
                values.put("retailer_id", mDiscountParty.getRetailerId());
                // The key is all four columns, and the update writes back the same four values. A
                // matching row is therefore left as it is, and a missing one is inserted.
                // Duplicates in the list never produce a second row.
                final String whereClause = "discount_id=? and city_id=? and state_id=? and retailer_id=?";
                final String whereArgs[] = {mDiscountParty.getDiscountId(), mDiscountParty.getCityId(), mDiscountParty.getStateId(), mDiscountParty.getRetailerId()};
                final int noOfRows = db.update("discount_party", values, whereClause, whereArgs);
                // A zero count means no row has this key yet. insertOrThrow throws on a constraint
                // failure, which skips setTransactionSuccessful and rolls back the whole batch.
                if (noOfRows == 0) {
                    long rowId = db.insertOrThrow("discount_party", null, values);
                    Log.d("DBManager", "insertIntoDiscountPartyTable New Row Inserted: RowId= " + rowId);
                }
            }
            // This must stay the last step in the try block. The finally block's endTransaction
            // commits only if this call was reached, and otherwise discards every update and
            // insert made above.
            db.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountParty Table**************DiscountParty");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Lock and thread details are logged to help tell lock contention apart from data
                // errors when a write fails.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            // endTransaction is guarded by the null check because getWritableDatabase can throw
            // before db is assigned. In that case no transaction was begun.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountPartyTable :: Stop");
        }
    }

    /**
     * Same upsert pattern as the party table. The difference is that category_id is resolved from
     * ot_item whenever the row names a specific item.
     */
    public boolean insertIntoDiscountItemTable(List<DiscountItem> mDiscountItemlist) {
        Log.i("DBManager", "insertIntoDiscountItemTable :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (DiscountItem mDiscountitem : mDiscountItemlist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountitem.getDiscountId());
                values.put("item_id", mDiscountitem.getItemId());
                values.put("category_id", mDiscountitem.getCategoryId());
                // An item_id of "0" marks a category-level row, and its incoming category_id is
                // kept. For any other item, the category comes from ot_item. If ot_item has no
                // such item, the incoming category_id is kept.
                if (!mDiscountitem.getItemId().equals("0")) {
                    final String query = " select category_id from ot_item where item_id = ?";
                    // The cursor is reassigned on each pass and closed at the end of that pass.
                    // The finally block only catches the one left open when an exception hits
                    // between rawQuery and close.
                    cursor = db.rawQuery(query, new String[]{mDiscountitem.getItemId()});
                    if (cursor.moveToNext()) {
                        final String categoryId = cursor.getString(0);
                        values.put("category_id", categoryId);
                    }
                    cursor.close();
                }
                final String whereClause = "discount_id=? and item_id=? and category_id=?";
                // The where args are read from values after the lookup, so the match uses the
                // resolved category rather than the one passed in.
                final String whereArgs[] = {values.getAsString("discount_id"), values.getAsString("item_id"), values.getAsString("category_id")};
                final int noOfRows = db.update("discount_item", values, whereClause, whereArgs);
                if (noOfRows == 0) {
                    long rowId = db.insertOrThrow("discount_item", null, values);
                    Log.d("DBManager", "insertIntoDiscountItemTable New Row Inserted: RowId= " + rowId);
                }
            }
            db.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountItem Table**************DiscountItem");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
        }
    }

    /**
     * Re-derives category_id from ot_item for every item-specific row already in discount_item.
     * This lets rows stored before ot_item held the item pick up the right category.
     */
    public boolean updateDiscountItemCategoryIdForItem() {
        Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            List<DiscountItem> mDiscountItemlist = new ArrayList<>();
            // All rows are copied into a list first, so the updates below never run while this
            // cursor is still walking the same table.
            cursor1 = db.query("discount_item", null, "item_id != ?", new String[]{"0"}, null, null, null);
            while (cursor1.moveToNext()) {
                DiscountItem di = new DiscountItem();
                di.setCategoryId(cursor1.getString(cursor1.getColumnIndex("category_id")));
                di.setDiscountId(cursor1.getString(cursor1.getColumnIndex("discount_id")));
                di.setItemId(cursor1.getString(cursor1.getColumnIndex("item_id")));
                mDiscountItemlist.add(di);
            }
            for (DiscountItem mDiscountitem : mDiscountItemlist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountitem.getDiscountId());
                values.put("item_id", mDiscountitem.getItemId());
                values.put("category_id", mDiscountitem.getCategoryId());
                // Always true here because the query already excludes item_id "0". It is kept in
                // line with insertIntoDiscountItemTable.
                if (!mDiscountitem.getItemId().equals("0")) {
                    final String query = " select category_id from ot_item where item_id = ?";
                    cursor = db.rawQuery(query, new String[]{mDiscountitem.getItemId()});
                    if (cursor.moveToNext()) {
                        final String categoryId = cursor.getString(0) ;
                        values.put("category_id", categoryId);
                    }
                    cursor.close();
                }
                // Only discount_id and item_id are matched, so every row for that pair gets the
                // resolved category_id, whatever category it held before.
                final String whereClause = "discount_id=? and item_id=? ";
                final String whereArgs[] = {values.getAsString("discount_id"), values.getAsString("item_id")};
                // A zero count is only logged. No row is inserted here, because every pair came
                // from the table itself.
                final int noOfRows = db.update("discount_item", values, whereClause, whereArgs);
                Log.d("DBManager", "DiscountItem Table Category updated**************DiscountItem:"+noOfRows);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Stop");
        }
    }

    /**
     * Each delete below runs on its own with no transaction. When several are called in a row, a
     * failure leaves the earlier tables already emptied. Exceptions are rethrown to the caller.
     */
    public void deleteAllRowOfDiscountMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Stop");
        }
    }

    public void deleteAllRowOfDiscountDetail() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount_detail", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Stop");
        }
    }

    public void deleteAllRowOfDiscountItem() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountItem :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount_item", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountItem :: Stop");
        }
    }

    /**
     * Deletes every discount_party row for each discount id found in the given list.
     */
    public void deleteRowOfDiscountParty(List<DiscountParty> discountparty) throws Exception {
        Log.i("DBManager", "deleteRowOfDiscountParty :: Start");
        // The 2 is only an initial capacity, and the list grows as needed.
        List<String> deletedItem = new ArrayList<String>(2);
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Only a repeat of the immediately preceding id is skipped, so the list is assumed to
            // be grouped by discount id. Ungrouped repeats only cause extra deletes that remove
            // nothing. Because id starts at "0", a leading discount id of "0" is skipped. A null
            // discount id throws a NullPointerException.
            String id = "0";
            for (int i = 0; i < discountparty.size(); i++) {
                final String item = discountparty.get(i).getDiscountId();
                if (!item.equals(id)) {
                    deletedItem.add(item);
                    id = item;
                }
            }
            String[] array = new String[deletedItem.size()];
            array = deletedItem.toArray(array);
            for (int i = 0; i < array.length; i++) {
                // Each id gets a separate delete with no transaction. A failure partway leaves the
                // earlier ids already deleted.
                db.delete("discount_party", "discount_id=?", new String[]{array[i]});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteRowOfDiscountParty :: Stop");
        }
    }

    public void deleteAllRowOfFocTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfFocTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("foc_detail", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
        }
    }

    /**
     * tableName picks which kind of change to look for. Only "discount_detail", "discount_item"
     * and "discount_party" are recognised. For discount_detail, updatedStatus is matched against
     * discount.updatedStatus. For the other two, it is matched against the temp transaction
     * status, limited to discounts whose item_type or party_type is not '1'.
     */
    public List<String> fetchDiscountIdforServerRequest(String tableName, String updatedStatus) throws Exception {
        Log.i("DBManager", "fetchDiscountIdforServerRequest :: Start");
        String query = "";
        String[] selectionArgs = null;
        List<String> mOrderbean = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // A readable database is enough because this method only runs a select. The db
            // reference is kept only for the diagnostic logging.
            db = this.getReadableDatabase();
            if (tableName.equals("discount_detail")) {
                query = "select distinct discount_id from discount where updatedStatus = ?";
                selectionArgs = new String[]{updatedStatus};
            } else if (tableName.equals("discount_item")) {
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.item_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                selectionArgs = new String[]{updatedStatus};
            } else if (tableName.equals("discount_party")) {
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.party_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                selectionArgs = new String[]{updatedStatus};
            }
            cursor = db.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                final String discountId = cursor.getString(cursor.getColumnIndex("discount_id"));
                mOrderbean.add(discountId);
            }
            return mOrderbean;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "fetchDiscountIdforServerRequest :: Stop");
        }
    }

    /**
     * Returns the distinct foc_id values of type '3' discount details whose temp transaction has
     * the given status.
     */
    public List<String> focIdforOrderBean(String discountUpdateStatus) throws Exception {
        Log.i("DBManager", "focIdforOrderBean :: Start");
        List<String> focorderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            final String query = "select distinct foc_id from discount_detail as ddt inner join manual_temp_transaction_discount as dis on ddt.discount_id = dis.temp_transaction_discount_id where ddt.discount_type = '3' and dis.temp_transaction_discount_status = ?";
            cursor = db.rawQuery(query, new String[]{discountUpdateStatus});
            while (cursor.moveToNext()) {
                final String focId = cursor.getString(cursor.getColumnIndex("foc_id"));
                focorderList.add(focId);
            }
            return focorderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "focIdforOrderBean :: Stop");
        }
    }

    /**
     * Lists the active discounts that apply to all parties (party_type '1') whose date range
     * includes today. The selected columns come from columnforcategory, and the getColumnIndex
     * lookups below depend on them, including aliases such as freeItemId, itemid and itemname.
     */
    public List<DiscountDAO> getSchemeOnAllParties(String categoryId) throws Exception {
            Log.i("DBManager", "getSchemeOnAllParties :: Start");
            List<DiscountDAO> tempSchemeListofAllParties = new ArrayList<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = this.getReadableDatabase();
                // The date is compared as text, for example "2023-04-05". This only works because
                // yyyy-MM-dd is zero-padded and sorts the same as real dates, so start_date and
                // end_date must be stored in the same format. BETWEEN is inclusive at both ends.
                // The date uses the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(new Date());
                String query = null;
                String[] selectionArgs = null;
                // A categoryId of "0" means no category filter. Otherwise a discount qualifies if
                // its mode is '2', it applies to all items (item_type '1'), or one of its items is
                // in the category.
                if (categoryId.equals("0")) {
                    // currentDate is built locally in a fixed format, which is why it is
                    // concatenated into the SQL rather than passed as an argument.
                    query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where d.party_type =  '1'  and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
                } else {
                    query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where  d.party_type =  '1'  and (d.mode =  '2'  or (d.item_type =  '1'  or di.category_id = ? )) and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
                    selectionArgs = new String[]{categoryId};
                }

                cursor = db.rawQuery(query, selectionArgs);
                Log.d("Cursor Count =**********************", cursor.getCount() + "");
                // One DiscountDAO is built per joined row, not per discount. A discount with
                // several items or FOC rows shows up several times, each entry holding a
                // one-element FOC list. Because of the left joins, FOC and item fields may be
                // null.
                while (cursor.moveToNext()) {
                    DiscountDAO tempData = new DiscountDAO();
                    List<FocDetailData> focdataList = new ArrayList<>();
                    FocDetailData focdata = new FocDetailData();
                    focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                    focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                    focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                    focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                    focdataList.add(focdata);
                    tempData.setFocDetailObjList(focdataList);
                    tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                    tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                    tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                    tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                    tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                    tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                    tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
                    tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
                    tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
                    tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
                    tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                    tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                    tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
                    tempSchemeListofAllParties.add(tempData);
                    final String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode() + " disType = " + tempData.getDiscountType() + " disDesc = " + tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId() + " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName() + " freeItemQty = " + focdata.getFreeQty();
                    Log.i("Discount *************", msg);
                }
                return tempSchemeListofAllParties;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
                // Unlike the insert methods, read failures are rethrown, so the caller gets an
                // exception rather than an empty list.
                throw e;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getSchemeOnAllParties :: Stop");
            }
    }
}
