package com.fennevex.gopal.invoice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import java.util.ArrayList;
import android.content.Context;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import java.util.List;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;

/**
 * Subclass of TakeOrderInvoice that swaps in its own list adapter and color dialog when stock does
 * not apply, and replaces the add and confirm handling in every case. Deprecation warnings are
 * suppressed for the whole class because it relies on ProgressDialog, AsyncTask,
 * ViewGroup.LayoutParams.FILL_PARENT and Resources.getColor(int), all deprecated in current
 * Android releases.
 */
@SuppressWarnings("deprecation")
public class TakeOrderConfigurableInvoice extends TakeOrderInvoice {

	/**
	 * Set only in initView, from the screen flag stored under key "32". When it is true the
	 * schemes button is made visible; when the flag is false the field keeps its default false and
	 * the button is hidden, so anything that reads it later sees the same choice made at setup.
	 */
	private boolean _isSchemeOnOrOff=false;
	/**
	 * Set only in initView, from the screen flag under key "29". When false, this class installs
	 * OrderCategoryListWithoutStockAdapter on both lists and builds the new-item color dialog
	 * itself in setMultiSizeLayout; when true, it hands those jobs back to the parent's
	 * setOrderCategoryListAdapter, setConfirmOrderListAdapter and setMultiSizeLayout.
	 */
	private boolean _isStockApplicable = false;

	/**
	 * Screen flags keyed by id as strings, mapped to on or off. The LinkedHashMap created here is
	 * replaced in initView by the map ProjectUtil.getScreenIds returns, so its insertion order and
	 * emptiness matter only until that call has run.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

	/**
	 * Lets the parent set up first, since the code below uses db, the buttons, the item inputs and
	 * OrderCategoryList as already prepared. It then reads this screen's flags, picks the list
	 * adapter and replaces the click handlers of the color, add and confirm buttons with the
	 * configurable versions.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		// Loads the flag map for configuration entry 10003 from the stored view configuration; the
		// two lookups below read keys from this map.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),10003);

		// The == true comparison unboxes the Boolean stored under "32", so the map is expected to
		// hold that key. A true value switches schemes on; false leaves the default.
		if (parameters.get("32") == true) {
			_isSchemeOnOrOff = true;
		}

		// Same pattern for key "29": a true entry makes stock applicable, which decides between
		// this class's adapter and dialog code and the parent's.
		if (parameters.get("29") == true) {
			_isStockApplicable = true;
		}

		// 0 and 8 are the values of View.VISIBLE and View.GONE, so the schemes button is shown
		// only when the scheme flag is on and takes no space otherwise.
		if (_isSchemeOnOrOff == true) {
			btnSchemes.setVisibility(0);
		} else {
			btnSchemes.setVisibility(8);
		}
		
		// Without stock, the main list gets the stock-free adapter at once, bound to
		// mOrderOfParticularCategory; setOrderCategoryListAdapter below makes the same choice
		// whenever the list is rebuilt later.
		if (_isStockApplicable == false) {
			OrderCategoryListWithoutStockAdapter orderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					TakeOrderConfigurableInvoice.this,
					R.layout.take_order_list_item, mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(orderCategoryListWithoutStockAdapter);
		}
		
		// Taps are ignored while color_dialog_state is true. checkStockOrWithoutStock sets it when
		// it opens a dialog and the dismiss listener in setMultiSizeLayout clears it, so rapid
		// repeated taps cannot stack several color dialogs on top of each other.
		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!color_dialog_state) {
					checkStockOrWithoutStock();
				}
			}
		});
		
		// The add button runs the full validation and save; the boolean result is not needed here
		// because validateAndAddOrder reports its own field errors, duplicate warnings and success
		// toast.
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Toast.makeText(TakeOrderConfigurableInvoice.this, "3", Toast.LENGTH_LONG).show();
			
				validateAndAddOrder();
			}
		});
		// The handler is attached only when the parent created the confirm button. It picks one of
		// several paths depending on whether an item code list exists and on what the code, name
		// and quantity fields hold; several of them end by starting
		// FetchDistinctDistributorDataListOfOrderConfirm once the item has been added.
		if (takeOrderBtnConfirm != null) {
			takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// itemCode is the array of known item codes. A null array counts as length 0,
					// e.g. no codes loaded gives 0 and sends the click to the branch further down
					// that validates the typed item before confirming.
					int autoItemCodeLength = itemCode == null ? 0 : itemCode.length;
					System.out.println(autoItemCodeLength);
					// When ischeckField passes and the database already holds order rows for at
					// least one distributor, the confirm task starts at once and the typed item is
					// not validated or added.
					if (ischeckField()
							) 
					{

						// A failed query is only logged; distinctDistributorDataListOfOrder then
						// keeps whatever value it held before, which the null-and-size test below
						// still guards.
						try {
							SoloApplication soloApplication = (SoloApplication) getApplication();
							distinctDistributorDataListOfOrder = db
									.GetDistinctDistributorDataOfOrder();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (distinctDistributorDataListOfOrder != null
								&& distinctDistributorDataListOfOrder.size() != 0) {
							FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
							fetchDistinctDistributorDataListOfOrderConfirm
									.execute();
							// Returning here stops the branches below from starting the confirm
							// task a second time for the same click.
							return;
						}
					}
					// With no code list, a screen that passes isAllFieldValidToConfirm must also
					// add the typed item successfully before confirmation starts; a screen that
					// fails it only gets validateAndAddOrder's error markers and stays open.
					if (autoItemCodeLength == 0) {
						boolean isAllFieldTrueInOrderConfirmStateCase = isAllFieldValidToConfirm();
						
						if (isAllFieldTrueInOrderConfirmStateCase) {
							boolean isValidAndAddOrder = validateAndAddOrder();
							if (isValidAndAddOrder) {
								// The confirm task starts only after a successful save, so a
								// refused item keeps the user on the form with its errors visible.
								FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
								fetchDistinctDistributorDataListOfOrderConfirm
										.execute();

							}
						}
						else {
							// Called here for its side effects: it flags the empty, unknown or
							// duplicate field so the user can see why confirmation did not start.
							validateAndAddOrder();
						}
					} 
					else {
						// With a code list present and every field valid, the add runs through
						// ValidateAndAddOrderAsynTask, whose onPostExecute shows the wait dialog
						// and starts the confirm after a delay.
						boolean isAllFieldTrueInOrderConfirmStateCase = isAllFieldValidToConfirm();
						if (isAllFieldTrueInOrderConfirmStateCase) {
							new ValidateAndAddOrderAsynTask().execute();
						} else {
							// Otherwise the first non-empty field among code, name and quantity
							// decides the path: any typed value means the item has to be added
							// successfully before confirmation begins, e.g. a code with an empty
							// quantity is refused by validateAndAddOrder and nothing starts.
							if (!inputItemCode.getText().toString()
									.equals("")&& !inputItemCode.getText().toString().equals(null)) {
								boolean isValidAndAddOrder = validateAndAddOrder();
								if (isValidAndAddOrder) {
									FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
									fetchDistinctDistributorDataListOfOrderConfirm
											.execute();

								}
							} else {
								if (!inputItemName.getText()
										.toString().equals("")&& !inputItemName.getText().toString().equals(null)) {
									boolean isValidAndAddOrder = validateAndAddOrder();
									if (isValidAndAddOrder) {
										FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
										fetchDistinctDistributorDataListOfOrderConfirm
												.execute();

									}
								} else if (!inputItemQty.getText()
												.toString().equals("")&& !inputItemQty.getText().toString().equals(null)) {
									boolean isValidAndAddOrder = validateAndAddOrder();
									if (isValidAndAddOrder) {
										FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
										fetchDistinctDistributorDataListOfOrderConfirm
												.execute();

									}
								}
								
								else {
									// Code, name and quantity are all empty, so there is no
									// half-entered item to save and confirmation starts directly.
									FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
									fetchDistinctDistributorDataListOfOrderConfirm
											.execute();
								}
							}

						}
					}
				}
			});
		}
	}

	
	// Shows a progress dialog and starts the confirm task after a 3 second delay.
	public void fetchDistinctDistributorDataListOfOrderConfirm() {
		// Neither the back key nor a tap outside can close this dialog; the timer's callback is
		// the code that dismisses it.
		final ProgressDialog pd = new ProgressDialog(TakeOrderConfigurableInvoice.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setMessage("Please wait...");
		pd.show();
		// The Handler binds to the Looper of the calling thread, so this method is meant to run on
		// a thread that has one, such as the main thread it is called from in onPostExecute; the
		// Runnable posted below then runs on that same thread.
		final Handler handler = new Handler();  
		final Timer timer = new Timer();  
		// Timer calls run on its own background thread. The work is posted through the handler
		// because starting an AsyncTask and dismissing a dialog are main-thread operations.
		TimerTask doAsynchronousTask = new TimerTask() {       
	    	@Override  
	        public void run() {  
	            handler.post(new Runnable() {  
	                public void run() {                
	                    try {  
	              		  // Starts the confirm task first and only then closes the wait dialog, so
	              		  // the screen is covered until the task has been launched.
	              		  FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
	  					  fetchDistinctDistributorDataListOfOrderConfirm
	  							.execute();
	              		  pd.dismiss();
						  // The timer is scheduled for a single run; cancelling it afterwards ends
						  // its background thread instead of leaving that thread idle.
						  timer.cancel();
	                    } catch (Exception e) {  
	                        e.printStackTrace();  
	                    }  
	                }  
	            });  
	        }  
	    };  
	    // One-shot schedule of 3000 ms, so the task starts about three seconds after this method
	    // returns.
	    timer.schedule(doAsynchronousTask, 3000);
	}
	
	/**
	 * Runs validateAndAddOrder and, when it succeeds, the delayed confirm. The validation result
	 * lives in a field so that the main-thread Runnable can write it and onPostExecute can read it
	 * on the same thread.
	 */
	class ValidateAndAddOrderAsynTask extends
	AsyncTask<Void, Void, Boolean> {

        /**
         * Starts true and is overwritten by the queued validation with its real result.
         */
        boolean validAndAddOrder = true;

		@Override
		protected Boolean doInBackground(Void... params) {

			// validateAndAddOrder reads and writes views, so it is posted to the main thread
			// instead of running here; runOnUiThread from this worker thread only queues the
			// Runnable and returns.
			runOnUiThread(new Runnable() {
				public void run() {
					validAndAddOrder = validateAndAddOrder();
				}
			});
			System.out.println("MyAsynTask is :" + validAndAddOrder);
			return validAndAddOrder;
		}

        @Override
        protected void onPostExecute(Boolean result)
        {
            // AsyncTask's own onPostExecute does nothing, so this call has no effect on the
            // outcome; the branch below is what acts on the stored result.
            super.onPostExecute(result);
            // Nothing happens on false; any feedback to the user comes from validateAndAddOrder
            // itself. The field is read here because the queued validation has run by now.
            if (validAndAddOrder)
            {
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }

	}
	
	/**
	 * Builds and shows the color dialog for the item typed in the form. The user picks assorted,
	 * one total quantity, or multicolor, one quantity per color of the selected sub category; OK,
	 * or Enter on the last color field, writes the outcome to colorType, selectedItemQuantity,
	 * hashMapSelectedColorList, inputItemQty and the color button's label. A null mCategoryList or
	 * an empty sub category list shows nothing, and an empty selection index opens ErrorScreen
	 * instead.
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public	void setMultiSizeLayout(){
		
		Log.e("TakeOrder", "child class multi size");
		
		// Reset on every call because the layout loop below raises this shared threshold each time
		// it starts a new row; 1 puts one color per row in small layout, 3 puts three per row
		// otherwise.
		if(isSmallLayoutActivated){
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		}else{
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		
		if(mCategoryList!=null){
			if(mSubCategoryList.size()!=0){				
				// selectedObjectNumberOfSubCategory is a numeric string indexing mSubCategoryList,
				// e.g. "2" selects the third sub category; every color lookup below parses it
				// again the same way.
				if(selectedObjectNumberOfSubCategory!=null && !selectedObjectNumberOfSubCategory.equals("")){
						// Kept in the shared field because the key listener and text watchers
						// below loop up to this count when they run later, after this method has
						// returned.
						totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
						
						// A new Dialog on each call, so the rows added below start from the bare
						// color_dialog layout rather than from an earlier dialog's children.
						final Dialog dialog = new Dialog(TakeOrderConfigurableInvoice.this);
						dialog.setContentView(R.layout.color_dialog);
						// SOFT_INPUT_ADJUST_RESIZE resizes the dialog window when the soft
						// keyboard opens, which keeps lower color fields reachable while typing.
						dialog.getWindow().setSoftInputMode(
							    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
						lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
						Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
						RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
						RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
						final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
						final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
						final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
						final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
						final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
						final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);
						
						// Multicolor is the default mode when opening; the colorType check below
						// can switch the dialog to assorted.
						rbMultiColor.setChecked(true);
						layoutAssorted.setVisibility(View.GONE);
						layoutMultiColor.setVisibility(View.VISIBLE);
						layoutRemains.setVisibility(View.GONE);
						layoutTotal.setVisibility(View.GONE);
						// Remains and total are both the typed quantity because no color has a
						// share yet, e.g. a form quantity of 12 gives a title built from 12 and
						// 12.
						dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
						
						// Any dismissal, by OK, Enter on the last field, back or cancel, clears
						// color_dialog_state so the color button can open a dialog again.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

							public void onDismiss(DialogInterface arg0) {
								color_dialog_state = false;
							}
						});
						
						// colorType holds the last choice made: 2 restores assorted, 3 keeps
						// multicolor, and any other value leaves the multicolor default set above.
						if(colorType==2){
							rbAssorted.setChecked(true);
						}else if(colorType==3){
							rbMultiColor.setChecked(true);
						}

						// Applies the visible mode once for the restored choice; the radio
						// listeners below repeat the same visibility changes on later taps.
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
							
							dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
						}
						
						
						
						// Tapping a radio button writes colorType immediately, before OK, so
						// validateAndAddOrder sees the new mode even if the dialog is then closed
						// with back.
						rbAssorted.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								colorType = 2;
								layoutAssorted.setVisibility(View.VISIBLE);
								layoutMultiColor.setVisibility(View.GONE);
								
								layoutRemains.setVisibility(View.GONE);
								layoutTotal.setVisibility(View.GONE);
								dialog.setTitle("Fill Quantity");
							}
						});
						
						// Only multicolor shows the remains and total rows, because assorted has a
						// single quantity field and nothing to split.
						rbMultiColor.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								colorType = 3;
								layoutAssorted.setVisibility(View.GONE);
								layoutMultiColor.setVisibility(View.VISIBLE);
								
								layoutRemains.setVisibility(View.VISIBLE);
								layoutTotal.setVisibility(View.VISIBLE);
								dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
								
							}
						});

						
						
						/* START ASSORTED COLOR LAYOUT GENERATION */
						
						TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);
						if(isSmallLayoutActivated){
							txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));	
						}else{
							txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));		
						}
						
						txtAssortedColorName.setTextSize(17);
						txtAssortedColorName.setText("Assorted");
						txtAssortedColorName.setTextColor(Color.BLACK);
						// The assorted field starts with the quantity already typed in the form,
						// so pressing OK without editing keeps that amount.
						final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
						edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));		
						edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER);
						edAssortedColorQuantity.setSingleLine();
						// Uses the parent's filters for quantity fields, the same set applied to
						// every color field below.
						edAssortedColorQuantity.setFilters(filters);
						edAssortedColorQuantity.setText(inputItemQty.getText().toString());
						

						layoutAssorted.addView(txtAssortedColorName);
						layoutAssorted.addView(edAssortedColorQuantity);
						
						

						/* END ASSORTED COLOR LAYOUT GENERATION */
						
						
						
						/* START MULTI COLOR LAYOUT GENERATION */

						LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];
						// One row layout, label and field per color, all indexed like the sub
						// category's color list, so index i in each array refers to the same
						// color.
						TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
						final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
						
						// True only until the first loop pass, which focuses the first field and
						// creates the first row container.
						boolean firstTimeForColorDialogRow = true;
						
						// CALCULATION TO SHOW REMAINS AND TOTAL IN COLOR DIALOG
						txtTotal.setText(inputItemQty.getText().toString()); //TOTAL
						// Remains starts equal to the total; the text watchers lower it as color
						// quantities are typed.
						txtRemains.setText(inputItemQty.getText().toString());
						
						
						/*START GENERATE 3 COLOR IN SINGLE ROW - TABLE MANER*/
						LinearLayout layoutRow = null;
						// Row counter for raising the threshold: when row n begins, the threshold
						// becomes n times the colors per row, starting from 2 for the second row,
						// e.g. 3 per row gives thresholds 6 and then 9.
						int multiplicationDigitAccToColorsInSingleRow = 2;
						
						// Builds one label-and-field pair per color and places it in the table
						// described at the row test further down.
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
							layout[i].setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));

							// 125 pixel labels with a 15 pixel left margin keep the fields aligned
							// down the rows.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									125, ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(15, 0, 0, 0);
							
							
							txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
							txtItemColorName[i].setLayoutParams(layoutParams);
							
							if(isSmallLayoutActivated){
								txtItemColorName[i].setTextSize(17);
							}else{
								txtItemColorName[i].setTextSize(20);
							}
							
							edItemColorQuantity[i] = new EditText(
									TakeOrderConfigurableInvoice.this);
							edItemColorQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER);
							edItemColorQuantity[i]
									.setLayoutParams(new ViewGroup.LayoutParams(95,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER);
							edItemColorQuantity[i].setSingleLine();
							edItemColorQuantity[i].setFilters(filters);
							// The tag stores the color's index, so the key listener can find the
							// next field from the view it is handed.
							edItemColorQuantity[i].setTag(Integer.valueOf(i));
							
							// The later setSingleLine(false) is the call that takes effect,
							// overriding the earlier setSingleLine().
							edItemColorQuantity[i].setSingleLine(false);
							
							// Enter moves to the next color; on the last color it confirms the multi color selection
							edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {
								
								// Only key-down is handled. Enter and D-pad center are consumed,
								// while other keys and key-up return false so normal typing
								// continues.
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									if (event.getAction() == KeyEvent.ACTION_DOWN){
										switch (keyCode) {
										case KeyEvent.KEYCODE_ENTER:
										case KeyEvent.KEYCODE_DPAD_CENTER:
											// Example with 4 colors: Enter in field 1 focuses
											// field 2 and forces the keyboard open for it; Enter
											// in field 3, the last, validates the whole split.
											int positionTag = (Integer) v.getTag();
											if(positionTag<(totalColorOfParticularItem-1)){
												edItemColorQuantity[positionTag+1].requestFocus();
												InputMethodManager inputMethodManager = 
											            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
												inputMethodManager.showSoftInput(edItemColorQuantity[positionTag+1], 
											            InputMethodManager.SHOW_FORCED);
											}else{
												
												
												//select color and multi color type
												selectedItemQuantity =0;
												// Enter on the last field selects multicolor in
												// colorType whichever radio button is checked.
												colorType = 3;
												// A fresh list replaces the shared split, so entries
												// from an earlier dialog are gone before the new
												// ones are collected.
												hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();
												
												for(int k=0;k<totalColorOfParticularItem;k++){
													
													if(!edItemColorQuantity[k].getText().toString().equals("")){
														// Zero gets no entry at all, while an empty field
														// gets a placeholder with blank values. The list is
														// therefore not always one entry per color, and the
														// refill step below matches entries by color id.
														if(Integer.parseInt(edItemColorQuantity[k].getText().toString())>0){
															HashMap<String,String> hm = new HashMap<String, String>();
															// Id and code come from the sub category's color at
															// the same index k, so the field order has to match
															// the getColor() order.
															hm.put("ITEM_COLOR_ID",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(k).getColorId());
															hm.put("ITEM_COLOR_CODE",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(k).getColorCode());
															hm.put("ITEM_COLOR_QUANTITY",edItemColorQuantity[k].getText().toString());
															hashMapSelectedColorList.add(hm);
															// Running total of the positive fields, e.g. fields
															// 4, empty and 6 give 10.
															selectedItemQuantity+=Integer.parseInt(edItemColorQuantity[k].getText().toString());//sum of multicolor
														}												
													}else{
														HashMap<String,String> hm = new HashMap<String, String>();
														hm.put("ITEM_COLOR_ID", "");
														hm.put("ITEM_COLOR_CODE" , "");
														hm.put("ITEM_COLOR_QUANTITY" , "");
														hashMapSelectedColorList.add(hm);
													}
													
												}
												Log.d("TakeOrder", ""+hashMapSelectedColorList);
												
												// A total of 0 means every field was empty or not
												// positive, which is refused with a toast and the
												// dialog stays open.
												if(selectedItemQuantity!=0){
													// The match is on text, so the form field has to
													// hold the plain number: a sum of 10 matches "10"
													// but not "010". A mismatch shows the parent's
													// MULTI_COLOR_SIZE toast.
													if(!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString())){
														Toast.makeText(TakeOrderConfigurableInvoice.this, MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
														return true;
													}else{
														// On a match the sum goes back into the form and the
														// color button is labelled; the dismiss listener
														// then clears color_dialog_state.
														inputItemQty.setText(String.valueOf(selectedItemQuantity));
														inputBtnColor.setText("Multi color");
														dialog.dismiss();
														return true;
													}
												}else{
													
													Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
													return true;
												}
												
											}
											// Reached after moving focus to the next field;
											// returning true consumes the key.
											return true;
										default:
											break;
										}
									}
									// Key-up events and every other key fall through to the
									// field's default handling.
									return false;
								}
							});
							
							
							// With stock, each label is the color code followed by the matching
							// stock total in brackets, e.g. "C1(15)"; a color without a matching
							// stock entry, or an empty or null stock list, shows "(0)". Without
							// stock only the code appears.
							if(_isStockApplicable){
								
								if (mSelectedItemModifyStockList != null	&& mSelectedItemModifyStockList.size() > 0) {
									boolean isStockChanged = false;
									// Matching is by stock size code against the color code; if
									// several stock rows match, the last one's total is left on
									// the label.
									for(int l=0;l<mSelectedItemModifyStockList.size();l++){
										
										if (mSelectedItemModifyStockList.get(l).getSizeCodeStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode())) {
											String colorStock = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(" + mSelectedItemModifyStockList.get(l).getStockTotalQuantity() + ")";
											txtItemColorName[i].setText(colorStock);
											isStockChanged = true;
										}
										
									}
									
									
									if(!isStockChanged){
										String colorStock = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)";
										txtItemColorName[i].setText(colorStock);
									}
									
								}else{
									String colorStock = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)";
									txtItemColorName[i].setText(colorStock);
								}
								
							}else{
								String colorStock = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() ;
								txtItemColorName[i].setText(colorStock);
							}

							// Rechecks stock and recounts remains after any change to any color
							// field. It is attached before the restore step further down, so
							// restoring saved quantities also fires it while later fields are
							// still null, which is why both loops check for null.
							edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
								
								public void onTextChanged(CharSequence s, int start,int before, int count) {}
								
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
								
								public void afterTextChanged(Editable arg0) {	
									
									int totalQuantityOfMultipleColor = 0;
									
									//CALCULATION FOR REMINDER ON EDIT TEXT VALUE CHANGE
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										if(edItemColorQuantity[i]!=null){
											try{
												// The stock cap applies only for a non-empty field,
												// an existing mSelectedItemStockList and a screen
												// that is not an open order, isOpenOrder being a
												// parent field.
												if (!edItemColorQuantity[i].getText().toString().equals("") && mSelectedItemStockList!=null && !isOpenOrder){
													
													for(int l=0;l<mSelectedItemStockList.size();l++){
														
														//Stock-item for this stock stock list
														if(mSelectedItemStockList.get(l).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())){
															
															try{//QUANTITY SHOULD NOT BE MORE THAN STOCK AVAILABLE
																// If the typed quantity exceeds the stock total for
																// this color, e.g. 8 typed against a stock of 5, the
																// field is cleared and ErrorScreen explains. If
																// either number cannot be read, the catch skips the
																// check silently.
																if(Integer.parseInt(mSelectedItemStockList.get(l).getStockTotalQuantity())<Integer.parseInt(new StringBuilder(edItemColorQuantity[i].getText().toString()).toString())){
																	// Clearing the text fires this watcher again; the
																	// nested run skips the now-empty field and recounts
																	// remains.
																	edItemColorQuantity[i].setText("");
																	// Remains is reset to the full quantity here; the
																	// recount at the end of this method replaces it with
																	// the figure for the remaining fields.
																	txtRemains.setText(inputItemQty.getText().toString());
																	Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
																	intent.putExtra("title", ""); 
																	intent.putExtra("description", "Quantity more than stock available"); 
																	intent.putExtra("savedCode", ""); 
																	startActivity(intent);
																}
															}catch(Exception e){
																
															}
														}
														
														
														
													}
												}
											}catch(Exception e){}
										}
									}
									
									//QUANTITY SHOULD NOT BE MORE THAN AVAILABLE REMAINS
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										// Sums the non-empty fields. parseInt fails for text it
										// cannot read as an int, such as a value past
										// Integer.MAX_VALUE, and that field is then cleared and
										// ErrorScreen opened.
										if(edItemColorQuantity[i]!=null && !edItemColorQuantity[i].getText().toString().equals("")){
											try{
												totalQuantityOfMultipleColor+=Integer.parseInt(edItemColorQuantity[i].getText().toString());
											}catch(Exception e){
												edItemColorQuantity[i].setText("");
												Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
												intent.putExtra("title", "Number error"); 
												intent.putExtra("description", "Quantity entered is more than available stock"); 
												intent.putExtra("savedCode", ""); 
												startActivity(intent);
											}
										}
									}
									
									try{
									    // Remains is the form's quantity minus the color sum, e.g.
									    // 10 − (3 + 4) = 3; a negative value means the colors
									    // exceed the total. An empty or unreadable form quantity
									    // makes parseInt throw and opens ErrorScreen.
									    int remains = Integer.parseInt(inputItemQty.getText().toString()) - totalQuantityOfMultipleColor;
										String itemColorRemains = String.valueOf(remains); 
										txtRemains.setText(itemColorRemains);
										dialog.setTitle(getColorDialogTitle(String.valueOf(remains), inputItemQty.getText().toString()));
									}catch(Exception e){
										Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
										intent.putExtra("title", "Number error"); 
										intent.putExtra("description", "Quantity entered is more than available stock"); 
										intent.putExtra("savedCode", ""); 
										startActivity(intent);
									}
									
									
								}
							});

							//UPDATE COLOR QUANTITY VALUE IF ALREADY ADDED -EXISTING CODE
							if (hashMapSelectedColorList != null) {
								// Restores the last split: an entry whose ITEM_COLOR_ID equals
								// this color's id puts its quantity back into the field, so
								// reopening the dialog shows what was entered before.
								for (HashMap<String,String> hmSelected : hashMapSelectedColorList) {
									if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId().equals(hmSelected.get("ITEM_COLOR_ID"))) {
										edItemColorQuantity[i].setText(hmSelected.get("ITEM_COLOR_QUANTITY"));
									}
								}
							}
							
							// Label first, then field, left to right inside this color's own
							// layout.
							layout[i].addView(txtItemColorName[i]);
							layout[i].addView(edItemColorQuantity[i]);
							
							if(firstTimeForColorDialogRow){
								// First pass only: focuses the first color field and creates the
								// first row container that later colors are added to.
								edItemColorQuantity[0].requestFocus();//first edit text focus
								layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
								layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								firstTimeForColorDialogRow = false;
							}
							
							
							//Main logic for table view
							if(i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG){
								// While i is below the threshold the color joins the current row.
								// The row is attached when it fills, i equal to threshold − 1, or
								// at the last color; e.g. 5 colors at 3 per row attach [0,1,2] at
								// i = 2 and [3,4] at i = 4.
								layoutRow.addView(layout[i]);
								
								boolean showFullTable = true;
								
								// showFullTable stops a row that was just attached as full from
								// being attached a second time when that full row also ends on the
								// last color.
								if(i==(TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG-1)){ //Condition for small layout
									layoutMultiColor.addView(layoutRow);
									showFullTable = false;
								}
								
								if(i==(totalColorOfParticularItem-1) && showFullTable){ //Condition for large layout
									layoutMultiColor.addView(layoutRow);
								}
								
								
							}else{//(for next row)
								// At i equal to the threshold a new row starts with this color and
								// the threshold moves up by one row's worth, e.g. from 3 to 6 at i
								// = 3.
								layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
								layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								layoutRow.addView(layout[i]);
								
								if(isSmallLayoutActivated){
									// Small layout counts one color per row, so the new threshold
									// is just the row number and every row holds one color.
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;	
								}else{
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 3;	
								}
								
								
								multiplicationDigitAccToColorsInSingleRow++;
								// A new row holding the last color is attached here. In small
								// layout a row is complete as soon as it starts, so it is attached
								// at once; with three per row it waits until the branch above
								// finds it full or last.
								if(i==(totalColorOfParticularItem-1)){ //Condition for large layout
									layoutMultiColor.addView(layoutRow);
								}else if(isSmallLayoutActivated){ //Condition for small layout
									layoutMultiColor.addView(layoutRow);
								}
								
							}
							
						}
						/*END GENERATE 3 COLOR IN SINGLE ROW - TABLE MANER*/

						/* END MULTI COLOR LAYOUT GENERATION */
						
						
						
						btnOk.setOnClickListener(new View.OnClickListener() {
							// OK applies the same rules as Enter on the last field and handles
							// assorted too. selectedItemQuantity is reset first, so a refused
							// split leaves 0 rather than an older total.
							public void onClick(View v) {
								selectedItemQuantity = 0;
								
								// Assorted needs a nonzero quantity; "" and "0" get field errors
								// and the dialog stays open.
								if (rbAssorted.isChecked()) {
									colorType = 2;

									if(edAssortedColorQuantity.getText().toString().equals("")){
										edAssortedColorQuantity.setError(getErrorString("fill quantity"));	
									}else if(edAssortedColorQuantity.getText().toString().equals("0")){
										edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
									}else{
										try{
											// For assorted the split list is emptied and the typed
											// amount becomes the form quantity, e.g. 24 sets
											// inputItemQty to "24" and labels the button Assorted.
											selectedItemQuantity = Integer.parseInt( edAssortedColorQuantity.getText().toString()); //Main logic for assorted color
											hashMapSelectedColorList.clear();
											inputItemQty.setText(String.valueOf(selectedItemQuantity));
											inputBtnColor.setText("Assorted");
											dialog.dismiss();
										}catch(Exception e){
											// Any failure in the try, such as text parseInt cannot
											// read or a number beyond int range, clears the field
											// and opens ErrorScreen.
											edAssortedColorQuantity.setText("");
											Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
											intent.putExtra("title", "Number error"); 
											intent.putExtra("description", "Quantity too large to process"); 
											intent.putExtra("savedCode", ""); 
											startActivity(intent);
										}
									}
									
								} else if (rbMultiColor.isChecked()) {
									colorType = 3;
									
									// Multicolor rebuilds the split from scratch and sums it like
									// the Enter handler, and also copies each color's stock
									// figures into its entry.
									hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();
									
									for(int i=0;i<totalColorOfParticularItem;i++){
										
										if(!edItemColorQuantity[i].getText().toString().equals("")){
											if(Integer.parseInt(edItemColorQuantity[i].getText().toString())>0){
												HashMap<String,String> hm = new HashMap<String, String>();
												hm.put("ITEM_COLOR_ID",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId());
												hm.put("ITEM_COLOR_CODE",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode());
												hm.put("ITEM_COLOR_QUANTITY",edItemColorQuantity[i].getText().toString());
												
												//STOCK UPDATE
												
												if(mSelectedItemStockList!=null){
													for(int l=0;l<mSelectedItemStockList.size();l++){
														if(mSelectedItemStockList.get(l).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())){	
															hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE" , mSelectedItemStockList.get(l).getDistributorStockQuantity());
															hm.put("ITEM_COLOR_NDC_SIZE" , mSelectedItemStockList.get(l).getNdcStockQunatity());
															hm.put("ITEM_COLOR_TOTAL" , mSelectedItemStockList.get(l).getStockTotalQuantity());
														}
													}
												}else{
													hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE" , "0");
													hm.put("ITEM_COLOR_NDC_SIZE" , "0");
													hm.put("ITEM_COLOR_TOTAL" , "0");
												}
												
												
												hashMapSelectedColorList.add(hm);
												selectedItemQuantity+=Integer.parseInt(edItemColorQuantity[i].getText().toString());//sum of multicolor
											}												
										}else{
											// An empty field still adds a placeholder entry, here
											// with blank values for all six keys.
											HashMap<String,String> hm = new HashMap<String, String>();
											hm.put("ITEM_COLOR_ID", "");
											hm.put("ITEM_COLOR_CODE" , "");
											hm.put("ITEM_COLOR_QUANTITY" , "");
											hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE" , "");
											hm.put("ITEM_COLOR_NDC_SIZE" , "");
											hm.put("ITEM_COLOR_TOTAL" , "");
											hashMapSelectedColorList.add(hm);
										}
										
									}
									Log.d("TakeOrder", ""+hashMapSelectedColorList);
									
									// Same rule as the Enter handler: the sum must be nonzero and
									// equal the form quantity as text, e.g. 9 against "10" shows
									// the mismatch toast and keeps the dialog open.
									if(selectedItemQuantity!=0){
										if(!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString())){
											Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
											return;
										}else{
											inputItemQty.setText(String.valueOf(selectedItemQuantity));
											inputBtnColor.setText("Multi Color");
											dialog.dismiss();
										}
									}else{
										Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
										return;
									}
									
								}
							}
						});

						// Shown only after every child view and listener is in place.
						dialog.show();
												
				}
				else
				{
					// With no sub category selected there are no colors to list, so ErrorScreen
					// asks the user to pick an item first.
					Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
					intent.putExtra("title", "Item Selection Error"); 
					intent.putExtra("description", "Please select any item then fill qunatity..."); 
					intent.putExtra("savedCode", ""); 
					startActivity(intent);
				}
			}
		}
		
	}

	@Override
	public void changeFocusToQtyBox() {
		// Turns touch focus back on before asking for focus, because requestFocus does nothing on
		// a view that cannot take focus.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}

	/**
	 * Opens the color dialog for the chosen item. The stock list is loaded first so a dialog can
	 * show per-color stock; the dialog then comes from this class when stock does not apply and
	 * from the parent otherwise.
	 */
	private void checkStockOrWithoutStock() {
		// Nothing happens unless the parent reports a selected item; color_dialog_state is then
		// set so the color button ignores taps until the dialog is dismissed.
		if (isItemSelectedForQuantityChange()) {
			color_dialog_state = true;
			// Stock rows are looked up for the selected item under the selected distributor; the
			// result is shared in mSelectedItemModifyStockList for the dialogs that label colors
			// with stock.
			mSelectedItemModifyStockList = db
					.getStockListByItemIdAndDistributorId(selecteditemId,
							selectedDistributorId);

			// fall back to the stock list that is not bound to a distributor
			if (mSelectedItemModifyStockList != null
					&& mSelectedItemModifyStockList.size() == 0) {
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(selecteditemId,
								"0");
			}

			if (!_isStockApplicable) {
				setMultiSizeLayout();
			} else {
				super.setMultiSizeLayout();

			}
		}
	}

	/**
	 * Checks the form and saves the item as a new order line through CheckSchemesAndSaveInDB.
	 * Returns true only on the two paths that set bol: a multicolor item whose split total matches
	 * the form quantity, or any non-multicolor item. Field problems go to setError, a duplicate
	 * item to ErrorScreen, a mismatched split to a toast.
	 */
	@Override
	boolean validateAndAddOrder() {
		boolean bol = false;
		// These are parent fields; resetting them keeps a previous call's matches from letting
		// this call reach the save block.
		itemNameExists = false;
		itemCodeExists = false;
		int takenqnty = 0;

		try {
			// Unreadable text, e.g. "1a" or a number beyond int range, leaves takenqnty at 0,
			// which the zero test below reports as invalid.
			takenqnty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();

		}

		// The else-if chain reports only the first problem, in the order code, name, empty
		// quantity, zero quantity.
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));

			bol = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));

			bol = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));

			bol = false;
		} else if (inputItemQty.getText().toString().equals("")) {

			inputItemQty.setError(getErrorString("Please fill quantity"));
			bol = false;

		} else if (takenqnty == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			bol = false;

		} else if (!(inputItemName.getText().toString().equals(""))
				&& !(inputItemCode.getText().toString().equals(""))) {

			// Name and code are matched ignoring case against the parent's known arrays; a null
			// array counts as no match.
			for (int i = 0; itemName != null && i < itemName.length; i++) {
				if (itemName[i].equalsIgnoreCase(inputItemName.getText()
						.toString())) {
					itemNameExists = true;
					break;
				}
			}
			for (int i = 0; itemCode != null && i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					itemCodeExists = true;
					break;
				}
			}
			// A missing name is reported first; a missing code is reported only when the name was
			// found.
			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
				bol = false;
			}

			else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				bol = false;
			}

		}

		// Name and code are checked independently of each other; the item saved below is the one
		// held in selecteditemId.
		if (itemNameExists && itemCodeExists) {
			boolean checkExistingItem = true;
			// Refuses an item already in the current category list, comparing item ids. The loop
			// keeps going after a match, so each matching line opens its own ErrorScreen.
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {
						checkExistingItem = false;

						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);

						bol = false;
					}
				}

			}
			if (checkExistingItem) {
				// Multicolor with a split total: the form quantity must equal that total as text,
				// otherwise a toast asks for the split again and nothing is saved.
				if(colorType==3){
					if(selectedItemQuantity !=0){
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(TakeOrderConfigurableInvoice.this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}
						else {
							if (selecteditemId != null) {
								// After saving, colorType goes back to 2 and the split total to 0,
								// so the next item's dialog opens in assorted mode.
								colorType = 2;
								selectedItemQuantity=0;
								// Saved with "new" in the selected category; the adapter's dialogs
								// pass "existing" when they edit a line.
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(),
										"new", selectedCategoryId);
									Toast.makeText(TakeOrderConfigurableInvoice.this,
											"Item info successfully saved!",
											Toast.LENGTH_SHORT).show();
								bol = true;
						   }
					  }
				   }
				else{
					// By the braces, this branch is multicolor with a split total of 0: the item
					// is saved when an id is selected, with no toast, and the method still returns
					// false.
					if (selecteditemId != null) {
						colorType = 2;
						selectedItemQuantity=0;
						CheckSchemesAndSaveInDB(selecteditemId,
								inputItemQty.getText().toString(), "new",
								selectedCategoryId);
					}
				}
				}
				else
				{
					// This else pairs with the colorType == 3 test, so every other color type,
					// e.g. assorted 2, is saved at once with a success toast and a true result.
					colorType = 2;
					selectedItemQuantity=0;
					CheckSchemesAndSaveInDB(selecteditemId,
							inputItemQty.getText().toString(), "new",
							selectedCategoryId);
					Toast.makeText(TakeOrderConfigurableInvoice.this,
							"Item info successfully saved!",
							Toast.LENGTH_SHORT).show();
					bol = true;
				}

				// Runs on every path past the duplicate check, including the mismatch toast:
				// clears the three field errors and returns focus to the item code field for the
				// next entry.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();

			}
		}

		return bol;
	}

	/**
	 * Used when the category list is rebuilt: the stock-free adapter when stock does not apply,
	 * the parent's adapter otherwise.
	 */
	@Override
	public void setOrderCategoryListAdapter() {

		if (!_isStockApplicable) {
			OrderCategoryListWithoutStockAdapter mOrderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory);
			OrderCategoryList
					.setAdapter(mOrderCategoryListWithoutStockAdapter);
		} else {
			super.setOrderCategoryListAdapter();
		}
	}

	/**
	 * Same choice for the confirm dialog's list, so with stock off both lists show lines through
	 * the same adapter class.
	 */
	@Override
	public void setConfirmOrderListAdapter() {
		if (!_isStockApplicable) {
			OrderCategoryListWithoutStockAdapter takeorderConfirmOrderListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory);
			listviewConfirmOrderItemList
					.setAdapter(takeorderConfirmOrderListWithoutStockAdapter);
		} else {
			super.setConfirmOrderListAdapter();

		}
	}

	/**
	 * List adapter for order lines without stock columns. Each row shows item, code, quantity and
	 * price, an optional scheme line, and buttons to change color, change quantity, remove the
	 * scheme or delete the line; the color and quantity dialogs edit the row's bean, then delete
	 * and re-save its temporary order row.
	 */
	class OrderCategoryListWithoutStockAdapter extends
			OrderCategoryListAdatper {

        // true while no quantity/color dialog of this adapter is open
        private boolean is_Color_dialog_open_or_not = true;
        /**
         * The most recent dialog opened from any row's color or quantity button; after each click
         * the gate checks whether it is showing.
         */
        Dialog dialog = null;

		/**
		 * Hands the list to the parent adapter, which also supplies the resource used by getView
		 * to inflate rows.
		 */
		public OrderCategoryListWithoutStockAdapter(Context context,
				int layoutId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, layoutId, mOrderOfParticularCategoryBean);
			Log.e("TakeOrder", "in child");
		}

        /**
         * Builds or recycles one order row and binds it to the bean at position. Every listener is
         * set again on each call because a recycled row may have shown another position; the final
         * position captured here is the line each handler edits.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            View row = convertView;
            ViewHolder holder = null;

            // A fresh row is inflated and its views cached in a ViewHolder; a recycled row reuses
            // the holder stored in its tag.
            if (row == null)
            {

                holder = new ViewHolder();
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

                row = inflater.inflate(resource, parent, false);

                holder.txtItemName = (TextView) row.findViewById(R.id.list_item_txt_name);
                holder.txtItemCode = (TextView) row.findViewById(R.id.list_item_txt_code);
                holder.btnItemColor = (Button) row.findViewById(R.id.list_item_btn_color);
                // Forced visible on every row, since this adapter always offers the color dialog.
                holder.btnItemColor.setVisibility(View.VISIBLE);
                holder.btnItemQty = (Button) row.findViewById(R.id.list_item_btn_qty);
                holder.txtItemTotalPrice = (TextView) row.findViewById(R.id.list_item_txt_total_price);

                holder.btnDelete = (Button) row.findViewById(R.id.list_item_btn_delete);

                // Scheme/Invoice ids
                holder.txtFreeItemName = (TextView) row.findViewById(R.id.free_list_item_txt_name);
                holder.txtFreeItemCode = (TextView) row.findViewById(R.id.free_list_item_txt_code);
                holder.txtFreeItemTotalQuantity = (TextView) row.findViewById(R.id.free_list_item_txt_total_qty);
                holder.txtFreeItemTotalPrice = (TextView) row.findViewById(R.id.free_list_item_txt_total_price);
                holder.btnSchemeDelete = (Button) row.findViewById(R.id.free_list_item_btn_delete);
                holder.layoutScheme = (LinearLayout) row.findViewById(R.id.layout_scheme);

                // Storing the holder lets later recycles skip the findViewById lookups.
                row.setTag(holder);

            }
            else
            {

                holder = (ViewHolder) row.getTag();
            }
            holder.txtItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemName());
            holder.txtItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemCode());
            holder.btnItemQty.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity());
            
            // A non-empty total price is shown with two decimals, e.g. "62.5" becomes "62.50"; an
            // empty one leaves the text as it was.
            if(!((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice().equals("")){
            	   holder.txtItemTotalPrice.setText(String.format("%.2f",Double.valueOf( Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice().toString()))));
            	  	
            }
         
            
            // A null discount id means the line has no scheme, so the scheme row is hidden.
            if (((OrderOfParticularCategoryBean) getItem(position)).getDiscountId() == null)
            {
                holder.layoutScheme.setVisibility(View.GONE);

            }
            else
            {
                // Each scheme type fills the four free-item columns differently: "1" is a
                // percentage, "2" a flat amount shown as "Rs. X Off" and negated in the price
                // column, "3" a free item; another type leaves the columns untouched.
                holder.layoutScheme.setVisibility(View.VISIBLE);

                // FOR PERCENTAGE
                if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("1"))
                {

                    // Percentage scheme: discount = percentage × total / 100, e.g. 10% of 250
                    // gives 25.00, shown as "-25.00" with "10% Off" in the code column.
                    double itemCompleteTotalPrice = Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice());

                    double percentageDiscountAmount = Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage()) * itemCompleteTotalPrice / 100;

                    // START MAKING FREE ITEM ROW
                    // code field
                    holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage() + "% Off");

                    // name field
                    holder.txtFreeItemName.setText("-");

                    // qty field
                    holder.txtFreeItemTotalQuantity.setText("-");

                    // price field

                    holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f",Double.valueOf(Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
                }
                else if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("2"))
                {
                    // code field
                    holder.txtFreeItemCode.setText("Rs. "+ ((OrderOfParticularCategoryBean) getItem(position)).getTotalDiscountAmount() + " Off");

                    // name field
                    holder.txtFreeItemName.setText("-");

                    // qty field
                    holder.txtFreeItemTotalQuantity.setText("-");

                    // price field
                    holder.txtFreeItemTotalPrice.setText("-"
                            + String.format("%.2f",Double.valueOf(Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getTotalDiscountAmount()
                            .toString()))));

                }
                else if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("3"))
                {
                    // Free-item scheme: the free item's name, code and quantity are shown, and the
                    // price column shows "-".
                    holder.txtFreeItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemName());
                    holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemCode());
                    holder.txtFreeItemTotalQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemTotalQuantity());
                    // price field

                    holder.txtFreeItemTotalPrice.setText("-");

                }
            }

            // Removing the scheme deletes it for this item in the database, then reloads: the
            // all-distributor list when dialogOpenOrNot is set, otherwise the selected category's
            // lines.
            holder.btnSchemeDelete.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    try
                    {
                        db.deleteSchemeOfParticularItemByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (dialogOpenOrNot)
                    {
                        // The combo and invoice scheme lists kept for sending are emptied before
                        // the all-distributor reload starts.
                        comboSchemeListForAllOrderToSend.clear();
                        invoiceSchemeListForAllOrderToSend.clear();
                        new FetchOrderListOfAllDistributor().execute();
                    }
                    else
                    {
                        new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
                    }

                }
            });

            // Color types 1, 2 and 3 label the button No Color, Assorted and MultiColor; any other
            // value keeps the text the recycled row had.
            if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
            {
                holder.btnItemColor.setText("No Color");
            }
            else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
            {
                holder.btnItemColor.setText("Assorted");
            }
            else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
            {
                holder.btnItemColor.setText("MultiColor");
            }

            // Opens the dialog that matches the row's color type. The row's distributor and item
            // ids are copied into the shared activity fields first.
            holder.btnItemColor.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    selectedDistributorId = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
                    selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();

                    // Open the color dialog only once even if the user
                    // clicks several times.
                    if (is_Color_dialog_open_or_not)
                    {
                        // Closing the gate before building anything stops a second click from
                        // opening another dialog; the check at the end of this handler reopens it.
                        is_Color_dialog_open_or_not = false;

                        // if item color is fixed(no color)type
                        if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
                        {
                            // No color: a single quantity field prefilled with the line's current
                            // quantity.
                            dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                            dialog.setContentView(R.layout.no_color_dialog);
                            dialog.setTitle("Fill Quantity");

                            final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                            edNoColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                            // The keyboard offers signed decimal input, but the value is later
                            // read with Integer.parseInt. Anything the input filters let through
                            // that is not a whole number is refused in the OK handler.
                            edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edNoColorQuantity.setFilters(filters);
                            Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                            // OK saves only text Integer.parseInt accepts; anything else puts an
                            // error on the field and keeps the dialog open.
                            btnNoColorOk.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                    int noColorQuantity;
                                    try
                                    {
                                        noColorQuantity = Integer.parseInt(edNoColorQuantity.getText().toString());
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        edNoColorQuantity.setError(getErrorString("Invalid quantity"));
                                        return;
                                    }

                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edNoColorQuantity.getText().toString());

                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(noColorQuantity
                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                    // The bean now holds the new quantity and price = quantity ×
                                    // unit price, e.g. 3 × 40.0 = 120.0. The line's temporary
                                    // order row is deleted, then CheckSchemesAndSaveInDB saves it
                                    // again as "existing"; a failed delete is only logged and the
                                    // save still runs.
                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                    try
                                    {
                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                    }
                                    catch (Exception e)
                                    {

                                        e.printStackTrace();
                                    }

                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edNoColorQuantity.getText().toString(), "existing", categoryId);

                                    // Dismissing runs the listener set at the end of this click,
                                    // which reopens the gate.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // ASSORTED COLOR DIALOG LOGIC
                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                        {

                            // Assorted line: up to 4 colors per row, or 1 in small layout. Reset
                            // here because the row loop raises this shared threshold.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            // The dialog is built only if the bean has colors; with none, nothing
                            // is shown and the gate reopens right after.
                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                // The color count comes from this row's bean, not from the
                                // selected sub category, so the dialog fits whichever line was
                                // tapped.
                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                final LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
                                final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // Opens in assorted mode; this branch is reached only for type 2,
                                // so the checks below keep assorted selected.
                                rbAssorted.setChecked(true);
                                layoutAssorted.setVisibility(View.VISIBLE);
                                layoutMultiColor.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");
                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }
                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                // Sets colorType from the checked button as the dialog opens; the
                                // radio listeners keep it in step with later taps.
                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                                }

                                // colorType is shared with the entry form, so switching here also
                                // changes what the next validateAndAddOrder reads.
                                rbAssorted.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {

                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                // The multicolor title uses the line's stored quantity for both
                                // remains and total.
                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(),
                                                ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                // The assorted label is 150 pixels wide in small layout and 100
                                // otherwise.
                                if (isSmallLayoutActivated)
                                {

                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                }
                                else
                                {

                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                }

                                txtAssortedColorName.setTextSize(17);
                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));

                                // The keyboard allows a sign and a decimal point, while the
                                // handlers read this value with Integer.parseInt.
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setFilters(filters);
                                edAssortedColorQuantity.setSingleLine();
                                // Prefilled with the line's quantity, so OK without edits re-saves
                                // the same amount.
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                // Total is the line's quantity and remains starts at the same
                                // value; the text watchers lower remains as color fields are
                                // filled.
                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Same table layout as the new-item dialog with 4 per row unless
                                // small: 10 colors give rows [0–3], [4–7] and [8, 9], the last
                                // attached when i reaches 9.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    // 80 pixel labels with a 20 pixel left margin.
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);

                                    if (isSmallLayoutActivated)
                                    {

                                        txtItemColorName[i].setTextSize(17);
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);

                                    // The tag holds the index so the key listener can find the
                                    // next field.
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    // Enter or center on any field but the last moves focus on; on
                                    // the last field it acts like OK for whichever mode is
                                    // checked. Key-up events are passed on.
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        // Assorted via Enter applies the same checks and
                                                        // save as the OK button below, then consumes the
                                                        // key.
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                // Price = quantity × unit price, e.g. 4 × 12.5 =
                                                                // 50.0. Per-color quantities are blanked, as an
                                                                // assorted line carries none.
                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {
                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    // A failure in the try, e.g. "2.5" or a number
                                                                    // beyond int range for parseInt, clears the field
                                                                    // and opens ErrorScreen; the key is still consumed
                                                                    // further down.
                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            // Multicolor via Enter sums the positive fields; for
                                                            // an empty field the bean's color quantity is
                                                            // blanked at once, even if the split is then
                                                            // refused.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            // A zero sum, or a sum differing from the line's
                                                            // quantity as text, is refused with a toast and the
                                                            // dialog stays open; e.g. quantity 12 with fields 5
                                                            // and 6 gives 11 and is refused.
                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {

                                                                // Check if color quantity is
                                                                // not equal to Total
                                                                // Quantity
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();

                                                                return true;
                                                            }
                                                            else
                                                            {

                                                                // On a match each field's text, empty and zero ones
                                                                // included, is copied into the bean's colors before
                                                                // quantity, price and type 3 are set.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                // The dialog closes before the database work; the
                                                                // delete and save then run on the updated bean, and
                                                                // notifyDataSetChanged redraws the row.
                                                                dialog.dismiss();
                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    // Enter and center are consumed on every path,
                                                    // including the focus move.
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // With stock, labels show the code plus the total from the
                                    // shared mSelectedItemModifyStockList matched by color code,
                                    // or "(0)" when nothing matches; without stock they show the
                                    // bean's color code.
                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }
                                    // Restores the saved quantity for this color. The watcher is
                                    // attached further down, after this setText, so the restore
                                    // does not change remains.
                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        // First pass only: focuses the first color field and
                                        // creates the first row container.
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }

                                    // Same row rule as in setMultiSizeLayout, with canExecute
                                    // stopping a full row from being attached twice.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        // for those colors which are less than total
                                        // colors in single row
                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {

                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        // A new row moves the threshold to rows × 4, e.g. 8 at i =
                                        // 4 and 12 at i = 8.
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }

                                    // Recounts remains from all fields after each edit; this
                                    // dialog applies no stock cap.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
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

                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {
                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {
                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            // An unreadable field is cleared, and remains and
                                                            // the title fall back to the bean's stored quantity
                                                            // for that color.
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // Remains = line quantity − color sum, e.g. 12 − (5
                                                // + 4) = 3.
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);

                                            }

                                        }
                                    });

                                }

                                // OK applies the same rules as Enter on the last field; on refusal
                                // it simply returns and the dialog stays open.
                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        // selectedItemQuantity and colorType are the activity's
                                        // shared fields, so editing a line here also changes what
                                        // the next validateAndAddOrder reads.
                                        selectedItemQuantity = 0;
                                        if (rbAssorted.isChecked())
                                        {
                                            colorType = 2;

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                // Assorted save: quantity, price (e.g. 6 × 20.0 =
                                                // 120.0), type 2 and blank color quantities go into
                                                // the bean before the delete and re-save.
                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    // A failure in the try clears the assorted field and
                                                    // opens ErrorScreen; the dialog stays open.
                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            colorType = 3;

                                            selectedItemQuantity = 0;
                                            // Sums the positive fields and blanks the bean's
                                            // quantity for each empty field.
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            // Nothing positive was entered, so the user is asked
                                            // to fill a color or switch to assorted.
                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to
                                            // Total Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN
                                                // COLOR QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN
                                                // COLOR QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                // The split matched, so each field's text becomes
                                                // its color's quantity in the bean.
                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                // Redraws the list so the line shows its new
                                                // quantity, price and MultiColor label.
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                dialog.show();
                            }

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                        {

                            // Multicolor line: same dialog, opening in multicolor mode with up to
                            // 4 colors per row, or 1 in small layout.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            // Built only when the bean has colors; otherwise the gate reopens
                            // right after.
                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);

                                final LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // Multicolor is checked on opening, with remains and total shown.
                                rbMultiColor.setChecked(true);
                                layoutAssorted.setVisibility(View.GONE);
                                layoutMultiColor.setVisibility(View.VISIBLE);
                                dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                layoutRemains.setVisibility(View.VISIBLE);
                                layoutTotal.setVisibility(View.VISIBLE);

                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }
                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");
                                }

                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    // This title uses the form's quantity field; it is replaced
                                    // before the dialog shows by the title set after total and
                                    // remains.
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
                                }

                                rbAssorted.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        // Switching back to multicolor titles the dialog with 0
                                        // remaining of the line's quantity.
                                        dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                // Label width and text size depend on layout size: 150 and 17
                                // small, 100 and 20 otherwise.
                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }

                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                // Prefilled with the line's quantity for a switch to assorted.
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                // Total is the line's quantity and remains text starts at "0"; the
                                // title set next passes the line's quantity for both values.
                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText("0");
                                dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Same row table, 4 colors per row unless small.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);

                                    // The size set in this loop applies to the assorted label;
                                    // each color label gets 17.
                                    if (isSmallLayoutActivated)
                                    {
                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {
                                        txtAssortedColorName.setTextSize(20);
                                    }
                                    txtItemColorName[i].setTextSize(17);

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    // Enter or center moves to the next field, or on the last
                                    // field acts as OK for the checked mode.
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        // Assorted via Enter: "" and "0" get field errors,
                                                        // otherwise the line is saved as assorted.
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                // Writes quantity, price = quantity × unit price and
                                                                // type 2 into the bean, blanks the color quantities,
                                                                // then deletes and re-saves the temporary row.
                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {
                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    // A failure in the try clears the field and opens
                                                                    // ErrorScreen.
                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            // Multicolor via Enter: positive fields are summed
                                                            // and empty ones blanked in the bean.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            // A zero sum or a mismatch with the line's quantity,
                                                            // e.g. 7 against "8", is refused with a toast.
                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            // Check if color quantity is not equal to Total
                                                            // Quantity
                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {// CASE 1 TOTALQUANTITY IS
                                                             // GREATER THEN COLOR QUANTITY
                                                             // CASE 2 TOTALQUANTITY IS
                                                             // SMALLER THEN COLOR QUANTITY
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else
                                                            {

                                                                // On a match each field's text is stored as its
                                                                // color's quantity.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                // Closes the dialog, then deletes and re-saves the
                                                                // line with the new split and redraws the list.
                                                                dialog.dismiss();

                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // With stock, labels carry the matching stock total, or "(0)"
                                    // when no stock row matches.
                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    // Restores the stored color quantity before the watcher is
                                    // attached, so remains stays as set above.
                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;
                                    }
                                    // Same row rule: join the current row, attach it when full or
                                    // last.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        // New row at the threshold; the threshold then grows by 4,
                                        // or by 1 in small layout.
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    // Recounts remains after each edit from every non-empty field.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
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
                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {

                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {

                                                            // An unreadable field is cleared and remains falls
                                                            // back to the bean's stored quantity for that color.
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // Remains = line quantity − color sum, e.g. 20 − (8
                                                // + 8) = 4.
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);
                                            }

                                        }
                                    });

                                }

                                // OK applies the checked mode's rules.
                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        // This handler leaves selectedItemQuantity alone in the
                                        // assorted branch; the multicolor branch resets it itself.
                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            // This branch writes each positive field into the bean
                                            // while summing and blanks zero or negative ones, so
                                            // the bean's colors change even when the split is then
                                            // refused; on a match it sets quantity, price and type
                                            // 3 without a second copy loop.
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                    else
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            // A zero sum or a mismatch keeps the dialog open with
                                            // a toast.
                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                // Closes the dialog before deleting and re-saving
                                                // the line.
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);
                                                // Redraws the list with the line's new quantity and
                                                // price.
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                // Shown last; the code after the type branches then sees it as
                                // showing and sets the dismiss listener that reopens the gate.
                                dialog.show();
                            }

                        }

                        if (dialog == null || !dialog.isShowing())
                        {
                            // nothing was shown, so the gate opens again right away
                            is_Color_dialog_open_or_not = true;
                        }
                        else
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // allow the dialog to be opened again
                                is_Color_dialog_open_or_not = true;
                            }
                        });

                    } // End of "if" of is_Color_dialog_open_or_not ---> boolean value

                }
            });

            // The quantity button opens the same kinds of dialogs as the color button, picked by
            // the line's color type, and shares its gate, so a second dialog from this adapter is
            // not opened while one is showing.
            holder.btnItemQty.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    if (is_Color_dialog_open_or_not)
                    {
                        is_Color_dialog_open_or_not = false;
                        // The threshold is set here and again inside the color branches before
                        // their row loops.
                        if (isSmallLayoutActivated)
                        {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                        }
                        else
                        {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                        }
                        // Copies the line's distributor and item ids into the shared activity
                        // fields.
                        selectedDistributorId = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
                        selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();

                        if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
                        {

                            // No-color dialog; here no keyboard flags or filters are set on the
                            // field, and OK accepts any text Integer.parseInt reads.
                            dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                            dialog.setContentView(R.layout.no_color_dialog);
                            dialog.setTitle("Fill Quantity");
                            final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                            edNoColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                            Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                            btnNoColorOk.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                    int noColorQuantity;
                                    try
                                    {
                                        // e.g. "7" saves 7 × unit price; "7.5" or "" sets a field
                                        // error and keeps the dialog open.
                                        noColorQuantity = Integer.parseInt(edNoColorQuantity.getText().toString());
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        edNoColorQuantity.setError(getErrorString("Invalid quantity"));
                                        return;
                                    }
                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edNoColorQuantity.getText().toString());
                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(noColorQuantity
                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                    try
                                    {
                                        // Deletes the line's temporary row before re-saving it as
                                        // "existing" with the new quantity; a failed delete is
                                        // only logged.
                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                    }
                                    catch (Exception e)
                                    {

                                        e.printStackTrace();
                                    }

                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edNoColorQuantity.getText().toString(), "existing", categoryId);

                                    // Dismissal reopens the gate through the listener set after
                                    // the type branches.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                        {
                            // Assorted line: 4 colors per row, or 1 in small layout.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            // Built only when the bean has colors.
                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
                                // These views are plain locals; the listeners below can still use
                                // them because none is reassigned, which makes them effectively
                                // final.
                                RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // if assorted is selected earlier
                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }

                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                // Sets colorType and the visible rows for the checked mode.
                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                                }

                                // Radio taps switch colorType and the visible rows at once.
                                rbAssorted.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // Assorted starts without the remains and total rows.
                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                // Label width and text size depend on layout size.
                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }

                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                // Prefilled with the line's quantity.
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                // Total and remains both start at the line's quantity.
                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Same row table, 4 per row unless small.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);
                                    // The size set in this loop applies to the assorted label.
                                    if (isSmallLayoutActivated)
                                    {

                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {

                                        txtAssortedColorName.setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    // Enter moves to the next field, or on the last field acts as
                                    // OK for the checked mode.
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        // Assorted via Enter: "" and "0" are refused with
                                                        // field errors.
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                // Writes quantity, price, type 2 and blank color
                                                                // quantities into the bean, then deletes and
                                                                // re-saves the line.
                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    // A failure in the try clears the field and opens
                                                                    // ErrorScreen.
                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            // Multicolor via Enter: sums positive fields and
                                                            // blanks empty ones in the bean.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            // A zero sum or a mismatch with the line's quantity
                                                            // is refused with a toast.
                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {

                                                                // Check if color quantity is not equal to Total
                                                                // Quantity
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color qua+-ntity not equal to total quantity", Toast.LENGTH_LONG).show();

                                                                return true;
                                                            }
                                                            else
                                                            {

                                                                // On a match each field's text becomes its color's
                                                                // quantity.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                // Closes the dialog, deletes and re-saves the line,
                                                                // and redraws the list.
                                                                dialog.dismiss();
                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // With stock, labels carry the matching stock total, or "(0)"
                                    // when no stock row matches.
                                    if (_isStockApplicable)
                                    {

                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";

                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                    }
                                    else
                                    {

                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    // Restores the stored quantity before the watcher is attached.
                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }

                                    // Same row rule as the other dialogs.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        // for those colors which are less than total
                                        // colors in single row
                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {

                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        // New row at the threshold; the threshold then grows by
                                        // one row.
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    // Recounts remains after each edit.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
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

                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {
                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {
                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            // An unreadable field is cleared and remains falls
                                                            // back to the stored color quantity.
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // Remains = line quantity − color sum, e.g. 15 − 15
                                                // = 0.
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);

                                            }

                                        }
                                    });

                                }

                                // OK applies the checked mode's rules.
                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Assorted: "" and "0" are refused; otherwise the line is
                                        // saved as assorted.
                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {

                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            // Multicolor: sums positive fields and blanks empty
                                            // ones in the bean.
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            // Refuses a zero sum or a mismatch with a toast.
                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                // On a match stores each field's text as its color's
                                                // quantity.
                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                // Closes the dialog, then deletes, re-saves and
                                                // redraws.
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }

                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                // Shown last, after every listener is in place.
                                dialog.show();
                            }

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                        {

                            // Multicolor line from the quantity button: 4 colors per row, or 1 in
                            // small layout.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            // Built only when the bean has colors.
                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);

                                LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // Opens with multicolor checked and remains and total visible.
                                rbMultiColor.setChecked(true);
                                layoutAssorted.setVisibility(View.GONE);
                                layoutMultiColor.setVisibility(View.VISIBLE);

                                // Initial title: 0 remaining of the line's quantity.
                                dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                layoutRemains.setVisibility(View.VISIBLE);
                                layoutTotal.setVisibility(View.VISIBLE);

                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }

                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                // Sets colorType and visible rows for the checked mode.
                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");
                                }

                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    // This title uses the form's quantity field and is replaced
                                    // before the dialog shows.
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
                                }

                                // Radio taps switch colorType and the visible rows.
                                rbAssorted.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        // Switching to multicolor titles the dialog with 0
                                        // remaining.
                                        dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                // Label width and text size depend on layout size.
                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }
                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                // Prefilled with the line's quantity.
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                // Total is the line's quantity and remains text starts at "0".
                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText("0");
                                dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Same row table, 4 per row unless small.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    // Each color's own layout fills the parent's width here.
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);
                                    // The size set in this loop applies to the assorted label.
                                    if (isSmallLayoutActivated)
                                    {

                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {

                                        txtAssortedColorName.setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    // Enter moves to the next field, or on the last field acts as
                                    // OK for the checked mode.
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        // Assorted via Enter: "" and "0" are refused with
                                                        // field errors.
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                // Writes quantity, price, type 2 and blank color
                                                                // quantities into the bean, then deletes and
                                                                // re-saves the line.
                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    // A failure in the try clears the field and opens
                                                                    // ErrorScreen.
                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            // Multicolor via Enter: sums positive fields and
                                                            // blanks empty ones.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            // Refuses a zero sum or a mismatch with a toast.
                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            // Check if color quantity is not equal to Total
                                                            // Quantity
                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {// CASE 1 TOTALQUANTITY IS
                                                             // GREATER THEN COLOR QUANTITY
                                                             // CASE 2 TOTALQUANTITY IS
                                                             // SMALLER THEN COLOR QUANTITY
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else
                                                            {

                                                                // On a match stores each field's text as its color's
                                                                // quantity.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                // Closes the dialog, then deletes, re-saves and
                                                                // redraws.
                                                                dialog.dismiss();

                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // With stock, labels carry the matching stock total, or "(0)".
                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    // Restores the stored quantity before the watcher is attached.
                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }
                                    // Same row rule as the other dialogs.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        // New row at the threshold; the threshold grows by one
                                        // row.
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    // Recounts remains after each edit.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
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
                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {

                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {

                                                            // An unreadable field is cleared and remains falls
                                                            // back to the stored color quantity.
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // Remains = line quantity − color sum, e.g. 9 − (4 +
                                                // 3) = 2.
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);
                                            }

                                        }
                                    });

                                }

                                // OK applies the checked mode's rules.
                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        // Assorted: "" and "0" are refused; otherwise saved as
                                        // assorted.
                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            // Multicolor: sums positive fields and blanks empty
                                            // ones.
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            // Refuses a zero sum or a mismatch with a toast.
                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                // On a match stores each field's text as its color's
                                                // quantity.
                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                // Closes the dialog, then deletes, re-saves and
                                                // redraws.
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                // Shown last, after every listener is in place.
                                dialog.show();
                            }

                        }
                        // Reopens the gate when any dialog from this button is dismissed, whether
                        // by OK or by cancelling, or at once when no dialog was shown.
                        if (dialog == null || !dialog.isShowing())
                        {
                            is_Color_dialog_open_or_not = true;
                        }
                        else
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // allow the dialog to be opened again
                                is_Color_dialog_open_or_not = true;
                            }
                        });

                    }// End of "if" of is_Color_dialog_open_or_not ---> boolean value

                }
            });

            // Asks for confirmation before removing the line; only YES changes any data.
            holder.btnDelete.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderConfigurableInvoice.this);
                    alertDialog.setTitle("Confirm Delete...");
                    alertDialog.setMessage("Are you sure want to delete ?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            try
                            {
                                // The item id is read through getItem before the removal below,
                                // since afterwards position may point at another line or past the
                                // end of the list.
                                db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                            }
                            catch (Exception e)
                            {

                                e.printStackTrace();
                            }

                            // Removes the line from the activity's list, then redraws.
                            mOrderOfParticularCategory.remove(position);

                            notifyDataSetChanged();

                            // When dialogOpenOrNot is set, the confirm dialog is dismissed and the
                            // distributor data fetched again; otherwise the selected category's
                            // lines are reloaded.
                            if (dialogOpenOrNot)
                            {
                                dialogOrderConfirm.dismiss();
                                new FetchDistinctDistributorDataListOfOrder().execute();

                            }
                            else
                            {
                                new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

                            }

                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // NO only closes the prompt and changes nothing.
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();

                }
            });

            // Returns the bound row, fresh or recycled.
            return row;
        }

	}

}
