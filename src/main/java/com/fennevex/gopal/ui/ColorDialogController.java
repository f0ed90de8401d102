/*
 * Builds the Android dialogs through which an order-taking screen sets how much of an item it
 * orders. Items without colours get a quantity, norms or stock figure; the rest get either one
 * assorted total or a split across colours or sizes. Each dialog method casts the given Context to
 * TakeOrderColorDialogManage and works through that screen's fields and methods. The item dialogs
 * write into the OrderOfParticularCategoryBean at the given position, delete the item's temporary
 * order row through DBManager and then call one of the screen's save methods, while
 * setMultiSizeLayout only writes its result into the screen's quantity field, colour button and
 * selection list. The colour dialogs copy their arguments into instance fields that their
 * listeners read when events arrive, so those fields always describe the colour dialog opened
 * last, and every dialog updates a flag on the screen when it is dismissed.
 */
package com.fennevex.gopal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps only the state of the last colour dialog opened: the three no-colour dialogs work purely
 * on their own parameters, while showAssortedDialog, showMultiColorDialog and setMultiSizeLayout
 * overwrite the non-static fields below on every call.
 */
public class ColorDialogController {

	/**
	 * Count of colours or sizes in the dialog built last. It sizes the per-colour view arrays and
	 * bounds every loop in the key, text and OK listeners, which read it when they fire, so a
	 * later colour dialog on the same controller changes the count that an earlier dialog's
	 * listeners use.
	 */
	private int totalColorOfParticularItem;
	/**
	 * The screen context, cast to TakeOrderColorDialogManage whenever screen fields or methods are
	 * needed. The listeners of showAssortedDialog and showMultiColorDialog read this field when
	 * they run rather than a captured parameter.
	 */
	Context mContext;
	DBManager db;
	/**
	 * Index of the edited item in mOrderOfParticularCategoryBean; every listener of the item
	 * colour dialogs looks the bean up again with it each time it runs, so the bean is never
	 * cached.
	 */
	int position;
	/**
	 * Running sum of the positive per-colour entries in the item colour dialogs, set to zero
	 * before each multi-colour submission and then compared with the item's stored quantity;
	 * setMultiSizeLayout keeps its sum on the screen instead.
	 */
	int selectedItemQuantity;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
	/**
	 * Notified after a multi-colour save so the screen's list redraws the changed row; the
	 * assorted save paths leave it alone.
	 */
	ArrayAdapter<OrderOfParticularCategoryBean> adapter;
	/**
	 * True selects one colour per row and wider assorted labels; false puts several colours in
	 * each row.
	 */
	boolean isSmallLayoutActivated;
	/**
	 * When true, colour labels carry a stock figure in brackets, and it also takes part in working
	 * out isOpenOrder.
	 */
	boolean _isStockApplicable;
	/**
	 * Colour type codes stored on the item bean through setItemColorType and on the screen's
	 * colorType field. setMultiSizeLayout compares colorType with the literals 2 and 3, which are
	 * the values of the assorted and multi-colour codes.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	/**
	 * Exclusive end index of the colour row being filled, not a fixed width. Each dialog starts it
	 * at its row width, 1 for the small layout and otherwise 4 in the item dialogs or 3 in
	 * setMultiSizeLayout, and raises it to that width times 2, 3, 4 and so on whenever a new row
	 * starts.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

	/**
	 * Input filters applied to every quantity field the colour dialogs create.
	 */
	InputFilter[] filters;

	/**
	 * The screen's own quantity field. setMultiSizeLayout reads its text as the total to split and
	 * writes the accepted total back into it; the item colour dialogs only read it for a title.
	 */
	EditText inputItemQty;
	/**
	 * Screen button whose label setMultiSizeLayout sets to the chosen mode after a successful
	 * submit.
	 */
	Button inputBtnColor;

	/**
	 * Passed as the third argument of the screen's save method on every save path in this class.
	 */
	public static final String ITEM_EXISTING = "existing";

	/**
	 * Stock rows for the item. Labels match a row by comparing its size code with the colour code,
	 * while stock limits and the stock keys of setMultiSizeLayout match its size id against the
	 * colour id.
	 */
	List<StockBean> mSelectedItemModifyStockList;

	/**
	 * Sub categories read by setMultiSizeLayout, which takes the colours of the entry at
	 * selectedObjectNumberOfSubCategory.
	 */
	List<SubCategoryBean> mSubCategoryList;
	/**
	 * Position in mSubCategoryList held as text and parsed with Integer.parseInt at each use;
	 * setMultiSizeLayout opens ErrorScreen instead of the dialog when it is null or empty.
	 */
	String selectedObjectNumberOfSubCategory;
	String selecteditemId;
	String selectedCategoryId;

	/**
	 * After each colour dialog normalises it, false only when the caller passed false and stock
	 * applies, true in every other case; only a false value makes the text watchers check entered
	 * quantities against stock. For example passing false with stock off yields true.
	 */
	boolean isOpenOrder;

	/*
	 * SIMPLE ITEM INCLUDES: NO COLOR ASSORTED MULTI COLOR NORMS STOCKS
	 */
	/**
	 * this function is called when item is no color type and following are the
	 * caller params:--
	 * 
	 * @param mContext
	 *            - of takeOrderByCategory screen
	 * @param db
	 *            - database of applicaion contains methods
	 * @param position
	 *            - selected item index
	 * @param mOrderOfParticularCategoryBean
	 *            - list of all the items placed in temporary order bucket
	 * @param filters
	 *            - contains filters for device
	 */
	public void showNoColorDialog(final Context mContext, final DBManager db,
			final int position,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
			InputFilter[] filters) {

		((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		// The parameters carry the same names as the fields, so the listeners below capture these
		// final arguments and this dialog leaves the controller's fields untouched; the norms and
		// stock dialogs work the same way.
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Quantity");
		// set the custom dialog components
		final EditText edNoColorQuantity = (EditText) dialog
				.findViewById(R.id.no_color_quantity);
		// The field starts with the item's current quantity, so confirming without an edit saves
		// the same value again.
		edNoColorQuantity.setText(mOrderOfParticularCategoryBean.get(position)
				.getItemQuantity().toString());
		// All three calls pass the same signed decimal number type; only setInputType, the last
		// one, also installs the matching key listener, which limits typed characters to digits,
		// sign and decimal point.
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setFilters(filters);

		Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
		// set some action to a button
		btnNoColorOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares exact text only: "" and "0" are refused with a black error on the
				// field, while values such as "00" pass on to parsing.
				boolean allInputValid = true;
				if (edNoColorQuantity.getText().toString().equals("0")
						|| edNoColorQuantity.getText().toString().equals("")) {
					edNoColorQuantity.setError(getErrorString("Invalid quantity"));
					allInputValid = false;
				}
				if (allInputValid) {
					// The quantity goes into the bean exactly as typed.
					mOrderOfParticularCategoryBean.get(position).setItemQuantity(edNoColorQuantity.getText()
									.toString());
					// The total price is the quantity text parsed as an int times the item price
					// parsed as a double, turned back into text; "3" at a price of "12.5" stores
					// "37.5". The quantity text therefore has to parse as an int.
					mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edNoColorQuantity.getText().toString())* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
					
					// The category id is read before the row is deleted and handed to the screen's
					// save call together with the item id and the typed quantity.
					String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
					 
					// The item's temporary order row is deleted before the screen saves the item
					// again; a failure here is only printed and the save still runs.
					try {
						db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),edNoColorQuantity.getText().toString(),ITEM_EXISTING, categoryId);
					// The dialog closes only after a valid save, so a refused value leaves it open
					// with the error showing.
					dialog.dismiss();
				}
			}
		});

		dialog.show();

		// Registered after show(), yet in place before any dismissal, because user actions are
		// handled only after this method returns to the event loop; it clears the screen's
		// color_dialog_state.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
			}
		});

	}
	/**
	 * Builds setError text whose black foreground span covers the whole message, from index 0 to
	 * its length, so the 16-character "Invalid quantity" is coloured from 0 to 16. Only the
	 * no-colour dialogs use this copy; the colour dialogs call the screen's own getErrorString.
	 */
	SpannableStringBuilder getErrorString(String title) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(
				Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}
	/**
	 * Works like showNoColorDialog on the same layout but edits the item's norms: the shared label
	 * reads Norms, any non-empty text, "0" included, is stored as typed, the price stays
	 * unchanged, and the screen's updateDataForNormsStockSaveInDB saves the item without a
	 * quantity argument.
	 */
	public void showNoColorDialogForNorms(final Context mContext,
			final DBManager db, final int position,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
			InputFilter[] filters) {

		((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Norms");
		// set the custom dialog components
		final EditText edNoColorNormsQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
		// The layout's label is shared by the quantity, norms and stock dialogs, so each of the
		// latter two sets its own text.
		final TextView header = (TextView) dialog.findViewById(R.id.txt_qty_norms_stock);
		header.setText("Norms");
		edNoColorNormsQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms()
					.toString());
		edNoColorNormsQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setFilters(filters);
		final Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);

		// set some action to a button
		btnNoColorOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean allInputValid = true;
				// Only empty text is refused; unlike the quantity dialog, "0" is a valid norms
				// value.
				if (edNoColorNormsQuantity.getText().toString().equals("")) {
					edNoColorNormsQuantity.setError(getErrorString("Invalid quantity"));
					allInputValid = false;
				}
				if (allInputValid) {
					mOrderOfParticularCategoryBean.get(position).setItemNorms(edNoColorNormsQuantity.getText().toString());
				        String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
					// Same delete-then-save order as the quantity dialog, with a failed delete
					// only printed.
					try {
						db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					((TakeOrderColorDialogManage) mContext).updateDataForNormsStockSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),ITEM_EXISTING, categoryId);
					dialog.dismiss();
				}
			}
		});

		dialog.show();

		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
			}
		});

	}
	/**
	 * Edits the stock held for the item and reduces the order quantity by its change.
	 */
	public void showNoColorDialogForStocks(final Context mContext,
			final DBManager db, final int position,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
			InputFilter[] filters) {

		((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(
						position).getDistributorId();

		// Uses the shared no-colour layout under the Stock label, with the field starting from the
		// stored stock text.
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Stock");
		// set the custom dialog components
		final EditText edNoColorStockQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
		final TextView header = (TextView) dialog.findViewById(R.id.txt_qty_norms_stock);
		header.setText("Stock");
		edNoColorStockQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().toString());
		edNoColorStockQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setFilters(filters);

		Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);

		// set some action to a button
		btnNoColorOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Empty or non-integer stock input is refused before it is stored.
					try {
						Integer.parseInt(edNoColorStockQuantity.getText().toString());
					} catch (NumberFormatException e) {
						edNoColorStockQuantity.setError(getErrorString("Invalid quantity"));
						return;
					}
					// The old stock has to be read before setItemStocks overwrites it, because the
					// quantity change is measured from it; the stored stock text must parse as an
					// int.
					int previousStock = Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getItemStocks().toString());
					mOrderOfParticularCategoryBean.get(position).setItemStocks(edNoColorStockQuantity.getText().toString());

					// Quantity and the new stock are both read back from the bean and parsed as
					// ints.
					String itemQty = mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString();
					int qty=Integer.parseInt(itemQty);

					String itemStock = mOrderOfParticularCategoryBean.get(position).getItemStocks().toString();
					int stock=Integer.parseInt(itemStock);
					
					// The order quantity is reduced by the change in stock, clamped at zero. For
					// example, quantity 10 and stock 0 changed to 4 give 6, and the same 4 confirmed
					// again leaves 6, while quantity 10 and stock 12 give -2, which is stored as "0".
					int itemQuantity = qty-(stock-previousStock);
					String itemQtyMinusStock = String.valueOf(itemQuantity);
				
					// Both branches store the quantity; the first also replaces a zero or negative
					// result with "0".
					if(itemQuantity<=0){
						itemQtyMinusStock = "0";
						mOrderOfParticularCategoryBean.get(position).setItemQuantity(itemQtyMinusStock);
					}else{
						mOrderOfParticularCategoryBean.get(position).setItemQuantity(itemQtyMinusStock);
					}
					// The price is recomputed from the stored quantity, so a clamped item at a
					// non-negative price ends with a total of "0.0".
					mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(Integer.parseInt(itemQtyMinusStock)* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
					String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();

					// The temporary row is deleted before the norms-and-stock save, and a failed
					// delete is only printed.
					try {
						db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					((TakeOrderColorDialogManage) mContext).updateDataForNormsStockSaveInDB(
							mOrderOfParticularCategoryBean.get(position).getItemId(),ITEM_EXISTING, categoryId);
					dialog.dismiss();
			}
		});

		dialog.show();
		// Clears the screen's color_dialog_state on dismissal, as the other no-colour dialogs do.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
			}
		});

	}

	/**
	 * this function is called when item is having assorted color type and
	 * following are the caller params:--
	 * 
	 * @param mContextTemp
	 *            - of takeOrderByCategory screen
	 * @param dbTemp
	 *            - database of applicaion contails methods
	 * @param positionTemp
	 *            - selected item index
	 * @param selectedItemQuantityTemp
	 *            - selected item quantity
	 * @param mOrderOfParticularCategoryBeanTemp
	 *            - list of all the items placed in temp order bucket
	 * @param filtersTemp
	 *            - contains filters for devices
	 * @param isSmallLayoutActivatedTemp
	 *            - view layout
	 * @param inputItemQtyTemp
	 *            - input text field in take order for quantity
	 * @param adapterTemp
	 *            - list of items
	 * @param _isStockApplicableTemp
	 *            - true/false
	 * @param mSelectedItemModifyStockListTemp
	 *            - list of items update in case of any change
	 */
	public void showAssortedDialog(
			final Context mContextTemp,
			final DBManager dbTemp,
			final int positionTemp,
			int selectedItemQuantityTemp,
			List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBeanTemp,
			InputFilter[] filtersTemp,
			boolean isSmallLayoutActivatedTemp,
			EditText inputItemQtyTemp,
			ArrayAdapter<OrderOfParticularCategoryBean> adapterTemp,
			boolean _isStockApplicableTemp,
			List<StockBean> mSelectedItemModifyStockListTemp,
			List<SubCategoryBean> mSubCategoryListTemp,
			String selectedObjectNumberOfSubCategoryTemp, 
			boolean isOpenOrderTemp) {

		// Arguments go into fields because every listener created below reads the fields when it
		// runs, not the parameters; a second call on this controller therefore retargets the
		// listeners of a dialog still open.
		mContext = mContextTemp;
		db = dbTemp;
		position = positionTemp;
		selectedItemQuantity = selectedItemQuantityTemp;
		mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBeanTemp;
		filters = filtersTemp;
		isSmallLayoutActivated = isSmallLayoutActivatedTemp;
		inputItemQty = inputItemQtyTemp;
		adapter = adapterTemp;
		_isStockApplicable = _isStockApplicableTemp;

		mSelectedItemModifyStockList = mSelectedItemModifyStockListTemp;

		mSubCategoryList = mSubCategoryListTemp;
		selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategoryTemp;
		isOpenOrder = isOpenOrderTemp;
		// Normalises isOpenOrder as described on the field: false only for a closed order with
		// stock applying.
		if(!isOpenOrder&&_isStockApplicable){
			isOpenOrder = false;
		}else{
			isOpenOrder = true;
		}
		
		((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();
		// Start of the row limit: one colour per row in the small layout, four otherwise.
		if (isSmallLayoutActivated == true) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
		}

		// The dialog opens only when the item has at least one colour. Otherwise the method
		// opens the gate again without any dialog or message.
		if (mOrderOfParticularCategoryBean.get(position).getColor() != null) {

			if (mOrderOfParticularCategoryBean.get(position).getColor().size() != 0) {
				// Fixes the colour count for the view arrays and for every listener loop of this
				// dialog.
				totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(position).getColor().size();
				final Dialog dialog = new Dialog(mContext);
				dialog.setContentView(R.layout.color_dialog);
				// Lets the window resize when the soft keyboard opens so the quantity fields stay
				// reachable.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
				lin_layout_color_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));

				final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
				final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);

				final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
				final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
				final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
				final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);

				final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
				final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

				// The single-quantity field is built in code and added to the assorted panel
				// further down; the listeners created before that already capture it.
				final EditText edAssortedColorQuantity = new EditText(mContext);

				// Opens in assorted mode first; the item's stored colour type may then check the
				// multi-colour button instead.
				rbAssorted.setChecked(true);
				layoutAssorted.setVisibility(LinearLayout.VISIBLE);
				layoutMultiColor.setVisibility(LinearLayout.GONE);
				dialog.setTitle("Fill Quantity");

				layoutRemains.setVisibility(LinearLayout.GONE);
				layoutTotal.setVisibility(LinearLayout.GONE);
				if(mOrderOfParticularCategoryBean.get(position).getItemColorType()==COLOR_TYPE_ASSORTED){	
					rbAssorted.setChecked(true);
				}	
				else if(mOrderOfParticularCategoryBean.get(position).getItemColorType()==COLOR_TYPE_MULTI_COLOR){
					rbMultiColor.setChecked(true);
				}
				// The screen's colorType, the visible panel and the title follow whichever button
				// ends up checked, with assorted tested first. In multi-colour mode the title
				// takes the screen's quantity field text for both arguments.
				if(rbAssorted.isChecked()){
					((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
					layoutAssorted.setVisibility(LinearLayout.VISIBLE);
					layoutMultiColor.setVisibility(LinearLayout.GONE);
					layoutRemains.setVisibility(LinearLayout.GONE);
					layoutTotal.setVisibility(LinearLayout.GONE);
					dialog.setTitle("Fill Quantity");
				}else if (rbMultiColor.isChecked()) {
					((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					layoutAssorted.setVisibility(LinearLayout.GONE);
					layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
					layoutRemains.setVisibility(LinearLayout.VISIBLE);
					layoutTotal.setVisibility(LinearLayout.VISIBLE);
					dialog.setTitle(((TakeOrderColorDialogManage) mContext)
							.getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
				}
				// Switching to assorted resets the field to the item's stored quantity, discarding
				// any edit, and hides the multi-colour panel and its counters.
				rbAssorted.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
						edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());

						layoutAssorted.setVisibility(LinearLayout.VISIBLE);
						layoutMultiColor.setVisibility(LinearLayout.GONE);
						layoutRemains.setVisibility(LinearLayout.GONE);
						layoutTotal.setVisibility(LinearLayout.GONE);
						dialog.setTitle("Fill Quantity");

					}
				});

				// Switching to multi-colour shows the per-colour panel with remains and total; the
				// title is built from the stored quantity for both arguments until the text
				// watcher rebuilds it on the next edit.
				rbMultiColor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
						layoutAssorted.setVisibility(LinearLayout.GONE);
						layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
						layoutRemains.setVisibility(LinearLayout.VISIBLE);
						layoutTotal.setVisibility(LinearLayout.VISIBLE);

						dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString(), mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()));

					}
				});

				// Whichever branch ran above, remains and total start hidden at this point and
				// only become visible after the multi-colour button is clicked.
				layoutRemains.setVisibility(LinearLayout.GONE);
				layoutTotal.setVisibility(LinearLayout.GONE);
				final TextView txtAssortedColorName = new TextView(mContext);
				// The Assorted label is 150 px wide in the small layout and 100 px otherwise.
				if (isSmallLayoutActivated == true) {
					txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, LayoutParams.WRAP_CONTENT));
				} else {
					txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, LayoutParams.WRAP_CONTENT));
				}
				txtAssortedColorName.setTextSize(17);
				txtAssortedColorName.setText("Assorted");
				txtAssortedColorName.setTextColor(Color.BLACK);

				edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, LayoutParams.WRAP_CONTENT));
				edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				edAssortedColorQuantity.setFilters(filters);
				edAssortedColorQuantity.setSingleLine();
				// Re-formats the stored quantity through Integer.parseInt, so "007" shows as "7";
				// a quantity that is not an integer throws here, before the dialog is shown.
				edAssortedColorQuantity.setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())));
				layoutAssorted.addView(txtAssortedColorName);
				layoutAssorted.addView(edAssortedColorQuantity);

				// Parallel arrays indexed by colour position; the key and text listeners reach
				// sibling fields through them.
				final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

				final TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
				final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
				// Both counters start at the stored quantity; remains only changes once a colour
				// field is edited.
				txtTotal.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
				txtRemains.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());

				// Row-building state: the first-row flag, the row being filled, and the multiplier
				// that raises the row limit, which starts at 2.
				boolean firstTimeForColorDialogRow = true;
				LinearLayout layoutRow = null;
				int multiplicationDigitAccToColorsInSingleRow = 2;
				// Each pass builds one cell, a colour label beside a quantity field, wires the
				// field's key and text listeners, fills it and places the cell in a row.
				for (int i = 0; i < totalColorOfParticularItem; i++) {
					layout[i] = new LinearLayout(mContext);
					layout[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

					// Labels are 125 px wide with a 15 px left margin; quantity fields are 95 px
					// wide.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(125, LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(15, 0, 0, 0);

					txtItemColorName[i] = new TextView(mContext);
					txtItemColorName[i].setLayoutParams(layoutParams);

					edItemColorQuantity[i] = new EditText(mContext);
					edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(95, LayoutParams.WRAP_CONTENT));
					edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
					edItemColorQuantity[i].setSingleLine();

					edItemColorQuantity[i].setFilters(filters);

					// The tag stores the field's colour index, which the key listener reads to
					// find the next field.
					edItemColorQuantity[i].setTag(i);

					// The later setSingleLine(false) is the call that stays in effect, leaving the
					// field multi-line.
					edItemColorQuantity[i].setSingleLine(false);

					// Reacts only to key-down of Enter or the D-pad centre and consumes every such
					// event; other keys and key-up return false and reach the field normally.
					edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								switch (keyCode) {
								case KeyEvent.KEYCODE_ENTER:
								case KeyEvent.KEYCODE_DPAD_CENTER:

									int nextItemPos;
									int j = (Integer) v.getTag();

									// Before the last field, focus moves to the next field and the
									// soft keyboard is forced open for it; nothing is validated
									// yet.
									if (j < totalColorOfParticularItem - 1) {
										nextItemPos = j + 1;
										edItemColorQuantity[nextItemPos].requestFocus();

										InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
										inputMethodManager.showSoftInput(edItemColorQuantity[nextItemPos], InputMethodManager.SHOW_FORCED);
									} else if (j == totalColorOfParticularItem - 1) {
										// On the last field the dialog is submitted by the checked
										// button. Assorted mode refuses "" with "Please fill
										// quantity" and "0" with "Invalid quantity", using the
										// screen's error formatter, and otherwise saves the typed
										// total.
										if (rbAssorted.isChecked()) {
											if (edAssortedColorQuantity.getText().toString().equals("")) {
												edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
											} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
												edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
											} else {
												try {
													 // The bean gets the total re-formatted by
													 // Integer.parseInt, but CheckSchemesAndSaveInDB
													 // receives the typed text; for "05" the bean holds
													 // "5" while the screen is given "05".
													 mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())));
													mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
													mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);

													// Assorted clears every colour's stored quantity so
													// the item keeps only its total.
													for (int i = 0; i < totalColorOfParticularItem; i++) {
														mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
													}
													String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
													try {
														db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
													} catch (Exception e) {
														e.printStackTrace();
													}
													((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),edAssortedColorQuantity.getText().toString(),ITEM_EXISTING, categoryId);
													
													// Dismissed after the save on this path; returning
													// true consumes the key.
													dialog.dismiss();

													return true;
												} catch (Exception e) {
													// Reached when parsing fails, for example on a
													// number beyond int range, or when any step of the
													// save throws; the field is emptied and ErrorScreen
													// opens while the dialog stays up.
													edAssortedColorQuantity.setText("");
													Intent intent = new Intent(mContext,ErrorScreen.class);
													intent.putExtra("title","Number error");
													intent.putExtra("description","Quantity too large to process");
													intent.putExtra("savedCode","");
													mContext.startActivity(intent);
												}
											}
										} else if(rbMultiColor.isChecked()){
											// Multi-colour mode sums the positive entries. An
											// empty field also clears that colour's stored
											// quantity, while a field holding 0 or a negative
											// number adds nothing and keeps its stored value until
											// the copy below. For example a stored quantity of 10
											// with entries 4, 6 and empty gives a sum of 10.
											selectedItemQuantity = 0;
											for (int i = 0; i < totalColorOfParticularItem; ++i) {
												if (!edItemColorQuantity[i].getText().toString().equals("")) {
													if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
														selectedItemQuantity = selectedItemQuantity+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
													}
												} else if ((edItemColorQuantity[i].getText().toString().equals(""))|| (Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)) {
													mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
												}
											}

											// A split with nothing positive is refused with a
											// toast and the dialog stays open.
											if (selectedItemQuantity == 0) {
												Toast.makeText(mContext,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
												return true;
											}
										
											// The sum must equal the stored quantity, compared as
											// text, so this dialog can divide the quantity across
											// colours but not change it. A sum of 9 against "10"
											// is refused, and a stored "010" never matches any
											// sum.
											if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())) {
												Toast.makeText(mContext,"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
												return true;
											}
										    // Copies every field as typed, so zero and empty
										    // entries are stored too.
										    for (int i = 0; i < totalColorOfParticularItem; i++) {
										    mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
										}
											// The quantity is rewritten from the sum and priced as
											// sum times the parsed item price; 10 at "2.5" gives
											// "25.0".
											mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(selectedItemQuantity));
											mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(selectedItemQuantity* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
											mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);

											// Here the dialog closes before the delete and save,
											// the reverse of the assorted path.
											dialog.dismiss();
											String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
											 
											try {
												db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
											} catch (Exception e) {
												e.printStackTrace();
											}
											((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),String.valueOf(selectedItemQuantity),ITEM_EXISTING, categoryId);
											// The adapter is told of the change only on
											// multi-colour saves.
											adapter.notifyDataSetChanged();

											return true;
								         }
									}
									return true;
								}
							}
							return false;
						}
					});
					// With stock applying, the label shows the colour code and, in brackets, the
					// stock total of the row whose size code equals it; code B with total 12 gives
					// "B(12)". If several rows match, the last one wins; with no match, or no rows
					// at all, the label reads "B(0)". Without stock the label is the bare code.
					if (_isStockApplicable == true) {
						if (mSelectedItemModifyStockList != null&& mSelectedItemModifyStockList.size() > 0) {
							boolean isStockChanged = false;
							for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
								if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode())) {
									String colorStock = mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode()+ "("+ mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
									txtItemColorName[i].setText(colorStock);
									isStockChanged = true;
								}
							}
							if (isStockChanged == false) {
								txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode() + "(0)");
							}
						} else {
							txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode() + "(0)");
						}
					} else {
						txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
					}
					// A stored colour quantity is re-formatted through Integer.parseInt, so "03"
					// shows as "3"; an empty one stays empty.
					if (!mOrderOfParticularCategoryBean.get(position).getColor().get( i).getColorQuantity().equals("")) {
						edItemColorQuantity[i].setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(position)
										.getColor().get(i).getColorQuantity())));
					} else {
						edItemColorQuantity[i].setText(mOrderOfParticularCategoryBean
								.get(position).getColor().get(i)
								.getColorQuantity());
					}
					layout[i].addView(txtItemColorName[i]);
					layout[i].addView(edItemColorQuantity[i]);
					// The first pass opens the first row and gives focus to the first quantity
					// field.
					if (firstTimeForColorDialogRow == true) {
						edItemColorQuantity[0].requestFocus();
						layoutRow = new LinearLayout(mContext);
						layoutRow.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						firstTimeForColorDialogRow = false;
					}
					// Cells below the current limit join the open row, which is attached once it
					// reaches the limit or holds the last colour. With ten colours and width 4,
					// cells 0 to 3 form row one, cell 4 opens row two and lifts the limit to 8,
					// cells 5 to 7 complete it, and cell 8 opens row three with limit 12, which
					// cell 9 finishes.
					if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
						layoutRow.addView(layout[i]);
						boolean flag = true;
						if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG- 1) {
							layoutMultiColor.addView(layoutRow);
							flag = false;
						}
						if (i == totalColorOfParticularItem - 1) {
							if (flag == true) {
								layoutMultiColor.addView(layoutRow);
							}
						}
					} else {
						// A cell at or past the limit opens a new row and lifts the limit to width
						// times the multiplier, which then grows by one. The new row is attached
						// at once in the small layout, giving each colour its own row, or when it
						// holds the last colour; otherwise it waits for the limit.
						layoutRow = new LinearLayout(mContext);
						layoutRow.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
						layoutRow.addView(layout[i]);

						if (isSmallLayoutActivated == true) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1* multiplicationDigitAccToColorsInSingleRow;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4* multiplicationDigitAccToColorsInSingleRow;
						}
						multiplicationDigitAccToColorsInSingleRow++;

						if (i == totalColorOfParticularItem - 1) {
							layoutMultiColor.addView(layoutRow);
						} else {
							if (isSmallLayoutActivated == true) {
								layoutMultiColor.addView(layoutRow);
							} 
						}
					}
					
					// ADD TEXT WATCHER
					
					edItemColorQuantity[i]
							.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
								}

								@Override
								public void beforeTextChanged(
										CharSequence arg0, int arg1,
										int arg2, int arg3) {
								}

								@Override
								public void afterTextChanged(Editable arg0) {
									// Runs after any edit of any colour field and rescans all
									// fields: the stock check first, then the total.
									int totalQuantityOfMultipleColor = 0;
								
									for (int j = 0; j < totalColorOfParticularItem; j++) {
										if (edItemColorQuantity[j] != null) {
											boolean equals = edItemColorQuantity[j].getText().toString().equals("");
											try {

												if(equals==false){
												
													// Stock limits apply only while isOpenOrder is false
													// and a stock list exists. Each non-empty field is
													// matched to stock rows by size id against colour
													// id; an entry within the row's total has its error
													// removed, while one above it is emptied and
													// ErrorScreen opens. For example a total of 5 with 7
													// typed empties the field. Parse and other failures
													// in this pass are swallowed.
													if (mSelectedItemModifyStockList != null) {
														if(isOpenOrder==false){
														
														for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {
															if (mSelectedItemModifyStockList.get(k).getSizeIdStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(j).getColorId())) {
																// DISTRIBUTOR QUANTITY	
																try {
																	Log.e("stock val",mSelectedItemModifyStockList.get(k).getStockTotalQuantity());
																	Log.e("entered qty", edItemColorQuantity[j].getText().toString()+ "");

																	int intEnteredDistributorQty = Integer.parseInt(edItemColorQuantity[j].getText().toString());
																	int intSelectedStockQty = Integer.parseInt(mSelectedItemModifyStockList.get(k).getStockTotalQuantity());

																	if (intSelectedStockQty >= intEnteredDistributorQty) {
																		try {
																			edItemColorQuantity[j].setError(null);
																		} catch (Exception e) {
																		}

																	} else {
																		// Emptying the field through setText runs this
																		// watcher again before the outer pass goes on; the
																		// nested pass sees that field as empty.
																		edItemColorQuantity[j].setText("");
																		Intent intent = new Intent(mContext,ErrorScreen.class);
																		intent.putExtra("title", "");
																		intent.putExtra("description", "Quantity more than stock available");
																		intent.putExtra("savedCode", "");
																		mContext.startActivity(intent);
																	}
																} catch (Exception e) {

																}
															}
														}
														}
													}
												}
												
											} catch (Exception e) {
											}
										}
									}
									// Adds up the non-empty fields; text that does not parse is
									// emptied and ErrorScreen opens.
									for (int j = 0; j < totalColorOfParticularItem; j++) {
										if (edItemColorQuantity[j] != null) {
											if (!edItemColorQuantity[j].getText().toString().equals("")) {
												try {
													totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
															+ Integer.parseInt(edItemColorQuantity[j].getText().toString());
													Integer.parseInt(edItemColorQuantity[j].getText().toString());

												} catch (Exception e) {
													edItemColorQuantity[j].setText("");

													Intent intent = new Intent(mContext,ErrorScreen.class);
													intent.putExtra("title","Number error");
													intent.putExtra("description","Quantity entered is more than available stock");
													intent.putExtra("savedCode","");
													mContext.startActivity(intent);
												}

											}

										}
									}

									try {
										// Remains is the stored quantity minus the sum and is not
										// clamped, so 10 with 4 and 8 entered shows -2; the title
										// is rebuilt from remains and the quantity.
										int remains = Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
										txtRemains.setText(String.valueOf(remains));
										dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains), String.valueOf(mOrderOfParticularCategoryBean.get(
																		position)
																		.getItemQuantity()
																		.toString())));

									} catch (Exception e) {
										Intent intent = new Intent(mContext,ErrorScreen.class);
										intent.putExtra("title","Number error");
										intent.putExtra("description","Quantity entered is more than available stock");
										intent.putExtra("savedCode","");
										mContext.startActivity(intent);
									}

								}

							});
				}

				// Submits by the checked button with the same checks and saves as Enter on the
				// last field.
				Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
				btnColorOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Resets the sum before either branch so every press starts from zero.
						selectedItemQuantity = 0;
						if (rbAssorted.isChecked()) {
							((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;

							if (edAssortedColorQuantity.getText().toString().equals("")) {
								edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
							} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
								edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
							} else {
								try {
									mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())));
									mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
									mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);
									for (int i = 0; i < totalColorOfParticularItem; ++i) {
										mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
									}
									String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
									 
									try {
										db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),edAssortedColorQuantity.getText().toString(),ITEM_EXISTING, categoryId);
									
									dialog.dismiss();
								 } catch (Exception e) {
									// As on the key path, a parse or save failure empties the
									// field and opens ErrorScreen, leaving the dialog open.
									edAssortedColorQuantity.setText("");
									Intent intent = new Intent(mContext,ErrorScreen.class);
									intent.putExtra("title","Number error");
									intent.putExtra("description","Quantity too large to process");
									intent.putExtra("savedCode","");
									mContext.startActivity(intent);
								}
							}
						} else if (rbMultiColor.isChecked()) {
							((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
							
							// Same sum rule as the key path: positive entries add up, and an empty
							// field clears its stored colour quantity.
							for (int i = 0; i < totalColorOfParticularItem; ++i) {
								if (!edItemColorQuantity[i].getText().toString().equals("")) {
									if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
										selectedItemQuantity = selectedItemQuantity+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
									}
								} else if ((edItemColorQuantity[i].getText().toString().equals(""))|| (Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)) {
									mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
								}

							}
							if (selectedItemQuantity == 0) {
								Toast.makeText(mContext,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
								return;
							}
                     	  
							if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())) {
								Toast.makeText(mContext,"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
								return;
							}

							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
							}
							mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(selectedItemQuantity));
							mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(selectedItemQuantity* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
							mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
							// Closes before the delete and save, then refreshes the adapter.
							dialog.dismiss();
							String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
							 
							try {
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),String.valueOf(selectedItemQuantity),ITEM_EXISTING, categoryId);
								adapter.notifyDataSetChanged();
							
						}
					}
				});

				dialog.show();
				// Dismissal sets the screen's is_Color_dialog_open_or_not to true, unlike the
				// no-colour dialogs, which clear color_dialog_state.
				dialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;
					}
				});

			}
		}
		// The null test comes first so size() is never called on a null list; when a dialog was
		// shown the flag is left for its dismissal instead.
		if (mOrderOfParticularCategoryBean.get(position).getColor() == null || mOrderOfParticularCategoryBean.get(position).getColor().size() == 0)
			((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;
	}

	/**
	 * this function is called when item is having multi color type and
	 * following are the caller params:--
	 * 
	 * @param mContextTemp
	 *            - of takeOrderByCategory screen
	 * @param dbTemp
	 *            - database of applicaion contails methods
	 * @param positionTemp
	 *            - selected item index
	 * @param selectedItemQuantityTemp
	 *            - selected item quantity
	 * @param mOrderOfParticularCategoryBeanTemp
	 *            - list of all the items placed in temp order bucket
	 * @param filtersTemp
	 *            - contains filters for devices
	 * @param isSmallLayoutActivatedTemp
	 *            - view layout
	 * @param inputItemQtyTemp
	 *            - input text field in take order for quantity
	 * @param adapterTemp
	 *            - list of items
	 * @param _isStockApplicableTemp
	 *            - true/false
	 * @param mSelectedItemModifyStockListTemp
	 *            - list of items update in case of any change
	 * @param mSubCategoryListTemp
	 *            - list contains sub category items
	 * @param selectedObjectNumberOfSubCategoryTemp
	 *            - index of select sub category item
	 * @param selecteditemIdTemp
	 *            - id of selected item
	 * @param selectedCategoryIdTemp
	 *            - category id of item
	 * @param selectedDistributorIdTemp
	 *            - id distributor
	 */
	public void showMultiColorDialog(
			final Context mContextTemp,
			final DBManager dbTemp,
			final int positionTemp,
			int selectedItemQuantityTemp,
			List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBeanTemp,
			InputFilter[] filtersTemp,
			boolean isSmallLayoutActivatedTemp,
			EditText inputItemQtyTemp,
			ArrayAdapter<OrderOfParticularCategoryBean> adapterTemp,
			boolean _isStockApplicableTemp,
			List<StockBean> mSelectedItemModifyStockListTemp,
			List<SubCategoryBean> mSubCategoryListTemp,
			String selectedObjectNumberOfSubCategoryTemp,
			String selecteditemIdTemp, String selectedCategoryIdTemp,
			String selectedDistributorIdTemp , boolean isOpenOrderTemp) {

		// Copies the arguments into fields for the listeners exactly as showAssortedDialog does,
		// and also keeps the item and category ids passed in.
		mContext = mContextTemp;
		db = dbTemp;
		position = positionTemp;
		selectedItemQuantity = selectedItemQuantityTemp;
		mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBeanTemp;
		filters = filtersTemp;
		isSmallLayoutActivated = isSmallLayoutActivatedTemp;
		inputItemQty = inputItemQtyTemp;
		adapter = adapterTemp;
		_isStockApplicable = _isStockApplicableTemp;

		mSelectedItemModifyStockList = mSelectedItemModifyStockListTemp;

		mSubCategoryList = mSubCategoryListTemp;
		selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategoryTemp;
		selecteditemId = selecteditemIdTemp;
		selectedCategoryId = selectedCategoryIdTemp;
		// Same isOpenOrder normalisation as showAssortedDialog.
		isOpenOrder = isOpenOrderTemp;
		if(!isOpenOrder&&_isStockApplicable){
			isOpenOrder = false;
		}else{
			isOpenOrder = true;
		}
		
		((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();
						// The row limit starts at one colour per row in the small layout, four
						// otherwise.
						if (isSmallLayoutActivated == true) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						// As in showAssortedDialog, the dialog opens only for an item with at
						// least one colour; otherwise is_Color_dialog_open_or_not is set to true
						// at the end.
						if (mOrderOfParticularCategoryBean.get(position).getColor() != null) {

							if (mOrderOfParticularCategoryBean.get(position).getColor().size() != 0) {

								// The multiplier that lifts the row limit starts at 2, before the
								// first new row.
								int multiplicationDigitAccToColorsInSingleRow = 2;
								totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(position).getColor().size();

								final Dialog dialog = new Dialog(mContext);
								dialog.setContentView(R.layout.color_dialog);
								dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

								LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
								lin_layout_color_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));

								final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
								final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);

								final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
								final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
								final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
								final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);

								final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
								final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

								final EditText edAssortedColorQuantity = new EditText(mContext);

								// The item's stored colour type picks the checked button and sets
								// the screen's colorType, panel and title to match.
								if(mOrderOfParticularCategoryBean.get(position).getItemColorType()==COLOR_TYPE_ASSORTED){	
									rbAssorted.setChecked(true);	
								}else if(mOrderOfParticularCategoryBean.get(position).getItemColorType()==COLOR_TYPE_MULTI_COLOR){
									rbMultiColor.setChecked(true);
								}
								if(rbAssorted.isChecked()){
									((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
									layoutAssorted.setVisibility(LinearLayout.VISIBLE);
									layoutMultiColor.setVisibility(LinearLayout.GONE);
									layoutRemains.setVisibility(LinearLayout.GONE);
									layoutTotal.setVisibility(LinearLayout.GONE);
									dialog.setTitle("Fill Quantity");
								}else if (rbMultiColor.isChecked()) {
									((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
									layoutAssorted.setVisibility(LinearLayout.GONE);
									layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
									layoutRemains.setVisibility(LinearLayout.VISIBLE);
									layoutTotal.setVisibility(LinearLayout.VISIBLE);
									dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty
																	.getText()
																	.toString(),
																	inputItemQty
																			.getText()
																			.toString()));
								}
								
														// Whatever that choice, the dialog then opens with
														// the multi-colour button checked and the per-colour
														// panel, remains and total shown, titled from "0"
														// and the stored quantity. The screen's colorType
														// keeps the value set above until a button is
														// clicked.
														rbMultiColor
																.setChecked(true);
														if (rbMultiColor
																.isChecked()) {

															layoutAssorted
																	.setVisibility(LinearLayout.GONE);

															layoutMultiColor
																	.setVisibility(LinearLayout.VISIBLE);

															dialog.setTitle(((TakeOrderColorDialogManage) mContext)
																	.getColorDialogTitle(
																			"0",
																			mOrderOfParticularCategoryBean
																					.get(position)
																					.getItemQuantity()
																					.toString()));

														}

														layoutRemains
																.setVisibility(LinearLayout.VISIBLE);

														layoutTotal
																.setVisibility(LinearLayout.VISIBLE);

														// An assorted click resets the field to the stored
														// quantity and shows only the single-quantity panel.
														rbAssorted
																.setOnClickListener(new OnClickListener() {

																	@Override
																	public void onClick(
																			View v) {

																		((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;

																		if (edAssortedColorQuantity != null) {
																			edAssortedColorQuantity
																					.setText(mOrderOfParticularCategoryBean
																							.get(position)
																							.getItemQuantity()
																							.toString());
																		}

																		layoutAssorted
																				.setVisibility(LinearLayout.VISIBLE);
																		layoutMultiColor
																				.setVisibility(LinearLayout.GONE);
																		layoutRemains
																				.setVisibility(LinearLayout.GONE);
																		layoutTotal
																				.setVisibility(LinearLayout.GONE);
																		dialog.setTitle("Fill Quantity");

																	}
																});

														// A multi-colour click shows the per-colour panel
														// with remains and total, titled from "0" and the
														// stored quantity.
														rbMultiColor
																.setOnClickListener(new OnClickListener() {

																	@Override
																	public void onClick(
																			View v) {

																		((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;

																		layoutAssorted
																				.setVisibility(LinearLayout.GONE);

																		layoutMultiColor
																				.setVisibility(LinearLayout.VISIBLE);
																		layoutRemains
																				.setVisibility(LinearLayout.VISIBLE);
																		layoutTotal
																				.setVisibility(LinearLayout.VISIBLE);

																		dialog.setTitle(((TakeOrderColorDialogManage) mContext)
																				.getColorDialogTitle(
																						"0",
																						mOrderOfParticularCategoryBean
																								.get(position)
																								.getItemQuantity()
																								.toString()));

																	}
																});

												// Here the single-quantity panel is labelled
												// Quantity, with text size 17 in the small layout
												// and 20 otherwise.
												final TextView txtAssortedColorName = new TextView(mContext);
												if (isSmallLayoutActivated == true) {
													txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, LayoutParams.WRAP_CONTENT));
													txtAssortedColorName.setTextSize(17);
												} else {
													txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, LayoutParams.WRAP_CONTENT));
													txtAssortedColorName.setTextSize(20);
												}
												txtAssortedColorName.setText("Quantity");
												txtAssortedColorName.setTextColor(Color.BLACK);
												edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, LayoutParams.WRAP_CONTENT));
												edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
												edAssortedColorQuantity.setFilters(filters);
												edAssortedColorQuantity.setSingleLine();
												// The field starts from the stored quantity text as
												// is, without the re-formatting showAssortedDialog
												// applies.
												edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
												layoutAssorted.addView(txtAssortedColorName);
												layoutAssorted.addView(edAssortedColorQuantity);

												final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

												final TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
												final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
												txtTotal.setText(mOrderOfParticularCategoryBean.get(position)
																.getItemQuantity()
																.toString());
												// Remains starts at "0", and the title is set once
												// more from the stored quantity for both arguments,
												// replacing the "0" title set above; the text
												// watcher rebuilds both on the first edit.
												txtRemains.setText("0");
												dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString(), mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()));
												boolean firstTimeForColorDialogRow = true;
												LinearLayout layoutRow = null;
												// Same cell and row building as showAssortedDialog,
												// four colours per row or one in the small layout.
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													layout[i] = new LinearLayout(mContext);
													layout[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

													LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(125, LayoutParams.WRAP_CONTENT);
													layoutParams.setMargins(15, 0, 0, 0);

													txtItemColorName[i] = new TextView(mContext);
													txtItemColorName[i].setLayoutParams(layoutParams);
													// This text size applies to the assorted label on
													// every pass; the colour labels keep their default
													// size.
													if (isSmallLayoutActivated == true) {
														txtAssortedColorName.setTextSize(17);
													} else {
														txtAssortedColorName.setTextSize(20);
													}

													edItemColorQuantity[i] = new EditText(mContext);
													edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(95, LayoutParams.WRAP_CONTENT));
													edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

													edAssortedColorQuantity.setFilters(filters);
													edItemColorQuantity[i].setSingleLine();
													edItemColorQuantity[i].setFilters(filters);
													edItemColorQuantity[i].setTag(i);

													edItemColorQuantity[i].setSingleLine(false);

													// Enter or D-pad centre on fields before the last
													// moves focus and forces the soft keyboard; on the
													// last field it always submits the multi-colour
													// split, whichever button is checked.
													edItemColorQuantity[i]
															.setOnKeyListener(new OnKeyListener() {

																@Override
																public boolean onKey(
																		View v,
																		int keyCode,
																		KeyEvent event) {
																	if (event.getAction() == KeyEvent.ACTION_DOWN) {
																		switch (keyCode) {
																		case KeyEvent.KEYCODE_ENTER:
																		case KeyEvent.KEYCODE_DPAD_CENTER:

																			int j = (Integer) v
																					.getTag();
																			int nextItemPos;

																			if (j < totalColorOfParticularItem - 1) {
																				nextItemPos = j + 1;
																				edItemColorQuantity[nextItemPos]
																						.requestFocus();

																				InputMethodManager inputMethodManager = (InputMethodManager) mContext
																						.getSystemService(Context.INPUT_METHOD_SERVICE);
																				inputMethodManager
																						.showSoftInput(
																								edItemColorQuantity[nextItemPos],
																								InputMethodManager.SHOW_FORCED);

																				return true;
																			} else {

																				// Same sum rule as showAssortedDialog: positive
																				// entries add up, and an empty field clears its
																				// stored colour quantity.
																				selectedItemQuantity = 0;

																				for (int i = 0; i < totalColorOfParticularItem; ++i) {
																					if (!edItemColorQuantity[i]
																							.getText()
																							.toString()
																							.equals("")) {
																						if (Integer
																								.parseInt(edItemColorQuantity[i]
																										.getText()
																										.toString()) > 0) {
																							selectedItemQuantity = selectedItemQuantity
																									+ Integer
																											.parseInt(edItemColorQuantity[i]
																													.getText()
																													.toString());

																						}
																					} else if ((edItemColorQuantity[i]
																							.getText()
																							.toString()
																							.equals(""))
																							|| (Integer
																									.parseInt(edItemColorQuantity[i]
																											.getText()
																											.toString()) == 0)) {
																						mOrderOfParticularCategoryBean
																								.get(position)
																								.getColor()
																								.get(i)
																								.setColorQuantity("");
																					}

																				}

																				// The refusal text here speaks of size, and a
																				// mismatch shows the screen's MULTI_COLOR_SIZE
																				// message.
																				if (selectedItemQuantity == 0) {
																					Toast.makeText(
																							mContext,
																							"Please fill quantity in size or choose assorted type",
																							Toast.LENGTH_LONG)
																							.show();
																					return true;
																				}

																				// The sum must equal the stored quantity as text, as
																				// in showAssortedDialog.
																				if (!String
																						.valueOf(selectedItemQuantity)
																						.equals(mOrderOfParticularCategoryBean
																								.get(position)
																								.getItemQuantity()
																								.toString())) {
																					Toast.makeText(
																							mContext,
																							((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE,
																							Toast.LENGTH_LONG)
																							.show();
																					return true;
																				}

																				for (int i = 0; i < totalColorOfParticularItem; i++) {
																					mOrderOfParticularCategoryBean
																							.get(position)
																							.getColor()
																							.get(i)
																							.setColorQuantity(edItemColorQuantity[i]
																									.getText()
																									.toString());
																				}

																				mOrderOfParticularCategoryBean
																						.get(position)
																						.setItemQuantity(
																								String.valueOf(selectedItemQuantity));
																				mOrderOfParticularCategoryBean
																						.get(position)
																						.setItemTotalPrice(
																								String.valueOf(selectedItemQuantity
																										* Double.parseDouble(mOrderOfParticularCategoryBean
																												.get(position)
																												.getItemPrice()
																												.toString())));
																				mOrderOfParticularCategoryBean
																						.get(position)
																						.setItemColorType(
																								COLOR_TYPE_MULTI_COLOR);

																				// Closes before the delete and save, then refreshes
																				// the adapter.
																				dialog.dismiss();
																				String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
																				try {
																					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
																				} catch (Exception e) {
																					e.printStackTrace();
																				}
																				((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),String.valueOf(selectedItemQuantity),ITEM_EXISTING, categoryId);
																				adapter.notifyDataSetChanged();
																				return true;
																			}
																		}
																	}
																	return false;
																}
															});

									// Same stock labels as showAssortedDialog, such as "B(12)" or
									// "B(0)".
									if (_isStockApplicable == true) {
										if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
											boolean isStockChanged = false;
											for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
												if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode())) {
													String colorStock = mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode()+ "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
													txtItemColorName[i].setText(colorStock);
													isStockChanged = true;
												}
											}
											if (isStockChanged == false) {
												txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode()+ "(0)");
											}
										} else {
											txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode()+ "(0)");
										}
									} else {
										txtItemColorName[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
									}
									// Stored colour quantities are re-formatted through
									// Integer.parseInt; empty ones stay empty.
									if (!mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity().equals("")) {
										edItemColorQuantity[i].setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity())));
									} else {
										edItemColorQuantity[i].setText(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity());
									}
									layout[i].addView(txtItemColorName[i]);
									layout[i].addView(edItemColorQuantity[i]);
									if (firstTimeForColorDialogRow == true) {
										edItemColorQuantity[0].requestFocus();
										layoutRow = new LinearLayout(mContext);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
										firstTimeForColorDialogRow = false;

									}
									// Same row placement as showAssortedDialog.
									if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
										layoutRow.addView(layout[i]);
										boolean flag = true;
										if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
											layoutMultiColor.addView(layoutRow);
											flag = false;
										}
										if (i == totalColorOfParticularItem - 1) {
											if (flag == true) {
												layoutMultiColor.addView(layoutRow);
											}
										}
									} else {
										layoutRow = new LinearLayout(mContext);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
										layoutRow.addView(layout[i]);

										if (isSmallLayoutActivated == true) {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1
													* multiplicationDigitAccToColorsInSingleRow;
										} else {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4
													* multiplicationDigitAccToColorsInSingleRow;
										}
										multiplicationDigitAccToColorsInSingleRow++;

										if (i == totalColorOfParticularItem - 1) {
											layoutMultiColor.addView(layoutRow);
										} else {

											if (isSmallLayoutActivated == true) {
												layoutMultiColor.addView(layoutRow);
											} 
										}
									}

									
									// ADD TEXT WATCHER
									
									edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
										}

										@Override
										public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
										}
										@Override
										public void afterTextChanged(Editable arg0) {
											int totalQuantityOfMultipleColor = 0;

											for (int j = 0; j < totalColorOfParticularItem; j++) {
												if (edItemColorQuantity[j] != null) {
													boolean equals = edItemColorQuantity[j].getText().toString().equals("");
													try {

														if (equals == false) {
														
														if (mSelectedItemModifyStockList != null) {

															// Stock limits apply only for a closed order with
															// stock applying; an over-stock entry is emptied and
															// ErrorScreen opens, and failures are swallowed.
															if(isOpenOrder==false){
																
															for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {
																if (mSelectedItemModifyStockList.get(k).getSizeIdStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(j).getColorId())) {
																	// DISTRIBUTOR QUANTITY																	
																	try {
																		Log.e("stock val", mSelectedItemModifyStockList.get(k).getStockTotalQuantity());
																		Log.e("entered qty", edItemColorQuantity[j].getText().toString()
																				+ "");

																		int intEnteredDistributorQty = Integer.parseInt(edItemColorQuantity[j].getText().toString());
																		int intSelectedStockQty = Integer.parseInt(mSelectedItemModifyStockList.get(k).getStockTotalQuantity());

																		if (intSelectedStockQty >= intEnteredDistributorQty) {
																			try {
																				edItemColorQuantity[j].setError(null);
																			} catch (Exception e) {
																			}
																		} else {
																			edItemColorQuantity[j].setText("");
																			Intent intent = new Intent(mContext,ErrorScreen.class);
																			intent.putExtra("title", "");
																			intent.putExtra("description", "Quantity more than stock available");
																			intent.putExtra("savedCode", "");
																			mContext.startActivity(intent);
																		}
																	} catch (Exception e) {

																	}
																}
															}
															}
														}
														}

													} catch (Exception e) {
													}
												}

											}
											// Sums the non-empty fields; unparseable text is
											// emptied and ErrorScreen opens.
											for (int j = 0; j < totalColorOfParticularItem; j++) {
												if (edItemColorQuantity[j] != null) {
													if (!edItemColorQuantity[j].getText().toString().equals("")) {
														try {

															totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[j].getText().toString());
															Integer.parseInt(edItemColorQuantity[j].getText().toString());

														} catch (Exception e) {
															edItemColorQuantity[j].setText("");

															Intent intent = new Intent(mContext,ErrorScreen.class);
															intent.putExtra("title","Number error");
															intent.putExtra("description","Quantity entered is more than available stock");
															intent.putExtra("savedCode","");
															mContext.startActivity(intent);
														}

													}

												}
											}

											// Remains is the stored quantity minus the sum,
											// unclamped; 10 with 3 entered shows 7.
											try {
												int remains = Integer.parseInt(mOrderOfParticularCategoryBean.get(	position).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
												txtRemains.setText(String.valueOf(remains));
												dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains), String.valueOf(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())));

											} catch (Exception e) {
												Intent intent = new Intent(mContext,ErrorScreen.class);
												intent.putExtra("title","Number error");
												intent.putExtra("description","Quantity entered is more than available stock");
												intent.putExtra("savedCode","");
												mContext.startActivity(intent);
											}

										}
									});
								}

														// Unlike Enter on the last field, the OK button also
														// reaches the assorted branch.
														Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
														btnColorOk.setOnClickListener(new OnClickListener() {
															@Override
															public void onClick( View v) {

																
													if (rbAssorted.isChecked()) {
														
														if (edAssortedColorQuantity.getText().toString().equals("")) {
															edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
														} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
															edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
														} else {
															try {
																	// Unlike showAssortedDialog, the assorted total is
																	// stored as typed while the price uses its parsed
																	// value; for "05" at a price of "2" the bean holds
																	// "05" with a total price of "10.0".
																	mOrderOfParticularCategoryBean.get(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
																	mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
																	mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);

																	// Assorted clears every colour's stored quantity.
																	for (int i = 0; i < totalColorOfParticularItem; ++i) {
																		mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
																	}
																	 
																	String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
																	 
																	try {
																		db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}
																	((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),edAssortedColorQuantity.getText().toString(),ITEM_EXISTING, categoryId);
																	dialog.dismiss();
																	
															} catch (Exception e) {
																// A parse or save failure empties the field and
																// opens ErrorScreen while the dialog stays open.
																edAssortedColorQuantity.setText("");
																Intent intent = new Intent(mContext,ErrorScreen.class);
																intent.putExtra("title","Number error");
																intent.putExtra("description","Quantity too large to process");
																intent.putExtra("savedCode","");
																mContext.startActivity(intent);
															}
															}
													} else if (rbMultiColor.isChecked()) {
														
														// Same sum rule as the key path.
														selectedItemQuantity = 0;
														for (int i = 0; i < totalColorOfParticularItem; ++i) {
															if (!edItemColorQuantity[i].getText().toString().equals("")) {
																if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
																	selectedItemQuantity = selectedItemQuantity+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
																}
															} else if ((edItemColorQuantity[i].getText().toString().equals(""))|| (Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)) {
																mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
															}
														}
														if (selectedItemQuantity == 0) {
															Toast.makeText(mContext,"Please fill quantity in size or choose assorted type",Toast.LENGTH_LONG).show();
															return;
														}
														
														// A mismatch shows the screen's MULTI_COLOR_SIZE
														// message and keeps the dialog open.
														if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())) {
															Toast.makeText(mContext,((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE,Toast.LENGTH_LONG).show();
															return;
														}
														
														for (int i = 0; i < totalColorOfParticularItem; i++) {
															 mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
														}
														mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(selectedItemQuantity));
														mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(selectedItemQuantity* Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
														mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
														// Closes before the delete and save, then refreshes
														// the adapter.
														dialog.dismiss();
														String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
														 
														try {
															db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}
														((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),String.valueOf(selectedItemQuantity),ITEM_EXISTING, categoryId);
														 adapter.notifyDataSetChanged();
														}
													}
												});

								dialog.show();
								// Dismissal sets the screen's is_Color_dialog_open_or_not to true.
								dialog.setOnDismissListener(new OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;
									}
								});
							}
						}
						// The null test comes first so size() is never called on a null list.
						if (mOrderOfParticularCategoryBean.get(position).getColor() == null || mOrderOfParticularCategoryBean.get(position).getColor().size() == 0)
							((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;

	}

	/**
	 * this function is called when item is having multi color type and
	 * following are the caller params:--
	 * 
	 * @param mContext
	 *            - of takeOrderByCategory screen
	 * @param db
	 *            - database of applicaion contails methods
	 * @param filters
	 *            - contains filters for devices
	 * @param isSmallLayoutActivated
	 *            - view layout
	 * @param inputItemQty
	 *            - input text field in take order for quantity
	 * @param inputBtnColor
	 *            - button text for color
	 * @param _isStockApplicable
	 *            - true/false for SKD
	 * @param mSelectedItemModifyStockList
	 *            - list for updating item in case of change
	 * @param mSubCategoryList
	 *            - list contains sub category of selected item
	 * @param selectedObjectNumberOfSubCategory
	 *            - index of selected item
	 */
	public void setMultiSizeLayout(Context mContext,
			DBManager db,
			InputFilter[] filters,
			boolean isSmallLayoutActivated,
			EditText inputItemQty,
			Button inputBtnColor,
			boolean _isStockApplicable,
			List<StockBean> mSelectedItemModifyStockList,
			List<SubCategoryBean> mSubCategoryList,
			String selectedObjectNumberOfSubCategory, boolean isOpenOrder) {
		// The parameters share the field names, so this. writes the fields. Listeners below that
		// use the bare names capture the parameters, which refer to the same objects, except that
		// the watcher reads the normalised isOpenOrder through ColorDialogController.this.
		this.mContext = mContext;
		this.db = db;
		this.filters = filters;
		this.isSmallLayoutActivated = isSmallLayoutActivated;
		this.inputItemQty = inputItemQty;
		this.inputBtnColor = inputBtnColor;
		this._isStockApplicable = _isStockApplicable;
		this.mSelectedItemModifyStockList = mSelectedItemModifyStockList;
		this.mSubCategoryList = mSubCategoryList;
		this.selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategory;
		this.isOpenOrder = isOpenOrder;
		
		// Same normalisation as the item dialogs, applied to the field only.
		if(!this.isOpenOrder&&this._isStockApplicable){
			this.isOpenOrder = false;
		}else{
			this.isOpenOrder = true;
		}
		
		// Logs under the tag TAG that the multi-size path ran.
		Log.e("TAG", "child class multi size");
		// Sizes get three per row in the normal layout here instead of four.
		if (this.isSmallLayoutActivated == true) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		// No dialog and no message appear when the screen has no category list or the sub category
		// list is empty.
		if (((TakeOrderColorDialogManage) this.mContext).mCategoryList == null) {

		} else {
			if (this.mSubCategoryList.size() == 0) {

			} else {
				// A missing selection opens ErrorScreen instead of a dialog.
				if (this.selectedObjectNumberOfSubCategory == null
						|| this.selectedObjectNumberOfSubCategory.equals("")) {
					Intent intent = new Intent(this.mContext, ErrorScreen.class);
					intent.putExtra("title", "Item Selection Error");
					intent.putExtra("description","Please select any item then fill qunatity...");
					intent.putExtra("savedCode", "");
					this.mContext.startActivity(intent);
				} else {
					// Sizes come from the selected sub category, not from an order bean; this
					// dialog never touches the order list or the database and only fills the
					// screen's fields.
					totalColorOfParticularItem = this.mSubCategoryList.get(Integer.parseInt(this.selectedObjectNumberOfSubCategory)).getColor().size();
					
					final Dialog dialog = new Dialog(this.mContext);
					dialog.setContentView(R.layout.color_dialog);
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

					LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
							.findViewById(R.id.lin_layout_color_dialog);
					lin_layout_color_dialog.setBackgroundColor(this.mContext
							.getResources().getColor(R.color.bg_color));

					final RadioButton rbAssorted = (RadioButton) dialog
							.findViewById(R.id.rb_assorted);
					final RadioButton rbMultiColor = (RadioButton) dialog
							.findViewById(R.id.rb_multicolor);

					final LinearLayout layoutAssorted = (LinearLayout) dialog
							.findViewById(R.id.linearlayout_assorted);
					final LinearLayout layoutMultiColor = (LinearLayout) dialog
							.findViewById(R.id.linearlayout_multicolor);
					final LinearLayout layoutRemains = (LinearLayout) dialog
							.findViewById(R.id.color_dialog_ll_remains);
					final LinearLayout layoutTotal = (LinearLayout) dialog
							.findViewById(R.id.color_dialog_ll_total);

					final TextView txtRemains = (TextView) dialog
							.findViewById(R.id.color_dialog_txt_remains);
					final TextView txtTotal = (TextView) dialog
							.findViewById(R.id.color_dialog_txt_total);

					final EditText edAssortedColorQuantity = new EditText( this.mContext);

					// Opens in multi-colour mode with remains and total hidden and a title from
					// the screen's quantity text; the screen's colorType then picks the checked
					// button, and the block after it shows remains and total when multi-colour
					// stays checked.
					rbMultiColor.setChecked(true);
					layoutAssorted.setVisibility(LinearLayout.GONE);
					layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
					layoutRemains.setVisibility(LinearLayout.GONE);
					layoutTotal.setVisibility(LinearLayout.GONE);
					
					dialog.setTitle(((TakeOrderColorDialogManage) this.mContext).getColorDialogTitle(inputItemQty.getText().toString(), this.inputItemQty.getText().toString()));

					// Any colorType other than 2 or 3 keeps multi-colour checked.
					if (((TakeOrderColorDialogManage) mContext).colorType == 2) {
						rbAssorted.setChecked(true);
					} else if (((TakeOrderColorDialogManage) mContext).colorType == 3){
						rbMultiColor.setChecked(true);
					}
						
						if(rbAssorted.isChecked()){
							layoutAssorted.setVisibility(LinearLayout.VISIBLE);
							layoutMultiColor.setVisibility(LinearLayout.GONE);
							layoutRemains.setVisibility(LinearLayout.GONE);
							layoutTotal.setVisibility(LinearLayout.GONE);
							dialog.setTitle("Fill Quantity");
						}else if (rbMultiColor.isChecked()) {

							layoutAssorted.setVisibility(LinearLayout.GONE);

							layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
							layoutRemains.setVisibility(LinearLayout.VISIBLE);
							layoutTotal.setVisibility(LinearLayout.VISIBLE);

							dialog.setTitle(((TakeOrderColorDialogManage) this.mContext)
									.getColorDialogTitle(this.inputItemQty.getText().toString(), this.inputItemQty.getText()
													.toString()));

						}
					
							
					// The buttons only switch panels, titles and the screen's colorType; unlike
					// the item dialogs, the assorted field keeps any edit.
					rbAssorted.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
							layoutAssorted.setVisibility(LinearLayout.VISIBLE);
							layoutMultiColor.setVisibility(LinearLayout.GONE);
							layoutRemains.setVisibility(LinearLayout.GONE);
							layoutTotal.setVisibility(LinearLayout.GONE);
							dialog.setTitle("Fill Quantity");

						}
					});

					rbMultiColor.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;

							layoutAssorted.setVisibility(LinearLayout.GONE);

							layoutMultiColor
									.setVisibility(LinearLayout.VISIBLE);
							layoutRemains.setVisibility(LinearLayout.VISIBLE);
							layoutTotal.setVisibility(LinearLayout.VISIBLE);

							dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty
															.getText()
															.toString(),
															inputItemQty
																	.getText()
																	.toString()));

						}
					});

					/**
					 * Assorted
					 */
					final TextView txtAssortedColorName = new TextView( this.mContext);
					// The Assorted label is 150 px wide in either layout.
					if (this.isSmallLayoutActivated == true) {
						txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, LayoutParams.WRAP_CONTENT));
					} else {
						txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, LayoutParams.WRAP_CONTENT));
					}
					txtAssortedColorName.setTextSize(17);
					txtAssortedColorName.setText("Assorted");
					txtAssortedColorName.setTextColor(Color.BLACK);

					edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, LayoutParams.WRAP_CONTENT));
					edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
					edAssortedColorQuantity.setSingleLine();
					// The assorted field starts from the screen's quantity text.
					edAssortedColorQuantity.setText(this.inputItemQty.getText().toString());
					edAssortedColorQuantity.setFilters(this.filters);

					layoutAssorted.addView(txtAssortedColorName);
					layoutAssorted.addView(edAssortedColorQuantity);

					final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

					final TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
					final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
					// Total and remains both start from the screen's quantity text.
					txtTotal.setText(this.inputItemQty.getText().toString());
					txtRemains.setText(this.inputItemQty.getText().toString());

					boolean firstTimeForColorDialogRow = true;
					LinearLayout layoutRow = null;
					int multiplicationDigitAccToColorsInSingleRow = 2;
					for (int i = 0; i < totalColorOfParticularItem; i++) {
						layout[i] = new LinearLayout(this.mContext);
						// Cells here wrap their content instead of filling the row width.
						layout[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(125, LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(15, 0, 0, 0);

						txtItemColorName[i] = new TextView(this.mContext);
						txtItemColorName[i].setLayoutParams(layoutParams);

						edItemColorQuantity[i] = new EditText(this.mContext);
						edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(95, LayoutParams.WRAP_CONTENT));
						edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
						edItemColorQuantity[i].setSingleLine();
						edItemColorQuantity[i].setTag(i);
						edItemColorQuantity[i].setSingleLine(false);

						// Here setInputType follows the raw call, so the size fields also get the
						// matching key listener, which the item dialogs set only as a raw type.
						edItemColorQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
						edItemColorQuantity[i].setFilters(this.filters);

						// Enter or D-pad centre moves to the next field; on the last field it
						// commits the split to the screen without the zero-sum check the OK button
						// makes.
						edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
									switch (keyCode) {
									case KeyEvent.KEYCODE_ENTER:
									case KeyEvent.KEYCODE_DPAD_CENTER:

										int j = (Integer) v.getTag();
										int nextItemPos;

										if (j < totalColorOfParticularItem - 1) {
											nextItemPos = j + 1;
											edItemColorQuantity[nextItemPos].requestFocus();

											InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
											inputMethodManager.showSoftInput(edItemColorQuantity[nextItemPos], InputMethodManager.SHOW_FORCED);
											return true;

										} else {

											((TakeOrderColorDialogManage) mContext).selectedItemQuantity = 0;
											((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
											// Builds one map per field: id, code and quantity for
											// a positive entry, a map of empty strings for an
											// empty field, and nothing for a non-empty zero or
											// negative entry, so list positions need not line up
											// with sizes. The screen's sum and colorType are
											// already changed even if the check below refuses.
											// With a target of 10 and entries 6, empty and 4, the
											// list holds three maps and the sum is 10.
											ArrayList<HashMap<String, String>> hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
											for (int i = 0; i < totalColorOfParticularItem; ++i) {
												if (!edItemColorQuantity[i].getText().toString().equals("")) {
													if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
														HashMap<String, String> hm = new HashMap<String, String>();
														hm.put("ITEM_COLOR_ID", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId());
														hm.put("ITEM_COLOR_CODE", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode());
														hm.put("ITEM_COLOR_QUANTITY", edItemColorQuantity[i].getText().toString());
														hashMapSelectedColorList.add(hm);

														((TakeOrderColorDialogManage) mContext).selectedItemQuantity = ((TakeOrderColorDialogManage) mContext).selectedItemQuantity
																+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
													}
												} else {
													HashMap<String, String> hm = new HashMap<String, String>();
													hm.put("ITEM_COLOR_ID", "");
													hm.put("ITEM_COLOR_CODE", "");
													hm.put("ITEM_COLOR_QUANTITY","");
													hashMapSelectedColorList.add(hm);
												}
											}

											Log.d("TAG", "" + hashMapSelectedColorList);

											// Compared as text with the screen's quantity field,
											// so "10" matches a sum of 10 while "010" does not;
											// the mismatch message is the screen's
											// MULTI_COLOR_SIZE.
											if (!String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity)
													.equals(inputItemQty.getText().toString())) {
												Toast.makeText(mContext,
														((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE,
														Toast.LENGTH_LONG).show();
												return true;
											}

											// On Enter from the last field the built list is
											// copied into the screen along with the quantity and
											// the button label.
											((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList = hashMapSelectedColorList;
											inputItemQty
													.setText(String
															.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));

											// This path labels the button "Multi color", while the
											// OK button writes "Multi Color".
											inputBtnColor.setText("Multi color");
											dialog.dismiss();
											return true;
										}

									}
								}
								return false;
							}
						});

						// Unlike the item dialogs, the watcher is attached before the saved split
						// is written back further down, so restoring a value already runs the
						// stock check and updates remains and title. During that build the fields
						// of later sizes do not exist yet, and the null checks in the watcher's
						// loops step over them.
						edItemColorQuantity[i]
								.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(
											CharSequence s, int start,
											int before, int count) {

									}

									@Override
									public void beforeTextChanged(
											CharSequence arg0, int arg1,
											int arg2, int arg3) {

									}

									@Override
									public void afterTextChanged(
											Editable arg0) {
										int totalQuantityOfMultipleColor = 0;

										for (int j = 0; j < totalColorOfParticularItem; j++) {
											if (edItemColorQuantity[j] != null) {
												if (!edItemColorQuantity[j]
														.getText()
														.toString()
														.equals("")) {
													Log
															.e("selected object number",
																	selectedObjectNumberOfSubCategory);

													try {
														if (mSelectedItemModifyStockList != null) {
														
															// Read through ColorDialogController.this because
															// the bare name would be the method's parameter,
															// which keeps the value from before normalisation.
															if(ColorDialogController.this.isOpenOrder==false){
															
														// Matching is by stock size id against the colour id
														// of the selected sub category. Only an entry above
														// the row's total acts: the field is emptied and
														// ErrorScreen opens, and remains is recomputed from
														// the other entries at the end of the pass; nothing
														// is done for entries within stock.
														for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {
															if (mSelectedItemModifyStockList.get(k).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(j).getColorId())) {
																// DISTRIBUTOR
																// QUANTITY

																try {
																	int intEnteredDistributorQty = Integer.parseInt(edItemColorQuantity[j].getText().toString());
																	int intSelectedStockQty = Integer.parseInt(mSelectedItemModifyStockList.get(k).getStockTotalQuantity());

																	if (intSelectedStockQty < intEnteredDistributorQty) {
																		edItemColorQuantity[j].setText("");
																		txtRemains.setText(inputItemQty.getText().toString());

																		Intent intent = new Intent(mContext,ErrorScreen.class);
																		intent.putExtra("title", "");
																		intent.putExtra("description", "Quantity more than stock available");
																		intent.putExtra("savedCode", "");
																		mContext.startActivity(intent);
																	}
																} catch (Exception e) {

																}
															}
														}
															}
														}

													} catch (Exception e) {
													}
												}
											}
										}

										// Sums the non-empty fields; unparseable text is emptied
										// and ErrorScreen opens.
										for (int j = 0; j < totalColorOfParticularItem; j++) {
											if (edItemColorQuantity[j] != null) {
												if (!edItemColorQuantity[j].getText().toString().equals("")) {
													try {
														totalQuantityOfMultipleColor = totalQuantityOfMultipleColor+ Integer.parseInt(edItemColorQuantity[j].getText().toString());
														Integer.parseInt(edItemColorQuantity[j].getText().toString());
													} catch (Exception e) {
														edItemColorQuantity[j].setText("");

														Intent intent = new Intent(mContext,ErrorScreen.class);
														intent.putExtra("title","Number error");
														intent.putExtra("description","Quantity entered is more than available stock");
														intent.putExtra("savedCode","");
														mContext.startActivity(intent);
													}
												}
											}
										}

										try {
											// Remains is the screen's quantity minus the sum,
											// unclamped; a screen quantity that does not parse
											// lands in the catch and opens ErrorScreen.
											int remains = Integer.parseInt( inputItemQty.getText().toString()) - totalQuantityOfMultipleColor;
											txtRemains.setText(String.valueOf(remains));
											dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains),inputItemQty.getText().toString()));
										} catch (Exception e) {
											Intent intent = new Intent(mContext,ErrorScreen.class);
											intent.putExtra("title", "Number error");
											intent.putExtra("description","Quantity entered is more than available stock");
											intent.putExtra("savedCode", "");
											mContext.startActivity(intent);
										}
									}
								});
						
						// Same stock labelling as the item dialogs, except that a matched total
						// follows two spaces, as "B  (12)"; no match or no stock rows give "B(0)".
						if (this._isStockApplicable == true) {
							if (mSelectedItemModifyStockList != null
									&& mSelectedItemModifyStockList.size() > 0) {
								boolean isStockChanged = false;
								for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
									if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode())) {
										String colorStock = mSubCategoryList
												.get(
														Integer
																.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)
												.getColorCode()
												+ "  ("
												+ mSelectedItemModifyStockList
														.get(j)
														.getStockTotalQuantity()
												+ ")";
										txtItemColorName[i]
												.setText(colorStock);
										isStockChanged = true;
									}
								}
								if (isStockChanged == false) {
									txtItemColorName[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode()
															+ "(0)");
								}
							} else {
								txtItemColorName[i]
										.setText(mSubCategoryList
												.get(
														Integer
																.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)
												.getColorCode()
												+ "(0)");
							}
						} else {
							txtItemColorName[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode());
						}

						// Re-fills each size from the screen's saved selection entry with the same
						// color id.
						if (((TakeOrderColorDialogManage) this.mContext).hashMapSelectedColorList != null) {
							// Every saved entry is checked, so if several share the colour id the
							// last one's quantity stays; blank entries from empty fields carry an
							// empty id.
							for (HashMap<String, String> hmSelected : ((TakeOrderColorDialogManage) this.mContext).hashMapSelectedColorList) {
								if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId().equals(hmSelected.get("ITEM_COLOR_ID"))) {
									edItemColorQuantity[i].setText(hmSelected.get("ITEM_COLOR_QUANTITY"));
								}
							}
						}
						layout[i].addView(txtItemColorName[i]);
						layout[i].addView(edItemColorQuantity[i]);
						// The first pass opens the first row and focuses the first size field.
						if (firstTimeForColorDialogRow == true) {
							edItemColorQuantity[0].requestFocus();
							layoutRow = new LinearLayout(this.mContext);
							layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							firstTimeForColorDialogRow = false;

						}
						// With width 3 and seven sizes, sizes 0 to 2 form row one, size 3 opens
						// row two with limit 6, which size 5 completes, and size 6 opens row three
						// with limit 9, attached at once as the last size.
						if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
							layoutRow.addView(layout[i]);
							boolean flag = true;
							if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
								layoutMultiColor.addView(layoutRow);
								flag = false;
							}
							if (i == totalColorOfParticularItem - 1) {
								if (flag == true) {
									layoutMultiColor.addView(layoutRow);
								}
							}
						} else {
							layoutRow = new LinearLayout(this.mContext);
							layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							layoutRow.addView(layout[i]);

							if (isSmallLayoutActivated == true) {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1
										* multiplicationDigitAccToColorsInSingleRow;
							} else {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3
										* multiplicationDigitAccToColorsInSingleRow;
							}
							multiplicationDigitAccToColorsInSingleRow++;

							if (i == totalColorOfParticularItem - 1) {
								layoutMultiColor.addView(layoutRow);
							} else {

								if (isSmallLayoutActivated == true) {
									layoutMultiColor.addView(layoutRow);
								} 
							}
						}

					}

					/**
					 * OK Button
					 */
					Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
					// Commits only to the screen's fields, after resetting the screen's sum;
					// nothing is written to the order list or the database here.
					btnOk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							((TakeOrderColorDialogManage) mContext).selectedItemQuantity = 0;

							// The screen's colorType is set before validation, so it stays
							// assorted even when the input is refused. Empty text gets "fill
							// quantity" and "0" gets "Invalid quantity" via the screen's
							// formatter.
							if (rbAssorted.isChecked()) {
								((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
								if (edAssortedColorQuantity.getText().toString()
										.equals("")) {
									edAssortedColorQuantity
											.setError(((TakeOrderColorDialogManage) mContext).getErrorString("fill quantity"));
								} else if (edAssortedColorQuantity.getText()
										.toString().equals("0")) {
									edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
								} else {
									// The parsed total becomes the screen's sum; a parse failure,
									// such as a number beyond int range, empties the field and
									// opens ErrorScreen.
									try {

										((TakeOrderColorDialogManage) mContext).selectedItemQuantity = Integer.parseInt(edAssortedColorQuantity
												.getText().toString());
										
										// Choosing assorted drops the saved per-size split,
										// whatever the quantity.
										((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList
												.clear();
										// The screen's quantity field receives the re-formatted
										// number, so "05" becomes "5", and the button then reads
										// Assorted.
										inputItemQty
												.setText(String
														.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));
										
										inputBtnColor.setText("Assorted");
										dialog.dismiss();

									} catch (Exception e) {
										edAssortedColorQuantity.setText("");

										Intent intent = new Intent(mContext,
												ErrorScreen.class);
										intent.putExtra("title","Number error");
										intent.putExtra("description","Quantity too large to process");
										intent.putExtra("savedCode", "");
										mContext.startActivity(intent);

									}
								}
							} else if (rbMultiColor.isChecked()) {
								((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
								((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();

								// A fresh selection list replaces the screen's list before the
								// checks, so a refused split still leaves the new list in place.
								// Positive entries map id, code and quantity and add to the
								// screen's sum; zero or negative entries add nothing.
								for (int i = 0; i < totalColorOfParticularItem; ++i) {
									if (!edItemColorQuantity[i].getText()
											.toString().equals("")) {
										if (Integer
												.parseInt(edItemColorQuantity[i]
														.getText().toString()) > 0) {
											
											HashMap<String, String> hm = new HashMap<String, String>();
											hm.put("ITEM_COLOR_ID",
													mSubCategoryList.get(
															Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorId());
											hm.put("ITEM_COLOR_CODE",
													mSubCategoryList.get(
															Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorCode());
											hm.put(
													"ITEM_COLOR_QUANTITY",
													edItemColorQuantity[i]
															.getText()
															.toString());

											// For each positive entry,
											// ITEM_COLOR_DISTRIBUTOR_SIZE, ITEM_COLOR_NDC_SIZE and
											// ITEM_COLOR_TOTAL come from the stock row whose size
											// id equals the colour id; if several match, the last
											// wins, and a non-null list without a match adds none
											// of the three keys.
											if (mSelectedItemModifyStockList != null) {
												for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {
													if (mSelectedItemModifyStockList.get(k).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())) {
														hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", mSelectedItemModifyStockList.get(k).getDistributorStockQuantity());
														hm.put("ITEM_COLOR_NDC_SIZE", mSelectedItemModifyStockList.get(k).getNdcStockQunatity());
														hm.put("ITEM_COLOR_TOTAL", mSelectedItemModifyStockList.get(k).getStockTotalQuantity());
													}
												}
											} else {
												// A null stock list gives "0" for all three stock
												// keys.
												hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "0");
												hm.put("ITEM_COLOR_NDC_SIZE", "0");
												hm.put("ITEM_COLOR_TOTAL", "0");
											}

											((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList
													.add(hm);
											
											((TakeOrderColorDialogManage) mContext).selectedItemQuantity = ((TakeOrderColorDialogManage) mContext).selectedItemQuantity
													+ Integer.parseInt(edItemColorQuantity[i]
																	.getText()
																	.toString());
										}
									} else {
										// An empty field keeps a place in the list with a map
										// whose six values are all empty.
										HashMap<String, String> hm = new HashMap<String, String>();
										hm.put("ITEM_COLOR_ID", "");
										hm.put("ITEM_COLOR_CODE", "");
										hm.put("ITEM_COLOR_QUANTITY", "");
										hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
										hm.put("ITEM_COLOR_NDC_SIZE","");
										hm.put("ITEM_COLOR_TOTAL", "");
										((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList
												.add(hm);
									}
								}

								Log.d("TAG", ""
										+ ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList);

								// A split with nothing positive is refused with a toast and the
								// dialog stays open.
								if (((TakeOrderColorDialogManage) mContext).selectedItemQuantity == 0) {
									Toast.makeText(mContext,
											"Please fill quantity in any color or choose assorted type",
											Toast.LENGTH_LONG).show();
									return;
								}

								// The sum must equal the screen's quantity text exactly; entries 4
								// and 6 against "10" pass.
								if (!String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity)
										.equals(inputItemQty.getText().toString())) {
									Toast.makeText(mContext,
											"Multi color quantity not equal to total quantity",
											Toast.LENGTH_LONG).show();
									return;
								}

								// On success the screen's field gets the sum, the button reads
								// Multi Color, and the dialog closes.
								inputItemQty
										.setText(String
												.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));
								
								inputBtnColor.setText("Multi Color");
								dialog.dismiss();

							}
						}
					});

					dialog.show();
					// Dismissal clears the screen's color_dialog_state, as the no-colour dialogs
					// do, rather than setting is_Color_dialog_open_or_not.
					dialog.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
						}
					});

				}
			}
		}

	}
}
