/*
 * Builds the quantity dialogs of the order screen and writes what the user enters back into the
 * order rows or the host activity. Three one-field dialogs edit a row's quantity, norms or stock,
 * then hand the row to the host for saving. Two grid dialogs split a row's quantity across its
 * colors, check each entry against stock, and save through the host. A last dialog splits the
 * quantity typed in the host's own field across a sub-category's colors and records the split in
 * host fields. Every method casts the context to TakeOrderInvoice, and the grid dialogs keep their
 * arguments in this object's fields for their listeners to read later.
 */
package com.fennevex.gopal.invoice;

import android.app.Activity;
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
 * One instance serves many dialogs. Each grid-dialog method overwrites the shared fields on entry,
 * and the listeners of an open dialog read whatever values those fields hold when an event
 * arrives.
 */
public class ColorDialogControllerInvoice {
	
	/**
	 * Sent as the marker argument of every host save call in this class. No dialog here sends any
	 * other value in that place.
	 */
	public static final String ITEM_EXISTING ="existing";
	
	/*
	 * Color Types
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/**
	 * Stored as a row's color type, and in the host's colorType, when a dialog keeps one quantity
	 * for the whole row. In that case every per-color quantity is blanked.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;
	/**
	 * Stored when the quantity is split across the colors. The split is kept only when the sum of
	 * the color fields equals the row's quantity.
	 */
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	/* 
 	 * Order List Data
 	 */
	Context mContext;
	DBManager db;
	/**
	 * Index into mOrderOfParticularCategoryBean of the row the open grid dialog edits. The
	 * listeners of showAssortedDialog and showMultiColorDialog read this field when they run, not
	 * when they were built.
	 */
	int position;
	/**
	 * The order rows the grid dialogs read and write. Each row's color list must have at least
	 * totalColorOfParticularItem entries, because every listener loop indexes it up to that count.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
	/**
	 * Colors per grid row. It starts at 1, 4 or 3 depending on the method and layout, then grows
	 * by one row's width each time the layout loop passes a row's end. After the loop it holds the
	 * last row's limit, not the per-row count.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	InputFilter[] filters;
	boolean isSmallLayoutActivated;
	EditText inputItemQty;
	/**
	 * Running sum of the positive color fields in the two row dialogs. It is reset to 0 at the
	 * start of every save attempt, so a refused attempt does not add into the next one.
	 */
	int selectedItemQuantity;
	ArrayAdapter<OrderOfParticularCategoryBean> adapter;
	boolean _isStockApplicable;
	/**
	 * Stock rows of the selected item. A color is matched to its stock row by size id for the
	 * over-stock check and for the stock figures, and by size code for the label text.
	 */
	List<StockBean> mSelectedItemModifyStockList;
	List<SubCategoryBean> mSubCategoryList;
	/**
	 * Index of the chosen sub-category in mSubCategoryList, held as decimal text. It is parsed
	 * again at each use, so it must be an int string that is valid as an index.
	 */
	String selectedObjectNumberOfSubCategory;
	String selecteditemId;
	String selectedCategoryId;
	/**
	 * After the normalising step in each grid method, false means the stock checks in the text
	 * watchers apply; true switches them off.
	 */
	boolean isOpenOrder;
	
	/**
	 * Opens a one-field dialog prefilled with the row's quantity. On OK it stores the new quantity
	 * and total, removes the item's temporary order rows and asks the host to check schemes and
	 * save. The arguments are final locals, so its listeners use them and never read this object's
	 * fields.
	 */
	public void showNoColorDialog(final Context mContext,
			final DBManager db, final int position, 
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean, 
			InputFilter[] filters) {
		((TakeOrderInvoice) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		// A new dialog is built on every call. Nothing here stops two from being open at once,
		// except whatever the host does with color_dialog_state.
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Quantity");

		final EditText edNoColorQuantity = (EditText) dialog
				.findViewById(R.id.no_color_quantity);
		edNoColorQuantity.setText(mOrderOfParticularCategoryBean.get(position)
				.getItemQuantity().toString());

		// The raw type is set twice and then setInputType applies the same number flags. The
		// decimal and sign flags let the keyboard offer "." and "-", which the parse check on OK
		// then refuses.
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		// The host's filters are applied last, so they limit every character typed or pasted into
		// the field from now on.
		edNoColorQuantity.setFilters(filters);

		Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
		btnNoColorOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw text is stored as the quantity, while the total below parses it as an
				// int. Text that Integer.parseInt rejects is refused before anything is stored.
				try {
					Integer.parseInt(edNoColorQuantity.getText().toString());
				} catch (NumberFormatException e) {
					edNoColorQuantity.setError(getErrorString("Invalid quantity"));
					return;
				}
				// The text is stored exactly as typed. A "007" that passed the check stays "007"
				// on the row, while the total below uses its parsed value 7.
				mOrderOfParticularCategoryBean
						.get(position)
						.setItemQuantity(
								edNoColorQuantity.getText().toString());
				// The total is the parsed quantity times the unit price parsed as a double, kept
				// as text. For example, 3 at "12.5" gives "37.5", and 4 at "10" gives "40.0".
				mOrderOfParticularCategoryBean
						.get(position)
						.setItemTotalPrice(
								String.valueOf(Integer
										.parseInt(edNoColorQuantity.getText()
												.toString())
										* Double.parseDouble(mOrderOfParticularCategoryBean
												.get(position).getItemPrice()
												.toString())));

				String categoryId = mOrderOfParticularCategoryBean.get(position)
						.getCategoryId();
				
				// Removes the item's temporary order rows before the host call below. A failure is
				// only printed, and the save still goes ahead.
				try {
					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position)
							.getItemId());
				} catch (Exception e) {
					e.printStackTrace();
				}

				((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(
						mOrderOfParticularCategoryBean.get(position).getItemId(),
						edNoColorQuantity.getText().toString(),
						ITEM_EXISTING, categoryId);
				// Dismissing fires the listener registered after show(), which clears the host's
				// color_dialog_state.
				dialog.dismiss();

			}
		});

		dialog.show();
		// Registered after show(), yet it still runs on any later dismissal, whether by OK, back
		// or a touch outside, so the host flag is cleared however the dialog closes.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderInvoice) mContext).color_dialog_state = false;
			}
		});
	}

	/**
	 * Wraps the message in a span that paints all of its characters black, for use with
	 * EditText.setError. The grid dialogs call the host's own getErrorString instead of this one.
	 */
	SpannableStringBuilder getErrorString(String title) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

		return ssbuilder;
	}

	/**
	 * Reuses the quantity layout, relabelled "Norms" and prefilled with the row's norms. OK stores
	 * the text with no parse check, so anything the filters let through is kept. It then removes
	 * the item's temporary rows and calls the host's norms-and-stock save rather than the scheme
	 * check.
	 */
	public void showNoColorDialogForNorms(final Context mContext,
			final DBManager db, final int position,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
			InputFilter[] filters) {
		
		((TakeOrderInvoice) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Norms");

		final EditText edNoColorNormsQuantity = (EditText) dialog
				.findViewById(R.id.no_color_quantity);
		TextView txtStockNorms = (TextView) dialog
				.findViewById(R.id.txt_qty_norms_stock);
		// Relabels the shared layout's caption. The field itself keeps the same id it has in the
		// quantity dialog.
		txtStockNorms.setText("Norms");
		edNoColorNormsQuantity.setText(mOrderOfParticularCategoryBean
				.get(position).getItemNorms().toString());

		edNoColorNormsQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorNormsQuantity.setFilters(filters);

		Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
		btnNoColorOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The norms are stored as raw text. No quantity or total is touched on this path.
				mOrderOfParticularCategoryBean.get(position).setItemNorms(
						edNoColorNormsQuantity.getText().toString());

				String categoryId = mOrderOfParticularCategoryBean.get(position)
						.getCategoryId();
				// As in the other one-field dialogs, a failed delete is printed and the host save
				// still runs.
				try {
					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position)
							.getItemId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				((TakeOrderInvoice) mContext).updateDataForNormsStockSaveInDB(
						mOrderOfParticularCategoryBean.get(position).getItemId(),
						ITEM_EXISTING, categoryId);
				dialog.dismiss();

			}
		});
		dialog.show();
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderInvoice) mContext).color_dialog_state = false;
			}
		});

	}

	/**
	 * Edits the stock on hand and reduces the ordered quantity by its change.
	 */
	public void showNoColorDialogForStocks(final Context mContext,
			final DBManager db, final int position,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
			InputFilter[] filters) {
		
		((TakeOrderInvoice) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Stock");

		final EditText edNoColorStockQuantity = (EditText) dialog
				.findViewById(R.id.no_color_quantity);
		TextView txtStock = (TextView) dialog
				.findViewById(R.id.txt_qty_norms_stock);
		txtStock.setText("Stock");
		// The prefill is the row's current stock, which is also read back as previousStock when OK
		// is pressed.
		edNoColorStockQuantity.setText(mOrderOfParticularCategoryBean.get(
				position).getItemStocks().toString());

		edNoColorStockQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorStockQuantity.setFilters(filters);

		Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
		btnNoColorOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// New stock text that Integer.parseInt cannot read sets an error on the field and
				// leaves the dialog open with the row unchanged.
				try {
					Integer.parseInt(edNoColorStockQuantity.getText().toString());
				} catch (NumberFormatException e) {
					edNoColorStockQuantity.setError(getErrorString("Invalid stock"));
					return;
				}
				// Read before the bean is overwritten, because the delta below needs both the old
				// and the new stock.
				int previousStock = Integer.parseInt(mOrderOfParticularCategoryBean.get(position)
						.getItemStocks().toString());
				mOrderOfParticularCategoryBean.get(position).setItemStocks(
						edNoColorStockQuantity.getText().toString());

				// The current quantity must be an int string, or parseInt throws out of the
				// click handler; the new stock was checked above.
				String itemQty = mOrderOfParticularCategoryBean.get(position)
						.getItemQuantity().toString();
				int qty = Integer.parseInt(itemQty);

				String itemStock = mOrderOfParticularCategoryBean.get(position)
						.getItemStocks().toString();
				// This is the new stock just stored, so stock minus previousStock is the change
				// the user made.
				int stock = Integer.parseInt(itemStock);

				// Ordered quantity is reduced by the change in stock, floored at zero. For example,
				// 10 with stock 0 changed to 4 gives 6, the same 4 again leaves 6, and 10 - 12 gives 0.
				int itemQuantity = qty - (stock - previousStock);
				String itemQtyMinusStock = String.valueOf(itemQuantity);

				// Any result of zero or below is stored as "0", so the quantity never goes
				// negative here.
				if (itemQuantity <= 0) {
					itemQtyMinusStock = "0";
					mOrderOfParticularCategoryBean.get(position).setItemQuantity(
							itemQtyMinusStock);
				} else {
					mOrderOfParticularCategoryBean.get(position).setItemQuantity(
							itemQtyMinusStock);
				}

				// The total uses the floored quantity, so a floored row gets a total of "0.0".
				mOrderOfParticularCategoryBean
						.get(position)
						.setItemTotalPrice(
								String.valueOf(Integer
										.parseInt(itemQtyMinusStock)
										* Double.parseDouble(mOrderOfParticularCategoryBean
												.get(position).getItemPrice()
												.toString())));
				
				String categoryId = mOrderOfParticularCategoryBean.get(position)
						.getCategoryId();
				try {
					// The item's temporary rows are removed before the host's norms-and-stock
					// save. A failure is only printed.
					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position)
							.getItemId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				((TakeOrderInvoice) mContext).updateDataForNormsStockSaveInDB(
						mOrderOfParticularCategoryBean.get(position).getItemId(),
						ITEM_EXISTING,categoryId);

				dialog.dismiss();

			}
		});
		dialog.show();
		// Clears the host's color_dialog_state however the stock dialog closes.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				((TakeOrderInvoice) mContext).color_dialog_state = false;
			}
		});

	}

	/**
	 * Number of colors of the row or sub-category shown in the current grid dialog. It sizes the
	 * view arrays and bounds every listener loop, and because it is a field, opening another grid
	 * dialog changes it for the first dialog's listeners too.
	 */
	private int totalColorOfParticularItem;
	
	/**
	 * Opens the color grid for one order row: per-color fields prefilled from the row, a running
	 * remainder, and OK, or Enter on the last field, to save. A valid split replaces each color's
	 * quantity, the row's quantity, total and color type. It then removes the item's temporary
	 * rows, calls the host's scheme check and refreshes the adapter. When the row has no colors,
	 * no dialog opens and the host flag is set at once.
	 */
	public void showAssortedDialog(final Context mContextTemp,
			final DBManager dbTemp,
			final int positionTemp, int selectedItemQuantityTemp,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBeanTemp,
			InputFilter[] filtersTemp, boolean isSmallLayoutActivatedTemp,
			EditText inputItemQtyTemp,
			ArrayAdapter<OrderOfParticularCategoryBean> adapterTemp,
			boolean _isStockApplicableTemp,
			List<StockBean> mSelectedItemModifyStockListTemp,
			List<SubCategoryBean> mSubCategoryListTemp,
			String selectedObjectNumberOfSubCategoryTemp, boolean isOpenOrderTemp) {
		
		// Every listener below reads these fields rather than the arguments, so the values must
		// stay in place until the dialog closes.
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
		
		// After this, isOpenOrder is false only when the caller passed false and stock applies.
		// For example, (false, true) gives false, (false, false) gives true, and (true, anything)
		// gives true. Only false turns on the stock checks in the text watcher.
		if(!(isOpenOrder) && _isStockApplicable){
				isOpenOrder = false;
		}else{
				isOpenOrder = true;
		}

		((TakeOrderInvoice) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		// Starting width of a grid row: one color per row in the small layout, four otherwise.
		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
		}

		
		
		// Nothing is shown when the item has no colors; the gate opens again at once.
		if (mOrderOfParticularCategoryBean.get(position).getColor() != null
				&& mOrderOfParticularCategoryBean.get(position).getColor()
						.size() != 0) {
			// The grid is sized from the row's color list. That list must not shrink while the
			// dialog is open, or the listener loops index past its end.
			totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(
					position).getColor().size();


			// The window resizes when the soft keyboard opens, so the lower fields and the OK
			// button can still be reached.
			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.color_dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
					.findViewById(R.id.lin_layout_color_dialog);
			// Sets a fixed background color from resources on the dialog's root layout.
			lin_layout_color_dialog.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_color));

			RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
			RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);

			LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
			LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
			LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
			LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);

			TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
			TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

			// The assorted field is built in code and only added to layoutAssorted further down;
			// the assorted radio listener refills it from the row's quantity.
			final EditText edAssortedColorQuantity = new EditText(mContext);

			rbAssorted.setChecked(true);
			layoutAssorted.setVisibility(View.VISIBLE);
			layoutMultiColor.setVisibility(View.GONE);
			dialog.setTitle("Fill Quantity");
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);

			// The row's stored color type picks a button here, but the unconditional check that
			// follows sets multi-color whatever was stored.
			if (mOrderOfParticularCategoryBean.get(position).getItemColorType()== COLOR_TYPE_ASSORTED) {
				rbAssorted.setChecked(true);
			} else if (mOrderOfParticularCategoryBean.get(position).getItemColorType()== COLOR_TYPE_MULTI_COLOR) {
				rbMultiColor.setChecked(true);
			}
			// Multi-color is checked whatever the stored type, and the assorted button is then
			// hidden, so the user cannot click it from this dialog.
			rbMultiColor.setChecked(true);
			rbAssorted.setVisibility(View.GONE);
			// Assorted is tested first. The branch that runs sets the host's colorType, chooses
			// which sections show and sets the title.
			if (rbAssorted.isChecked()) {
				((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
				layoutAssorted.setVisibility(View.VISIBLE);
				layoutMultiColor.setVisibility(View.GONE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle("Fill Quantity");
			} else if (rbMultiColor.isChecked()) {
				((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.VISIBLE);
				layoutTotal.setVisibility(View.VISIBLE);
				// The title is built from the host's input field text, passed as both arguments.
				// The watcher later replaces it with the remainder and the row's quantity.
				dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
								inputItemQty.getText().toString(), inputItemQty
										.getText().toString()));
			}
			
			rbAssorted.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
					// Refills the assorted field from the row's stored quantity whenever assorted
					// is chosen, discarding anything typed there before.
					if (edAssortedColorQuantity != null) {
						edAssortedColorQuantity
						.setText(mOrderOfParticularCategoryBean
								.get(position).getItemQuantity().toString());
					}
					layoutAssorted.setVisibility(View.VISIBLE);
					layoutMultiColor.setVisibility(View.GONE);
					layoutRemains.setVisibility(View.GONE);
					layoutTotal.setVisibility(View.GONE);
					dialog.setTitle("Fill Quantity");

				}
			});
			rbMultiColor.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);

					// The multi-color title is rebuilt from the row's stored quantity in both
					// slots, the same pair the watcher shows when nothing is filled.
					dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
									mOrderOfParticularCategoryBean.get(position)
											.getItemQuantity().toString(),
									mOrderOfParticularCategoryBean.get(position)
											.getItemQuantity().toString()));
				}
			});
			
			// Hides the remains and total rows again, whichever branch ran above; only a click on
			// the multi-color button shows them.
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);

			final TextView txtAssortedColorName = new TextView(mContext);

			if (isSmallLayoutActivated) {
				// The assorted label is 150 wide in the small layout and 100 otherwise. Its field
				// is always 100.
				txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			txtAssortedColorName.setTextSize(17f);
			txtAssortedColorName.setText("Assorted");
			txtAssortedColorName.setTextColor(Color.BLACK);

			edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

			edAssortedColorQuantity.setFilters(filters);
			edAssortedColorQuantity.setSingleLine();
			
			// The quantity is round-tripped through parseInt, so a stored "007" shows as "7". A
			// stored quantity that is not an int string throws here, before the dialog is shown.
			edAssortedColorQuantity.setText(String.valueOf(Integer
					.parseInt(mOrderOfParticularCategoryBean.get(
							position).getItemQuantity().toString())));

			layoutAssorted.addView(txtAssortedColorName);
			layoutAssorted.addView(edAssortedColorQuantity);

			// One holder layout, label and field per color, indexed the same as the row's color
			// list.
			final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

			final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
			final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

			// Total and remains both start at the row's quantity. The per-color prefill runs
			// before each field's watcher is attached, so remains stays at the full quantity until
			// the user edits a field.
			txtTotal.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
			txtRemains.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());

			// Grid-building state. The first pass creates the first row; the multiplier gives the
			// next row's limit as 2, 3, 4… times the row width.
			boolean firstTimeForColorDialogRow = true;
			LinearLayout layoutRow = null;
			int multiplicationDigitAccToColorsInSingleRow = 2;

			for (int i = 0; i < totalColorOfParticularItem; i++) {

				layout[i] = new LinearLayout(mContext);
				layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				// Each label is 125 wide with a 15 left margin, and each field is 95 wide.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						125, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(15, 0, 0, 0);
				txtItemColorName[i] = new TextView(mContext);
				txtItemColorName[i].setLayoutParams(layoutParams);

				edItemColorQuantity[i] = new EditText(mContext);
				edItemColorQuantity[i]
						.setLayoutParams(new ViewGroup.LayoutParams(95,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				edItemColorQuantity[i]
						.setRawInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				edItemColorQuantity[i].setSingleLine();
				edItemColorQuantity[i].setFilters(filters);
				// The tag is the field's index, which the key listener uses to find the next
				// field.
				edItemColorQuantity[i].setTag(i);

				edItemColorQuantity[i].setSingleLine(false);

				// A key-down of Enter or D-pad center on any field but the last moves focus to the
				// next field and forces the soft keyboard up. It then falls through to default and
				// returns false, so the event is not consumed. On the last field it runs the same
				// save as OK and returns true.
				edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// If the event is a key-down event on the "enter"
						// button
						if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER:
								int j = (Integer) v.getTag();
								if (j < (totalColorOfParticularItem - 1)) {
									edItemColorQuantity[j + 1].requestFocus();
									InputMethodManager inputMethodManager = (InputMethodManager) mContext
											.getSystemService(Activity.INPUT_METHOD_SERVICE);
									inputMethodManager.showSoftInput(
											edItemColorQuantity[j + 1],
											InputMethodManager.SHOW_FORCED);

								} else {
									
									// The assorted branch is kept, although its radio button is
									// hidden in this dialog.
									if (rbAssorted.isChecked()) {
										
										// Empty text and a literal "0" are refused with an error
										// on the field. Other text is parsed inside the try, where
										// any exception, including a failing host call, clears the
										// field and opens ErrorScreen instead.
										if (edAssortedColorQuantity.getText()
												.toString().equals("")) {
											edAssortedColorQuantity
													.setError(((TakeOrderInvoice) mContext)
															.getErrorString("Please fill quantity"));
										} else if (edAssortedColorQuantity
												.getText().toString()
												.equals("0")) {
											edAssortedColorQuantity
											.setError(((TakeOrderInvoice) mContext)
													.getErrorString("Invalid quantity"));
										} else {
											try {
												// Stores the parsed form, so "007" is saved as "7".
												// The same text is parsed again for the total.
												mOrderOfParticularCategoryBean
														.get(position)
														.setItemQuantity(
																String.valueOf(Integer
																		.parseInt(edAssortedColorQuantity
																				.getText()
																				.toString())));
												mOrderOfParticularCategoryBean
												.get(position)
												.setItemTotalPrice(
														String.valueOf(Integer
																.parseInt(edAssortedColorQuantity
																		.getText()
																		.toString())
																* Double.parseDouble(mOrderOfParticularCategoryBean
																		.get(position)
																		.getItemPrice()
																		.toString())));
												
												mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);
												
												// Assorted keeps one quantity for the row, so every
												// color's stored quantity is blanked.
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													
													mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
													
												}
												
												String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
												try {
													db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
												} catch (Exception e) {
													e.printStackTrace();
												}
												((TakeOrderInvoice) mContext)
														.CheckSchemesAndSaveInDB(
																mOrderOfParticularCategoryBean
																		.get(position)
																		.getItemId(),
														edAssortedColorQuantity.getText()
																.toString(),
														ITEM_EXISTING, categoryId);
												
												dialog.dismiss();

											} catch (Exception e) {
												// The ErrorScreen activity gets a title, a
												// description and an empty savedCode as string
												// extras.
												edAssortedColorQuantity.setText("");
												Intent intent = new Intent(mContext,
														ErrorScreen.class);
												intent.putExtra("title", "Number error");
												intent.putExtra("description",
														"Quantity too large to process");
												intent.putExtra("savedCode", "");
												mContext.startActivity(intent);
											}
										}

									} else if (rbMultiColor.isChecked()) {
										
										// Resets the shared sum before adding, so an earlier
										// refused attempt does not carry over.
										selectedItemQuantity = 0;

										for (int i = 0; i < totalColorOfParticularItem; i++) {

											// Positive fields add to the sum. Fields holding zero
											// or a negative number are neither summed nor cleared.
											// An empty field blanks that color's stored quantity
											// at once, even if the split is then refused.
											if (!edItemColorQuantity[i].getText()
													.toString().equals("")) {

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

											} else if (edItemColorQuantity[i]
													.getText().toString().equals("")
													|| Integer.parseInt(edItemColorQuantity[i]
															.getText()
															.toString()) == 0) {

												// This branch is reached only for empty text, so its
												// first test always holds and parseInt is never
												// called on it.
												mOrderOfParticularCategoryBean
															.get(position)
															.getColor().get(i)
															.setColorQuantity("");

											}

										}

										// The match is textual. For example, with a stored
										// quantity of "5", fields "3", "" and "2" sum to 5 and are
										// kept, while "3" and "3" sum to 6 and only a toast
										// appears.
										if (selectedItemQuantity == 0) {
											Toast.makeText(mContext, 
													"Please fill quantity in any Package",
													Toast.LENGTH_LONG).show();
										} else if (!String
												.valueOf(selectedItemQuantity)
												.equals(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())) {
											Toast.makeText(mContext,
													"Multi Package quantity not equal to total "
															+ "quantity",
													Toast.LENGTH_LONG).show();
										} else {

											// Each field's text becomes that color's quantity, so
											// empty fields store "" and zero entries store their
											// text.
											for (int i = 0; i < totalColorOfParticularItem; i++) {

												mOrderOfParticularCategoryBean
														.get(position)
														.getColor().get(i).setColorQuantity(
														edItemColorQuantity[i]
																.getText()
																.toString());
											}

											mOrderOfParticularCategoryBean.get(position).setItemQuantity(
															String.valueOf(selectedItemQuantity));
											
											// The total is the sum times the unit price parsed as
											// a double. For example, 5 at "20" gives "100.0".
											mOrderOfParticularCategoryBean.get(
															position)
													.setItemTotalPrice(
															String.valueOf(selectedItemQuantity
																	* Double.parseDouble(mOrderOfParticularCategoryBean
																			.get(position)
																			.getItemPrice()
																			.toString())));
											
											mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
											
											dialog.dismiss();
											
											String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
											try {
												// The item's temporary rows are removed before the
												// host's scheme check. A failure is only printed.
												db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
											} catch (Exception e) {
												e.printStackTrace();
											}
											((TakeOrderInvoice) mContext)
													.CheckSchemesAndSaveInDB(
															mOrderOfParticularCategoryBean
																		.get(position).getItemId(),
													String.valueOf(selectedItemQuantity),
													ITEM_EXISTING,	categoryId);
											// Refreshes the list adapter after the save, so the
											// row's new quantity and total are shown.
											adapter.notifyDataSetChanged();
										}

									}
									return true;
								}
							default:
								break;
							}
						}
						return false;
					}

				});

				// With stock applicable, the label reads code(total) from the stock row whose size
				// code equals the color code, for example "C1(12)". With no matching row, or no
				// stock list at all, it reads code(0). Without stock it is the bare code, and if
				// several rows match, the last one wins.
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() > 0) {
						boolean isStockChanged = false;
						for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {

							if (mSelectedItemModifyStockList
									.get(j)
									.getSizeCodeStock()
									.equals(mOrderOfParticularCategoryBean
											.get(position).getColor().get(i)
											.getColorCode())) {

								String colorStock = mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode()
										+ "("
										+ mSelectedItemModifyStockList.get(j)
												.getStockTotalQuantity() + ")";
								txtItemColorName[i].setText(colorStock);
								isStockChanged = true;
							}
						}

						if (!isStockChanged) {
							txtItemColorName[i].setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i)
									.getColorCode()
									+ "(0)");
						}
					} else {
						txtItemColorName[i].setText(mOrderOfParticularCategoryBean
								.get(position).getColor().get(i).getColorCode()
								+ "(0)");
					}

				} else {
					txtItemColorName[i].setText(mOrderOfParticularCategoryBean
							.get(position).getColor().get(i).getColorCode());

				}
				
				// A stored color quantity is shown after parseInt, so "04" shows as "4", and an
				// empty one shows empty. A stored value that is not an int string throws here.
				if (!((mOrderOfParticularCategoryBean.get(position).getColor()
						.get(i).getColorQuantity()).equals(""))) {
					edItemColorQuantity[i]
							.setText(String
									.valueOf(Integer
											.parseInt(mOrderOfParticularCategoryBean
													.get(position).getColor().get(i).getColorQuantity())));
				} else {
					edItemColorQuantity[i]
							.setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i).getColorQuantity());

				}

				layout[i].addView(txtItemColorName[i]);
				layout[i].addView(edItemColorQuantity[i]);

				// On the first color, focus goes to the first field and the first grid row is
				// created.
				if (firstTimeForColorDialogRow) {
					edItemColorQuantity[0].requestFocus();
					layoutRow = new LinearLayout(mContext);
					layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					firstTimeForColorDialogRow = false;
				}

				// Colors below the limit join the current row. That row is attached when its last
				// slot is filled or when the last color arrives. For example, with four per row
				// and six colors, row one holds colors 0 to 3 and is attached at color 3, and the
				// row opened at color 4 is attached at color 5.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					layoutRow.addView(layout[i]);

					boolean layoutMultiColorAddView = true;

					if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
						layoutMultiColor.addView(layoutRow);
						layoutMultiColorAddView = false;
					}

					if (i == (totalColorOfParticularItem - 1)
							&& layoutMultiColorAddView) {
						layoutMultiColor.addView(layoutRow);
					}

				} else {
					// A color at or past the limit opens a new row and raises the limit by one row
					// width. For example, with four per row, color 4 opens a row and sets the
					// limit to 8, so colors 5 to 7 join it in the branch above.
					layoutRow = new LinearLayout(mContext);
					layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					layoutRow.addView(layout[i]);

					if (isSmallLayoutActivated) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 1);
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 4);
					}

					multiplicationDigitAccToColorsInSingleRow++;

					// In the wide layout a new row is attached here only when it holds the last
					// color; otherwise it is attached on reaching its last slot. In the small
					// layout each color is its own row and is attached here at once.
					if (i == (totalColorOfParticularItem - 1)) {
						layoutMultiColor.addView(layoutRow);
					} else {
						if (isSmallLayoutActivated) {
							layoutMultiColor.addView(layoutRow);
						}
					}

				}
				// Runs after any edit to any color field and rechecks every field, not only the
				// edited one.
				edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						
					}

					@Override
					public void afterTextChanged(Editable arg0) {
						int totalQuantityOfMultipleColor = 0;

						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (edItemColorQuantity[i] != null) {
								String itemStockStr;
								try {
									if (!edItemColorQuantity[i].getText()
											.toString().equals("")) {
										// Stock is checked only when isOpenOrder was normalised to
										// false and a stock list exists. The stock row is matched
										// by size id against the color id.
										if (mSelectedItemModifyStockList != null && !(isOpenOrder)) {
											for (int k = 0; k < mSelectedItemModifyStockList
													.size(); k++) {

												if (mSelectedItemModifyStockList
														.get(k)
														.getSizeIdStock()
														.equals(mOrderOfParticularCategoryBean
																.get(position)
																.getColor()
																.get(i)
																.getColorId())) {
													try {
														itemStockStr = mSelectedItemModifyStockList
																.get(k)
																.getStockTotalQuantity();
														Log.e("stock val", itemStockStr);
														Log.e("entered qty",""+edItemColorQuantity[i].getText().toString());
														int stock = Integer
																.parseInt(itemStockStr);
														int entered = Integer
																.parseInt(""
																		+ edItemColorQuantity[i]
																				.getText()
																				.toString());

														// For example, stock "5" with "7" entered clears the
														// field and opens ErrorScreen; clearing fires this
														// watcher again, which now skips the empty field. An
														// entry of "5" passes and removes any earlier error
														// from the field.
														if (stock >= entered) {
															try {
																edItemColorQuantity[i]
																		.setError(null);
															} catch (Exception e) {
															}
															
														} else {
															edItemColorQuantity[i]
																	.setText("");
															Intent intent = new Intent(
																	mContext,
																	ErrorScreen.class);
															intent.putExtra("title", "");
															intent.putExtra(
																	"description",
																	"Quantity more than stock available");
															intent.putExtra("savedCode",
																	"");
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

						// Sums every non-empty field after the stock checks. Text that parseInt
						// cannot read is cleared, and ErrorScreen is started with the number-error
						// extras.
						for (int i = 0; i < totalColorOfParticularItem; i++) {

							if (edItemColorQuantity[i] != null) {
								if (!edItemColorQuantity[i].getText().toString()
										.equals("")) {
									try {
										totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
												+ Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString());
										int enteredQty = Integer.parseInt(edItemColorQuantity[i].getText().toString());
									} catch (Exception e) {
										edItemColorQuantity[i].setText("");
										Intent intent = new Intent(mContext, ErrorScreen.class);
									    intent.putExtra("title", "Number error");
									    intent.putExtra("description", "Quantity entered is more than available stock");
									    intent.putExtra("savedCode", "");
									    mContext.startActivity(intent);
									}
								}

							}

						}
						// For example, a stored quantity of "10" with fields "3" and "4" gives
						// remains 3 and a title built from ("3", "10"). Remains goes negative when
						// the fields add up to more than the quantity.
						try {
							int remains = Integer
									.parseInt(mOrderOfParticularCategoryBean
											.get(position).getItemQuantity()
											.toString())
									- totalQuantityOfMultipleColor;
							txtRemains.setText(String.valueOf(remains));

							dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
									String.valueOf(remains),
									String.valueOf(mOrderOfParticularCategoryBean
											.get(position).getItemQuantity()
											.toString())));
						} catch (Exception e) {
							Intent intent = new Intent(mContext, ErrorScreen.class);
						    intent.putExtra("title", "Number error");
						    intent.putExtra("description", "Quantity entered is more than available stock");
						    intent.putExtra("savedCode", "");
						    mContext.startActivity(intent);
						}
						
					}
				});
			}

			// OK runs the same checks and save as Enter on the last field, and also sets the
			// host's colorType for the branch that runs.
			Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
			btnColorOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					selectedItemQuantity = 0;

					if (rbAssorted.isChecked()) {
						((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
						
						// Empty text and "0" leave the dialog open with an error. Text such as
						// "00" passes this test and reaches the parse.
						if (edAssortedColorQuantity.getText().toString().equals("")) {
							edAssortedColorQuantity.setError(((TakeOrderInvoice) mContext).getErrorString("Please fill quantity"));

						} else if (edAssortedColorQuantity.getText().toString()
								.equals("0")) {
							edAssortedColorQuantity.setError(((TakeOrderInvoice) mContext).getErrorString("Invalid quantity"));

						} else {
							try {
								mOrderOfParticularCategoryBean.get(position)
										.setItemQuantity(
												String.valueOf(Integer
														.parseInt(edAssortedColorQuantity
																.getText()
																.toString())));

								mOrderOfParticularCategoryBean
										.get(position)
										.setItemTotalPrice(
												String.valueOf(Integer
														.parseInt(edAssortedColorQuantity
																.getText()
																.toString())
														* Double.parseDouble(mOrderOfParticularCategoryBean
																.get(position)
																.getItemPrice()
																.toString())));
								
								mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);
								
								for (int i = 0; i < totalColorOfParticularItem; i++) {
									
									mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
									
								}
								
								String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
								try {
									db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(
										mOrderOfParticularCategoryBean.get(
												position).getItemId(),
										edAssortedColorQuantity.getText()
												.toString(),
										ITEM_EXISTING, categoryId);
								
								dialog.dismiss();

							} catch (Exception e) {
								edAssortedColorQuantity.setText("");
								Intent intent = new Intent(mContext,
										ErrorScreen.class);
								intent.putExtra("title", "Number error");
								intent.putExtra("description",
										"Quantity too large to process");
								intent.putExtra("savedCode", "");
								mContext.startActivity(intent);
							}
						}

					} else if (rbMultiColor.isChecked()) {
						((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;

						// The sum follows the same rules as the Enter path: positive fields add,
						// empty fields blank their color's stored quantity, and zero or negative
						// entries are skipped.
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (!edItemColorQuantity[i].getText().toString()
									.equals("")) {
								if (Integer
										.parseInt(edItemColorQuantity[i]
												.getText().toString()) > 0) {
									selectedItemQuantity = selectedItemQuantity
											+ Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString());
								}
							} else if (edItemColorQuantity[i].getText()
									.toString().equals("")
									|| Integer.parseInt(edItemColorQuantity[i]
											.getText().toString()) == 0) {

								mOrderOfParticularCategoryBean
										.get(position)
										.getColor().get(i)
										.setColorQuantity("");
							}

						}

						// A zero sum and a sum that differs from the row's stored quantity each
						// show a toast and leave the dialog open with nothing saved.
						if (selectedItemQuantity == 0) {
							Toast.makeText(mContext,
									"Please fill quantity in any Package",
									Toast.LENGTH_LONG).show();
						} else if (!String.valueOf(selectedItemQuantity)
								.equals(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())) {

							Toast.makeText(mContext,
									"Multi Package quantity not equal to total "
											+ "quantity", Toast.LENGTH_LONG)
									.show();
						} else {

							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean
										.get(position)
										.getColor().get(i).setColorQuantity(
										edItemColorQuantity[i].getText()
												.toString());
							}
							
							// The row's quantity is rewritten from the sum, which equals the
							// stored quantity at this point, but normalised as an int string.
							mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(selectedItemQuantity));
							
							mOrderOfParticularCategoryBean.get(position)
									.setItemTotalPrice(
											String.valueOf(selectedItemQuantity
													* Double.parseDouble(mOrderOfParticularCategoryBean
															.get(position)
															.getItemPrice()
															.toString())));

							mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
							
							dialog.dismiss();
							
							String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
							try {
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(
									mOrderOfParticularCategoryBean.get(position).getItemId(),
									String.valueOf(selectedItemQuantity),
									ITEM_EXISTING,
									categoryId);
							

							adapter.notifyDataSetChanged();

						}

					}

				}
			});

			dialog.show();

			// Sets the host's is_Color_dialog_open_or_not back to true however the grid closes.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					((TakeOrderInvoice) mContext).is_Color_dialog_open_or_not = true;

				}
			});
		} else {
			((TakeOrderInvoice) mContext).is_Color_dialog_open_or_not = true;
		}
	}

	/**
	 * Opens the same color grid for one order row, with these differences. The assorted label
	 * reads "Quantity" and holds the raw stored quantity. Remains starts at "0" while the title
	 * shows the quantity twice. Enter on the last field always saves as multi-color and consumes
	 * the key, and assorted saves store the field text as typed. The item and category ids are
	 * also kept in fields.
	 */
	public void showMultiColorDialog(final Context mContextTemp,
			final DBManager dbTemp, 
			final int positionTemp,
			int selectedItemQuantityTemp,
			final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBeanTemp,
			InputFilter[] filtersTemp, boolean isSmallLayoutActivatedTemp,
			EditText inputItemQtyTemp, 
			ArrayAdapter<OrderOfParticularCategoryBean> adapterTemp,
			boolean _isStockApplicableTemp,
			List<StockBean> mSelectedItemModifyStockListTemp,
			List<SubCategoryBean> mSubCategoryListTemp,
			String selectedObjectNumberOfSubCategoryTemp,
			String selecteditemIdTemp, String selectedCategoryIdTemp,
			String selectedDistributorIdTemp, boolean isOpenOrderTemp) {
		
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
		isOpenOrder = isOpenOrderTemp;
		
		// The same normalisation as in showAssortedDialog: false only when the caller passed false
		// and stock applies.
		if(!(isOpenOrder) && _isStockApplicable){
			isOpenOrder = false;
		}else{
			isOpenOrder = true;
		}


		((TakeOrderInvoice) mContext).selectedDistributorId = mOrderOfParticularCategoryBean
				.get(position).getDistributorId();

		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
		}

		// With no colors on the row, no dialog opens and the host flag is set straight away in the
		// else branch.
		if (mOrderOfParticularCategoryBean.get(position).getColor() != null
				&& mOrderOfParticularCategoryBean.get(position).getColor()
						.size() != 0) {
			totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(
					position).getColor().size();

			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.color_dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
					.findViewById(R.id.lin_layout_color_dialog);
			lin_layout_color_dialog.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_color));

			RadioButton rbAssorted = (RadioButton) dialog
					.findViewById(R.id.rb_assorted);
			RadioButton rbMultiColor = (RadioButton) dialog
					.findViewById(R.id.rb_multicolor);

			LinearLayout layoutAssorted = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_assorted);
			LinearLayout layoutMultiColor = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_multicolor);
			LinearLayout layoutRemains = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_remains);
			LinearLayout layoutTotal = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_total);

			final TextView txtRemains = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_remains);
			TextView txtTotal = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_total);

			final EditText edAssortedColorQuantity = new EditText(mContext);

			if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_ASSORTED) {
				rbAssorted.setChecked(true);
			} else if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_MULTI_COLOR) {
				rbMultiColor.setChecked(true);
			}
			// Multi-color is forced on and the assorted button hidden, whatever the row's stored
			// color type was.
			rbMultiColor.setChecked(true);
			rbAssorted.setVisibility(View.GONE);
			if (rbAssorted.isChecked()) {
				
				((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
				layoutAssorted.setVisibility(View.VISIBLE);
				layoutMultiColor.setVisibility(View.GONE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle("Fill Quantity");
			} else if (rbMultiColor.isChecked()) {
				((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.VISIBLE);
				layoutTotal.setVisibility(View.VISIBLE);
				dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(inputItemQty.getText().toString(),
								inputItemQty.getText().toString()));

			}
			// Whichever branch ran, the multi-color sections are shown again and the title is set
			// with a remainder of "0"; it is replaced once more after the assorted field is built.
			rbMultiColor.setChecked(true);
			layoutAssorted.setVisibility(View.GONE);
			layoutMultiColor.setVisibility(View.VISIBLE);
			dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
					String.valueOf("0"),
					mOrderOfParticularCategoryBean.get(position)
							.getItemQuantity().toString()));
			layoutRemains.setVisibility(View.VISIBLE);
			layoutTotal.setVisibility(View.VISIBLE);
			rbAssorted.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
					
					if (edAssortedColorQuantity != null) {
						edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean
								.get(position).getItemQuantity().toString());
					}
					
					layoutAssorted.setVisibility(View.VISIBLE);
					layoutMultiColor.setVisibility(View.GONE);
					layoutRemains.setVisibility(View.GONE);
					layoutTotal.setVisibility(View.GONE);
					dialog.setTitle("Fill Quantity");
				}
			});
			rbMultiColor.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);
					// Clicking multi-color sets the title with a remainder of "0", even when
					// fields are already filled, until the next edit runs the watcher.
					dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
							String.valueOf("0"),
							mOrderOfParticularCategoryBean.get(position)
							.getItemQuantity().toString()));
				}
			});

			final TextView txtAssortedColorName = new TextView(mContext);

			if (isSmallLayoutActivated) {
				txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The label size is 17 in the small layout and 20 otherwise; the loop below
				// applies the same size again to this label.
				txtAssortedColorName.setTextSize(17f);
			} else {
				txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				txtAssortedColorName.setTextSize(20f);
			}

			txtAssortedColorName.setText("Quantity");
			txtAssortedColorName.setTextColor(Color.BLACK);

			edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			edAssortedColorQuantity.setFilters(filters);
			edAssortedColorQuantity.setSingleLine();
			
			// Prefills the raw stored text with no parse, unlike showAssortedDialog, so no
			// exception can come from this step.
			edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(
					position).getItemQuantity().toString());
			layoutAssorted.addView(txtAssortedColorName);
			layoutAssorted.addView(edAssortedColorQuantity);

			final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

			final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
			final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

			txtTotal.setText(mOrderOfParticularCategoryBean.get(position)
					.getItemQuantity().toString());
			// Remains starts at "0" while the title just below passes the full quantity as the
			// remainder. The two agree only after the first edit runs the watcher.
			txtRemains.setText("0");
			dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
					String.valueOf(mOrderOfParticularCategoryBean
							.get(position).getItemQuantity().toString()),
					String.valueOf(mOrderOfParticularCategoryBean
							.get(position).getItemQuantity().toString())));

			boolean firstTimeForColorDialogRow = true;
			LinearLayout layoutRow = null;
			int multiplicationDigitAccToColorsInSingleRow = 2;

			for (int i = 0; i < totalColorOfParticularItem; i++) {

				layout[i] = new LinearLayout(mContext);
				layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						125, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(15, 0, 0, 0);
				txtItemColorName[i] = new TextView(mContext);
				txtItemColorName[i].setLayoutParams(layoutParams);
				// This sets the assorted label again on each pass, not the color label, and uses
				// the same value as above.
				if (isSmallLayoutActivated) {
					txtAssortedColorName.setTextSize(17f);
				} else {
					txtAssortedColorName.setTextSize(20f);
				}

				edItemColorQuantity[i] = new EditText(mContext);
				edItemColorQuantity[i]
						.setLayoutParams(new ViewGroup.LayoutParams(95,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				edItemColorQuantity[i]
						.setRawInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				edAssortedColorQuantity.setFilters(filters);
				edItemColorQuantity[i].setSingleLine();
				edItemColorQuantity[i].setFilters(filters);
				edItemColorQuantity[i].setTag(i);

				edItemColorQuantity[i].setSingleLine(false);

				edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// If the event is a key-down event on the "enter"
						// button
						if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
							// Unlike showAssortedDialog, return true follows both branches, so
							// every Enter or D-pad center key-down on a color field is consumed.
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER:
								int j = (Integer) v.getTag();
								if (j < (totalColorOfParticularItem - 1)) {
									edItemColorQuantity[j + 1].requestFocus();
									InputMethodManager inputMethodManager = (InputMethodManager) mContext
											.getSystemService(Activity.INPUT_METHOD_SERVICE);
									inputMethodManager.showSoftInput(
											edItemColorQuantity[j + 1],
											InputMethodManager.SHOW_FORCED);

								} else {

									// The last field's Enter runs the multi-color save whichever
									// radio button is checked.
									selectedItemQuantity = 0;

									for (int i = 0; i < totalColorOfParticularItem; i++) {

										if (!edItemColorQuantity[i].getText().toString().equals("")) {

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
										}else if (edItemColorQuantity[i]
												.getText().toString().equals("")
												|| Integer.parseInt(edItemColorQuantity[i]
														.getText()
														.toString()) == 0) {

											mOrderOfParticularCategoryBean
														.get(position)
														.getColor().get(i)
														.setColorQuantity("");

										}

									}
									
									// A zero sum shows a toast that also mentions the assorted
									// type; a mismatch shows the host's MULTI_COLOR_SIZE text.
									if (selectedItemQuantity == 0) {
										Toast.makeText(mContext,
												"Please fill quantity in"
														+ " size or choose"
														+ " assorted type", Toast.LENGTH_LONG).show();
									} else if (!String.valueOf(
											selectedItemQuantity).equals(
											mOrderOfParticularCategoryBean.get(
													position).getItemQuantity()
													.toString())) {

										Toast.makeText(mContext,
												((TakeOrderInvoice) mContext).MULTI_COLOR_SIZE,
												Toast.LENGTH_LONG).show();
									} else {

										// On a match each color's stored quantity is overwritten
										// with its field's text, empty ones included.
										for (int i = 0; i < totalColorOfParticularItem; i++) {

											mOrderOfParticularCategoryBean
											.get(position)
											.getColor().get(i).setColorQuantity(
											edItemColorQuantity[i]
													.getText()
													.toString());
										}

										mOrderOfParticularCategoryBean.get(position).setItemQuantity(
												String.valueOf(selectedItemQuantity));
										
										// The total is the sum times the unit price parsed as a
										// double, stored as text.
										mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(selectedItemQuantity
														* Double.parseDouble(mOrderOfParticularCategoryBean
																.get(position)
																.getItemPrice()
																.toString())));
										
										mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
										
										dialog.dismiss();
										
										String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
										try {
											// The item's temporary rows are removed before the
											// host's scheme check. A failure is only printed.
											db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
												String.valueOf(selectedItemQuantity),
												ITEM_EXISTING, categoryId);
										
										adapter.notifyDataSetChanged();
									}

								}

								return true;
							default:
								break;
							}
						}
						return false;
					}

				});

				// The labels follow the same rules as in showAssortedDialog: code(total) from a
				// stock row with a matching size code, code(0) otherwise, and the bare code
				// without stock.
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() > 0) {
						boolean isStockChanged = false;
						for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {

							if (mSelectedItemModifyStockList
									.get(j)
									.getSizeCodeStock()
									.equals(mOrderOfParticularCategoryBean
											.get(position).getColor().get(i)
											.getColorCode())) {


								String colorStock = mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode()
										+ "("
										+ mSelectedItemModifyStockList.get(j)
												.getStockTotalQuantity() + ")";
								txtItemColorName[i].setText(colorStock);
								isStockChanged = true;
							}
						}

						if (!isStockChanged) {
							txtItemColorName[i]
									.setText(mOrderOfParticularCategoryBean
											.get(position).getColor().get(i)
											.getColorCode()
											+ "(0)");
						}
					} else {
						txtItemColorName[i]
								.setText(mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode()
										+ "(0)");
					}

				} else {
					txtItemColorName[i]
							.setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i)
									.getColorCode());

				}
				// Stored color quantities are shown after parseInt; a value that is not an int
				// string throws before the dialog opens.
				if (!((mOrderOfParticularCategoryBean.get(position).getColor()
						.get(i).getColorQuantity()).equals(""))) {
					edItemColorQuantity[i]
							.setText(String
									.valueOf(Integer
											.parseInt(mOrderOfParticularCategoryBean
													.get(position).getColor().get(i).getColorQuantity())));
				} else {
					edItemColorQuantity[i]
							.setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i)
									.getColorQuantity());

				}

				layout[i].addView(txtItemColorName[i]);
				layout[i].addView(edItemColorQuantity[i]);

				if (firstTimeForColorDialogRow) {
					edItemColorQuantity[0].requestFocus();
					layoutRow = new LinearLayout(mContext);
					layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					firstTimeForColorDialogRow = false;
				}

				// The grid uses four per row, or one in the small layout, with the same row logic
				// as showAssortedDialog.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					layoutRow.addView(layout[i]);

					boolean layoutMultiColorAddView = true;

					if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
						layoutMultiColor.addView(layoutRow);
						layoutMultiColorAddView = false;
					}

					if (i == (totalColorOfParticularItem - 1)
							&& layoutMultiColorAddView) {
						layoutMultiColor.addView(layoutRow);
					}

				} else {
					layoutRow = new LinearLayout(mContext);
					layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					layoutRow.addView(layout[i]);

					if (isSmallLayoutActivated) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 1);
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 4);
					}
					multiplicationDigitAccToColorsInSingleRow++;
					if (i == (totalColorOfParticularItem - 1)) {
						layoutMultiColor.addView(layoutRow);
					} else {
						if (isSmallLayoutActivated) {
							layoutMultiColor.addView(layoutRow);
						}
					}

				}
				edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}

					@Override
					public void afterTextChanged(Editable arg0) {
						int totalQuantityOfMultipleColor = 0;

						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (edItemColorQuantity[i] != null) {
								String itemStockStr;
								try {
									if (!edItemColorQuantity[i].getText()
											.toString().equals("")) {
										// The over-stock check needs both a stock list and a
										// normalised isOpenOrder of false. Exceptions inside it
										// are swallowed.
										if (mSelectedItemModifyStockList != null && !(isOpenOrder)) {
											for (int k = 0; k < mSelectedItemModifyStockList
													.size(); k++) {

												if (mSelectedItemModifyStockList
														.get(k)
														.getSizeIdStock()
														.equals(mOrderOfParticularCategoryBean
																.get(position)
																.getColor()
																.get(i)
																.getColorId())) {
													try {
														itemStockStr = mSelectedItemModifyStockList
																.get(k)
																.getStockTotalQuantity();
														Log.e("stock val", itemStockStr);
														Log.e("entered qty",""+edItemColorQuantity[i].getText().toString());
														int stock = Integer
																.parseInt(itemStockStr);
														int entered = Integer
																.parseInt(""
																		+ edItemColorQuantity[i]
																				.getText()
																				.toString());

														// For example, stock 8 with 8 entered passes and
														// removes any error. With 9 entered, the field is
														// cleared and ErrorScreen opens, and clearing
														// re-runs this watcher.
														if (stock >= entered) {
															try {
																edItemColorQuantity[i]
																		.setError(null);
															} catch (Exception e) {
															}
															
														} else {
															edItemColorQuantity[i]
																	.setText("");
															Intent intent = new Intent(
																	mContext,
																	ErrorScreen.class);
															intent.putExtra("title", "");
															intent.putExtra(
																	"description",
																	"Quantity more than stock available");
															intent.putExtra("savedCode",
																	"");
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

						// This loop sums the fields; the loop above already checked each against its
						// stock row. Text that cannot parse clears the field and shows ErrorScreen.
						for (int i = 0; i < totalColorOfParticularItem; i++) {

							if (edItemColorQuantity[i] != null) {
								if (!edItemColorQuantity[i].getText().toString()
										.equals("")) {
									try {
										totalQuantityOfMultipleColor = totalQuantityOfMultipleColor +
												Integer.parseInt(edItemColorQuantity[i]
												.getText()
												.toString());
										int enteredQty = Integer.parseInt(edItemColorQuantity[i].getText().toString());
									} catch (Exception e) {
										edItemColorQuantity[i].setText("");
										Intent intent = new Intent(mContext, ErrorScreen.class);
									    intent.putExtra("title", "Number error");
									    intent.putExtra("description", "Quantity entered is more than available stock");
									    intent.putExtra("savedCode", "");
									    mContext.startActivity(intent);
									}
								}

							}

						}
						try {
							// A stored quantity that is not an int string fails this parse, which
							// starts ErrorScreen on every edit.
							int remains = Integer
									.parseInt(mOrderOfParticularCategoryBean
											.get(position).getItemQuantity()
											.toString())
									- totalQuantityOfMultipleColor;
							txtRemains.setText(String.valueOf(remains));

							dialog.setTitle(((TakeOrderInvoice) mContext)
									.getColorDialogTitle(String
											.valueOf(remains), String.valueOf(mOrderOfParticularCategoryBean
											.get(position).getItemQuantity()
											.toString())));
						} catch (Exception e) {
							Intent intent = new Intent(mContext, ErrorScreen.class);
						    intent.putExtra("title", "Number error");
						    intent.putExtra("description", "Quantity entered is more than available stock");
						    intent.putExtra("savedCode", "");
						    mContext.startActivity(intent);
						}

					}
				});
			}

			Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
			btnColorOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The assorted branch is still checked first, even though its radio button is
					// hidden.
					if (rbAssorted.isChecked()) {
						if (edAssortedColorQuantity.getText().toString().equals("")) {
							edAssortedColorQuantity.setError(((TakeOrderInvoice) mContext).getErrorString("Please fill quantity"));
							
						} else if (edAssortedColorQuantity.getText().toString()
								.equals("0")) {
							edAssortedColorQuantity.setError(((TakeOrderInvoice) mContext).getErrorString("Invalid quantity"));
							
						} else {
							try {
								// Stores the field text as typed, unlike showAssortedDialog, which
								// stores its parsed form. The total below still uses the parsed
								// value.
								mOrderOfParticularCategoryBean.get(position)
										.setItemQuantity(edAssortedColorQuantity.getText().toString());
								mOrderOfParticularCategoryBean
										.get(position)
										.setItemTotalPrice(
												String.valueOf(Integer
														.parseInt(edAssortedColorQuantity
																.getText()
																.toString())
														* Double.parseDouble(mOrderOfParticularCategoryBean
																.get(position)
																.getItemPrice()
																.toString())));
								
								mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_ASSORTED);
								
								for (int i = 0; i < totalColorOfParticularItem; i++) {
									
									mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity("");
									
								}
								
								String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
								try {
									db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
								} catch (Exception e) {
									e.printStackTrace();
								}
								((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(
										mOrderOfParticularCategoryBean.get(position).getItemId(),
										edAssortedColorQuantity.getText().toString(),
										ITEM_EXISTING, categoryId);
								dialog.dismiss();

							} catch (Exception e) {
								edAssortedColorQuantity.setText("");
								Intent intent = new Intent(mContext,
										ErrorScreen.class);
								intent.putExtra("title", "Number error");
								intent.putExtra("description",
										"Quantity too large to process");
								intent.putExtra("savedCode", "");
								mContext.startActivity(intent);
							}
						}
					} else if (rbMultiColor.isChecked()) {
						// The sum restarts at 0 on each OK press, then follows the same field
						// rules as the Enter path.
						selectedItemQuantity = 0;
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (!edItemColorQuantity[i].getText().toString()
									.equals("")) {
								if (Integer
										.parseInt(edItemColorQuantity[i]
												.getText().toString()) > 0) {
									selectedItemQuantity = selectedItemQuantity
											+ Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString());
								}
							} else if (edItemColorQuantity[i].getText()
									.toString().equals("")
									|| Integer.parseInt(edItemColorQuantity[i]
											.getText().toString()) == 0) {

								mOrderOfParticularCategoryBean
										.get(position)
										.getColor().get(i)
										.setColorQuantity("");
							}

						}
						// A zero sum asks for a quantity in a size; a mismatch shows the host's
						// MULTI_COLOR_SIZE text.
						if (selectedItemQuantity == 0) {
							Toast.makeText(mContext, "Please fill quantity in size ", Toast.LENGTH_LONG).show();
						} else if (!String.valueOf(selectedItemQuantity).equals(
								mOrderOfParticularCategoryBean.get(position)
										.getItemQuantity().toString())) {

							Toast.makeText(mContext, ((TakeOrderInvoice) mContext)
									.MULTI_COLOR_SIZE, Toast.LENGTH_LONG)
									.show();
						} else {

							for (int i = 0; i < totalColorOfParticularItem; i++) {

								mOrderOfParticularCategoryBean
										.get(position)
										.getColor().get(i)
										.setColorQuantity(edItemColorQuantity[i]
												.getText().toString());

							}

							mOrderOfParticularCategoryBean.get(position).setItemQuantity(
											String.valueOf(selectedItemQuantity));

							// The total is recomputed from the matched sum and the unit price, as
							// on the Enter path.
							mOrderOfParticularCategoryBean.get(position)
									.setItemTotalPrice(
											String.valueOf(selectedItemQuantity
													* Double.parseDouble(mOrderOfParticularCategoryBean
															.get(position)
															.getItemPrice()
															.toString())));
							
							mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
							
							dialog.dismiss();
							
							String categoryId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
							try {
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							((TakeOrderInvoice) mContext).CheckSchemesAndSaveInDB(
									mOrderOfParticularCategoryBean.get(position).getItemId(),
									String.valueOf(selectedItemQuantity),
									ITEM_EXISTING, categoryId);
							adapter.notifyDataSetChanged();
						}

					}

				}

			});

			dialog.show();

			// Sets the host's is_Color_dialog_open_or_not back to true however the grid closes.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					((TakeOrderInvoice) mContext).is_Color_dialog_open_or_not = true;

				}

			});
		} else {
			((TakeOrderInvoice) mContext).is_Color_dialog_open_or_not = true;
		}
	}

	/**
	 * The host button whose text becomes "Pkd" or "Multi Pkd" when setMultiSizeLayout accepts a
	 * quantity.
	 */
	Button inputBtnColor;

	/**
	 * Opens the color grid for the item picked in a sub-category, splitting the quantity typed in
	 * the host's inputItemQty field rather than an order row. An accepted split goes into the
	 * host's hashMapSelectedColorList, selectedItemQuantity and colorType, and back into
	 * inputItemQty; nothing is written to the database. Reopening prefills from that host list.
	 * The listeners capture the parameters, which shadow the fields, except where a field is named
	 * through this class.
	 */
	public void setMultiSizeLayout(Context mContext, DBManager db,
			InputFilter[] filters, 
			boolean isSmallLayoutActivated, EditText inputItemQty,
			Button inputBtnColor, boolean _isStockApplicable,
			List<StockBean> mSelectedItemModifyStockList,
			List<SubCategoryBean> mSubCategoryList,
			String selectedObjectNumberOfSubCategory, boolean isOpenOrder) {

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
		
		// The same normalisation on the field: false only when the caller passed false and stock
		// applies. The parameter keeps the value as passed.
		if(!(this.isOpenOrder) && this._isStockApplicable){
			this.isOpenOrder = false;
		}else{
			this.isOpenOrder = true;
		}
		
		Log.e("TAG", "child class multi size");

		// This grid uses three colors per row in the wide layout, not four.
		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}

		// Nothing happens when the host's category list is null or the given sub-category list is
		// empty. The sub-category list is read only when the host list is non-null.
		if (((TakeOrderInvoice) this.mContext).mCategoryList == null
				|| mSubCategoryList.size() == 0) {
			
		} else {

			// A null or empty selection opens ErrorScreen instead of a dialog. Otherwise the
			// selection must parse as a valid index into mSubCategoryList.
			if (selectedObjectNumberOfSubCategory == null
					|| selectedObjectNumberOfSubCategory.equals("")) {
				Intent intent = new Intent(mContext, ErrorScreen.class);
				intent.putExtra("title", "Item Selection Error");
				intent.putExtra("description",
						"Please select any item then fill qunatity...");
				intent.putExtra("savedCode", "");
				mContext.startActivity(intent);

			} else {
				// The grid size comes from the chosen sub-category's colors, not from an order
				// row.
				totalColorOfParticularItem = mSubCategoryList.get(Integer
						.parseInt(selectedObjectNumberOfSubCategory))
						.getColor().size();

				final Dialog dialog = new Dialog(mContext);
				dialog.setContentView(R.layout.color_dialog);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
						.findViewById(R.id.lin_layout_color_dialog);
				lin_layout_color_dialog
						.setBackgroundColor(mContext.getResources().getColor(
								R.color.bg_color));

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
				TextView txtTotal = (TextView) dialog
						.findViewById(R.id.color_dialog_txt_total);

				final EditText edAssortedColorQuantity = new EditText(mContext);

				// Multi-color starts checked with the remains and total rows hidden. The branch
				// further down shows them again.
				rbMultiColor.setChecked(true);
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
								inputItemQty.getText().toString(), inputItemQty
										.getText().toString()));

				// This method starts from the host's current colorType rather than a row's stored
				// type, but multi-color is forced just after either way.
				if (((TakeOrderInvoice) mContext).colorType == COLOR_TYPE_ASSORTED) {
					rbAssorted.setChecked(true);
				} else if (((TakeOrderInvoice) mContext).colorType == COLOR_TYPE_MULTI_COLOR) {
					rbMultiColor.setChecked(true);
				}
				rbMultiColor.setChecked(true);
				// Hiding the assorted button means the user cannot click it from this dialog.
				rbAssorted.setVisibility(View.GONE);
				if (rbAssorted.isChecked()) {
					layoutAssorted.setVisibility(View.VISIBLE);
					layoutMultiColor.setVisibility(View.GONE);
					layoutRemains.setVisibility(View.GONE);
					layoutTotal.setVisibility(View.GONE);
					dialog.setTitle("Fill Quantity");
				} else if (rbMultiColor.isChecked()) {
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);
					dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(inputItemQty.getText().toString(),
									inputItemQty.getText().toString()));

				}

				rbAssorted.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
						layoutAssorted.setVisibility(View.VISIBLE);
						layoutMultiColor.setVisibility(View.GONE);
						layoutRemains.setVisibility(View.GONE);
						layoutTotal.setVisibility(View.GONE);
						dialog.setTitle("Fill Quantity");

					}
				});
				rbMultiColor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
						layoutAssorted.setVisibility(View.GONE);
						layoutMultiColor.setVisibility(View.VISIBLE);
						layoutRemains.setVisibility(View.VISIBLE);
						layoutTotal.setVisibility(View.VISIBLE);

						dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
										inputItemQty.getText().toString(),
										inputItemQty.getText().toString()));
					}
				});

				TextView txtAssortedColorName = new TextView(mContext);

				if (isSmallLayoutActivated) {
					txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}

				txtAssortedColorName.setTextSize(17f);
				txtAssortedColorName.setText("Assorted");
				txtAssortedColorName.setTextColor(Color.BLACK);

				edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				edAssortedColorQuantity
						.setRawInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				edAssortedColorQuantity.setSingleLine();
				// The assorted field is prefilled with the host field's text as it is, with no
				// parse.
				edAssortedColorQuantity.setText(inputItemQty.getText()
						.toString());
				edAssortedColorQuantity.setFilters(filters);

				layoutAssorted.addView(txtAssortedColorName);
				layoutAssorted.addView(edAssortedColorQuantity);

				final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];

				final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
				final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

				// Total and remains start as the host field's text. The watcher is attached before
				// the prefill below, so a loaded split updates remains at once.
				txtTotal.setText(inputItemQty.getText().toString());
				txtRemains.setText(inputItemQty.getText().toString());

				boolean firstTimeForColorDialogRow = true;
				LinearLayout layoutRow = null;
				int multiplicationDigitAccToColorsInSingleRow = 2;
				for (int i = 0; i < totalColorOfParticularItem; i++) {

					layout[i] = new LinearLayout(mContext);
					// Holder layouts here wrap their content in width, where the other grids fill
					// the parent.
					layout[i].setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							125, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(15, 0, 0, 0);
					txtItemColorName[i] = new TextView(mContext);
					txtItemColorName[i].setLayoutParams(layoutParams);

					edItemColorQuantity[i] = new EditText(mContext);
					edItemColorQuantity[i]
							.setLayoutParams(new ViewGroup.LayoutParams(95,
									ViewGroup.LayoutParams.WRAP_CONTENT));

					edItemColorQuantity[i]
							.setRawInputType(InputType.TYPE_CLASS_NUMBER
									| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
					edItemColorQuantity[i].setSingleLine();
					edItemColorQuantity[i].setTag(i);

					edItemColorQuantity[i].setSingleLine(false);
					edItemColorQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

					edItemColorQuantity[i].setFilters(filters);

					// A key-down of Enter or D-pad center on any field but the last moves focus on
					// and forces the keyboard up. On the last field it rebuilds the split. Both
					// branches then return true, so the key is always consumed.
					edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// If the event is a key-down event on the "enter"
							// button
							if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
								switch (keyCode) {
								case KeyEvent.KEYCODE_DPAD_CENTER:
								case KeyEvent.KEYCODE_ENTER:

									int j = (Integer) v.getTag();

									if (j < (totalColorOfParticularItem - 1)) {
										edItemColorQuantity[j + 1].requestFocus();
										InputMethodManager inputMethodManager = (InputMethodManager) mContext
												.getSystemService(Activity.INPUT_METHOD_SERVICE);
										inputMethodManager.showSoftInput(
												edItemColorQuantity[j + 1],
												InputMethodManager.SHOW_FORCED);
									} else {
										((TakeOrderInvoice) mContext).selectedItemQuantity = 0;

										((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;

										// The new list replaces the host's before any check, so a
										// refused split still leaves it in place for the next
										// prefill.
										ArrayList<HashMap<String, String>> hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
										((TakeOrderInvoice) mContext).hashMapSelectedColorList = hashMapSelectedColorList;

										for (int i = 0; i < totalColorOfParticularItem; i++) {
											if (!edItemColorQuantity[i]
													.getText().toString()
													.equals("")) {
												// Positive fields add a full entry and add to the
												// host's selectedItemQuantity. Empty fields add an
												// entry of empty strings. Zero or negative fields
												// add nothing.
												if (Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString()) > 0) {

													HashMap<String, String> hm = new HashMap<String, String>();
													hm.put("ITEM_COLOR_ID",
															mSubCategoryList
																	.get(Integer
																			.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor()
																	.get(i)
																	.getColorId());
													hm.put("ITEM_COLOR_CODE",
															mSubCategoryList
																	.get(Integer
																			.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor()
																	.get(i)
																	.getColorCode());
													hm.put("ITEM_COLOR_QUANTITY",
															edItemColorQuantity[i]
																	.getText()
																	.toString());

													// Stock figures come from the stock row whose size
													// id equals the color id. With a stock list but no
													// matching row the three stock keys are left out;
													// with no list they are "0".
													if (mSelectedItemModifyStockList != null) {
														for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {
															if (mSelectedItemModifyStockList.get(k).getSizeIdStock()
																	.equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
																			.getColor().get(i).getColorId())) {
																hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", mSelectedItemModifyStockList.get(k).getDistributorStockQuantity());
																hm.put("ITEM_COLOR_NDC_SIZE", mSelectedItemModifyStockList.get(k).getNdcStockQunatity());
																hm.put("ITEM_COLOR_TOTAL", mSelectedItemModifyStockList.get(k).getStockTotalQuantity());
															}
														}
													} else {
														hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "0");
														hm.put("ITEM_COLOR_NDC_SIZE", "0");
														hm.put("ITEM_COLOR_TOTAL", "0");
													}

													hashMapSelectedColorList
															.add(hm);

													((TakeOrderInvoice) mContext).selectedItemQuantity = ((TakeOrderInvoice) mContext).selectedItemQuantity
															+ Integer
																	.parseInt(edItemColorQuantity[i]
																			.getText()
																			.toString());
												}
											} else {

												HashMap<String, String> hm = new HashMap<String, String>();
												hm.put("ITEM_COLOR_ID", "");
												hm.put("ITEM_COLOR_CODE", "");
												hm.put("ITEM_COLOR_QUANTITY",
														"");
												hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
												hm.put("ITEM_COLOR_NDC_SIZE", "");
												hm.put("ITEM_COLOR_TOTAL", "");
												hashMapSelectedColorList
														.add(hm);
											}

										}

										Log.d("TAG", ""
												+ hashMapSelectedColorList);

										// Only the textual match with the host field is checked;
										// unlike OK, there is no separate zero check here. For
										// example, host "6" with fields "2" and "4" passes, and
										// the host field is rewritten as "6".
										if (!String
												.valueOf(
														((TakeOrderInvoice) mContext).selectedItemQuantity)
												.equals(inputItemQty.getText()
														.toString())) {
											Toast.makeText(
													mContext,
													((TakeOrderInvoice) mContext).MULTI_COLOR_SIZE,
													Toast.LENGTH_LONG).show();
										} else {
											inputItemQty
													.setText(String
															.valueOf(((TakeOrderInvoice) mContext).selectedItemQuantity));

											// On success the host field gets the sum and the host
											// button is relabelled.
											inputBtnColor.setText("Multi Pkd");

											dialog.dismiss();

										}
									}
									return true;
								default:
									break;
								}
							}
							return false;
						}
					});

					// Attached before the prefill below, so the prefill's setText runs this
					// watcher, and remains reflects the loaded split from the start.
					edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							
						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {

						}

						@Override
						public void afterTextChanged(Editable arg0) {
							int totalQuantityOfMultipleColor = 0;

							for (int i = 0; i < totalColorOfParticularItem; i++) {
								if (edItemColorQuantity[i] != null
										&& !edItemColorQuantity[i].getText()
												.toString().equals("")) {
									
									Log.e("selected object number",
											selectedObjectNumberOfSubCategory);

									try {
										String itemStockStr;
										// Qualified with the class because the parameter of the
										// same name holds the value as passed, not the normalised
										// one.
										if (mSelectedItemModifyStockList != null && !(ColorDialogControllerInvoice.this.isOpenOrder)) {
											
											for (int k = 0; k < mSelectedItemModifyStockList
													.size(); k++) {
												

												if (mSelectedItemModifyStockList
														.get(k)
														.getSizeIdStock()
														.equals(mSubCategoryList
																.get(Integer
																		.parseInt(selectedObjectNumberOfSubCategory))
																.getColor()
																.get(i)
																.getColorId())) {

													try {
														itemStockStr = mSelectedItemModifyStockList
																.get(k)
																.getStockTotalQuantity();
														int stock = Integer
																.parseInt(itemStockStr);
														int entered = Integer
																.parseInt(""
																		+ edItemColorQuantity[i]
																				.getText()
																				.toString());

														// Only an excess acts here: the field is cleared,
														// remains is reset to the host quantity and
														// ErrorScreen opens. An allowed entry does not clear
														// an earlier error, unlike the other grids.
														if (stock < entered) {
															edItemColorQuantity[i]
																	.setText("");
															txtRemains.setText(inputItemQty.getText().toString());
															
															Intent intent = new Intent(
																	mContext,
																	ErrorScreen.class);
															intent.putExtra("title", "");
															intent.putExtra(
																	"description",
																	"Quantity more than stock available");
															intent.putExtra("savedCode",
																	"");
															mContext.startActivity(intent);
														}
													} catch (Exception e) {
													}
													
												}

											}
										}
									} catch (Exception e) {
									}
								}

							}

							// Sums the non-empty fields. Text that cannot parse is cleared and
							// ErrorScreen is started.
							for (int i = 0; i < totalColorOfParticularItem; i++) {

								if (edItemColorQuantity[i] != null
										&& !edItemColorQuantity[i].getText()
												.toString().equals("")) {
									
									
									try {
										totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
												+ Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString());

										int enteredQty = Integer.parseInt(edItemColorQuantity[i].getText().toString());
									} catch (Exception e) {
										edItemColorQuantity[i].setText("");
										Intent intent = new Intent(mContext, ErrorScreen.class);
									    intent.putExtra("title", "Number error");
									    intent.putExtra("description", "Quantity entered is more than available stock");
									    intent.putExtra("savedCode", "");
									    mContext.startActivity(intent);
									}
									
								}

							}
							try {
								// Remains is the host field's number minus the sum. For example,
								// host "12" with fields "5" and "4" gives 3 and a title of ("3",
								// "12").
								int remains = Integer
										.parseInt(inputItemQty.getText()
												.toString())
										- totalQuantityOfMultipleColor;
								txtRemains.setText(String.valueOf(remains));
								dialog.setTitle(((TakeOrderInvoice) mContext).getColorDialogTitle(
										String.valueOf(remains), inputItemQty.getText().toString()));
							} catch (Exception e) {
								Intent intent = new Intent(mContext, ErrorScreen.class);
							    intent.putExtra("title", "Number error");
							    intent.putExtra("description", "Quantity entered is more than available stock");
							    intent.putExtra("savedCode", "");
							    mContext.startActivity(intent);
							}
						}
					});

					// The label rules match the other grids, but the colors come from the chosen
					// sub-category.
					if (_isStockApplicable) {
						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() > 0) {
							boolean isStockChanged = false;
							for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {

								if (mSelectedItemModifyStockList
										.get(j)
										.getSizeCodeStock()
										.equals(mSubCategoryList
												.get(Integer
														.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)
												.getColorCode())) {

									String colorStock = mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode()
											+ "("
											+ mSelectedItemModifyStockList.get(
													j)
													.getStockTotalQuantity()
											+ ")";
									txtItemColorName[i].setText(colorStock);

									isStockChanged = true;
								}
							}

							if (!isStockChanged) {
								txtItemColorName[i]
										.setText(mSubCategoryList
												.get(Integer
														.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)
												.getColorCode()
												+ "(0)");
							}
						} else {
							txtItemColorName[i]
									.setText(mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode()
											+ "(0)");
						}
					} else {
						txtItemColorName[i]
								.setText(mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().get(i).getColorCode());

					}

					// Prefills field i from the host list's entry with the same color id.
					if (((TakeOrderInvoice) mContext).hashMapSelectedColorList != null) {
						// Every matching entry is applied in turn, so the last match sets the
						// field.
						for (HashMap<String, String> hmSelected : ((TakeOrderInvoice) mContext).hashMapSelectedColorList) {
							if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().get(i).getColorId().equals(hmSelected.get("ITEM_COLOR_ID"))) {
								edItemColorQuantity[i].setText(hmSelected.get("ITEM_COLOR_QUANTITY"));
							}
						}
					}

					layout[i].addView(txtItemColorName[i]);
					layout[i].addView(edItemColorQuantity[i]);

					if (firstTimeForColorDialogRow) {
						edItemColorQuantity[0].requestFocus();
						layoutRow = new LinearLayout(mContext);
						layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						firstTimeForColorDialogRow = false;
					}

					// Three per row in the wide layout. For example, with five colors, row one
					// holds colors 0 to 2 and is attached at color 2, and the row opened at color
					// 3 is attached at the last color.
					if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

						layoutRow.addView(layout[i]);

						boolean layoutMultiColorAddView = true;

						if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
							layoutMultiColor.addView(layoutRow);
							layoutMultiColorAddView = false;
						}

						if (i == (totalColorOfParticularItem - 1)
								&& layoutMultiColorAddView) {
							layoutMultiColor.addView(layoutRow);
						}

					} else {
						layoutRow = new LinearLayout(mContext);
						layoutRow.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						layoutRow.addView(layout[i]);

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 1);
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (multiplicationDigitAccToColorsInSingleRow * 3);
						}

						multiplicationDigitAccToColorsInSingleRow++;

						if (i == (totalColorOfParticularItem - 1)) {
							layoutMultiColor.addView(layoutRow);
						} else {
							if (isSmallLayoutActivated) {
								layoutMultiColor.addView(layoutRow);
							}
						}

					}

				}
				Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						((TakeOrderInvoice) mContext).selectedItemQuantity = 0;

						// The assorted branch is kept, although its button is hidden in this
						// dialog.
						if (rbAssorted.isChecked()) {
							((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_ASSORTED;
							if (edAssortedColorQuantity.getText().toString()
									.equals("")) {
								edAssortedColorQuantity
										.setError(((TakeOrderInvoice) mContext)
												.getErrorString("fill quantity"));

							} else if (edAssortedColorQuantity.getText()
									.toString().equals("0")) {
								edAssortedColorQuantity
										.setError(((TakeOrderInvoice) mContext)
												.getErrorString("Invalid quantity"));

							} else {
								// The host quantity is set from the parsed field before the list
								// is cleared. Any exception here, a parse failure included, clears
								// the field and opens ErrorScreen.
								try {
									((TakeOrderInvoice) mContext).selectedItemQuantity = Integer
											.parseInt(edAssortedColorQuantity
													.getText().toString());

									// Choosing assorted drops the saved per-package split,
									// whatever the quantity.
									((TakeOrderInvoice) mContext).hashMapSelectedColorList
											.clear();

									inputItemQty
											.setText(String
													.valueOf(((TakeOrderInvoice) mContext).selectedItemQuantity));

									// An accepted assorted quantity relabels the host button "Pkd"
									// and rewrites the host field in parsed form.
									inputBtnColor.setText("Pkd");

									dialog.dismiss();

								} catch (Exception e) {
									edAssortedColorQuantity.setText("");
									Intent intent = new Intent(mContext,
											ErrorScreen.class);
									intent.putExtra("title", "Number error");
									intent.putExtra("description",
											"Quantity too large to process");
									intent.putExtra("savedCode", "");
									mContext.startActivity(intent);
								}
							}
						} else if (rbMultiColor.isChecked()) {

							((TakeOrderInvoice) mContext).colorType = COLOR_TYPE_MULTI_COLOR;

							((TakeOrderInvoice) mContext).hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();

							// Builds the split with the same entry rules as the Enter path,
							// straight into a fresh host list.
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								if (!edItemColorQuantity[i].getText()
										.toString().equals("")) {
									if (Integer
											.parseInt(edItemColorQuantity[i]
													.getText().toString()) > 0) {

										HashMap<String, String> hm = new HashMap<String, String>();
										hm.put("ITEM_COLOR_ID",
												mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
														.getColor().get(i)
														.getColorId());
										hm.put("ITEM_COLOR_CODE",
												mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
														.getColor().get(i)
														.getColorCode());
										hm.put("ITEM_COLOR_QUANTITY",
												edItemColorQuantity[i]
														.getText().toString());

										/*
										 * Distributor NDC Total Stock
										 */

										if(mSelectedItemModifyStockList != null){
											for (int k = 0; k < mSelectedItemModifyStockList
													.size(); k++) {

												if (mSelectedItemModifyStockList
														.get(k)
														.getSizeIdStock()
														.equals(mSubCategoryList
																.get(Integer
																		.parseInt(selectedObjectNumberOfSubCategory))
																.getColor()
																.get(i)
																.getColorId())) {
													hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", mSelectedItemModifyStockList.get(k).getDistributorStockQuantity());
													hm.put("ITEM_COLOR_NDC_SIZE", mSelectedItemModifyStockList.get(k).getNdcStockQunatity());
													hm.put("ITEM_COLOR_TOTAL", mSelectedItemModifyStockList.get(k).getStockTotalQuantity());
												}
											}
									
										}else{
											
											hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "0");
											hm.put("ITEM_COLOR_NDC_SIZE", "0");
											hm.put("ITEM_COLOR_TOTAL", "0");
											
										}
										
										((TakeOrderInvoice) mContext).hashMapSelectedColorList
												.add(hm);

										((TakeOrderInvoice) mContext).selectedItemQuantity = ((TakeOrderInvoice) mContext).selectedItemQuantity
												+ Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString());

									}
								} else {

									HashMap<String, String> hm = new HashMap<String, String>();
									hm.put("ITEM_COLOR_ID", "");
									hm.put("ITEM_COLOR_CODE", "");
									hm.put("ITEM_COLOR_QUANTITY", "");
									hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
									hm.put("ITEM_COLOR_NDC_SIZE", "");
									hm.put("ITEM_COLOR_TOTAL", "");

									((TakeOrderInvoice) mContext).hashMapSelectedColorList
											.add(hm);
								}

							}

							Log.d("TAG",
									""
											+ ((TakeOrderInvoice) mContext).hashMapSelectedColorList);

							// A zero sum or a textual mismatch with the host field shows a toast
							// and leaves the dialog open, but the new host list stays in place.
							if (((TakeOrderInvoice) mContext).selectedItemQuantity == 0) {
								Toast.makeText(mContext,
										"Please fill quantity in any Package or choose" + " assorted type",
										Toast.LENGTH_LONG).show();
							} else if (!String.valueOf(((TakeOrderInvoice)mContext).selectedItemQuantity).equals(inputItemQty.getText().toString())) {

								Toast.makeText(mContext,
										"Multi Package quantity not equal to total "+ "quantity", Toast.LENGTH_LONG)
										.show();
							} else {

								inputItemQty
										.setText(String
												.valueOf(((TakeOrderInvoice)mContext).selectedItemQuantity));

								// On a match the host field gets the sum and the host button reads
								// "Multi Pkd".
								inputBtnColor.setText("Multi Pkd");

								dialog.dismiss();

							}

						}

					}

				});

				dialog.show();

				// Closing this grid clears the host's color_dialog_state, the flag the one-field
				// dialogs also clear, not is_Color_dialog_open_or_not.
				dialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						((TakeOrderInvoice) mContext).color_dialog_state = false;
					}
				});
			}
		}

	}
}
