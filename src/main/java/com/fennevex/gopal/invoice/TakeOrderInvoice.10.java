package com.fennevex.gopal.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

public class TakeOrderInvoice extends Activity {
	SoloApplication app;
	boolean checkForAllCategory;
	public String selectedDistributorId;
	String selectedDistributorIdOfDialog;
	String selDisId;
	String retailerId;

	String[] categoryId;
	String[] itemCode;
	String[] itemId;
	String[] itemName;
	String[] itemPrice;

	ListView listviewConfirmOrderItemList;
	TextView txtItemName, txtItemCode, txtItemQuantity, txtItemColor,
			txtTotalDiscountPrice, txtBillAmountAfterDiscount;
	AutoCompleteTextView inputItemName, inputItemCode;
	EditText inputItemQty;
	ListView OrderCategoryList;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	double tempNetPrice = 0, tempDis = 0, tempGrndPrice = 0;

	String selectedCategoryId = "", selecteditemId = null;
	double openPercentageEnter = 0;
	String dialogRadioButtonSelected = "";
	String openDialogTextValue = "";

	DBManager db = null;

	protected void setOrderCategoryListAdapter() {

		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this,
				R.layout.take_order_list_item, mOrderOfParticularCategory));
	}

	protected void setConfirmOrderListAdapter() {

		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				this, R.layout.take_order_list_item, mOrderOfParticularCategory));
	}

	public void setTakeOrderListitemBackgrond(final View convertView) {
		final LinearLayout linearLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_main);
		linearLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	boolean itemNameExists = false;
	boolean itemCodeExists = false;

	/**
	 * Function for simple quantity change of selected attribute. It will check
	 * the condition like attribute is selected ,quantity validation
	 * */
	boolean isItemSelectedForQuantityChange() {
		boolean checkExistingItem = false;
		itemNameExists = false;
		itemCodeExists = false;
		// A quantity that fails to parse leaves this at 0, so it is reported as "Invalid quantity"
		// rather than raising an error.
		int enteredQuantity = 0;
		try {
			enteredQuantity = Integer.parseInt(inputItemQty.getText()
					.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// Checks run in this order and only the first failing field gets an error mark.
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (enteredQuantity == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

			// With a zero quantity, any non-empty name and code count as existing without looking
			// them up in the item arrays.
			if (!inputItemName.getText().toString().equals("")
					&& !inputItemCode.getText().toString().equals("")) {

				itemNameExists = true;
				itemCodeExists = true;
			}
		} else {
			if (!inputItemName.getText().toString().equals("")
					&& !inputItemCode.getText().toString().equals("")) {
				for (int i = 0; i < itemName.length; i++) {

					// Names match after trimming and ignoring case; codes below ignore case but
					// are not trimmed.
					if (itemName[i].trim().equalsIgnoreCase(
							inputItemName.getText().toString().trim())) {
						itemNameExists = true;
						break;
					}
				}

				for (int i = 0; i < itemCode.length; i++) {

					if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
							.toString())) {
						itemCodeExists = true;
						break;
					}
				}

				if (!itemNameExists) {
					inputItemName.setError(getErrorString("Item name does not exists"));
				} else if (!itemCodeExists) {
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}
		// Both flags must be set by one of the branches above before the duplicate check runs.
		if (itemNameExists == true && itemCodeExists == true) {
			checkExistingItem = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// Every matching entry starts another ErrorScreen, so duplicate entries in the
					// list open it more than once.
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {
						checkExistingItem = false;
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}

		}

		return checkExistingItem;
	}

	public void updateDistributorId() {
		DistributorCategoryBean object = new DistributorCategoryBean();
		object.setCategoryId(selectedCategoryId);
		object.setDistributorId(selectedDistributorId);
		mDistributorCategory.clear();
		boolean flag = true;
		if (mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {
				if (mDistributorCategory.get(i).getCategoryId()
						.equals(selectedCategoryId)) {
					flag = false;
					break;
				}
			}

		}

		if (flag) {
			mDistributorCategory.add(object);
		}
	}

	List<DiscountDAO> tempDiscountDaoForId;

	/**
	 * Function to show the open discount and the Grand Amount after it.
	 * */
	void calculateGrandAmtOnOpen(String string) {
		// Reuses the item row views as a discount summary line, with the discount shown negative.
		// Values are formatted to two decimals, so a tempDis of 33.333 shows as "-33.33".
		txtItemColor.setText("-");
		txtItemName.setText(string + " Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");
		txtTotalDiscountPrice.setText("-"
				+ String.format("%.2f",
						Double.parseDouble(String.valueOf(tempDis))));

		txtBillAmountAfterDiscount.setText(String.format("%.2f",
				Double.parseDouble(String.valueOf(tempGrndPrice))));

	}

	/**
	 * Function to show the open discount Dialog Box.
	 * */
	@SuppressLint("NewApi")
	void showOpenDiscountDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");
		final RadioGroup group = (RadioGroup) dialog
				.findViewById(R.id.radio_grup);
		final TextView valueText = (TextView) dialog
				.findViewById(R.id.txt_open_per);
		final RadioButton b1 = (RadioButton) dialog
				.findViewById(R.id.rb_persentage);
		final RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rb_cash);
		// The choice remembered from the last OK click takes priority. Only when none is
		// remembered does a single scheme decide the preselection, with type "1" as percentage and
		// type "2" as cash; the other option is dimmed and made unclickable.
		if (dialogRadioButtonSelected.equals("Percentage")) {
			b1.setChecked(true);
			valueText.setText("Discount %");
		} else if (dialogRadioButtonSelected.equals("Cash")) {
			b2.setChecked(true);
			valueText.setText("Discount Rs.");
		}
		// if only 1 scheme available
		else if (tempDiscountDaoForId.size() == 1) {
			if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
				b1.setChecked(true);
				valueText.setText("Discount %");
				b2.setClickable(false);
				b2.setAlpha((float) 0.5);
			} else if (tempDiscountDaoForId.get(0).getDiscountType()
					.equals("2")) {
				b2.setChecked(true);
				valueText.setText("Discount Rs.");
				b1.setClickable(false);
				b1.setAlpha((float) 0.5);
			}
		}
		final EditText enter_value_text = (EditText) dialog
				.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				// With at most one scheme, picking the option that does not match the first
				// scheme's type disables entry and OK until the other option is picked again.
				if (checkedId == R.id.rb_persentage) {
					valueText.setText("Discount %");
					if (!tempDiscountDaoForId.get(0).getDiscountType()
							.equals("1")) {
						if (tempDiscountDaoForId.size() <= 1) {
							enter_value_text.setEnabled(false);
							dialogOKbtn.setEnabled(false);
							Toast.makeText(getApplicationContext(),
									"No Scheme for Percentage", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else if (checkedId == R.id.rb_cash) {
					valueText.setText("Discount Rs.");
					if (!tempDiscountDaoForId.get(0).getDiscountType()
							.equals("2")) {
						if (tempDiscountDaoForId.size() <= 1) {
							enter_value_text.setEnabled(false);
							dialogOKbtn.setEnabled(false);
							Toast.makeText(getApplicationContext(),
									"No Scheme for Cash", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			}
		});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// get selected radio button from radioGroup
				int selectedId = group.getCheckedRadioButtonId();
				// find the radiobutton by returned id
				RadioButton dialogRadioBtn = (RadioButton) dialog
						.findViewById(selectedId);
				// The button label is compared with "Percentage" and "Cash" below, so the labels
				// in the layout must match these strings exactly.
				dialogRadioButtonSelected = dialogRadioBtn.getText().toString();
				openDialogTextValue = enter_value_text.getText()
						+ "";
				// if Percentage is selected in dialog
				if (dialogRadioButtonSelected.equals("Percentage")) {
					try {
						// The value must parse as a whole number, so input like "12.5" throws. The
						// exception is caught, nothing is applied and the dialog stays open.
						if (Integer.valueOf(openDialogTextValue) <= 100) {
							openPercentageEnter = Double
									.valueOf(openDialogTextValue.toString());
							// Example: net 500 at 10 gives a discount of 50 and a grand total of
							// 450.
							tempDis = tempNetPrice * openPercentageEnter / 100;
							tempGrndPrice = tempNetPrice - tempDis;
							calculateGrandAmtOnOpen(openDialogTextValue
									.toString() + "%");
							insertInvoiceSchemeInBean(
									selectedDistributorIdOfDialog,
									String.valueOf(tempGrndPrice),
									String.valueOf(tempDis));
							dialog.dismiss();

						} else {
							// Above 100 the dialog stays open and the earlier discount values are
							// kept.
							Toast.makeText(getApplicationContext(),
									"Discount Not Applied >100",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// if Cash is selected in dialog
				else if (dialogRadioButtonSelected.equals("Cash")) {
					try {
						// The cash discount may equal but not exceed the net price, so the grand
						// total is never negative.
						if (Integer.valueOf(openDialogTextValue) <= tempNetPrice) {
							tempDis = Double.valueOf(openDialogTextValue
									.toString());
							tempGrndPrice = tempNetPrice - tempDis;
							calculateGrandAmtOnOpen("Rs " + tempDis);
							insertInvoiceSchemeInBean(
									selectedDistributorIdOfDialog,
									String.valueOf(tempGrndPrice),
									String.valueOf(tempDis));
							dialog.dismiss();
						} else {
							Toast.makeText(getApplicationContext(),
									"Discount Not Applied >Net Price",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		dialog.show();
	}

	private void insertSuggestiveOrder() {
		String type = "Delivery";

		DBManager db = app.getDbManager();
		List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = db
				.getOrderDetailsHistoryListByRetailerId(retailerId, type);

		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

		// Each history row yields one temp row per colour returned for its item. All rows are
		// written in a single insert at the end.
		for (int j = 0; j < mOrderDetailsHistoryList.size(); j++) {

			ArrayList<OrderOfParticularCategoryBean.Color> color = db
					.getsugestiveOrderColor(mOrderDetailsHistoryList.get(j)
							.getItemId());
			for (int k = 0; k < color.size(); k++) {
				CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
				mCurrentOrderTemp.setColorType(mOrderDetailsHistoryList.get(j)
						.getColorType());
				mCurrentOrderTemp.setColorQuantity("");
				mCurrentOrderTemp.setDistributorId(selDisId);
				mCurrentOrderTemp.setItemCode(mOrderDetailsHistoryList.get(j)
						.getItemCode());
				mCurrentOrderTemp.setItemId(mOrderDetailsHistoryList.get(j)
						.getItemId());
				mCurrentOrderTemp.setItemName(mOrderDetailsHistoryList.get(j)
						.getItemName());
				mCurrentOrderTemp.setItemStocks("0");
				mCurrentOrderTemp.setPriceType(mOrderDetailsHistoryList.get(j)
						.getPriceType());
				mCurrentOrderTemp.setType(1);
				ItemBean mItemBean = new ItemBean();
				String itemId = mOrderDetailsHistoryList.get(j).getItemId();
				mItemBean = db.getItemDetailByItemId(itemId);
				String categoryId = mItemBean.getCategoryId();
				mCurrentOrderTemp.setCategoryId(categoryId);
				String avgNorms = mOrderDetailsHistoryList.get(j)
						.getAverageItemNorms();

				double dblAvgNorms = Double
						.parseDouble(avgNorms);

				// The average norm is split across the number of history rows and rounded up.
				// Example: a norm of 7 with 3 rows gives ceil(2.33) = 3.
				double dblMathAvgNorms = Math.ceil((dblAvgNorms)
						/ mOrderDetailsHistoryList.size());
				Double d = new Double(dblMathAvgNorms);
				int intAvgNorms = d.intValue();
				String finalAvgNorms = String.valueOf(intAvgNorms);

				mCurrentOrderTemp.setItemNorms(finalAvgNorms);
				String priceValue = mOrderDetailsHistoryList.get(j)
						.getPriceValue();

				String avgQuantity = mOrderDetailsHistoryList.get(j)
						.getAverageItemNorms();
				// Quantity is derived from the same average-norm value as the norm itself, so the
				// two always agree.
				double dblAvgQuantity = Double.parseDouble(avgQuantity);

				double dblMathAvgQuantity = Math.ceil((dblAvgQuantity)
						/ mOrderDetailsHistoryList.size());

				Double dq = new Double(dblMathAvgQuantity);

				int avgQty = dq.intValue();

				float itemPrice = Float.parseFloat(priceValue);
				// Example: a quantity of 3 at a price of 12.5 gives a total of 37.5.
				float itemPriceValue = avgQty * itemPrice;
				String itemTotalPrice = String.valueOf(itemPriceValue);
				mCurrentOrderTemp.setPrice(mOrderDetailsHistoryList.get(j)
						.getPriceValue());
				mCurrentOrderTemp.setTotalQuantity(String.valueOf(avgQty));
				mCurrentOrderTemp.setTotalPrice(itemTotalPrice);
				mCurrentOrderTemp.setColorId(color.get(k).getColorId());
				mCurrentOrderTemp.setColorCode(color.get(k).getColorCode());
				// This replaces the colour type set above with 3, the only type that
				// updateStockValueForPackage adjusts stock for.
				mCurrentOrderTemp.setColorType(String.valueOf(3));
				mCurrentOrderTempList.add(mCurrentOrderTemp);

			}

		}

		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,
				checkForAllCategory);
	}

	private void updateStockValueForPackage() {
		for (int k = 0; k < mOrderOfParticularCategory.size(); k++) {
			// Only items with colour type 3 change stock; each of their colours is updated
			// separately for selectedDistributorId.
			if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {
				if (mOrderOfParticularCategory.get(k).getColor() != null) {
					for (int l = 0; l < mOrderOfParticularCategory.get(k)
							.getColor().size(); l++) {
						DBManager db = app.getDbManager();
						String stock = db.getStockDetail(mOrderOfParticularCategory
								.get(k).getItemId(),
								((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
										.get(k).getColor().get(l)).getColorId(),
								selectedDistributorId);
						// If the stock or quantity fails to parse, "0" is still written as the
						// remaining stock.
						String strockRemain = "0";
						try {
							int stoc = Integer.parseInt(stock);
							String quy = ((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
									.get(k).getColor().get(l)).getColorQuantity();
							// A missing or empty colour quantity counts as 0, leaving the stock
							// unchanged.
							if (quy==null||quy.equals("")) {
								quy = "0";
							}
							int colorquy = Integer.parseInt(quy);
							// Example: a stock of 10 with 4 ordered stores 6. There is no lower
							// bound, so ordering more than the stock stores a negative value.
							strockRemain = String.valueOf(stoc - colorquy);

						} catch (Exception e) {
							e.printStackTrace();
						}
						db.updateStockBasedOnPackage(mOrderOfParticularCategory
								.get(k).getItemId(),
								((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
										.get(k).getColor().get(l)).getColorId(),
								strockRemain, selectedDistributorId);

					}
				}
			}
		}

	}
}
