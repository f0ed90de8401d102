package com.fennevex.gopal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper
{

	/**
	 * This method returns the city id and last updated date of every row
	 * in ot_price_city_applicable.
	 */
	public List<String[]> getCityListFromPriceCityApplicable()
	{
		Log.i("DBManager","getCityListFromPriceCityApplicable :: Start");
		Cursor cursor = null;
		List<String[]> cityList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		try	{

			db = this.getReadableDatabase();

			String query = " select city_id , lastupdateddate from ot_price_city_applicable";

			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext())	{
				
				// Each entry holds two values: index 0 is city_id and index 1 is lastupdateddate,
				// in the order of the select list.
				String[] cityData = {cursor.getString(0),cursor.getString(1)};
				cityList.add(cityData);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				// The lock state and thread id are logged to help tell lock contention apart from
				// other query failures.
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally {
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getCityListFromPriceCityApplicable :: Stop");
		}
		return cityList;
	}
	
	/**
	 * This method returns the ids of cities with price type 3 that have no rows in ot_ptr_details yet.
	 */
	public List<String> getCityIdForPtr()
	{
	        Log.i("DBManager"," getCityIdForPtr:: Start");
	        Cursor cursor = null;
	        List<String> newCityforPtr = new ArrayList<String>();
		SQLiteDatabase db = null;
		try
		{
		    db = this.getReadableDatabase();

		    // Cities already present in ot_ptr_details are left out. If a city_id in that subquery
		    // were NULL, NOT IN would match no row at all.
		    String query =  " select city_id from ot_price_city_applicable where price_type = '3' and city_id not in ( select distinct city_id from ot_ptr_details )";
		    cursor = db.rawQuery(query, null);
		    while (cursor.moveToNext())
		    {
		        // The column is looked up by name. A misspelled name gives -1, and getString(-1)
		        // throws, so the result would be empty.
		        String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
		        newCityforPtr.add(cityId);
		    }
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    Log.printStackTrack(e);
		    if(db != null)
		    {
		        Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
		        Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
		        Log.i("DBManager","Thread Id ::"+Process.myTid());
		    }
		}
		finally
		{
		    if (cursor != null && !cursor.isClosed())
		    {
		        cursor.close();
		    }
		    Log.i("DBManager"," getCityIdForPtr:: Stop");
		}
		return newCityforPtr;

	}
	
	
	/**
	 * This method returns the highest order id in the order temp table, or null if none is found.
	 * 
	 */
	public String getLastOrderIdFromOrderTempList()
	{
		Log.i("DBManager","getLastOrderIdFromOrderTempList :: Start");
		String lastOrderId = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
				db = this.getReadableDatabase();
				// The ORDER BY applies to the stored values of order_id, so "highest" follows
				// SQLite's ordering for that column's type, not a numeric cast.
				cursor = db.query("ot_order_temp", null, null, null, null, null, "order_id DESC");

				// An empty ot_order_temp makes moveToFirst() return false and getString() throw,
				// so the catch block runs and null is returned.
				cursor.moveToFirst();
				lastOrderId =  cursor.getString(cursor.getColumnIndex("order_id"));
		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getLastOrderIdFromOrderTempList :: Stop");
		}
		return lastOrderId;
	}
	
	/**
	 * This method returns the list of order history for the given Retailer Id.
	 * @param retailerId
	 * 
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String retailerId)
	{
		Log.i("DBManager","getOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			// The writable database is opened only to read. The same happens in the other order
			// history queries below.
			db = this.getWritableDatabase();

			// a null id is bound as the text "null", which matches no row
			String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ?";
			// String.valueOf turns a null retailerId into the text "null", so the query runs and
			// finds no rows instead of failing.
			cursor = db.rawQuery(query, new String[]{String.valueOf(retailerId)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				// "name" comes from ot_distributor_master. The order history columns come from
				// oh.*, so their names do not clash with it.
				object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns
				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			// Closing the cursor here also covers a row mapping that failed part-way, so an
			// exception never leaves a cursor open.
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getOrderHistoryListByRetailerId :: Stop");
		}
		return mOrderHistoryList;
	}
	/**
	 * This returns every order history row for the salesman on the given date. It maps the same
	 * columns as the retailer lookup except the distributor name, which needs the join.
	 */
	public List<OrderHistoryDAO> getOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager"," getOrderHistoryListBySalesmanIdByTodayDate:: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();      

			// date_of_order is matched as exact text, so todayDate must be in the same format as
			// the stored value.
			String query  = "select * from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns

				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager"," getOrderHistoryListBySalesmanIdByTodayDate:: Stop");
		}
		return mOrderHistoryList;
	}
	
	
	public String getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// The empty string is returned only when the query fails, so callers can tell a failure
		// from a count of "0".
		String totalProductiveCalls = "";
		try	{
			db = this.getWritableDatabase();

			// A productive call is any order history row whose type is not 'No'. Rows with a NULL
			// type fail the != test and are not counted either.
			String query  = "select * from ot_order_history where salesman_id=? and date_of_order=? and type!='No'";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});
			cursor.moveToFirst();
			
			// The count is taken from the cursor, so every matching row is fetched just to be
			// counted. Zero matches gives "0"; a failure gives "".
			totalProductiveCalls = String.valueOf(cursor.getCount());

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalProductiveCalls;
	}
	
	public String getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String totalCalls = "";
		try	{
			db = this.getWritableDatabase();

			String query  = "select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});
			cursor.moveToFirst();
			
			// This counts distinct retailers, not rows. For example, three orders for retailer A
			// and one for B give "2".
			totalCalls = String.valueOf(cursor.getCount());

		} 
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalCalls;
	}
	
/**
 * This returns one entry per distinct retailer the salesman visited on the date, with only the
 * retailer id filled in.
 */
public List<OrderHistoryDAO> getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();

			String query  = "select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO order_history_ret_id = new OrderHistoryDAO();

				order_history_ret_id.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				mOrderHistoryList.add(order_history_ret_id);
			}
		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return mOrderHistoryList;
	}

/**
 * This looks up the name and location of each retailer id in ret_id, one query per id, and keeps
 * the input order. An id with no ot_retailers row adds nothing to the result.
 */
public List<OrderHistoryDAO> getVisitedRetailersOrderHistoryListByRetailerId(List<OrderHistoryDAO> ret_id)
{
	Log.i("DBManager","getVisitedRetailersOrderHistoryListByRetailerId :: Start");
	List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
	SQLiteDatabase db = null;
	Cursor cursor = null;

	try	{
		db = this.getWritableDatabase();

		// A null ret_id throws here and the method returns an empty list. An exception in a later
		// iteration keeps the rows already added.
		for(int i=0; i<ret_id.size(); i++)
		{
			String query  = "select distinct name,location,retailer_id from ot_retailers where retailer_id=?";
			// close the previous retailer's cursor before opening the next one
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			// A null retailer id is bound as the text "null" and matches no retailer.
			cursor = db.rawQuery(query, new String[]{String.valueOf(ret_id.get(i).getRetailerId())});
			
			while (cursor.moveToNext())	{

				OrderHistoryDAO order_history_ret_id = new OrderHistoryDAO();

				order_history_ret_id.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

				order_history_ret_id.setRetailerLocation(cursor.getString(cursor.getColumnIndex("location")));

				order_history_ret_id.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				mOrderHistoryList.add(order_history_ret_id);
			}
		}
	}

	catch(Exception e)	{
		e.printStackTrace();
		Log.printStackTrack(e);
		if(db != null){
			Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+Process.myTid());
		}
	}finally	{
		// This closes the cursor from the last iteration, or the one open when an exception
		// happened.
		if (cursor != null && !cursor.isClosed())	{
			cursor.close();
		}
		Log.i("DBManager","getVisitedRetailersOrderHistoryListByRetailerId :: Stop");
	}
	return mOrderHistoryList;
}




	
	/**
	 * This overload also filters by salesman. It sorts newest first by server_order_id read as an
	 * integer, so "10" comes before "9".
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String retailerId, String salesmanId ){
		Log.i("DBManager","getOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();

			// The CAST gives numeric ordering. A plain text sort would put "9" above "10".
			String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ? and oh.salesman_id = ? order by CAST( server_order_id AS INTEGER) desc";
			cursor = db.rawQuery(query, new String[]{String.valueOf(retailerId), String.valueOf(salesmanId)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns
				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getOrderHistoryListByRetailerId :: Stop");
		}
		return mOrderHistoryList;
	}

}
