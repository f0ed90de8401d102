package com.fennevex.gopal.invoice;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrderInvoice extends Activity
{
	SoloApplication						app;
	Connection							con;
	DecimalFormat						decimalFormatter;
	// All Widget's
	// -----------------------------------------------------------------------------------
	LinearLayout						mainLayout;
	TextView							txtRetailerName;
	AutoCompleteTextView				inputItemName, inputItemCode;

	Button								inputBtnColor;
	TextView							inputPrice;
	EditText							inputItemQty, inputItemNorms, inputItemStocks;
	Button								inputBtnAdd,
										takeOrderBtnAddMore;
	ListView							OrderCategoryList;

	// -------------------------DATABSE ------------------------
	List<CategoryBean>					mCategoryList							= null;
	List<SubCategoryBean>				mSubCategoryList						= null;
	List<OrderOfParticularCategoryBean>	mOrderOfParticularCategory				= null;
	List<DistributorMasterCategoryBean>	mDistributorMasterCategoryListOfParticularCategory	= null;
	List<DistributorRetailerCategoryBean>	mDefaultDistributorCategoryList			= null;
	List<DistributorMasterBean>			mDistributorMasterList					= null;
	List<DistributorCategoryBean>		mDistributorCategory					= null;
	String								selectedDistributorIdForAllCategory		= "";
	String								selectedCategoryId						= "";	// Set
																						// in
																						// -
																						// Listener,
																						// getItemNameAndUpdateEditBoxes()
	String								selectedItemName, selectedItemCode,
			selectedPrice, selectedTotalPrice, selecteditemId = null,
			selectedObjectNumberOfSubCategory, salesmanId, retailerId,
			retailerName;

	public String						selectedDistributorId;
	String								stateId, cityId;
	List<StockBean>						mSelectedItemStockList = null;
	int									totalColorOfParticularItem;
	private boolean						_isStockApplicable = false;
	DBManager							db = null;

	// -----------------------------------------------------------------------------------

	Button								btnConfirmAndSend, btnSchemes;
	Spinner								spinnerChangeDistributor;
	TextView							txtTotalInvoiceAmount;

	List<HashMap<String, String>>		hashMapSelectedColorList;
	ListView							listviewCategory;
	String[]							itemId, itemCode, itemName, itemPrice, categoryId, itemObjectNumber;
	String								selDisId;
	String								retailerDistributorId	= "";
	String								checkId = "";
	String								checkId1 = "";
	int									mSelectedDistributorForConfirmDialog	= 0;
	List<InvoiceSchemeBean>				invoiceSchemeListForAllOrderToSend		= null;
	List<ComboSchemeBean>				comboSchemeListForAllOrderToSend		= null;
	public int							colorType = 2;
	boolean								isSmallLayoutActivated 					= false;
	boolean								checkForAllCategory;
	boolean								confirmOrderScreenShouldOpen			= true;
	HashMap<String, Boolean>			configurableParameters					= new LinkedHashMap<>();
	boolean								isOpenOrder								= false;

	protected void initView(Bundle savedInstanceState)
	{
		// Small and normal screens get a fixed portrait layout and the hide/show registration with
		// setLayoout(1). Large and any other size get landscape and skip both calls.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				layoutRegisterForHideAndShow();
				setLayoout(1);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				layoutRegisterForHideAndShow();
				setLayoout(1);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			{
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}
				break;
			default:
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
		// The superclass onCreate runs only after the content view is set, so the findViewById
		// calls below see the inflated take_order layout.
		super.onCreate(savedInstanceState);

		// Always prints two decimals and drops a leading zero, for example 12.5 becomes "12.50"
		// and 0.5 becomes ".50".
		decimalFormatter = new DecimalFormat("##.00");

		if (savedInstanceState != null)
		{
			// Restored this early so the spinner listener can look up stock for the previously
			// chosen item when it fires.
			selecteditemId = savedInstanceState.getString("selecteditemId");
			
		}
		
		// save app instance
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		

		// fetch configuration parameters values from DB
		configurableParameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
		if (configurableParameters.get("14"))
		{
			isOpenOrder=true;
		}
		_isStockApplicable = true;
		

		

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		
		Intent intent = getIntent();
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		// The distributor fetch starts before the order, distributor and scheme lists below are
		// created, so it runs alongside the rest of this setup.
		new FetchDataForDistributor().execute();

		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();

		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();
		// All Widget's Events

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);

		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		inputBtnColor.setVisibility(View.VISIBLE);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputItemNorms = (EditText) findViewById(R.id.input_ed_item_norms);
		inputItemStocks = (EditText) findViewById(R.id.input_ed_item_stocks);

		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		takeOrderBtnAddMore = (Button) findViewById(R.id.take_order_btn_add_more);

		inputItemQty.setText("");

		// Update Retailer Name

		if (app.getRouteName() != null && !app.getRouteName().equals(""))
		{
			if (retailerName != null)
			{
				txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
			}
			else
			{
				txtRetailerName.setText(" (" + app.getRouteName() + ")");
			}
		}
		else
		{
			if (retailerName != null)
			{
				txtRetailerName.setText(retailerName);
			}
			else
			{
				txtRetailerName.setText(retailerName);
			}
		}
		// The prefix goes on last, after the route text, so it leads in every branch above.
		txtRetailerName.setText("Delivery : " + txtRetailerName.getText());

		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button) findViewById(R.id.take_order_btn_schemes);

		spinnerChangeDistributor = (Spinner) findViewById(R.id.take_order_spinner_change_distributor);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

		inputBtnColor.setEnabled(true);
		// Category_list

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		spinnerChangeDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The spinner position is used directly as an index into this list, so the
				// spinner's entries must follow the same order.
				selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory.get(arg2).getDistributorId();
				selDisId = mDistributorMasterCategoryListOfParticularCategory.get(arg2).getDistributorId();

				// For updating new distributor changes in
				// mDefaultDistributorCategoryList
				for (int i = 0; i < mDefaultDistributorCategoryList.size(); i++)
				{
					// Every default entry for the current category is moved to the new
					// distributor, not just the first match.
					if (mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						mDefaultDistributorCategoryList.get(i).setDistributorId(selectedDistributorId);

					}
				}

				// In all-category mode the choice is only remembered here. It is applied to the
				// database below with checkForAllCategory passed through.
				if (checkForAllCategory)
				{
					selectedDistributorIdForAllCategory = selectedDistributorId;
				}
				else
				{
					updateDistributorId();
				}
				// For second parameter, put checkForAllCategory flag
				if (!checkForAllCategory)
				{
					// Distributor "0" means the category goes back to the all-category
					// distributor. The local entry is reset to "0" and the database gets
					// selectedDistributorIdForAllCategory.
					if (selectedDistributorId.equals("0"))
					{
						for (int k = 0; k < mDistributorCategory.size(); k++)
						{
							if (mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId))
							{
								mDistributorCategory.get(k).setDistributorId("0");
								break;
							}
						}
						db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(selectedCategoryId, selectedDistributorIdForAllCategory);
					}
					else
					{

						db.updateDistributorIdByCategoryId(selectedCategoryId, selectedDistributorId, checkForAllCategory);
					}

				}
				else
				{
					db.updateDistributorIdByCategoryId(selectedCategoryId, selectedDistributorIdForAllCategory, checkForAllCategory);
				}

				try
				{
					if (selecteditemId != null && !selecteditemId.equals(""))
					{
						// Stock is read for the chosen distributor first. An empty result falls
						// back to distributor "0", while a null result is kept as is.
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

						if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
						}
						Log.i("getStock", "" + mSelectedItemStockList);
					}
				}
				catch (Exception e)
				{

				}
				try
				{
					// Reloads the order list for the category so it reflects the newly chosen
					// distributor.
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}
				catch (Exception e)
				{

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});

		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View parentView, int position, long id)
			{
				// Colour quantities belong to the previous item, so they are cleared before a new
				// one is taken from the dropdown.
				hashMapSelectedColorList.clear();
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemCode.setText(hm.get("ITEM_CODE"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");

				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				colorType = 2;
				// ITEM_OBJECT_NUMBER is used as an index into mSubCategoryList. The colour lookup
				// runs only when the category list exists and the subcategory list is not empty.
				if (mCategoryList == null || mSubCategoryList.size() == 0)
				{

				}
				else
				{

					// ------------------------ Logic for colour -Quantity Start

					totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

					if (totalColorOfParticularItem != 0)
					{
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

						if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
						}
						Log.i("getStock", "" + mSelectedItemStockList);
					}
					// ------------------------ Logic for colour -Quantity End

					if (totalColorOfParticularItem == 0)
					{
						inputBtnColor.setText("No Pkd");
						inputBtnColor.setEnabled(true);

					}
					else
					{
						inputBtnColor.setText("Pkd");
						inputBtnColor.setEnabled(true);

					}
				}

				if (inputItemQty.getText().toString().equals(""))
				{

				}
				else
				{

					double totalPrice = 0.00;
					try
					{
						// The total is price times a whole-number quantity, for example "12.50" ×
						// "4" gives 50.0, stored as "50.0". A decimal quantity or one above
						// 2147483647 throws. The quantity is then cleared, the error screen opens,
						// and the total is stored as "0.0".
						totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();
			}
		});

		inputItemCode.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				boolean isItemCodePresent = false;

				// Any edit to the code box clears the name first. The name comes back only on an
				// exact code match below.
				inputItemName.setText("");
				inputItemName.setError(null);

				if (itemId != null)
					for (int i = 0; i < itemId.length; i++)
					{
						// itemCode, itemName, itemPrice, itemId, categoryId and itemObjectNumber
						// are read at the same index. The match is exact and case-sensitive, and
						// the first match wins.
						if ((itemCode[i]).equals(inputItemCode.getText().toString()))
						{
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);

							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];

							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							isItemCodePresent = true;
							break;
						}
					}
				if (isItemCodePresent)
				{

					if (mCategoryList == null || mSubCategoryList.size() == 0)
					{

					}
					else
					{
						// A null colour list leaves totalColorOfParticularItem at its previous
						// value, so the button label follows the last item that had one.
						if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() == null)
						{

						}
						else
						{
							totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

						}

						if (totalColorOfParticularItem == 0)
						{
							inputBtnColor.setText("No Pkd");
							inputBtnColor.setEnabled(true);

						}
						else
						{
							inputBtnColor.setText("Pkd");
							inputBtnColor.setEnabled(true);

						}
					}

					if (inputItemQty.getText().toString().equals(""))
					{

					}
					else
					{

						double totalPrice = 0.00;
						try
						{
							totalPrice = Double.parseDouble(inputPrice.getText().toString())
									* Integer.parseInt(inputItemQty.getText().toString());
						}
						catch (Exception e)
						{
							inputItemQty.setText("");
							Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
							intent.putExtra("title", "");
							// The quantity was just cleared, so selectedTotalPrice is stored as
							// "0.0" here.
							intent.putExtra("description", "Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
						selectedTotalPrice = String.valueOf(totalPrice);

					}
				}
			}
		});

		

		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View parentView, int position, long id)
			{
				hashMapSelectedColorList.clear();
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);

				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemName.setText(hm.get("ITEM_NAME"));
				colorType = 2;
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");

				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				if (mCategoryList == null || mSubCategoryList.size() == 0)
				{

				}
				else
				{

					// Unlike the name dropdown, this path checks for a null colour list before
					// sizing it.
					if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() == null)
					{

					}
					else
					{
						totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

						if (totalColorOfParticularItem != 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

							if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
							{
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
							}
							Log.i("getStock", "" + mSelectedItemStockList);
						}

					}
					if (totalColorOfParticularItem == 0)
					{
						inputBtnColor.setText("No Pkd");
						inputBtnColor.setEnabled(true);

					}
					else
					{
						inputBtnColor.setText("Pkd");
						inputBtnColor.setEnabled(true);

					}
				}

				if (inputItemQty.getText().toString().equals(""))
				{

				}
				else
				{

					double totalPrice = 0.00;
					try
					{
						totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();
			}
		});

		inputItemCode.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							// Get Item Name
							inputItemCode.clearFocus();
							getItemNameAndUpdateEditBoxes();
							changeFocusToQtyBox();

							return true;
					}
				}
				return false;
			}

		});

		// Put Color & Qty Button
		inputBtnColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The colour/size layout opens only when an item is selected for quantity change.
				if (isItemSelectedForQuantityChange())
				{
					setMultiSizeLayout();
				}
			}
		});

		// OnChange & Key Press listener for Qty field to check Enter Pressed
		inputItemQty.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				// Nothing is computed until both quantity and price are filled in, so partial
				// input never shows the error screen.
				if (inputItemQty.getText().toString().equals("") || inputPrice.getText().toString().equals(""))
				{

				}
				else
				{
					try
					{
						double totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());

						selectedTotalPrice = String.valueOf(totalPrice);
					}
					catch (Exception e)
					{
						// Clearing the box fires this watcher again, but the empty text takes the
						// do-nothing branch, so it does not loop.
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Number Error");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}
		});

		inputItemQty.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							// Enter on the quantity box does the same as the Add button.
							validateAndAddOrder();

							return true;
					}
				}
				return false;
			}
		});

		inputBtnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				validateAndAddOrder();
			}
		});
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// When this flag is false, only the stock error screen opens, and no order is
				// validated or sent.
				if (confirmOrderScreenShouldOpen)
				{
					// The confirm dialog always starts from the first distributor.
					mSelectedDistributorForConfirmDialog = 0;
					validationForMultiPackageQuantity();
				}
				else
					{
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity entered is more than available stock\n Please check RED quantity Button");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
			}

			private void validationForMultiPackageQuantity()
			{
				int itemColorTotalQty = 0;
				String lColor;
				for (int j = 0; j < mOrderOfParticularCategory.size(); j++)
				{
					// Only orders of colour type 3 add colour quantities. Other orders add nothing
					// to the running total before the comparison.
					if (mOrderOfParticularCategory.get(j).getItemColorType() == 3)
					{
						if (mOrderOfParticularCategory.get(j).getColor() != null)
						{
							for (int k = 0; k < mOrderOfParticularCategory.get(j).getColor().size(); k++)
							{
								lColor = mOrderOfParticularCategory.get(j).getColor().get(k).getColorQuantity();
								// A blank colour quantity counts as 0, for example colours "2", ""
								// and "3" sum to 5.
								if (lColor.equals(""))
								{
									lColor = "0";
								}
								itemColorTotalQty += Integer.parseInt(lColor);
							}
						}
					}
					// The summed colour quantity must equal the item quantity exactly. A larger
					// sum fails as well as a smaller one.
					if (itemColorTotalQty == Integer.parseInt(mOrderOfParticularCategory.get(j).getItemQuantity()))
					{
						// The small layout is switched back to type 2 before the distributor data
						// is fetched.
						if (isSmallLayoutActivated)
						{
							colorType = 2;
							setLayoout(colorType);
						}
						new FetchDistinctDistributorDataListOfOrder().execute();
					}
					else
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Message");
						alertDialog.setMessage("Multi Pkg quantity \ncan not be blank or not less then to total item quantity " + "\n" + "Item Name : "
								+ mOrderOfParticularCategory.get(j).getItemName());
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						});
						alertDialog.show();
						// Stops at the first order that fails, so only one alert is shown at a
						// time.
						break;
					}
				}
			}
		});

		btnSchemes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new FetchAllSchemes().execute();
			}
		});

		// Restore the values on state change
		if (savedInstanceState != null)
		{
			// The saved state is applied after the application and intent values, so the saved
			// state ID, salesman ID and retailer ID win over them.
			if (savedInstanceState.getString("stateID") != null)
			{
				stateId = savedInstanceState.getString("stateID");
			}
			if (savedInstanceState.getString("salesmanId") != null)
			{
				salesmanId = savedInstanceState.getString("salesmanId");
			}
			if (savedInstanceState.getString("retailerID") != null)
			{
				retailerId = savedInstanceState.getString("retailerID");
			}
		}

		// The background colour is set last, after all the widgets are bound.
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
	}

}
