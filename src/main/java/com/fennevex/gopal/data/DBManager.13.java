package com.fennevex.gopal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns every category whose status is 'A', in whatever order the table yields. On any
     * failure the categories read before the error are returned, so callers never get null.
     */
    public List<CategoryBean> getCategoryList() {
        Log.i("DBManager", " getCategoryList:: Start");
        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            // The selection argument is bound rather than concatenated, so the status value is
            // matched as a literal.
            cursor=db.query("ot_category", null, "status = ? ", new String[]{"A"}, null, null, null);
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            // The exception is reported to both the standard stream and the app log, then
            // swallowed. Callers cannot tell a failed read from an empty table.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose failures caused by
                // another thread holding the database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            // The cursor is closed here on every path, including the early returns inside try and
            // catch.
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCategoryList:: Stop");
        }
    }

    /**
     * Returns active categories under parentCategoryId that are assigned to salesmanId and have at
     * least one row in ot_item, sorted by name. A category with no items is never listed, even if
     * it is assigned.
     */
    public List<CategoryBean> getCategoryListForShow(String salesmanId, String parentCategoryId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");

        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();

            // Although this is a left join, the where clause tests sc.salesman_id. So only
            // categories with a matching ot_salesman_category row come back. The parameter order
            // must match the placeholders: parent category first, salesman second.
            String query="select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where c.prn_cat_id = ? and sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name";
            cursor=db.rawQuery(query, new String[]{parentCategoryId, salesmanId});
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                // With select * over two joined tables, the name category_id exists in both. Both
                // values are equal for every returned row because of the join condition.
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
    }

    /**
     * Same as getCategoryListForShow, but without the parent category filter, so categories at
     * every level are returned.
     */
    public List<CategoryBean> getNewCategoryListForShow(String salesmanId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");

        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();

            String query="select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name";
            cursor=db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
    }

    /**
     * Returns every row of ot_item regardless of status. Inactive items are included.
     */
    public List<ItemBean> getItemList() {
        Log.i("DBManager", " getItemList:: Start");
        List<ItemBean> mItemList=new ArrayList<ItemBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();
            cursor=db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()){
                ItemBean object=new ItemBean();
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setCode(cursor.getString(cursor.getColumnIndex("code")));
                object.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                mItemList.add(object);
            }
            return mItemList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getItemList:: Stop");
        }
    }

    /**
     * Collects only the item ids of all ot_item rows, active or not.
     */
    public List<String> getItemIdAll() {

        Log.i("DBManager", "getItemIdAll :: Start");
        List<String> mItemList=new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            cursor=db.query("ot_item", null, null, null, null, null, null);

            while (cursor.moveToNext()){
                mItemList.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
            return mItemList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemIdAll :: Stop");
        }
    }

    /**
     * Never returns null. If no row matches, a bean with no fields set is returned. If several
     * rows share the id, the loop overwrites the bean each time, so the last row read wins.
     */
    public ItemBean getItemListByItemId(String itemId) {
        Log.i("DBManager", "getItemListByItemId :: Start");
        ItemBean mItemBean=new ItemBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            String query="select * from ot_item where item_id = ?";
            cursor=db.rawQuery(query, new String[]{itemId});

            while (cursor.moveToNext()){
                mItemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                mItemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mItemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                mItemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                mItemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                mItemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }
            return mItemBean;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemBean;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByItemId :: Stop");
        }
    }

    /**
     * Reads the price type configured for a city. It returns 0 when the city has no row, when the
     * value is not numeric, or when the query fails. For example, a stored "2" yields 2. Only the
     * first matching row is used.
     */
    public int getPriceTypeByCityId(String cityId) {
        Log.i("DBManager", "getPriceTypeByCityId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            cursor=db.rawQuery("select price_type from ot_price_city_applicable where city_id=?", new String[]{cityId});
            if (cursor.moveToFirst()){
                return Integer.parseInt(cursor.getString(cursor.getColumnIndex("price_type")));
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getPriceTypeByCityId :: Stop");
        }
        return 0;
    }

    /**
     * Builds the priced item list for one category, or for all of the salesman's categories. The
     * price column depends on priceType: 1 reads price_mrp from ot_price, 2 reads price_dp from
     * ot_price, and 3 reads price from ot_ptr_details for the given city. Any other priceType
     * leaves query null, and the method then returns whatever the catch path yields.
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(String categoryId, int priceType, String cityId, String todayDate, String salesmanId) {

        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> mSubCategoryList=new ArrayList<SubCategoryBean>();
        String query = null;
        String[] args = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();

            // "0" selects items of all categories assigned to the salesman
            if(categoryId.equals("0")){
                // In every branch, the price row must be active and todayDate must fall within
                // start_date and end_date inclusive. The dates are compared as stored values, so
                // todayDate must use the same format as those columns.
                if(priceType==1){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==2){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==3) {
                    // Only price type 3 is city specific. cityId is bound here and is ignored for
                    // types 1 and 2.
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), cityId, salesmanId};
                }
            }
            else {
                // With a specific category, the item must both belong to that category and belong
                // to a category assigned to the salesman. A category that is not assigned
                // therefore yields an empty list.
                if(priceType==1){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // The argument order mirrors the placeholder order: category, date, then
                    // salesman. Adding a condition means inserting its value at the matching
                    // position.
                    args = new String[]{categoryId, String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==2){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, String.valueOf(todayDate), salesmanId};
                }
                else if (priceType==3){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // For type 3 the city sits between the date and the salesman, matching the
                    // placeholder sequence in the query above.
                    args = new String[]{categoryId, String.valueOf(todayDate), cityId, salesmanId};
                }
            }
            cursor=db.rawQuery(query, args);

            Log.d("Items", "test");

            while (cursor.moveToNext()){
                SubCategoryBean object=new SubCategoryBean();
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // Item codes are upper-cased for display. A null code throws here, and the list
                // built so far is returned from the catch.
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());

                // These branches must stay in step with the query branches above, because each
                // query selects only its own price column.
                if(priceType==1){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                }
                else if(priceType==2){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                }
                else if (priceType==3){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                mSubCategoryList.add(object);
            }
            return mSubCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mSubCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
        }
    }

    /**
     * Builds one order entry per item from the temporary order table, attaching its color rows and
     * its scheme and discount data. When checkForAllCatagory is true, categoryId is ignored and
     * every category is included.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByCategoryId(String categoryId, boolean checkForAllCatagory) {
        Log.i("DBManager", "getOrderListByCategoryId :: Start");
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList=new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursorColor = null;
        try{
            db=getWritableDatabase();
            String query;
            String[] args;
            if(checkForAllCatagory) {
                query = "select * from ot_current_order_transaction_temp";
                args = null;
            }
            else {
                query = "select * from ot_current_order_transaction_temp where category_id=?";
                args = new String[]{categoryId};
            }

            cursor=db.rawQuery(query,args);
            // The sentinel "0" makes the first row start a new entry. Grouping only merges
            // consecutive rows that share an item_id, and the outer query has no order clause.
            String lastItemId="0";
            while (cursor.moveToNext()){

                // When an item has several rows, only its first row found here produces an entry.
                // The header fields such as quantity and price come from that row.
                if(!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))){

                    OrderOfParticularCategoryBean mSingleItem=new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<>();

                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                    lastItemId=cursor.getString(cursor.getColumnIndex("item_id"));

                    // The per-item query is not limited to the category, so color rows of the item
                    // are gathered from every category in the table.
                    query = "select * from ot_current_order_transaction_temp where item_id=? order by type";
                    cursorColor = db.rawQuery(query,new String[]{lastItemId});

                    // rows of type 1 are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {
                        // The type value is compared as the text "1", so the stored type must read
                        // exactly as that string.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));

                            mColorsOfSingleItem.add(mColor);
                        }
                        else {

                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));

                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // Here the free item's name and code are read from the item_name and
                            // item_code columns of that non-color row.
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));

                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            // Only the first row that is not of type 1 supplies scheme and
                            // discount data. Because rows are ordered by type, any color rows that
                            // sort after it are not collected.
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an empty color list, never null.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }
            }
            return mOrderOfParticularCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mOrderOfParticularCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Only the last per-item cursor is still referenced at this point, so only that one is
            // closed here.
            if(cursorColor != null && !cursorColor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getOrderListByCategoryId :: Stop");
        }
    }

}
