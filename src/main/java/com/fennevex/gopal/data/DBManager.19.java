package com.fennevex.gopal.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Get active discount schemes where party type is 1, filtered by the given
	 * categories. A first category of "0" means the remaining entries are used
	 * as a list of category ids.
	 * 
	 * @return list of matching schemes
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnAllPartieskad(String[] categoryId)
			throws Exception {
		// categoryId must hold at least one entry; an empty array fails with
		// ArrayIndexOutOfBoundsException on categoryId[0] before any query runs.
		Log.i("DBManager", "getSchemeOnAllPartieskad :: Start");
		List<DiscountDAO> tempSchemeListofAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			List<String> args = new ArrayList<String>();
			// The date is formatted in the device's default time zone and pasted into the SQL as a
			// literal. BETWEEN then compares text, so this only works while start_date and
			// end_date are stored in the same yyyy-MM-dd form, where text order matches date
			// order.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// A leading "0" switches to list mode: entries 1..n-1 become the IN list. Entry 0 is
			// only the flag and is never bound.
			if (categoryId[0].equals("0")) {
				// The parentheses around the item_type, category and mode tests are needed.
				// Without them the OR would escape the date, status and item_type filters that
				// follow.
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id"
						+ " = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where d.party_type =  '1' "
						+ " and (d.item_type =  '1' "
						+ " or di.category_id in ( ");

				// This writes one "?," for every entry except the last, which gets the closing "?"
				// below. For {"0","5","7","9"} the list is "?,?,?" bound to 5, 7, 9. For {"0"} the
				// loop adds nothing and the single "?" is bound to "0" itself. Placeholders and
				// args must stay one-for-one.
				for (int i = 1; i < categoryId.length - 1; i++)
				{
					query += "?,";
					args.add(String.valueOf(categoryId[i]));
				}
				query += ("?"
						+ ")"
						+ " or d."
						+ "mode"
						+ " = "
						+ " '2' "
						+ ")"
						+ " and '"
						+ currentDate
						+ "' between d."
						+ "start_date"
						+ " and d."
						+ "end_date"
						+ " and d."
						+ "status"
						+ " = "
						+ " 'A' "
						+ " and d."
						+ "item_type"
						+ " != " + "4");
				// This binds the last entry to the closing "?". It must be added after the loop so
				// the argument order matches the placeholder order.
				args.add(String.valueOf(categoryId[categoryId.length - 1]));

			} else {

				// Here only categoryId[0] is bound and any further entries are ignored. Schemes
				// with mode '2' or item_type '1' match whatever the category is.
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id"
								+ " = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id"
								+ " where  d.party_type =  '1' ")
								+ " and (d.mode =  '2' "
								+ " or (d.item_type =  '1' "
								+ " or di.category_id = ? )) and '"
								+ currentDate + "' between"
								+ " d.start_date and d.end_date and d.status =  'A' "
								+ " and d.item_type != 4";
				args.add(categoryId[0]);

			}

			// Every left join can multiply rows, for example one per discount item and one per
			// free item. The same discount_id can therefore come back on several rows. The inner
			// join on discount_detail drops discounts that have no detail row.
			cursor = db.rawQuery(query, args.toArray(new String[0]));
			Log.d("Cursor Count =**********************", cursor.getCount()
					+ "");
			// Each row becomes its own DiscountDAO with a one-entry FOC list. Rows are not merged
			// by discount_id, so grouping is up to the caller.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				
				FocDetailData focdata = new FocDetailData();
				// getColumnIndex returns -1 for a name the select list lacks. The aliases read
				// here (freeItemId, name, code, itemid, itemname, itemcode and the rest) must all
				// be produced by columnforcategory.
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));
				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));

				tempSchemeListofAllParties.add(tempData);
				
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount *************", msg);
			}
			return tempSchemeListofAllParties; 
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getSchemeOnAllPartieskad :: Stop");
		}

	}
	
	/**
	 * Get active discount schemes where party type is not 1, for the given
	 * category and the given city, retailer or state.
	 * 
	 * @return list of matching schemes
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllParties(String category_id, String state_id,
			String city_id, String retailer_id)
			throws Exception {
		Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Start");
		List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			String[] args;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// A category of "0" drops the category test altogether, so every party-matched scheme
			// qualifies, whatever its item_type or mode.
			if (category_id.equals("0")) {
				query = " select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on"
						+ " fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it."
						+ "item_id = fd.free_item_id"
						+ " where (d.party_type !=  '1'  )"

						+ "  and (dp.city_id = ?"
						+ " or dp.retailer_id = ?"
						+ " or dp.state_id = ?) and '" + currentDate + "'"
						+ " between d.start_date and d.end_date"
						+ " and d.status =  'A' ";
				// The order must follow the placeholders: city, retailer, state. String.valueOf
				// turns a null id into the text "null", which is bound as an ordinary string.
				args = new String[] { String.valueOf(city_id),
						String.valueOf(retailer_id), String.valueOf(state_id) };

			} else {
				query = 
						" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id" +
						" inner join discount_detail as ddt" +
							" on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id" +
							" left join ot_item as it on it.item_id = fd.free_item_id" +
							" where (d.party_type !=  '1'  ) " +
							"and (( d.item_type =  '1'  or di.category_id"
							+ " = ? ) or d.mode =  '2'  ) " +
							
							" and (dp.city_id = ?" +
							" or dp.retailer_id = ? or " +
							"dp.state_id = ?) and '" + currentDate + "'" +
							" between d.start_date and d.end_date and d.status" +
							" = " + " 'A' ";
				// category_id is bound without String.valueOf, so a null here reaches rawQuery as
				// a null bind argument, unlike the three ids after it.
				args = new String[] { category_id, String.valueOf(city_id),
						String.valueOf(retailer_id), String.valueOf(state_id) };
			}
	

			cursor = db.rawQuery(query, args);
			Log.d("Cursor Count =**********************", cursor.getCount()+"");
			// The row-to-object mapping is the same as in getSchemeOnAllPartieskad. Duplicated
			// discount_ids from the joins are kept as separate entries.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));

				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
				
				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeList.add(tempData);
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount =========", msg);
			}

			return tempSchemeList;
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}			
			Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Stop");
			}			
	}
	
	
	
	/**
	 * Get active discount schemes where party type is not 1, for the given
	 * categories and the given city, retailer or state. A first category of
	 * "0" means the remaining entries are used as a list of category ids.
	 * 
	 * @return list of matching schemes
	 * 
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllPartiesKad(
			String[] category_id, String state_id, String city_id,
			String retailer_id) throws Exception {
		Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Start");
		List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			List<String> args = new ArrayList<String>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// category_id must be non-empty. A leading "0" turns entries 1..n-1 into the IN list,
			// as in getSchemeOnAllPartieskad.
			if (category_id[0].equals("0")) {
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail"
						+ " as fd on"
						+ " fd.foc_id = ddt.foc_id"
						+ " left join ot_item"
						+ " as it on it.item_id = fd."
						+ "free_item_id where (d.party_type"
						+ " !=  '1'  )"

						+ " and (d.item_type =  '1' "
						+ " or di.category_id in ( ");

				// This writes one "?," for each middle entry, and the closing "?" takes the last
				// one. For {"0","3","8"} the list is "?,?" bound to 3 and 8.
				for (int i = 1; i < category_id.length - 1; i++) {
					query += "?,";
					args.add(String.valueOf(category_id[i]));
				}
				// The category placeholders come before the three party placeholders in the SQL.
				// Their arguments must be added in that same order.
				query += ("?"
						+ ")"
						+ " or d."
						+ "mode"
						+ " = "
						+ " '2' "
						+ ")"
						+ " and (dp."
						+ "city_id"
						+ " = ?"
						+ " or dp."
						+ "retailer_id"
						+ " = ?"
						+ " or dp."
						+ "state_id"
						+ " = ?"
						+ ") and '"
						+ currentDate
						+ "'"
						+ " between d."
						+ "start_date"
						+ " and d."
						+ "end_date"
						+ " and d."
						+ "status"
						+ " = "
						+ " 'A' "
						+ " and d."
						+ "item_type"
						+ " != " + "4");
				// The last category is added first, then city, retailer and state, matching the
				// order of the "?" marks. Moving these lines shifts every binding.
				args.add(String.valueOf(category_id[category_id.length - 1]));
				args.add(String.valueOf(city_id));
				args.add(String.valueOf(retailer_id));
				args.add(String.valueOf(state_id));
			} else {
				// Only category_id[0] is used; other entries are ignored. Apart from the item_type
				// != 4 filter, this query is the same as the one in
				// getSchemeOnOtherThenAllParties.
				query = 
						" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt" +
							" on ddt.discount_id = d.discount_id left join "
							+ "foc_detail"
							+ " as fd on fd.foc_id = " + 
							"ddt.foc_id left join ot_item"
							+ " as it on it.item_id = fd.free_item_id" +
							" where (d.party_type !=  '1'  ) " +
							"and (( d.item_type =  '1'  or di.category_id = ?"
							+ " ) or d.mode =  '2'  ) " +
							
							" and (dp.city_id = ?" +
							" or dp.retailer_id = ? or " +
							"dp.state_id = ?) and '" + currentDate + "'" +
							" between d.start_date and d.end_date and d.status" +
							" = " + " 'A' " + " and d.item_type != 4";
				args.add(category_id[0]);
				args.add(String.valueOf(city_id));
				args.add(String.valueOf(retailer_id));
				args.add(String.valueOf(state_id));
			}

			// Placeholder count here is the number of IN entries plus three. For {"0","3","8"}
			// that is 2 + 3 = 5 arguments.
			cursor = db.rawQuery(query, args.toArray(new String[0]));
			Log.d("Cursor Count =**********************", cursor.getCount()+"");
			
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));
				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));

				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeList.add(tempData);
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount =========", msg);

			}

			return tempSchemeList;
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Stop");
		}
	}
}
