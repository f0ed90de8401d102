/*
 * Drives an order-entry screen built on TakeOrder, with its behaviour set by two flags that
 * initView reads from the view configuration of screen 10003. One flag shows or hides btnSchemes.
 * The other, _isStockApplicable, decides three things: whether the order lists use the parent's
 * adapter or OrderCategoryListWithoutStockAdapter, whether a colour tap uses this class's
 * setMultiSizeLayout or the parent's, and the flag value handed to ColorDialogController. Entries
 * pass through validateAndAddOrder, which checks the input fields against the itemName and
 * itemCode arrays, rejects an item already in mOrderOfParticularCategory, and saves through
 * CheckSchemesAndSaveInDB. The confirm button saves any pending entry first and then starts
 * FetchDistinctDistributorDataListOfOrderConfirm. Much of the state is inherited and shared across
 * these steps: selecteditemId, colorType, selectedItemQuantity, mSelectedItemModifyStockList and
 * the is_Color_dialog_open_or_not gate.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeOrderColorDialogManage extends TakeOrder {
	/**
	 * Replaced in initView by the map ProjectUtil.getScreenIds builds from the view configuration
	 * for screen 10003; the empty map set here holds only until then.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Starts false and is set true only when the configuration entry "32" is true; it controls
	 * whether btnSchemes is shown.
	 */
	private boolean _isSchemeOnOrOff = false;
	/**
	 * Starts false and is set true only when the configuration entry "29" is true; while false,
	 * the adapters are swapped for OrderCategoryListWithoutStockAdapter and a colour tap runs this
	 * class's setMultiSizeLayout.
	 */
	private boolean _isStockApplicable = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The parent runs first so that db, the input fields, the buttons and OrderCategoryList
		// exist before this method reads the configuration and attaches listeners.
		super.initView(savedInstanceState);

		if (isSmallLayoutActivated) {
			ProjectUtil.hideKeyboard(this);
		}

		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),
				10003);
		// The flags are only raised here and never cleared, so each keeps its false default unless
		// the configuration marks it true.
		if (parameters.get("32") == true) {
			_isSchemeOnOrOff = true;
		}
		if (parameters.get("29") == true) {
			_isStockApplicable = true;
		}
		if (_isSchemeOnOrOff == true) {
			btnSchemes.setVisibility(View.VISIBLE);
		} else {
			btnSchemes.setVisibility(View.GONE);
		}
		// This replaces whatever adapter the parent set on OrderCategoryList; when stock applies,
		// the parent's adapter is left in place.
		if (_isStockApplicable != true) {
			OrderCategoryListWithoutStockAdapter lOrderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item, mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(lOrderCategoryListWithoutStockAdapter);

		}

		inputBtnColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// color_dialog_state is set true by checkStockOrWithoutStock, so later taps do
				// nothing until it is reset.
				if (color_dialog_state == false) {
					checkStockOrWithoutStock();
				}

			}
		});
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The boolean result is ignored here, because validateAndAddOrder already
					// shows its own field errors and toasts.
					validateAndAddOrder();
			}

		});

		takeOrderBtnAddMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the small layout reacts: colorType goes back to 2 and setLayoout(2)
				// switches the view. On larger layouts the tap does nothing.
				if (isSmallLayoutActivated) {
					colorType = 2;
					setLayoout(2);
				}
			}
		});

		// The confirm button is checked for null before a listener is attached, so layouts without
		// it are skipped.
		if (takeOrderBtnConfirm != null) {
			takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A count of 0 means no item code array is loaded; the count selects the
					// branch further down.
					int mylength = itemCode == null ? 0 : itemCode.length;
					System.out.println(mylength);
					// Marks that the confirm path is running, before ischeckField is called; this
					// method does not clear it again.
					iscallFromConfirm = true;
					// When ischeckField passes and the database has distributor data for the
					// order, the confirm fetch starts at once and the entry checks below are
					// skipped. If the query throws, the stack trace is printed and the value left
					// from before is tested instead.
					if (ischeckField()) {
						try {
							SoloApplication mSoloApplication = (SoloApplication) getApplication();
							distinctDistributorDataListOfOrder = db
									.GetDistinctDistributorDataOfOrder();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (distinctDistributorDataListOfOrder != null
								&& distinctDistributorDataListOfOrder.size() != 0) {
							new FetchDistinctDistributorDataListOfOrderConfirm()
									.execute(new String[0]);

							return;
						}
					}
					// With no item codes, a form that is valid to confirm is saved first, and the
					// fetch starts only if that save returns true. Otherwise validateAndAddOrder
					// runs only so that it marks the failing field.
					if (mylength == 0) {
						boolean isValid = isAllFieldValidToConfirm();
						if (isValid) {
							boolean checkValidation = validateAndAddOrder();
							if (checkValidation) {
								new FetchDistinctDistributorDataListOfOrderConfirm()
										.execute(new String[0]);
							}
						} else {
							validateAndAddOrder();
						}
					} else {
						boolean isValid = isAllFieldValidToConfirm();
						if (isValid) {
							// With items loaded and every field valid, saving and the delayed
							// fetch go through ValidateAndAddOrderAsynTask.
							new ValidateAndAddOrderAsynTask().execute(new Void[0]);
						} else {
							// Code, name and quantity all empty means nothing is pending, so the
							// confirm fetch starts directly. If any of them is filled, the entry
							// must save first. For example, with code and name empty and quantity
							// "5", validateAndAddOrder stops at the empty code, returns false, and
							// no fetch starts.
							if (inputItemCode.getText().toString()
									.equals("")
									|| inputItemCode.getText().toString()
											.equals(null)) {
								if (inputItemName.getText().toString()
										.equals("")
										|| inputItemName.getText()
												.toString().equals(null)) {
									if (inputItemQty.getText().toString()
											.equals("")
											|| inputItemQty.getText()
													.toString()
													.equals(null)) {
										new FetchDistinctDistributorDataListOfOrderConfirm()
												.execute(new String[0]);
									} else {
										boolean checkValidation = validateAndAddOrder();

										if (checkValidation) {
											new FetchDistinctDistributorDataListOfOrderConfirm()
													.execute(new String[0]);
										}
									}
								} else {
									boolean checkValidation = validateAndAddOrder();

									if (checkValidation) {
										new FetchDistinctDistributorDataListOfOrderConfirm()
												.execute(new String[0]);
									}
								}
							} else {
								boolean checkValidation = validateAndAddOrder();

								if (checkValidation) {
									new FetchDistinctDistributorDataListOfOrderConfirm()
											.execute(new String[0]);
								}
							}
						}
					}
				}
			});

		}

	}

	

	/**
	 * Shows a progress dialog that cannot be cancelled. After 3000 ms the Timer thread posts work
	 * to the handler, and that work starts the confirm fetch, dismisses the dialog and cancels the
	 * timer. It is reached from ValidateAndAddOrderAsynTask.onPostExecute.
	 */
	public void fetchDistinctDistributorDataListOfOrderConfirm() {

		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setMessage("Please wait...");
		pd.show();
		// The no-argument Handler binds to the Looper of the thread that calls this method. The
		// posted Runnable therefore runs on that thread (the UI thread when called from
		// onPostExecute), not on the Timer's own thread.
		final Handler handler = new Handler();
		final Timer timer = new Timer();
		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							new FetchDistinctDistributorDataListOfOrderConfirm()
									.execute(new String[0]);
							pd.dismiss();
							// Cancelling ends the Timer's background thread once the one-shot task
							// has run.
							timer.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 3000); // runs once after 3 sec

	}


	

	@Override
	public void setMultiSizeLayout() {
		// Hands this activity's current state to ColorDialogController. These are the same field
		// values the parent-layout path would use, read at the moment of the tap.
		new ColorDialogController().setMultiSizeLayout(TakeOrderColorDialogManage.this,
				db, filters, isSmallLayoutActivated, inputItemQty,
				inputBtnColor, _isStockApplicable,
				mSelectedItemModifyStockList, mSubCategoryList,
				selectedObjectNumberOfSubCategory, isOpenOrder);
	}

	@Override
	public void changeFocusToQtyBox() {
		// The field is made focusable in touch mode before requestFocus, because requestFocus does
		// not move focus to a view that cannot take it.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}

	/**
	 * to call setMultiSizeLayout() function on color click
	 */

	private void checkStockOrWithoutStock() {

		// Nothing happens unless an item is selected. The stock list is loaded for the selected
		// item and distributor; an empty result falls back to the list for distributor "0". A null
		// result is kept as null, because only an empty list triggers the fallback.
		if (isItemSelectedForQuantityChange()) {
			color_dialog_state = true;
			mSelectedItemModifyStockList = db
					.getStockListByItemIdAndDistributorId(selecteditemId,
							selectedDistributorId);
			if (mSelectedItemModifyStockList != null
					&& mSelectedItemModifyStockList.size() == 0) {
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(selecteditemId,
								"0");
			}
			// The layout used depends on the stock flag: this class's ColorDialogController
			// version when stock does not apply, the parent's otherwise.
			if (_isStockApplicable != true) {
				setMultiSizeLayout();
			} else {
				super.setMultiSizeLayout();

			}

		}
	}
	
	

	/**
	 * This method is called for validating the order data entered by the user.
	 * If it is correct then it is saved in the database.
	 * 
	 * @return true if the order was saved
	 */


	@Override
	boolean validateAndAddOrder() {
		// These are fields, so they are cleared on every call to stop a match from an earlier call
		// letting this one through.
		itemNameExists = false;
		itemCodeExists = false;
		boolean isNextScreenOpen = false;
		int enteredQuantity = 0;
		// Input that does not parse leaves enteredQuantity at 0, which the "Invalid quantity"
		// branch then rejects. "abc" and "00" both end there, while an empty field is caught
		// earlier.
		try {
			enteredQuantity = Integer.parseInt(inputItemQty.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The branches are tried in order: the first failing field gets an error and the rest are
		// not checked. The lookup against the item arrays runs only when code, name and a non-zero
		// quantity are all present.
		if (inputItemCode.getText().toString().equals(""))
		{
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		} else if (enteredQuantity == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// Names are compared trimmed and ignoring case, so " Shirt " matches "shirt". Codes
			// ignore case but are not trimmed, so "ab1" matches "AB1" but "AB1 " does not.
			for (int i = 0; itemName != null && i < itemName.length; i++) // code to get whether
														// selected item name is
														// listed or not
			{
				if (itemName[i].trim().equalsIgnoreCase(
						inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}
			for (int i = 0; itemCode != null && i < itemCode.length; i++) // code to get whether
														// selected item code is
														// listed or not
			{
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					itemCodeExists = true;
					break;
				}
			}
			// Only one error is shown: a missing name is reported before a missing code.
			if (!itemNameExists) {
				inputItemName
						.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			} else if (!itemCodeExists) {
				inputItemCode
						.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
		}
		// Both flags are true only when the lookup branch ran and both values were found.
		if (itemNameExists && itemCodeExists) {
			boolean checkExistingItem = true;
			// Any entry whose item id equals selecteditemId blocks saving and opens ErrorScreen.
			// The loop does not stop at the first match.
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if ((mOrderOfParticularCategory.get(i).getItemId())
							.equals(selecteditemId)) {
						checkExistingItem = false;
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen = false;
					}
				}

			}
			if (checkExistingItem) {

				// For multicolour entries, a non-zero selectedItemQuantity must match the typed
				// text exactly. With 12 selected, "12" saves and returns true, while "012" shows
				// the toast and saves nothing. When selectedItemQuantity is 0, the entry is saved
				// without a toast and the return value stays false.
				if (colorType == 3) {
					// checking can be done on the basis of color quantity only,
					// when user used multicolor dialog otherwise not.
					if (selectedItemQuantity != 0) {
						if (inputItemQty.getText().toString()
								.equals(String.valueOf(selectedItemQuantity))) {
							if (selecteditemId != null) {
								// colorType and selectedItemQuantity are reset before saving, so
								// the next entry starts as a plain one with no colour quantity.
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(),
										"new", selectedCategoryId);

								Toast.makeText(this,
										"Item info successfully saved!",
										Toast.LENGTH_SHORT).show();
								isNextScreenOpen = true;
							}

						} else {
							Toast.makeText(this,
									"Please select again color quantity",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if (selecteditemId != null) {
							colorType = 2;
							selectedItemQuantity = 0;
							CheckSchemesAndSaveInDB(selecteditemId,
									inputItemQty.getText().toString(), "new",
									selectedCategoryId);

						}
					}

				} else {

					// Every other colorType saves directly, with no quantity comparison.
					colorType = 2;
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty
							.getText().toString(), "new", selectedCategoryId);
					Toast.makeText(this, "Item info successfully saved!",
							Toast.LENGTH_SHORT).show();
					isNextScreenOpen = true;
				}

				// Errors are cleared and focus returns to the code field whenever no duplicate was
				// found, even after the mismatch toast.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();

			}
		}
		// True only on the paths that saved and showed the success toast.
		return isNextScreenOpen;
	}



	@Override
	public void setOrderCategoryListAdapter() {
		// The same stock-flag choice as in initView, so a list reload keeps the no-stock adapter.
		if (_isStockApplicable != true) {
			OrderCategoryListWithoutStockAdapter lOrderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item, mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(lOrderCategoryListWithoutStockAdapter);
		} else {
			super.setOrderCategoryListAdapter();
		}
	}

	@Override
	public void setConfirmOrderListAdapter() {
		// The confirm list gets the same adapter choice, but on listviewConfirmOrderItemList.
		if (_isStockApplicable != true) {
			OrderCategoryListWithoutStockAdapter lOrderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item, mOrderOfParticularCategory);
			listviewConfirmOrderItemList
					.setAdapter(lOrderCategoryListWithoutStockAdapter);
		} else {
			super.setConfirmOrderListAdapter();
		}
	}

	/**
	 * Reuses the parent's row layout, ViewHolder and scheme display, but hides the colour button,
	 * the norms button and the colour text. Row taps are routed to ColorDialogController.
	 */
	class OrderCategoryListWithoutStockAdapter extends
			TakeOrder.OrderCategoryListAdatper {
		
		
		
		
		/**
		 * This is the list given to super and passed on to ColorDialogController. Row deletion
		 * removes from the activity's mOrderOfParticularCategory, which is this same list when the
		 * adapter was built by this class.
		 */
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListWithoutStockAdapter(Context context,
				int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, resource, mOrderOfParticularCategoryBean);

			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
			Log.e("TakeOrder", "in child");
			// Building an adapter opens the gate. Each row tap that opens a dialog closes it
			// first, so repeat taps are ignored until it is opened again.
			is_Color_dialog_open_or_not = true;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			// Views are inflated and looked up only for new rows; recycled rows get their holder
			// back from the tag. Nothing in this adapter makes the hidden views visible again, so
			// the GONE settings survive recycling.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) this.getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemColor.setVisibility(View.GONE);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);
				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);
				holder.btnItemNorms = (Button) convertView
						.findViewById(R.id.list_item_btn_norms);
				holder.btnItemNorms.setVisibility(View.GONE);
				holder.btnItemStocks = (Button) convertView
						.findViewById(R.id.list_item_btn_stocks);
				holder.txtColor = (TextView) convertView
						.findViewById(R.id.txt_color);
				holder.txtColor.setVisibility(View.GONE);
				setTakeOrderListitemBackgrond(convertView);

				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();

			holder.txtItemName
					.setText(getItem(position)
							.getItemName());
			holder.txtItemCode
					.setText(getItem(position)
							.getItemCode());

			// The pattern removes leading zeros but keeps the final digit: "007" becomes "7" and
			// "000" becomes "0".
			holder.btnItemQty.setText(getItem(position)
					.getItemQuantity().replaceFirst("^0+(?!$)", ""));

			// An empty norms value is written back into the bean as "0". A null value is shown as
			// "0" without changing the bean.
			if (getItem(position).getItemNorms() != null
					&& getItem(position).getItemNorms()
							.equals("")) {
				getItem(position).setItemNorms("0");
				holder.btnItemNorms.setText(getItem(
						position).getItemNorms()
						.replaceFirst("^0+(?!$)", ""));
			} else if (getItem(position).getItemNorms() == null) {
				holder.btnItemNorms.setText("0");
			} else {
				holder.btnItemNorms.setText(getItem(
						position).getItemNorms()
						.replaceFirst("^0+(?!$)", ""));
			}
			// Stocks follow the norms rule: empty is stored as "0", null is only displayed as "0".
			if (getItem(position).getItemStocks() != null
					&& getItem(position).getItemStocks()
							.equals("")) {
				getItem(position).setItemStocks("0");
				holder.btnItemStocks.setText(getItem(
						position).getItemStocks()
						.replaceFirst("^0+(?!$)", ""));
			} else if (getItem(position).getItemStocks() == null) {
				holder.btnItemStocks.setText("0");
			} else {
				holder.btnItemStocks.setText(getItem(
						position).getItemStocks()
						.replaceFirst("^0+(?!$)", ""));
			}
			// A non-empty total is shown with two decimals, so "125.5" becomes "125.50". An empty
			// total leaves the recycled row's old text.
			if (!getItem(position).getItemTotalPrice()
					.equals(""))
				holder.txtItemTotalPrice
						.setText(String
								.format("%.2f",
										Double.parseDouble(getItem(position)
												.getItemTotalPrice().toString())));

			// Calculations for discounts, if any
			if (getItem(position).getDiscountId() == null) {
				// Without a discount id the scheme row is hidden, and the free-item fields below
				// are not filled.
				holder.layoutScheme.setVisibility(View.GONE);
			} else {

				holder.layoutScheme.setVisibility(View.VISIBLE);
				// The discount type is compared as text through String.valueOf. Types other than
				// "1", "2" and "3" leave the scheme fields as a recycled row had them.
				if (String
						.valueOf(
								getItem(position)
										.getDiscountType()).equals("1")) {
					// Percentage discount: a total of 200 at 15 gives 200 * 15 / 100 = 30, shown
					// as "15% Off" and "-30.00".
					double dTotalDiscountAmount = 0;
					double dGrandTotal = Double
							.parseDouble(getItem(position).getItemTotalPrice());
					double dDiscountperc = Double
							.parseDouble(getItem(position).getDiscountPercentage());
					dTotalDiscountAmount = (dGrandTotal * dDiscountperc) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f",
									Double.parseDouble(String
											.valueOf(dTotalDiscountAmount))));
				} else if (String.valueOf(
						getItem(position)
								.getDiscountType()).equals("2")) {

					// Fixed-amount discount: the stored amount is shown as given in the label, and
					// formatted to two decimals as a negative price.
					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position)
									.getTotalDiscountAmount() + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice
							.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(getItem(position)
													.getTotalDiscountAmount()
													.toString())));
				}

				else if (String
						.valueOf(
								getItem(position)
										.getDiscountType()).equals("3")) {
					// Free-item scheme: the free item's name, code and quantity are shown, and its
					// price column is "-".
					holder.txtFreeItemName
							.setText(getItem(position)
									.getFreeItemName());
					holder.txtFreeItemCode
							.setText(getItem(position)
									.getFreeItemCode());
					holder.txtFreeItemTotalQuantity
							.setText(getItem(position)
									.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			// Deletes the item's schemes from the database, then reloads either the
			// all-distributor list or the current category. When the confirm dialog is open, the
			// combo and invoice scheme lists are cleared before that reload. A database error is
			// printed and the reload still runs.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (dialogOpenOrNot) {
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					} else {
						new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
					}
				}
			});
			// Only the label is set here, because this adapter keeps the colour button hidden.
			// Types outside 1 to 3 keep the recycled label.
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color");
			} else if (getItem(position)
					.getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted");
			} else if (getItem(position)
					.getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor");
			}

			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The gate is closed before any dialog opens. Types 1, 2 and 3 open the
					// no-colour, assorted and multicolour dialogs, and the row position is passed
					// for both position arguments.
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;
						selecteditemId = getItem(
								position).getItemId();
						if (getItem(position)
								.getItemColorType() == 1) {

							new ColorDialogController().showNoColorDialog(
									TakeOrderColorDialogManage.this, db, position,
									mOrderOfParticularCategoryBean, filters);
						} else if (getItem(position)
								.getItemColorType() == 2) {
							new ColorDialogController().showAssortedDialog(TakeOrderColorDialogManage.this,
									db, position,position, mOrderOfParticularCategoryBean,
									filters, isSmallLayoutActivated,
									inputItemQty, OrderCategoryListWithoutStockAdapter.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									isOpenOrder);

						} else if (getItem(position)
								.getItemColorType() == 3) {
							new ColorDialogController().showMultiColorDialog(TakeOrderColorDialogManage.this,
									db, position, position,
									mOrderOfParticularCategoryBean, filters,
									isSmallLayoutActivated, inputItemQty,
									OrderCategoryListWithoutStockAdapter.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									selecteditemId, selectedCategoryId,
									selectedDistributorId, isOpenOrder);
						}
					}
				}
			});

			holder.btnItemNorms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Small layouts use one colour per row in the dialog, others use four. The
					// stock list uses the row's own distributor id and falls back to distributor
					// "0" when empty. Only colour type 1 opens the norms dialog.
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(
								position).getItemId();
						String selectedDistributor = getItem(position).getDistributorId();

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);
						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);
						if (getItem(position)
								.getItemColorType() == 1) {
							new ColorDialogController().showNoColorDialogForNorms(TakeOrderColorDialogManage.this,
									db, position,
									mOrderOfParticularCategoryBean, filters);

						}

						
					}
				}
			});

			holder.btnItemStocks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same row-count and stock-list steps as the norms button, but type 1 opens
					// the stocks dialog.
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;
						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}
						selecteditemId = getItem(
								position).getItemId();
						String selectedDistributor = getItem(position).getDistributorId();

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);
						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}
						Log.i("getStock", "" + mSelectedItemModifyStockList);
						if (getItem(position)
								.getItemColorType() == 1) {

							new ColorDialogController().showNoColorDialogForStocks(TakeOrderColorDialogManage.this,
									db, position,
									mOrderOfParticularCategoryBean, filters);
						}
					}
				}
			});

			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same dispatch as the colour button, plus the row-count setting. It does not
					// reload mSelectedItemModifyStockList, so the dialogs get the list as it was
					// last loaded.
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(
								position).getItemId();
						if (getItem(position)
								.getItemColorType() == 1) {

							new ColorDialogController().showNoColorDialog(TakeOrderColorDialogManage.this, db,
									position, mOrderOfParticularCategoryBean,
									filters);
						} else if (getItem(position)
								.getItemColorType() == 2) {
							new ColorDialogController().showAssortedDialog(TakeOrderColorDialogManage.this,
									db, position, position,
									mOrderOfParticularCategoryBean, filters,
									isSmallLayoutActivated, inputItemQty,
									OrderCategoryListWithoutStockAdapter.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									isOpenOrder);

						} else if (getItem(position)
								.getItemColorType() == 3) {
							new ColorDialogController().showMultiColorDialog(TakeOrderColorDialogManage.this,
									db, position, position,
									mOrderOfParticularCategoryBean, filters,
									isSmallLayoutActivated, inputItemQty,
									OrderCategoryListWithoutStockAdapter.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									selecteditemId, selectedCategoryId,
									selectedDistributorId, isOpenOrder);
						}
					}

				}
			});

			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks before deleting. Only YES changes data; NO just cancels the dialog.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							TakeOrderColorDialogManage.this);
					// Setting Dialog Title
					alertDialog.setTitle("Confirm Delete...");
					// Setting Dialog Message
					alertDialog.setMessage("Are you sure want to delete ?");
					// On pressing YES button
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// The item id is read while position still points at this
										// row, so the database delete comes before the list
										// removal. A database error is printed, but the row is
										// still removed from the list.
										db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}

									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									// If the confirm dialog is open, it is closed and the
									// distributor list is fetched again. Otherwise
									// isDialogOpenFirstTime is cleared and the current category is
									// reloaded.
									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder()
												.execute(new String[0]);

									} else {
										isDialogOpenFirstTime = false;
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}
								}
							});
					// On pressing NO button
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					// Showing Alert Message
					alertDialog.show();
				}
			});
			return convertView;
		}
	}

	/**
	 * Runs validateAndAddOrder() on the UI thread through runOnUiThread, because that method reads
	 * and writes views. If that call returned true, onPostExecute starts the delayed confirm fetch.
	 * validAndAddOrder starts as true, so that is the value returned when the posted work has not
	 * changed it.
	 */
	class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {
		boolean validAndAddOrder = true;

		@Override
		protected Boolean doInBackground(Void... params) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					validAndAddOrder = validateAndAddOrder();

				}
			});
			// Prints whatever the field holds when doInBackground returns.
			System.out.println("MyAsynTask is :" + validAndAddOrder);
			return validAndAddOrder;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The posted validation is queued on the UI thread ahead of this callback, so the
			// field holds its outcome here.
			if (validAndAddOrder) {
				fetchDistinctDistributorDataListOfOrderConfirm();
			}
		}
	}
	
	
}
