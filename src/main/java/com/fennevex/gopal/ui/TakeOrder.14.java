package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Order-taking screen; background tasks load category items into the name/code autocomplete
 * fields, save the chosen item with its scheme, and refresh the order list.
 */
public class TakeOrder extends Activity {

	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;

	EditText inputItemNorms;
	EditText inputItemStocks;

	EditText inputItemQty;

	Button inputBtnColor;

	TextView inputPrice;
	SoloApplication app;

	String salesmanId;

	Connection con;

	public boolean is_Color_dialog_open_or_not = true;

	List<SubCategoryBean> mSubCategoryList = null;

	String[] categoryId;
	String[] itemName, itemCode, itemPrice, itemId, itemObjectNumber;

	SimpleAdapter adapterItemName, adapterItemCode;
	List<HashMap<String, String>> hashMapList;

	List<DiscountDAO> mDiscountDAOItemWiseList = null;

	String cityId;
	int priceType;

	String selectedCategoryId = "";

	boolean dialogOpenOrNot=false;

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	int selectedPositionOfItemScheme = 0;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();

	DBManager db = null;

	/**
	 * Loads items of a category (params[0]) for today's date, price type, city and salesman, then
	 * fills the autocomplete adapters and starts the order list reload.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();

			super.onPreExecute();

		}
		@Override
		protected Void doInBackground(String... params) {

			try {

				// Any exception here is only logged, so mSubCategoryList keeps its previous value
				// or null and onPostExecute falls into the empty branch.
				SoloApplication app = (SoloApplication) getApplication();

				Date d = new Date();
				// Items are filtered by today's date in yyyy-MM-dd form, e.g. 2015-03-07
				// formatting to "2015-03-07".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdf.format(d);

				// parameter "11" switches to the parent-category item lookup
				if (configurableParameters.get("11")) {

					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, todayDate.toString(), salesmanId, app.getParentCategoryId());
				} else {
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType,
							cityId, todayDate.toString(), salesmanId);
				}
				Log.i("TakeOrder", "start" + Calendar.getInstance().getTime()
						+ mSubCategoryList.toString());

				// Colour codes are attached to the beans already in mSubCategoryList, so this must
				// run after the list query.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder",
						"stop" + Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}

			// A fresh list is built every time so an empty category yields empty adapters rather
			// than the previous category's items.
			hashMapList = new ArrayList<HashMap<String, String>>();

			if(mSubCategoryList != null && mSubCategoryList.size() != 0 )
			{

				int noOfItems = mSubCategoryList.size();
				itemName = new String[noOfItems];
				itemCode = new String[noOfItems];
				itemPrice = new String[noOfItems];
				itemId = new String[noOfItems];
				categoryId = new String[noOfItems];
				itemObjectNumber = new String[noOfItems];
				for (int i = 0; i < noOfItems; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// ITEM_OBJECT_NUMBER is the item's index in mSubCategoryList, letting a picked
					// suggestion map back to its bean.
					itemObjectNumber[i] = String.valueOf(i);
				}

				for (int i = 0; i < noOfItems; i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("ITEM_NAME", itemName[i]);
					hm.put("ITEM_CODE", itemCode[i]);
					hm.put("ITEM_PRICE", itemPrice[i]);
					hm.put("ITEM_ID", itemId[i]);
					hm.put("CATEGORY_ID", categoryId[i]);

					hm.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hm);
				}

				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				// Both adapters bind only text1 of the two-line layout; text2 stays empty.
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_name, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_code, to);

			}
			else
			{
				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_name, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_code, to);

				Toast.makeText(TakeOrder.this, "No item in this category", Toast.LENGTH_SHORT).show();

			}

			// Suggestions appear after the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);

			inputItemCode.setAdapter(adapterItemCode);

			// The order list reload is chained here so it starts only after the item adapters are
			// in place.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

			super.onPostExecute(result);

		}

	}

	/**
	 * Saves the selected item as a new row or updates an existing one, then applies item schemes
	 * and reloads the visible order list.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		// params[0] is "new" or "existing"; for "existing", params[1] is the item id and params[2] the category id
		@Override
		protected String[] doInBackground(String... params) {

			try {
				// These compare references, not contents, so only callers passing the same literal
				// "new" or "existing" reach a branch; any other string does nothing.
				if (params[0] == "new") {

					getSelectedItemDetails();

					insertSelectedItemInDB();

				}

				else if (params[0]== "existing") {

					// params[1] must parse as an int; a bad value throws and is only logged, while
					// onPostExecute still runs.
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// params are passed through so onPostExecute can read result[0..2]; a "new" call with
			// fewer than three values would fail at result[1] or result[2] when a scheme applies.
			return params;
		}

		@Override
		protected void onPostExecute(final String[] result) {

			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}

			// The input form is reset before schemes are handled so the next item can be entered
			// whatever the outcome.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");

			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);

			inputItemNorms.setText("");
			inputItemStocks.setText("");

			if(mDiscountDAOItemWiseList != null && mDiscountDAOItemWiseList.size() != 0)
			{

					// With exactly one scheme it is applied at once; with several the user must
					// pick one in a dialog.
					if(mDiscountDAOItemWiseList.size()==1)
					{
						insertSchemesForSelectedItemInDB(0, result[0], result[1], result[2]);

						// dialogOpenOrNot picks which list to reload: all distributors' orders, or
						// the current category's orders.
						if(dialogOpenOrNot)
						  {

							  // Both pending scheme lists are emptied before the all-distributor
							  // reload, so they are rebuilt from fresh results.
							  comboSchemeListForAllOrderToSend.clear();
							  invoiceSchemeListForAllOrderToSend.clear();

							  new FetchOrderListOfAllDistributor().execute();

						  }
						  else
						  {

							  new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
						  }

				}

					else if(mDiscountDAOItemWiseList.size()>1)
					{

						final Dialog dialog = new Dialog(TakeOrder.this);
						dialog.setContentView(R.layout.schemes_dialog);
						dialog.setTitle("Choose Item Scheme");

						ListView schemesListview = (ListView) dialog.findViewById(R.id.schemes_listview);
						schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this,
								android.R.layout.simple_list_item_single_choice, mDiscountDAOItemWiseList));

						// The first scheme is preselected and also checked in the list, so OK
						// without a tap applies scheme 0.
						selectedPositionOfItemScheme = 0;
						schemesListview.setItemChecked(0, true);

						schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {

								selectedPositionOfItemScheme = position;

							}
						});

						final Button btnOk = (Button) dialog.findViewById(R.id.schemes_btn_ok);
						btnOk.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// The dialog cannot be cancelled, so OK is the only way out and a
								// scheme is always applied.
								dialog.dismiss();

								insertSchemesForSelectedItemInDB(selectedPositionOfItemScheme, result[0], result[1], result[2]);

								  if(dialogOpenOrNot)
								  {

									  comboSchemeListForAllOrderToSend.clear();
									  invoiceSchemeListForAllOrderToSend.clear();

									  new FetchOrderListOfAllDistributor().execute();

								  }
								  else
								  {

									  new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);
								  }

						}

					});

					dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);

						dialog.show();
					}

				}
			else
			{

				  if(dialogOpenOrNot)
				  {

					  comboSchemeListForAllOrderToSend.clear();
					  invoiceSchemeListForAllOrderToSend.clear();

					  new FetchOrderListOfAllDistributor().execute();

				  }
				  else
				  {

					  new FetchOrderListOfParticularCategory()
						.execute(selectedCategoryId);
				  }

			}

			super.onPostExecute(result);

		}

	}

	/**
	 * Calls the server logout, parses its XML response and, on status 0, returns to Dashboard with
	 * the LOGOUT flag.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				// external entities in the response are never resolved
				xmlR.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});

				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				return mLogoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();

				final Intent errorPage = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorPage.putExtra("title",
						"Unable to Connect to Server");

				errorPage
						.putExtra(
								"description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorPage.putExtra("savedCode", "");
				startActivity(errorPage);
			} catch (IOException e) {
				e.printStackTrace();

				final Intent errorPage = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorPage.putExtra("title",
						"Unable to Connect to Server");

				errorPage
						.putExtra(
								"description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorPage.putExtra("savedCode", "");
				startActivity(errorPage);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus mStatus) {

			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}

			if (mStatus != null) {

				if (mStatus.getStatusCode() == 0) {

					Intent login = new Intent(TakeOrder.this,
							Dashboard.class);
					// CLEAR_TOP removes activities above Dashboard so back does not return to
					// order screens after logout.
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.putExtra("LOGOUT", true);
					startActivity(login);
					finish();

					// Stored preferences are cleared only on a successful logout.
					clearSharedPreferences();
				} else {

					// A nonzero status is turned into a message through ErrorCode and shown on
					// ErrorScreen.
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());

					Intent errorPage = new Intent(TakeOrder.this,
							ErrorScreen.class);
					errorPage.putExtra("title", "Message");

					errorPage.putExtra("description", message);
					errorPage.putExtra("savedCode", "");
					startActivity(errorPage);

				}

			}

		}

	}

	/**
	 * Array adapter for the order lines of one category.
	 */
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		Context context;
		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		Dialog dialog = null;
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {

			super(context, resource, mOrderOfParticularCategoryBean);
			this.context = context;
			this.resource = resource;
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
			Log.e("TakeOrder", "in parent");
			// Building this adapter resets the flag to true each time the list is recreated.
			is_Color_dialog_open_or_not = true;
		}

	}

}
