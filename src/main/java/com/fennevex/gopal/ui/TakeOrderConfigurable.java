package com.fennevex.gopal.ui;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import java.util.ArrayList;
import android.content.Context;
import android.widget.ListAdapter;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import java.util.List;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Overrides initView, setMultiSizeLayout, changeFocusToQtyBox, validateAndAddOrder and both
 * list-adapter setters of TakeOrder. Fields such as db, the input views, filters, colorType,
 * selectedItemQuantity and mOrderOfParticularCategory come from the superclass and are shared
 * between the entry form, the dialogs built here and the row adapter, so a change in one place is
 * seen by the others.
 */
public class TakeOrderConfigurable extends TakeOrder {

  /**
   * Used by the confirm button when item codes are loaded and every field is valid: it runs
   * validateAndAddOrder and, if that returned true (the item was saved), starts the delayed
   * confirm flow through fetchDistinctDistributorDataListOfOrderConfirm.
   */
  class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Written by the runnable posted to the UI thread and read in onPostExecute, which also
		 * runs on the UI thread.
		 */
		boolean validAndAddOrder = true;

    @Override
    protected Boolean doInBackground(Void... params) {
      // The validation runs on the UI thread while this background thread continues without
      // waiting, so the value returned below may still be the initial true; onPostExecute reads
      // the field instead.
      runOnUiThread(new Runnable() {

        @Override
        public void run() {

          // validateAndAddOrder sets field errors, shows toasts and can start activities, so it
          // has to run on the UI thread rather than inside doInBackground itself.
          validAndAddOrder = validateAndAddOrder();

        }
      });

      System.out.println("MyAsynTask is :" + validAndAddOrder);
      return validAndAddOrder;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // The confirm flow runs only when the validation result is true. The posted validation is
      // queued on the UI thread ahead of this callback, so the field holds its outcome here.
      super.onPostExecute(result);
      if (validAndAddOrder == true)
        fetchDistinctDistributorDataListOfOrderConfirm();

    }

  }

  /**
   * Per-key switches for screen id 10003, filled in initView from getScreenIds over the stored
   * view configuration; the empty map assigned here is replaced there before any lookup.
   */
  HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
  /**
   * Set from configuration key "32" in initView; decides only whether the scheme button is
   * visible.
   */
  private boolean _isSchemeOnOrOff = false;
	// Enables inventory management in the order matrix screen
	private boolean _isStockApplicable = false;

  /** This method is used to initialize the main views of TakeOrder. */
  @Override
  protected void initView(Bundle savedInstanceState) {
    // The superclass sets up db and the views first, and everything below reads fields it assigns,
    // such as btnSchemes, OrderCategoryList, inputBtnColor and inputBtnAdd.
    super.initView(savedInstanceState);

    // view configuration of the take order screen
    parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
    // Each lookup unboxes a Boolean straight into the if, so the map returned by getScreenIds must
    // contain both keys; an absent key gives a null that cannot be unboxed and throws.
    if (parameters.get("32")) { // if scheme option is on
      _isSchemeOnOrOff = true;
    }
    // Key "29" sets the stock switch, which then chooses between this class's colour dialog and
    // the superclass one, and between the no-stock row adapter and the superclass adapter.
    if (parameters.get("29")) { // if stock is On
      _isStockApplicable = true;
    }
    // GONE, unlike INVISIBLE, also removes the scheme button from layout, so neighbouring views
    // take up its space when schemes are off.
    if (_isSchemeOnOrOff) {
      btnSchemes.setVisibility(View.VISIBLE);
    } else {
      btnSchemes.setVisibility(View.GONE);
    }

    // With stock off the list gets the adapter defined in this class, whose dialogs label colours
    // by code only; with stock on, the adapter the superclass installed is left in place.
    if (!_isStockApplicable) {
      OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this,
          R.layout.take_order_list_item, mOrderOfParticularCategory);
      OrderCategoryList.setAdapter(adapter);
    }

    // The colour button does nothing while color_dialog_state is true. checkStockOrWithoutStock
    // sets it when it opens a dialog and the colour dialog's dismiss listener clears it, so
    // repeated taps cannot stack dialogs.
    inputBtnColor.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {

        if (color_dialog_state == false) {
          checkStockOrWithoutStock();
        }
      }
    });

    // ADD saves the typed item straight away; the boolean result is not needed because
    // validateAndAddOrder reports its own field errors, error screens and toasts.
    inputBtnAdd.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        validateAndAddOrder();
      }
    });

    // Wiring is skipped when the layout has no confirm button.
    if (takeOrderBtnConfirm != null) {
      takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {

        public void onClick(View v) {
          // itemCode is the array of known codes that validateAndAddOrder searches; a null array
          // counts as size 0 and sends the click to the synchronous branch further down.
          int size = itemCode == null ? 0 : itemCode.length;
          System.out.println(size);

          // When ischeckField passes and the distributor query returns rows, the confirm task
          // starts at once and the return skips every validation branch below. Otherwise control
          // falls through to those branches.
          if (ischeckField()) {

            try {

              SoloApplication application = (SoloApplication) getApplication();
              // Fetching distinct distributor list from database
              distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();

            } catch (Exception e) {
              e.printStackTrace();
            }
            // If the query threw, distinctDistributorDataListOfOrder keeps whatever it held
            // before, because it is a field, so an earlier non-empty list can still start the
            // confirm task here.
            if (distinctDistributorDataListOfOrder != null
                && distinctDistributorDataListOfOrder.size() != 0) {

              new FetchDistinctDistributorDataListOfOrderConfirm().execute();
              return;
            }

          }

          // No item codes loaded: validation runs synchronously on this click. When every field is
          // valid the item is saved and, if that returned true, confirmation starts immediately
          // without the delayed progress dialog; when fields are invalid validateAndAddOrder runs
          // only to show its field errors.
          if (size == 0) {

            boolean valid = isAllFieldValidToConfirm();
            if (valid) {

              boolean checkValidation = validateAndAddOrder();
              if (checkValidation == true) {
                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
              }

            } else {
              validateAndAddOrder();
            }

          } else {

            // Item codes loaded and every field valid: saving and confirming go through
            // ValidateAndAddOrderAsynTask, which adds the progress dialog and three-second delay
            // before the confirm task starts.
            boolean valid = isAllFieldValidToConfirm();
            if (valid) {

              new ValidateAndAddOrderAsynTask().execute();

            } else {

              // in case the order detail already added in itemcode array and ADD
              // key is not pressed and press confirm key directly.
              if (!inputItemCode.getText().toString().equals("")
                  && !inputItemCode.getText().toString().equals(null)) {

                // Reached when the code field has text: the item is validated and saved, and
                // confirmation starts only if that save returned true.
                boolean checkValidation = validateAndAddOrder();
                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }

              } else if (!inputItemName.getText().toString().equals("")
                  && !inputItemName.getText().toString().equals(null)) {

                // Reached with an empty code but a typed name; the first check in
                // validateAndAddOrder fails on the empty code, so this returns false, shows the
                // code error and confirmation does not start.
                boolean checkValidation = validateAndAddOrder();
                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }

              } else if (!inputItemQty.getText().toString().equals("")
                  && !inputItemQty.getText().toString().equals(null)) {

                // Reached when only the quantity is typed; as in the name-only case, the empty
                // code fails validation first, so only the code error appears.
                boolean checkValidation = validateAndAddOrder();

                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }
              }

              else {
                // All three entry fields are empty, so there is nothing to add and the confirm
                // task starts directly.
                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
              }

            }

          }

        }

      });
    }
  }

  /** Shows a progress dialog and starts the confirm task after a 3 second delay. */
  public void fetchDistinctDistributorDataListOfOrderConfirm() {

    // Not cancelable and ignoring outside touches, the dialog blocks the screen for the whole
    // delay; the only dismiss call for it is in the timer task below.
    final ProgressDialog pd = new ProgressDialog(this);
    pd.setCanceledOnTouchOutside(false);
    pd.setCancelable(false);
    pd.setMessage("Please wait...");
    pd.show();

    // The Handler binds to the Looper of the thread that creates it, so this method has to be
    // called on the UI thread, as onPostExecute does. The Timer fires on its own background thread
    // and posts back through this Handler, so the AsyncTask is started and the dialog dismissed on
    // the UI thread.
    final Handler handler = new Handler();
    final Timer timer = new Timer();
    TimerTask doAsynchronousTask = new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          public void run() {
            try {
              new FetchDistinctDistributorDataListOfOrderConfirm().execute();

              pd.dismiss();
              // Cancelling the Timer after its single task ends the Timer's background thread.
              timer.cancel();

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    };
    // One run after 3000 ms with no repeat. Each call creates its own dialog and Timer, so two
    // quick calls show two dialogs and start two confirm tasks.
    timer.schedule(doAsynchronousTask, 3000);

  }
	/**
	 * Builds the colour-quantity dialog for the item typed into the entry form, taking its colours
	 * from the sub-category at index selectedObjectNumberOfSubCategory. Choosing Assorted or
	 * filling per-colour quantities and pressing OK, or Enter in the last colour field, writes
	 * colorType, selectedItemQuantity, hashMapSelectedColorList and inputItemQty, some of which
	 * validateAndAddOrder reads when the item is added. Called from checkStockOrWithoutStock when
	 * stock is off.
	 */
	@Override
	public void setMultiSizeLayout() {

		Log.e("TakeOrder", "child class multi size");

		// The row width starts at one colour on small layouts and three otherwise. The row loop
		// below raises this shared field as it goes, so it must be reset here on every call before
		// any rows are built.
		if(isSmallLayoutActivated){
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		}else{
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}

		// When mCategoryList is null or the sub-category list is empty the method returns without
		// any dialog or message. selectedObjectNumberOfSubCategory is parsed as an index into the
		// sub-category list, and a blank value goes to the error screen instead.
		if(mCategoryList!=null && mSubCategoryList.size()!=0) {
			if (selectedObjectNumberOfSubCategory != null && !selectedObjectNumberOfSubCategory.equals("")) {
				// The number of colour fields equals that sub-category's colour list size, and
				// every per-colour array below is sized from it.
				totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

				// A new Dialog and fresh views are built on every call, so nothing from an earlier
				// colour dialog is reused.
				final Dialog dialog = new Dialog(TakeOrderConfigurable.this);
				dialog.setContentView(R.layout.color_dialog);
				dialog.getWindow().setSoftInputMode(16);

				LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
				lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

				final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
				final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
				final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
				final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
				final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
				final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
				final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
				final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

				// multi color by default
				rbMultiColor.setChecked(true);
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);

				// Before any colour has a quantity the typed total serves as both the remaining
				// amount and the total in the title; getColorDialogTitle is inherited.
				dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

				// Any dismissal, including the OK and Enter commits below, clears
				// color_dialog_state and so reopens the colour button checked in initView.
				dialog.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface arg0) {
						color_dialog_state = false;
					}
				});

				// colorType carries the last choice between openings: 2 preselects Assorted, 3
				// Multi colour, and any other value keeps the Multi colour default set above.
				if (colorType == 2) {
					rbAssorted.setChecked(true);
				} else if (colorType == 3) {
					rbMultiColor.setChecked(true);
				}

				// Visibility follows whichever radio ended up checked; Assorted hides the remains
				// and total rows because a single number is entered in that mode.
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

				// colorType is written the moment a radio is clicked, so switching mode and
				// closing the dialog without OK still changes the preselection for the next
				// opening.
				rbAssorted.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The value stays set after the dialog closes, and validateAndAddOrder
						// treats any value other than 3 as a plain save of the typed quantity.
						colorType = 2;
						layoutAssorted.setVisibility(View.VISIBLE);
						layoutMultiColor.setVisibility(View.GONE);
						layoutRemains.setVisibility(View.GONE);
						layoutTotal.setVisibility(View.GONE);
						dialog.setTitle("Fill Quantity");
					}
				});

				rbMultiColor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Choosing Multi colour sets 3, which switches validateAndAddOrder to its
						// multi-colour checks even if the dialog is then closed without OK.
						colorType = 3;
						layoutAssorted.setVisibility(View.GONE);
						layoutMultiColor.setVisibility(View.VISIBLE);
						layoutRemains.setVisibility(View.VISIBLE);
						layoutTotal.setVisibility(View.VISIBLE);
						dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
					}
				});

				//----------------------------------------------------------------------------//
				//                          Assorted
				//----------------------------------------------------------------------------//
				/*First text view for name then edit text for quantity*/
				final TextView txtAssortedColorName = new TextView(TakeOrderConfigurable.this);
				if(isSmallLayoutActivated){
					txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
				}else{
					txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
				}
				txtAssortedColorName.setTextSize(17);
				txtAssortedColorName.setText("Assorted");
				txtAssortedColorName.setTextColor(Color.BLACK);

				// The assorted field starts with the typed total, so OK in Assorted mode accepts
				// that total unless it is edited.
				final EditText edAssortedColorQuantity = new EditText(
						TakeOrderConfigurable.this);
				edAssortedColorQuantity.setLayoutParams(new LayoutParams(100,LayoutParams.WRAP_CONTENT));
				edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				edAssortedColorQuantity.setSingleLine();
				edAssortedColorQuantity.setFilters(filters);
				edAssortedColorQuantity.setText(inputItemQty.getText().toString());

				// The assorted row is one name label and one quantity field, added once per
				// dialog.
				layoutAssorted.addView(txtAssortedColorName);
				layoutAssorted.addView(edAssortedColorQuantity);

				//----------------------------------------------------------------------------//
				//                          Initialisation
				//----------------------------------------------------------------------------//
				final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];
				final TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
				final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
				// Total and remains both start at the typed quantity; the text watcher below
				// recomputes remains as the total minus the sum of the filled colour fields.
				txtTotal.setText(inputItemQty.getText().toString());
				txtRemains.setText(inputItemQty.getText().toString());
				// Row-building state: layoutRow is the row being filled, and the multiplier times
				// the starting row width gives the exclusive end index of the next row once the
				// first row overflows.
				boolean firstTimeForColorDialogRow = true;
				LinearLayout layoutRow = null;
				int multiplicationDigitAccToColorsInSingleRow = 2;

				// Each pass creates one label and quantity field for colour i, wires its key and
				// text listeners, labels it, prefills it and places it into a row, in that order.
				for (int i = 0; i < totalColorOfParticularItem; i++) {

					layout[i] = new LinearLayout(TakeOrderConfigurable.this);
					layout[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

					LinearLayout.LayoutParams txtItemColorNameParams = new LinearLayout.LayoutParams(125, LayoutParams.WRAP_CONTENT);
					txtItemColorNameParams.setMargins(15, 0, 0, 0);
					txtItemColorName[i] = new TextView(TakeOrderConfigurable.this);
					txtItemColorName[i].setLayoutParams(txtItemColorNameParams);
					if(isSmallLayoutActivated){
						txtItemColorName[i].setTextSize(17);
					}else{
						txtItemColorName[i].setTextSize(20);
					}

					edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
					edItemColorQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER);
					edItemColorQuantity[i].setLayoutParams(new LayoutParams(95,LayoutParams.WRAP_CONTENT));
					edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER);
					edItemColorQuantity[i].setSingleLine();
					edItemColorQuantity[i].setFilters(filters);
					// The tag holds the field's index so the key listener can tell which field
					// fired and which one comes next.
					edItemColorQuantity[i].setTag(i);
					// The later setSingleLine(false) overrides the earlier setSingleLine(), so the
					// field ends up multi-line.
					edItemColorQuantity[i].setSingleLine(false);

					// Handles Enter and D-pad centre on key down: on any field but the last it
					// moves focus to the next field and forces the soft keyboard up; on the last
					// it commits the multi-colour quantities much as the OK button does.
					edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

							//If the keyevent is a key-down event on the "enter" or centre button
							if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN)) {
								switch (keyCode)
								{
								case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
								case android.view.KeyEvent.KEYCODE_ENTER:

									int clickPosition = (Integer)v.getTag();
									// A position at or past the last index means the last field;
									// with four colours that is index 3.
									if(clickPosition >= 
											(totalColorOfParticularItem-1)){

										// last quantity field: collect the colour quantities and close
										selectedItemQuantity = 0;
										// Enter on the last field always commits as Multi colour,
										// even if the Assorted radio is checked, and rebuilds the
										// selection list from scratch.
										colorType = 3;
										hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();

										for (int i = 0; i < totalColorOfParticularItem; i++) {

											// Blank fields add a placeholder map with empty
											// values, zero fields add nothing, and positive fields
											// add id, code and quantity. Example: fields "2", "",
											// "0", "3" give three entries (colour 0, the
											// placeholder, colour 3) and a sum of 5.
											if (!edItemColorQuantity[i].getText()
													.toString().equals("")) {

												//------leave if zero entered --------//
												if (!(Integer.parseInt(edItemColorQuantity[i]
														.getText().toString()) > 0)) {
													continue;
												}

												HashMap<String, String> hm = new HashMap<String, String>();
												// Colour id and code come from the same sub-category
												// colour at index i, so each list entry lines up
												// with the field it was read from. Unlike the OK
												// button, this path stores no stock keys in the
												// entries.
												hm.put("ITEM_COLOR_ID",
														((SubCategoryBean.Color) mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
																.getColor().get(i))
																.getColorId());
												hm.put("ITEM_COLOR_CODE",
														((SubCategoryBean.Color) mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
																.getColor().get(i))
																.getColorCode());
												hm.put("ITEM_COLOR_QUANTITY",
														edItemColorQuantity[i]
																.getText().toString());
												hashMapSelectedColorList.add(hm);
												selectedItemQuantity += Integer
														.parseInt(edItemColorQuantity[i]
																.getText().toString());
											} else {

												HashMap<String, String> hm = new HashMap<String, String>();
												hm.put("ITEM_COLOR_ID", "");
												hm.put("ITEM_COLOR_CODE", "");
												hm.put("ITEM_COLOR_QUANTITY", "");
												hashMapSelectedColorList.add(hm);
											}
										}

										Log.d("TakeOrder",""+hashMapSelectedColorList);

										// A sum of 0 keeps the dialog open with a toast; returning
										// true consumes the Enter key.
										if(selectedItemQuantity==0){
											Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
											return true;
										}

										// The sum is compared as text with the typed total, so
										// with a total of "5" it must come to exactly 5. On a
										// mismatch the MULTI_COLOR_SIZE message is shown and the
										// dialog stays open.
										if(!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString())){
											Toast.makeText(TakeOrderConfigurable.this, MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
											return true;
										}

										// On success the entry quantity is rewritten with the sum,
										// which already equals it, the colour button shows the
										// mode, and dismissing reopens the colour button.
										inputItemQty.setText(String
												.valueOf(selectedItemQuantity));

										inputBtnColor.setText("Multi color");
										dialog.dismiss();

										return true;

									} else {

										// move focus to the next colour quantity field
										edItemColorQuantity[clickPosition+1].requestFocus();
										InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
										// SHOW_FORCED keeps the soft keyboard up for the next
										// field after focus moves.
										imm.showSoftInput(edItemColorQuantity[clickPosition+1], InputMethodManager.SHOW_FORCED);

										return true;
									}
								}
							}
							// Key-up events and every other key are left to the EditText to handle
							// normally.
							return false;
						}
					});

					//---------   For stock   ---------//
					if (_isStockApplicable) {
						// With stock on, the label is the colour code plus the stock total of the
						// modify-stock entry whose size code equals the colour code, e.g.
						// "RED(12)"; with no match or no list it is the code plus "(0)". The loop
						// does not break, so if several entries match, the last one wins.
						if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
							boolean isStockChanged = false;
							for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
								if (mSelectedItemModifyStockList.get(j).getSizeCodeStock()
										.equals(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)).getColorCode())) {
									String colorStock = ((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i)).getColorCode()
											+ "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
									txtItemColorName[i].setText(colorStock);
									isStockChanged = true;
								}
							}

							if (!isStockChanged) {
								txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)).getColorCode() + "(0)");
							}
						} else {
							txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i)).getColorCode() + "(0)");
						}
					} else {
						// Without stock the label is just the colour code.
						txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().get(i)).getColorCode());
					}

					// Fires on every edit of any colour field: it first rejects a value above the
					// matching stock entry, then sums all filled fields and updates remains and
					// the title. It reads every field, and prefilling a field's text later in this
					// loop fires its watcher while higher-index fields are still null, hence the
					// null checks.
					edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

						public void afterTextChanged(Editable arg0) {

							int totalQuantityOfMultipleColor = 0;
							//---------- first check stock ---------------//
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								if (edItemColorQuantity[i] != null) {
									if (!edItemColorQuantity[i].getText().toString().equals("")) {
										try {
											// Stock limits are skipped for open orders. A field is
											// matched to its stock entry by size id equal to the
											// colour id, whereas the labels above match by size
											// code and colour code.
											if (mSelectedItemStockList != null && !isOpenOrder) {

												for (int k = 0; k < mSelectedItemStockList.size(); k++) {
													if (mSelectedItemStockList.get(k).getSizeIdStock()
															.equals(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor().get(i)).getColorId())) {
														// Parsing failures in this check are swallowed, so a
														// non-numeric stock total or entry never blocks
														// input here and is left to the sum loop below.
														try {
															// Example: stock total "10" and an entry of "12"
															// clear the field, reset remains to the typed total
															// and open the error screen. Clearing the text
															// re-enters this watcher, which then sees the empty
															// field.
															if (Integer.parseInt(mSelectedItemStockList.get(k)
																	.getStockTotalQuantity()) < Integer
																	.parseInt(edItemColorQuantity[i].getText().toString() + "")) {

																edItemColorQuantity[i].setText("");
																txtRemains.setText(inputItemQty.getText().toString());

																Intent errActivity = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
																errActivity.putExtra("title", "");
																errActivity.putExtra("description", "Quantity more than stock available");
																errActivity.putExtra("savedCode", "");
																startActivity(errActivity);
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
							}

							//---------- sum of the entered colour quantities ---------------//
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								// The second pass sums the fields; a value that does not parse as
								// an int, such as one beyond the int range, is cleared and
								// reported.
								if (edItemColorQuantity[i] != null) {
									if (!edItemColorQuantity[i].getText().toString().equals("")) {
										try {
											totalQuantityOfMultipleColor += Integer.parseInt(edItemColorQuantity[i]
													.getText().toString() + "");
										} catch (Exception e) {
											edItemColorQuantity[i].setText("");
											/*error message*/
											Intent errActivity = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
											errActivity.putExtra("title", "Number error");
											errActivity.putExtra("description", "Quantity entered is more than available stock");
											errActivity.putExtra("savedCode", "");
											startActivity(errActivity);
										}
									}
								}
							}

							try {
								// Remains is the typed total minus the sum, e.g. 10 - (3 + 4) = 3.
								// It goes negative when the colours exceed the total, and a
								// non-numeric typed total lands in the catch.
								int remains = Integer.parseInt(inputItemQty.getText().toString()) - totalQuantityOfMultipleColor;
								txtRemains.setText(String.valueOf(remains));
								dialog.setTitle(getColorDialogTitle(String.valueOf(remains), inputItemQty.getText().toString()));
							} catch (Exception e) {
								Intent errActivity = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
								errActivity.putExtra("title", "Number error");
								errActivity.putExtra("description", "Quantity entered is more than available stock");
								errActivity.putExtra("savedCode", "");
								startActivity(errActivity);
							}
						}

						public void beforeTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}

						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
					});


					//---------   putting value in edItemColorQuantity  ----------//
					//---------		If previously entered data					---------//
					if (hashMapSelectedColorList != null) {
						// Restores quantities from hashMapSelectedColorList wherever an entry's
						// colour id matches this colour, so reopening the dialog shows what was
						// entered before. The watcher is already attached at this point, so each
						// restored value also recomputes remains.
						for (HashMap<String, String> hmSelected : hashMapSelectedColorList) {
							if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)
									.getColorId().equals(hmSelected.get("ITEM_COLOR_ID"))) {
								edItemColorQuantity[i].setText(hmSelected.get("ITEM_COLOR_QUANTITY"));
							}
						}
					}
					layout[i].addView(txtItemColorName[i]);
					layout[i].addView(edItemColorQuantity[i]);

					// Runs for the first colour only: the first quantity field takes focus and the
					// first row is created.
					if(firstTimeForColorDialogRow){
						edItemColorQuantity[0].requestFocus();
						layoutRow = new LinearLayout(TakeOrderConfigurable.this);
						layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
						firstTimeForColorDialogRow = false;
					}

					// A colour joins the current row while its index is below the row limit; the
					// row is attached when it fills or when the last colour lands in it. Example
					// with three per row and eight colours: indices 0-2 form row one, index 3
					// starts row two and moves the limit to 6, index 6 starts row three with limit
					// 9, and index 7 attaches it as the last colour.
					if(i<TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG){

						layoutRow.addView(layout[i]);
						boolean nextMultiple = true;

						//---------  row is full   ----------//
						if(i==(TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG-1)){
							nextMultiple = false;
							layoutMultiColor.addView(layoutRow);							
						}

						if(i==(totalColorOfParticularItem-1) && nextMultiple){
							layoutMultiColor.addView(layoutRow);
						}

					}else{

						// Starting a new row moves the limit to the next multiple of the row
						// width. On small layouts the width is one, so each new row is attached at
						// once and every colour gets its own row.
						layoutRow = new LinearLayout(TakeOrderConfigurable.this);
						layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
						layoutRow.addView(layout[i]);


						//---------  next row limit  ----------//						
						if(isSmallLayoutActivated){
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1; 
						}else{
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 3; 
						}
						multiplicationDigitAccToColorsInSingleRow++;


						//---------  last colour   ----------//
						if(i==(totalColorOfParticularItem-1)){
							layoutMultiColor.addView(layoutRow);
						}
						else{ 
							if(isSmallLayoutActivated){
								layoutMultiColor.addView(layoutRow);
							}
						}

					}

				}

				//----------------------------------------------------------------------------//
				//                          OK Button
				//----------------------------------------------------------------------------//
				Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
				// OK commits whichever mode is checked. Assorted needs a non-blank quantity other
				// than "0"; it replaces the entry quantity, clears the colour list and closes.
				// Multi colour rebuilds the list with stock figures and closes only when the
				// positive quantities add up exactly to the typed total.
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						selectedItemQuantity = 0;

						//-----------------------------------------------------------//
						//                        Assorted
						//-----------------------------------------------------------//
						if (rbAssorted.isChecked())	{

							// colorType is written before the quantity checks, so the mode sticks
							// even when validation fails below.
							colorType = 2;
							//---------  if blank quantity  ---------//
							if (edAssortedColorQuantity.getText().toString().equals("")) {
								edAssortedColorQuantity.setError(getErrorString("fill quantity"));

								//---------  if 0 quantity  ---------//
							} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
								edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
							} else {
								try {
									/*take the assorted quantity, clear the colour list and close the dialog*/
									selectedItemQuantity = Integer.parseInt(edAssortedColorQuantity.getText().toString());
									// Assorted keeps no per-colour breakdown, so the previous
									// multi-colour list is emptied and the prefill finds nothing
									// on the next opening.
									hashMapSelectedColorList.clear();
									// Writing the assorted figure back into the entry form makes
									// it the quantity validateAndAddOrder will save.
									inputItemQty.setText(String.valueOf(selectedItemQuantity));
									inputBtnColor.setText("Assorted");
									dialog.dismiss();
								} catch (Exception e) {
									edAssortedColorQuantity.setText("");
									// An int overflow from parseInt lands here: the field is
									// cleared and the error screen opens while the dialog stays
									// up.
									Intent errActivity = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
									errActivity.putExtra("title", "Number error");
									errActivity.putExtra("description", "Quantity too large to process");
									errActivity.putExtra("savedCode", "");
									startActivity(errActivity);
								}
							}


							//----------------------------------------------------------------------------//
							//                         Multi color
							//----------------------------------------------------------------------------//
						} else if (rbMultiColor.isChecked()) {

							colorType = 3;
							// The list is rebuilt on every OK, so entries from earlier attempts
							// never mix in.
							hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();

							for (int i = 0; i < totalColorOfParticularItem; i++) {

								//-----------	if any quantity entered	-------//
								if (!edItemColorQuantity[i].getText().toString().equals("")) {

									if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {

										HashMap<String, String> hm = new HashMap<String, String>();
										hm.put("ITEM_COLOR_ID", ((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)).getColorId());
										hm.put("ITEM_COLOR_CODE", ((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
												.getColor().get(i)).getColorCode());
										hm.put("ITEM_COLOR_QUANTITY", edItemColorQuantity[i].getText().toString());
										// Each positive entry also gets
										// ITEM_COLOR_DISTRIBUTOR_SIZE, ITEM_COLOR_NDC_SIZE and
										// ITEM_COLOR_TOTAL from the stock entry whose size id
										// equals the colour id. With no stock list all three are
										// "0", and when a list exists but no entry matches, the
										// three keys are simply absent.
										if (mSelectedItemStockList != null)	{

											for (int k = 0; k < mSelectedItemStockList.size(); k++) {
												if (mSelectedItemStockList.get(k).getSizeIdStock()
														.equals(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
																.getColor().get(i)).getColorId())) {
													hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", mSelectedItemStockList.get(k)
															.getDistributorStockQuantity());
													hm.put("ITEM_COLOR_NDC_SIZE", mSelectedItemStockList.get(k).getNdcStockQunatity());
													hm.put("ITEM_COLOR_TOTAL", mSelectedItemStockList.get(k).getStockTotalQuantity());
												}
											}
										} else {
											hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "0");
											hm.put("ITEM_COLOR_NDC_SIZE", "0");
											hm.put("ITEM_COLOR_TOTAL", "0");
										}
										hashMapSelectedColorList.add(hm);
										selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
									}

								} else {
									// Blank fields keep their slot with every key empty, so the
									// list has one entry per blank or positive colour while zero
									// entries are left out.
									HashMap<String, String> hm = new HashMap<String, String>();
									hm.put("ITEM_COLOR_ID", "");
									hm.put("ITEM_COLOR_CODE", "");
									hm.put("ITEM_COLOR_QUANTITY", "");
									hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
									hm.put("ITEM_COLOR_NDC_SIZE", "");
									hm.put("ITEM_COLOR_TOTAL", "");
									hashMapSelectedColorList.add(hm);
								}
							}

							Log.d("TakeOrder", "" + hashMapSelectedColorList);

							// Example: typed total "10" with fields 4 and 6 commits; fields 4 and
							// 5 show the mismatch toast and keep the dialog open.
							if (selectedItemQuantity == 0)	{
								Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type",
										Toast.LENGTH_LONG).show();
							} else if (!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString()))	{
								Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
										Toast.LENGTH_LONG).show();
							} else {
								// The entry quantity is rewritten with the sum, which equals it,
								// so validateAndAddOrder's comparison between inputItemQty and
								// selectedItemQuantity passes afterwards.
								inputItemQty.setText(String.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Multi Color");
								dialog.dismiss();
							}
						}
					}

				});
				dialog.show();
			} else {
					// A blank sub-category selection sends the user to the error screen asking for
					// an item to be chosen first, instead of opening a dialog.
					Intent errActivity = new Intent(TakeOrderConfigurable.this,
							ErrorScreen.class);
					errActivity
							.putExtra(
									"title",
									"Item Selection Error");
					errActivity
							.putExtra(
									"description",
									"Please select any item then fill qunatity...");
					errActivity.putExtra(
							"savedCode", "");
					startActivity(errActivity);
				}
		}
	}


	/**
	 * The quantity field is made focusable in touch mode before focus is requested, since
	 * requestFocus does nothing on a view that cannot take focus in the current mode.
	 */
	@Override
	public void changeFocusToQtyBox() {
        inputItemQty.setFocusableInTouchMode(true);
        inputItemQty.setFocusable(true);
        inputItemQty.requestFocus();
	}

	/**
	 * Entry point from the colour button. Once an item is selected it closes the colour-button
	 * gate, loads the item's stock rows for the selected distributor, and opens either this
	 * class's colour dialog (stock off) or the superclass one (stock on).
	 */
	private void checkStockOrWithoutStock() {
        // When the inherited isItemSelectedForQuantityChange check fails nothing happens and the
        // gate stays open.
        if(isItemSelectedForQuantityChange()){
			color_dialog_state = true;

			// An empty result falls back to the rows stored under distributor id "0". A null
			// result stays null, and the dialogs treat null the same as an empty list.
			mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
			if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
				mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			}

			if(!_isStockApplicable) {
				setMultiSizeLayout();
			}else{

                // The stock-aware dialog comes from TakeOrder; the modify-stock list loaded above
                // is left for it in the shared field.
                super.setMultiSizeLayout();
            }
        }
	}

	  /**
	   * Row adapter for the order list when stock is off. Each row shows the item, its quantity,
	   * price and any scheme, with a colour button and a quantity button that open the same family
	   * of quantity dialogs, plus scheme-delete and row-delete buttons. Edits are written into the
	   * row's OrderOfParticularCategoryBean, the item's temp order row is deleted and
	   * CheckSchemesAndSaveInDB is called in "existing" mode.
	   */
	  class OrderCategoryListWithoutStockAdapter extends TakeOrder.OrderCategoryListAdatper{
		/**
		 * Gate shared by the color button and the quantity button so that only one quantity dialog
		 * is open at a time. A click clears it, and the dismiss listener on the dialog sets it
		 * back to true, or the click itself when no dialog is built.
		 */
		private boolean is_Color_dialog_open_or_not = true;
			/**
			 * Shared by both button handlers: each click resets it to null and assigns the dialog
			 * it builds, so a null after the type branches means nothing was shown. The inner
			 * listeners reach the dialog through this field, which works because the gate stops a
			 * second click from replacing it while one is open.
			 */
			Dialog dialog = null;

			public OrderCategoryListWithoutStockAdapter(Context context,
	                int textViewResourceId, List<OrderOfParticularCategoryBean> objects) {
	            super(context, textViewResourceId, objects);
	            Log.e("TakeOrder", "in child");

	        }

		/**
		 * View-holder pattern: a row view is inflated only when convertView is null, with its
		 * child views cached in the tag. Every bind then rewrites all texts and reattaches all
		 * listeners so they capture the current position; a recycled row would otherwise keep
		 * listeners bound to the position it showed before.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Casting the context to Activity means the adapter must be built with an
				// Activity; every construction in this class passes the screen itself.
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView.findViewById(R.id.list_item_btn_color);
				holder.btnItemQty = (Button) convertView.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView.findViewById(R.id.list_item_btn_delete);
				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.layout_scheme);

				convertView.setTag(holder);

			}

			holder = (ViewHolder) convertView.getTag();
			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			holder.btnItemQty.setText(getItem(position).getItemQuantity());

			// A non-blank total is parsed and formatted to two decimals, e.g. "150" becomes
			// "150.00".
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(
						String.format("%.2f", Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
			}

			// A null discount id hides the scheme row; otherwise the discount type picks the text:
			// 1 a percentage off, 2 a fixed amount off, 3 a free item.
			if (getItem(position).getDiscountId() == null) {

				holder.layoutScheme.setVisibility(View.GONE);

			} else {

				holder.layoutScheme.setVisibility(View.VISIBLE);

				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {

					// The percentage discount is total × percentage / 100, shown negative; e.g. a
					// total of 200 at 10 gives "10% Off" and "-20.00".
					double parseDouble = Double.parseDouble(getItem(position).getItemTotalPrice());
					double percentageDiscountAmount = (parseDouble
							* Double.parseDouble(getItem(position).getDiscountPercentage())) / 100;
					holder.txtFreeItemCode.setText(getItem(position).getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText(
							"-" + String.format("%.2f", Double.parseDouble(String.valueOf(percentageDiscountAmount))));
				}

				else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {

					// A fixed discount shows the stored amount twice: raw in the code column and
					// formatted negative in the price column, e.g. "Rs. 50 Off" and "-50.00".
					holder.txtFreeItemCode.setText("Rs. " + getItem(position).getTotalDiscountAmount() + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText(
							"-" + String.format("%.2f", Double.parseDouble(getItem(position).getTotalDiscountAmount().toString())));

				}

				else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {

					// A free-item scheme shows the free item's name, code and quantity with no
					// price.
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}

			// Deleting a scheme removes it by item id and reloads the list the row belongs to; a
			// failed delete is only logged and the reload still runs.
			holder.btnSchemeDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());

					} catch (Exception e) {
						e.printStackTrace();
					}
					// In the all-orders view the combo and invoice scheme lists are emptied before
					// the full reload; otherwise only the current category is fetched again.
					if (dialogOpenOrNot == true) {// for all order
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					} else {// for particular order or order of particular category
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

					}

				}
			});

			if (getItem(position).getItemColorType() == 1) {//no color
				holder.btnItemColor.setText("No Color");
			} else if (getItem(position).getItemColorType() == 2) {//assorted
				holder.btnItemColor.setText("Assorted");
			} else if (getItem(position).getItemColorType() == 3) {//multicolor
				holder.btnItemColor.setText("MultiColor");
			}

			final ViewHolder holderForColor = holder;

			// The colour button records the row's distributor and item as the current selection
			// even while the gate is closed. If no quantity dialog is open it closes the gate and
			// builds the dialog matching the row's colour type.
			holderForColor.btnItemColor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						selectedDistributorId = getItem(position).getDistributorId();
						selecteditemId = getItem(position).getItemId();

						if (is_Color_dialog_open_or_not) {

							is_Color_dialog_open_or_not = false;
							// Cleared before branching so the null check after the branches can
							// tell whether a dialog was built.
							dialog = null;

							// No-colour rows get a single quantity field prefilled with the row's
							// current quantity.
							if (getItem(position).getItemColorType() == 1) {

								dialog = new Dialog(TakeOrderConfigurable.this);
								dialog.setContentView(R.layout.no_color_dialog);
								dialog.setTitle("Fill Quantity");

								final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);

								edNoColorQuantity.setText(getItem(position).getItemQuantity().toString());

								// Signed and decimal flags let the keyboard offer minus and point
								// keys; the OK handler still accepts only what Integer.parseInt
								// can read.
								edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

								// filters is the inherited input-filter array applied to every
								// quantity field in these dialogs.
								edNoColorQuantity.setFilters(filters);

								Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
								btnNoColorOk.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										int noColorQuantity;
										// An empty or non-integer entry such as "2.5" fails
										// parseInt and only sets a field error, leaving the dialog
										// open.
										try {
											noColorQuantity = Integer.parseInt(edNoColorQuantity.getText().toString());
										} catch (NumberFormatException e) {
											edNoColorQuantity.setError(getErrorString("Invalid quantity"));
											return;
										}
										// The stored total is quantity × unit price as a double
										// string, e.g. 4 × 12.5 gives "50.0", which getView
										// formats as "50.00".
										getItem(position).setItemQuantity(edNoColorQuantity.getText().toString());
										getItem(position).setItemTotalPrice(String
												.valueOf(noColorQuantity
														* Double.parseDouble(getItem(position).getItemPrice().toString())));

										String categoryId = getItem(position).getCategoryId();

										try {
											// The item's temp order row is deleted before
											// CheckSchemesAndSaveInDB is called with the new
											// quantity in "existing" mode; a failed delete is
											// logged and the call still happens.
											db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}

										CheckSchemesAndSaveInDB(getItem(position).getItemId(), edNoColorQuantity.getText().toString(), "existing", categoryId);

										// This path does not call notifyDataSetChanged; the row
										// shows the new values once the list is bound again.
										dialog.dismiss();

									}

								});
								// Shown at once; the dismiss listener that reopens the gate is
								// attached after the branches, still before any user can dismiss
								// it.
								dialog.show();
							} else if (getItem(position).getItemColorType() == 2) {

								// The row width is reset before each dialog because the row loop
								// advances this shared field; dialogs opened from the list use
								// four colours per row on large layouts.
								if (isSmallLayoutActivated) {
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
								} else {
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
								}

								// Without a color list no dialog is built or shown, and the gate is
								// reopened below.
								if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {

									totalColorOfParticularItem = getItem(position).getColor().size();
									dialog = new Dialog(TakeOrderConfigurable.this);
									dialog.setContentView(R.layout.color_dialog);
									dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
									LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
									lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
									final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
									final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
									final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
									final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
									final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
									final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
									final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
									final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

									// Assorted rows open in Assorted mode, and the type check
									// below confirms that choice, so Multi colour is reached only
									// through its radio.
									rbAssorted.setChecked(true);
									layoutAssorted.setVisibility(LinearLayout.VISIBLE);
									layoutMultiColor.setVisibility(LinearLayout.GONE);
									dialog.setTitle("Fill Quantity");

									layoutRemains.setVisibility(View.GONE);
									layoutTotal.setVisibility(View.GONE);

									if (getItem(position).getItemColorType() == 2) {
										rbAssorted.setChecked(true);
									} else if (getItem(position).getItemColorType() == 3) {
										rbMultiColor.setChecked(true);
									}

									// colorType is also written here, so opening a list dialog
									// changes the mode the entry-form colour dialog preselects
									// next time.
									if (rbAssorted.isChecked()) {
										colorType = 2;
										layoutAssorted.setVisibility(LinearLayout.VISIBLE);
										layoutMultiColor.setVisibility(LinearLayout.GONE);
										layoutRemains.setVisibility(View.GONE);
										layoutTotal.setVisibility(View.GONE);
										dialog.setTitle("Fill Quantity");
									} else if (rbMultiColor.isChecked()) {
										colorType = 3;
										layoutAssorted.setVisibility(LinearLayout.GONE);
										layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
										layoutRemains.setVisibility(View.VISIBLE);
										layoutTotal.setVisibility(View.VISIBLE);
										dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(),
												String.valueOf(inputItemQty.getText().toString())));
									}

									rbAssorted.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Radio clicks write colorType as well, so the
											// entry-form dialog's preselection follows the last
											// mode picked in any dialog.
											colorType = 2;
											layoutAssorted.setVisibility(LinearLayout.VISIBLE);
											layoutMultiColor.setVisibility(LinearLayout.GONE);
											layoutRemains.setVisibility(View.GONE);
											layoutTotal.setVisibility(View.GONE);
											dialog.setTitle("Fill Quantity");
										}

									});
									// The Multi colour radio titles the dialog with the row's own
									// quantity as both remaining and total.
									rbMultiColor.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											colorType = 3;
											layoutAssorted.setVisibility(LinearLayout.GONE);
											layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
											layoutRemains.setVisibility(View.VISIBLE);
											layoutTotal.setVisibility(View.VISIBLE);
											dialog.setTitle(getColorDialogTitle(
													getItem(position).getItemQuantity().toString(),
													getItem(position).getItemQuantity().toString()));

										}

									});

									layoutRemains.setVisibility(View.GONE);
									layoutTotal.setVisibility(View.GONE);

									TextView txtAssortedColorName;

									txtAssortedColorName = new TextView(TakeOrderConfigurable.this);

									if (isSmallLayoutActivated == true) {
										txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
									} else {
										txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
									}

									txtAssortedColorName.setTextSize(17);
									txtAssortedColorName.setText("Assorted");
									txtAssortedColorName.setTextColor(Color.BLACK);

									final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurable.this);
									edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));

									edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
											| InputType.TYPE_NUMBER_FLAG_DECIMAL);

									edAssortedColorQuantity.setFilters(filters);

									edAssortedColorQuantity.setSingleLine();
									// The assorted field is prefilled with the row's quantity, so
									// OK without editing keeps it.
									edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());

									layoutAssorted.addView(txtAssortedColorName);
									layoutAssorted.addView(edAssortedColorQuantity);

									final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
									final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
									final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

									// Total and remains start at the row quantity. Prefilled
									// colour fields do not change remains, because each field's
									// text is set before its watcher is attached.
									txtTotal.setText(getItem(position).getItemQuantity().toString());
									txtRemains.setText(getItem(position).getItemQuantity().toString());

									LinearLayout layoutRow = null;
									boolean firstTimeForColorDialogRow = true;
									int multiplicationDigitAccToColorsInSingleRow = 2;
									// Same construction as the entry-form dialog, but labels and
									// quantities come from the row bean, in bean order, with four
									// colours per row on large layouts.
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										layout[i] = new LinearLayout(TakeOrderConfigurable.this);
										layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
										layoutParams.setMargins(20, 0, 0, 0);
										txtItemColorName[i] = new TextView(TakeOrderConfigurable.this);
										txtItemColorName[i].setLayoutParams(layoutParams);
										if (isSmallLayoutActivated == true) {
											txtItemColorName[i].setTextSize(17);
										} else {
											txtItemColorName[i].setTextSize(20);
										}
										edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
										edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
										edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
												| InputType.TYPE_NUMBER_FLAG_DECIMAL);
										edItemColorQuantity[i].setSingleLine();

										edItemColorQuantity[i].setFilters(filters);

										// The tag index lets the key listener find the field after
										// this one.
										edItemColorQuantity[i].setTag(i);
										edItemColorQuantity[i].setSingleLine(false);

										// Enter moves to the next color field; on the last field it confirms the dialog
										edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
											@Override
											public boolean onKey(View v, int keyCode, KeyEvent event) {
												if (event.getAction() == KeyEvent.ACTION_DOWN) {
													switch (keyCode) {
													case KeyEvent.KEYCODE_DPAD_CENTER:
													case KeyEvent.KEYCODE_ENTER:
														int j = (Integer) v.getTag();
														// Example with three colours: Enter in field 0 or 1
														// moves focus on; Enter in field 2 commits according
														// to the checked radio.
														if (j < totalColorOfParticularItem - 1) {
															edItemColorQuantity[j + 1].requestFocus();
															InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
															inputMethodManager.showSoftInput(edItemColorQuantity[j + 1], InputMethodManager.SHOW_FORCED);
														} else if (rbAssorted.isChecked()) {

															if (edAssortedColorQuantity.getText().toString().equals("")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Please fill quantity"));
															} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
																edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
															} else {

																try {

																	// Assorted commit: the row takes the typed quantity,
																	// price becomes quantity × unit price, type becomes
																	// 2 and every stored colour quantity is blanked
																	// before the temp row is deleted and
																	// CheckSchemesAndSaveInDB is called.
																	getItem(position)
																			.setItemQuantity(edAssortedColorQuantity.getText().toString());
																	getItem(position)
																			.setItemTotalPrice(
																					String.valueOf(
																							Integer.parseInt(edAssortedColorQuantity
																									.getText().toString())
																									* Double.parseDouble(
																											getItem(position).getItemPrice()
																													.toString())));
																	// Type 2 is what getView reads to label the colour
																	// button "Assorted" on the next bind.
																	getItem(position).setItemColorType(2);

																	// Colour quantities are blanked so a later switch
																	// back to Multi colour prefills empty fields.
																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(position).getColor().get(i)
																				.setColorQuantity("");
																	}

																	String categoryId = getItem(position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(
																				getItem(position).getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(position).getItemId(),
																			edAssortedColorQuantity.getText().toString(), "existing",
																			categoryId);

																	dialog.dismiss();
																	// Returning true consumes the key, so the multi-line
																	// field does not also take the Enter as a newline.
																	return true;

																} catch (Exception e) {
																	edAssortedColorQuantity.setText("");
																	Intent intent = new Intent(TakeOrderConfigurable.this,
																			ErrorScreen.class);
																	intent.putExtra("title", "Number error");
																	intent.putExtra("description",
																			"Quantity too large to process");
																	intent.putExtra("savedCode", "");
																	startActivity(intent);
																}
															}
														} else if (rbMultiColor.isChecked()) {
															// Sums only positive fields. Blank fields blank the
															// stored colour quantity at once, even if the check
															// below then fails; zero fields keep their stored
															// value until a successful commit copies every
															// field's text into the bean.
															selectedItemQuantity = 0;
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																if (!edItemColorQuantity[i].getText().toString().equals("")) {
																	if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
																		selectedItemQuantity += Integer.parseInt(
																				edItemColorQuantity[i].getText().toString());
																	}
																} else if (edItemColorQuantity[i].getText().toString().equals("")
																		|| Integer.parseInt(
																				edItemColorQuantity[i].getText().toString()) == 0) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity("");
																}
															}

															// Example: row quantity "6" with fields 2, blank and
															// 4 commits; fields 2 and 3 show the mismatch toast
															// and keep the dialog open.
															if (selectedItemQuantity == 0) {
																Toast.makeText(TakeOrderConfigurable.this,
																		"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
																		.show();
																return true;
															} else if (!(String.valueOf(selectedItemQuantity).equals(
																	getItem(position).getItemQuantity().toString()))) {
																Toast.makeText(TakeOrderConfigurable.this,
																		"Multi color quantity not equal to total quantity", Toast.LENGTH_LONG)
																		.show();
																return true;
															} else {

																for (int i = 0; i < totalColorOfParticularItem; i++) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity(edItemColorQuantity[i].getText().toString());
																}

																getItem(position)
																		.setItemQuantity(String.valueOf(selectedItemQuantity));
																getItem(position)
																		.setItemTotalPrice(String.valueOf(selectedItemQuantity
																				* Double.parseDouble(getItem(position).getItemPrice().toString())));

																// Type 3 makes the next tap on this row open the
																// multi-colour dialog.
																getItem(position).setItemColorType(3);

																// The dialog is dismissed before the database calls;
																// the gate reopens through the dismiss listener, and
																// notifyDataSetChanged then redraws the row from the
																// updated bean.
																dialog.dismiss();

																String categoryId = getItem(position)
																		.getCategoryId();

																try {
																	db.deleteCurrentOrderTempByItemId(
																			getItem(position).getItemId());
																} catch (Exception e) {
																	e.printStackTrace();
																}

																CheckSchemesAndSaveInDB(
																		getItem(position).getItemId(),
																		String.valueOf(selectedItemQuantity), "existing", categoryId);

																notifyDataSetChanged();
																return true;
															}
														}
														// Enter and D-pad centre on key down are consumed
														// whatever the outcome, so a failed check leaves the
														// field untouched.
														return true;
													default:
														break;
													}
												}
												return false;
											}
										});

										if (_isStockApplicable) {
											// Check if Stock details are available
											if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
												// Loop to check if colorStockCode exists in ModifyStockList
												boolean isStockChanged = false;
												for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
													if (mSelectedItemModifyStockList.get(j).getSizeCodeStock()
															.equals(getItem(position).getColor().get(i).getColorCode())) {
														String colorStock = getItem(position).getColor().get(i).getColorCode()
																+ "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
														txtItemColorName[i].setText(colorStock);
														isStockChanged = true;
													}
												}

												if (!isStockChanged) {
													txtItemColorName[i].setText(
															mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
												}
											} else {
												txtItemColorName[i].setText(
														mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
											}
										} else {
											// Without stock the label is just the code of the
											// row's colour.
											txtItemColorName[i].setText(getItem(position).getColor().get(i).getColorCode());
										}
										// Each field is prefilled with the quantity stored for
										// that colour in the bean; this happens before the watcher
										// is attached, so it does not trigger a remains update.
										edItemColorQuantity[i]
												.setText(getItem(position).getColor().get(i).getColorQuantity());
										layout[i].addView(txtItemColorName[i]);
										layout[i].addView(edItemColorQuantity[i]);

										if (firstTimeForColorDialogRow == true) {
											edItemColorQuantity[0].requestFocus();
											layoutRow = new LinearLayout(TakeOrderConfigurable.this);
											layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
											firstTimeForColorDialogRow = false;
										}

										// Same row logic as the entry dialog with a width of four:
										// with six colours, indices 0-3 form row one, index 4
										// starts row two and moves the limit to 8, and index 5
										// attaches it as the last colour.
										if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
											layoutRow.addView(layout[i]);

											boolean flag = true;
											// when reached color limit in single row
											if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
												layoutMultiColor.addView(layoutRow);
												flag = false;
											}

											// when reached at last color, as total color can be less than color limit in single row
											if ((i == (totalColorOfParticularItem - 1)) && (flag == true)) {
												layoutMultiColor.addView(layoutRow);
											}
										} else {
											// when limit of color exceeded in single row, then again generate new row for remaining colors
											layoutRow = new LinearLayout(TakeOrderConfigurable.this);
											layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

											layoutRow.addView(layout[i]);

											if (isSmallLayoutActivated == true) {
												// The next limit is the multiplier times the row
												// width, e.g. 8 after the first overflow and 12
												// after the second on large layouts.
												TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
											} else {
												TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
											}

											multiplicationDigitAccToColorsInSingleRow = multiplicationDigitAccToColorsInSingleRow + 1;

											if (i == (totalColorOfParticularItem - 1)) {
												layoutMultiColor.addView(layoutRow);
											} else if ((i != (totalColorOfParticularItem - 1)) && (isSmallLayoutActivated == true)) {
												layoutMultiColor.addView(layoutRow);
											}

										}

										// Recomputes remains from the row's quantity rather than
										// the entry form. A field that does not parse is cleared
										// and remains and title are set from that colour's stored
										// quantity before the error screen opens; the clear
										// re-enters this watcher, which recomputes from the
										// remaining fields.
										edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after) {

											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count) {

											}

											@Override
											public void afterTextChanged(Editable s) {
												int totalQuantityOfMultipleColor = 0;
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													if (edItemColorQuantity[i] != null) {
														if (!edItemColorQuantity[i].getText().toString().equals("")) {
															try {
																totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
																		+ Integer.parseInt(edItemColorQuantity[i].getText().toString());

															} catch (Exception e) {
																edItemColorQuantity[i].setText("");
																txtRemains.setText(getItem(position).getColor().get(i)
																		.getColorQuantity());
																dialog.setTitle(
																		getColorDialogTitle(
																				getItem(position).getColor().get(i)
																						.getColorQuantity(),
																				getItem(position).getItemQuantity()
																						.toString()));
																Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
																intent.putExtra("title", "Number error");
																intent.putExtra("description", "Quantity too large to process");
																intent.putExtra("savedCode", "");
																startActivity(intent);
															}
														}
													}
												}
												try {

													// Example: row quantity 10 with fields 3 and 4 gives
													// remains 3 in both the text and the title.
													int remains = (Integer.parseInt(
															getItem(position).getItemQuantity().toString())
															- totalQuantityOfMultipleColor);
													txtRemains.setText(String.valueOf(remains));

													dialog.setTitle(getColorDialogTitle(String.valueOf(remains),
															getItem(position).getItemQuantity().toString()));

												} catch (Exception e) {
													Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
													intent.putExtra("title", "Number error");
													intent.putExtra("description", "Quantity too large to process");
													intent.putExtra("savedCode", "");
													startActivity(intent);
												}
											}
										});
									}

									Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
									// The OK button repeats the Enter-key commit so the dialog can
									// be confirmed without a hardware Enter; unlike the key path
									// it also writes colorType.
									btnColorOk.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											// selectedItemQuantity, which validateAndAddOrder
											// reads as the entry form's split sum, is reused here
											// as a scratch total, so a multi-colour OK on a list
											// row overwrites it.
											selectedItemQuantity = 0;
											if (rbAssorted.isChecked()) {
												colorType = 2;
												if (edAssortedColorQuantity.getText().toString().equals("")) {
													edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
													edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
												} else {
													try {

														getItem(position)
																.setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(
																String.valueOf(
																		Integer.parseInt(edAssortedColorQuantity.getText().toString())
																				* Double.parseDouble(getItem(position)
																						.getItemPrice().toString())));
														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String categoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(
																	getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(
																getItem(position).getItemId(),
																edAssortedColorQuantity.getText().toString(), "existing", categoryId);
														dialog.dismiss();

													} catch (Exception e) {
														edAssortedColorQuantity.setText("");
														Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
														intent.putExtra("title", "Number error");
														intent.putExtra("description", "Quantity too large to process");
														intent.putExtra("savedCode", "");
														startActivity(intent);
													}
												}

											} else if (rbMultiColor.isChecked()) {
												colorType = 3;
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													if (!edItemColorQuantity[i].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
															selectedItemQuantity += Integer
																	.parseInt(edItemColorQuantity[i].getText().toString());
														}
													} else if (edItemColorQuantity[i].getText().toString().equals("")
															|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
														getItem(position).getColor().get(i).setColorQuantity("");
													}
												}
												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,
															"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
															.show();
													// Returning leaves the dialog open for correction.
													return;
												} else if (!(String.valueOf(selectedItemQuantity).equals(
														getItem(position).getItemQuantity().toString()))) {
													Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
															Toast.LENGTH_LONG).show();
													return;
												} else {
													for (int i = 0; i < totalColorOfParticularItem; i++) {
														getItem(position).getColor().get(i)
																.setColorQuantity(edItemColorQuantity[i].getText().toString());
													}

													getItem(position)
															.setItemQuantity(String.valueOf(selectedItemQuantity));
													getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity
															* Double.parseDouble(getItem(position).getItemPrice().toString())));

													getItem(position).setItemColorType(3);

													dialog.dismiss();

													String categoryId = getItem(position).getCategoryId();

													try {
														db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
													} catch (Exception e) {
														e.printStackTrace();
													}

													CheckSchemesAndSaveInDB(getItem(position).getItemId(),
															String.valueOf(selectedItemQuantity), "existing", categoryId);

													notifyDataSetChanged();

												}
											}
										}
									});
									dialog.show();
								}
							}
							//multicolor
							else if (getItem(position).getItemColorType() == 3) {

								// Multi-colour rows use the same dialog, opened in Multi colour
								// mode with the remains row visible and each colour field
								// prefilled from the bean.
								if (isSmallLayoutActivated == true) {
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
								} else {
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
								}
								// Without colours nothing is built; the dialog field stays null
								// and the gate reopens after the branches.
								if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {

									totalColorOfParticularItem = getItem(position).getColor().size();

									dialog = new Dialog(TakeOrderConfigurable.this);

									dialog.setContentView(R.layout.color_dialog);
									LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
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

									// Multi colour is checked first and the type check below
									// re-selects it, so this dialog always opens in that mode.
									rbMultiColor.setChecked(true);
									layoutAssorted.setVisibility(LinearLayout.GONE);
									layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
									// This title is replaced twice below, last by the row quantity
									// shown as both remaining and total.
									dialog.setTitle(getColorDialogTitle("0", getItem(position).getItemQuantity().toString()));
									layoutRemains.setVisibility(View.VISIBLE);
									layoutTotal.setVisibility(View.VISIBLE);

									if (getItem(position).getItemColorType() == 2) {
										rbAssorted.setChecked(true);
									} else if (getItem(position).getItemColorType() == 3) {
										rbMultiColor.setChecked(true);
									}

									if (rbAssorted.isChecked()) {
										colorType = 2;
										layoutAssorted.setVisibility(LinearLayout.VISIBLE);
										layoutMultiColor.setVisibility(LinearLayout.GONE);
										layoutRemains.setVisibility(View.GONE);
										layoutTotal.setVisibility(View.GONE);
										dialog.setTitle("Fill Quantity");
									} else if (rbMultiColor.isChecked()) {
										// Writing 3 here also makes the entry-form colour dialog
										// open in Multi colour next time.
										colorType = 3;
										layoutAssorted.setVisibility(LinearLayout.GONE);
										layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
										layoutRemains.setVisibility(View.VISIBLE);
										layoutTotal.setVisibility(View.VISIBLE);
										dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(),
												String.valueOf(inputItemQty.getText().toString())));
									}

									rbAssorted.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											colorType = 2;
											layoutAssorted.setVisibility(LinearLayout.VISIBLE);
											layoutMultiColor.setVisibility(LinearLayout.GONE);
											layoutRemains.setVisibility(View.GONE);
											layoutTotal.setVisibility(View.GONE);
											dialog.setTitle("Fill Quantity");
										}

									});
									rbMultiColor.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											colorType = 3;
											layoutAssorted.setVisibility(LinearLayout.GONE);
											layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
											layoutRemains.setVisibility(View.VISIBLE);
											layoutTotal.setVisibility(View.VISIBLE);
											// Switching back to Multi colour titles the dialog
											// with 0 remaining, not with the current remains text.
											dialog.setTitle(getColorDialogTitle("0",
													getItem(position).getItemQuantity().toString()));

										}

									});

									final TextView txtAssortedColorName;

									txtAssortedColorName = new TextView(TakeOrderConfigurable.this);

									if (isSmallLayoutActivated == true) {
										txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
										txtAssortedColorName.setTextSize(17);
									} else {
										txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
										txtAssortedColorName.setTextSize(20);
									}
									txtAssortedColorName.setText("Assorted");
									txtAssortedColorName.setTextColor(Color.BLACK);

									final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurable.this);
									edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));

									edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
											| InputType.TYPE_NUMBER_FLAG_DECIMAL);

									edAssortedColorQuantity.setSingleLine();
									edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());
									edAssortedColorQuantity.setFilters(filters);
									layoutAssorted.addView(txtAssortedColorName);
									layoutAssorted.addView(edAssortedColorQuantity);

									final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
									final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
									final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

									txtTotal.setText(getItem(position).getItemQuantity().toString());
									// Remains starts at "0", and since prefill runs before the
									// watchers are attached it stays so until a colour field is
									// edited.
									txtRemains.setText("0");

									dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity().toString(),
											getItem(position).getItemQuantity().toString()));

									LinearLayout layoutRow = null;
									boolean firstTimeForColorDialogRow = true;
									int multiplicationDigitAccToColorsInSingleRow = 2;
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										layout[i] = new LinearLayout(TakeOrderConfigurable.this);
										layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
										layoutParams.setMargins(20, 0, 0, 0);
										txtItemColorName[i] = new TextView(TakeOrderConfigurable.this);
										txtItemColorName[i].setLayoutParams(layoutParams);
										if (isSmallLayoutActivated == true) {
											txtAssortedColorName.setTextSize(17);
										} else {
											txtAssortedColorName.setTextSize(20);
										}
										txtItemColorName[i].setTextSize(17);
										edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
										edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
										edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
												| InputType.TYPE_NUMBER_FLAG_DECIMAL);
										edItemColorQuantity[i].setSingleLine();

										edItemColorQuantity[i].setFilters(filters);
										edItemColorQuantity[i].setTag(i);
										edItemColorQuantity[i].setSingleLine(false);

										// Enter moves to the next color field; on the last field it confirms the dialog
										edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
											@Override
											public boolean onKey(View v, int keyCode, KeyEvent event) {
												if (event.getAction() == KeyEvent.ACTION_DOWN) {
													switch (keyCode) {
													case KeyEvent.KEYCODE_DPAD_CENTER:
													case KeyEvent.KEYCODE_ENTER:
														// The tag index decides: fields before the last move
														// focus on, the last one commits.
														int j = (Integer) v.getTag();
														if (j < totalColorOfParticularItem - 1) {
															edItemColorQuantity[j + 1].requestFocus();
															InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
															inputMethodManager.showSoftInput(edItemColorQuantity[j + 1], InputMethodManager.SHOW_FORCED);
														} else if (rbAssorted.isChecked()) {

															if (edAssortedColorQuantity.getText().toString().equals("")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Please fill quantity"));
															} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
																edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
															} else {

																try {

																	getItem(position)
																			.setItemQuantity(edAssortedColorQuantity.getText().toString());
																	getItem(position)
																			.setItemTotalPrice(
																					String.valueOf(
																							Integer.parseInt(edAssortedColorQuantity
																									.getText().toString())
																									* Double.parseDouble(
																											getItem(position).getItemPrice()
																													.toString())));
																	getItem(position).setItemColorType(2);

																	// Blanking every colour quantity is what turns a
																	// multi-colour row into an assorted one in the bean.
																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(position).getColor().get(i)
																				.setColorQuantity("");
																	}

																	String categoryId = getItem(position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(
																				getItem(position).getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(position).getItemId(),
																			edAssortedColorQuantity.getText().toString(), "existing",
																			categoryId);

																	dialog.dismiss();
																	return true;

																} catch (Exception e) {
																	edAssortedColorQuantity.setText("");
																	Intent intent = new Intent(TakeOrderConfigurable.this,
																			ErrorScreen.class);
																	intent.putExtra("title", "Number error");
																	intent.putExtra("description",
																			"Quantity too large to process");
																	intent.putExtra("savedCode", "");
																	startActivity(intent);
																}
															}
														} else if (rbMultiColor.isChecked()) {
															// Keyboard commit in multi-colour mode: the positive
															// field values must add up exactly to the row
															// quantity, compared as text, before any colour
															// quantity is copied into the bean.
															selectedItemQuantity = 0;
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																if (!edItemColorQuantity[i].getText().toString().equals("")) {
																	if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
																		selectedItemQuantity += Integer.parseInt(
																				edItemColorQuantity[i].getText().toString());
																	}
																} else if (edItemColorQuantity[i].getText().toString().equals("")
																		|| Integer.parseInt(
																				edItemColorQuantity[i].getText().toString()) == 0) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity("");
																}
															}

															if (selectedItemQuantity == 0) {
																Toast.makeText(TakeOrderConfigurable.this,
																		"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
																		.show();
																return true;
															} else if (!(String.valueOf(selectedItemQuantity).equals(
																	getItem(position).getItemQuantity().toString()))) {
																Toast.makeText(TakeOrderConfigurable.this,
																		"Multi color quantity not equal to total quantity", Toast.LENGTH_LONG)
																		.show();
																return true;
															} else {
																for (int i = 0; i < totalColorOfParticularItem; i++) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity(edItemColorQuantity[i].getText().toString());
																}

																getItem(position)
																		.setItemQuantity(String.valueOf(selectedItemQuantity));
																getItem(position)
																		.setItemTotalPrice(String.valueOf(selectedItemQuantity
																				* Double.parseDouble(getItem(position).getItemPrice().toString())));

																// The type stays 3 for this row, and the redraw
																// below updates its quantity and price text.
																getItem(position).setItemColorType(3);

																dialog.dismiss();

																String categoryId = getItem(position)
																		.getCategoryId();

																try {
																	db.deleteCurrentOrderTempByItemId(
																			getItem(position).getItemId());
																} catch (Exception e) {
																	e.printStackTrace();
																}

																CheckSchemesAndSaveInDB(
																		getItem(position).getItemId(),
																		String.valueOf(selectedItemQuantity), "existing", categoryId);

																notifyDataSetChanged();
																return true;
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
										if (_isStockApplicable) {
											// Check if Stock details are available
											if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
												// Loop to check if colorStockCode exists in ModifyStockList
												boolean isStockChanged = false;
												for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
													if (mSelectedItemModifyStockList.get(j).getSizeCodeStock()
															.equals(getItem(position).getColor().get(i).getColorCode())) {
														String colorStock = getItem(position).getColor().get(i)
																.getColorCode() + "(" + mSelectedItemModifyStockList.get(j)
																		.getStockTotalQuantity()
																+ ")";
														txtItemColorName[i].setText(colorStock);
														isStockChanged = true;
													}
												}

												if (!isStockChanged) {
													txtItemColorName[i].setText(mSubCategoryList
															.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i).getColorCode() + "(0)");
												}
											} else {
												txtItemColorName[i].setText(
														mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
											}
										} else {
											txtItemColorName[i].setText(getItem(position).getColor().get(i).getColorCode());
										}

										edItemColorQuantity[i]
												.setText(getItem(position).getColor().get(i).getColorQuantity());
										layout[i].addView(txtItemColorName[i]);
										layout[i].addView(edItemColorQuantity[i]);

										if (firstTimeForColorDialogRow == true) {
											edItemColorQuantity[0].requestFocus();
											layoutRow = new LinearLayout(TakeOrderConfigurable.this);
											layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
											firstTimeForColorDialogRow = false;
										}

										// Row packing mirrors the assorted branch; on small
										// layouts every colour is attached as its own row.
										if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
											layoutRow.addView(layout[i]);

											boolean flag = true;
											// when reached color limit in single row
											if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
												layoutMultiColor.addView(layoutRow);
												flag = false;
											}

											// when reached at last color, as total color can be less than color limit in single row
											if ((i == (totalColorOfParticularItem - 1)) && (flag == true)) {
												layoutMultiColor.addView(layoutRow);
											}
										} else {
											// when limit of color exceeded in single row, then again generate new row for remaining colors
											layoutRow = new LinearLayout(TakeOrderConfigurable.this);
											layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

											layoutRow.addView(layout[i]);

											if (isSmallLayoutActivated == true) {
												TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
											} else {
												TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
											}

											multiplicationDigitAccToColorsInSingleRow = multiplicationDigitAccToColorsInSingleRow + 1;

											if (i == (totalColorOfParticularItem - 1)) {
												layoutMultiColor.addView(layoutRow);
											} else if ((i != (totalColorOfParticularItem - 1)) && (isSmallLayoutActivated == true)) {
												layoutMultiColor.addView(layoutRow);
											}

										}

										// Edits recompute remains as row quantity minus the sum;
										// e.g. row quantity 8 with fields 5 and 3 gives 0, the
										// point at which OK will commit.
										edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count) {
											}

											@Override
											public void afterTextChanged(Editable s) {
												int totalQuantityOfMultipleColor = 0;
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													if (edItemColorQuantity[i] != null) {
														if (!edItemColorQuantity[i].getText().toString().equals("")) {
															try {
																totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
																		+ Integer.parseInt(edItemColorQuantity[i].getText().toString());

															} catch (Exception e) {
																// A failed parse clears the field and restores
																// remains and title from that colour's stored
																// quantity before the error screen opens.
																edItemColorQuantity[i].setText("");
																txtRemains.setText(getItem(position).getColor().get(i)
																		.getColorQuantity());
																dialog.setTitle(
																		getColorDialogTitle(
																				getItem(position).getColor().get(i)
																						.getColorQuantity(),
																				getItem(position).getItemQuantity()
																						.toString()));
																Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
																intent.putExtra("title", "Number error");
																intent.putExtra("description", "Quantity too large to process");
																intent.putExtra("savedCode", "");
																startActivity(intent);
															}
														}
													}
												}
												try {
													int remains = (Integer.parseInt(
															getItem(position).getItemQuantity().toString())
															- totalQuantityOfMultipleColor);
													txtRemains.setText(String.valueOf(remains));

													dialog.setTitle(getColorDialogTitle(String.valueOf(remains),
															getItem(position).getItemQuantity().toString()));

												} catch (Exception e) {

													Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
													intent.putExtra("title", "Number error");
													intent.putExtra("description", "Quantity too large to process");
													intent.putExtra("savedCode", "");
													startActivity(intent);
												}
											}
										});
									}

									Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
									// This OK handler does not write colorType. In multi-colour
									// mode it stores each positive field into the bean while
									// summing, before the total is checked, and blanks the stored
									// value for zero and blank fields.
									btnColorOk.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											if (rbAssorted.isChecked()) {
												if (edAssortedColorQuantity.getText().toString().equals("")) {
													edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
													edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
												} else {
													try {

														getItem(position)
																.setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(
																String.valueOf(
																		Integer.parseInt(edAssortedColorQuantity.getText().toString())
																				* Double.parseDouble(getItem(position)
																						.getItemPrice().toString())));
														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String categoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(
																	getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(
																getItem(position).getItemId(),
																edAssortedColorQuantity.getText().toString(), "existing", categoryId);
														dialog.dismiss();

													} catch (Exception e) {
														edAssortedColorQuantity.setText("");
														Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
														intent.putExtra("title", "Number error");
														intent.putExtra("description", "Quantity too large to process");
														intent.putExtra("savedCode", "");
														startActivity(intent);
													}
												}

											} else if (rbMultiColor.isChecked()) {
												selectedItemQuantity = 0;
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													if (!edItemColorQuantity[i].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
															getItem(position).getColor().get(i)
																	.setColorQuantity(edItemColorQuantity[i].getText().toString());
															selectedItemQuantity += Integer
																	.parseInt(edItemColorQuantity[i].getText().toString());
														} else {
															getItem(position).getColor().get(i).setColorQuantity("");
														}
													} else if (edItemColorQuantity[i].getText().toString().equals("")
															|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
														getItem(position).getColor().get(i).setColorQuantity("");
													}
												}
												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,
															"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
															.show();
													return;
												} else if (!(String.valueOf(selectedItemQuantity).equals(
														getItem(position).getItemQuantity().toString()))) {
													Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
															Toast.LENGTH_LONG).show();
													return;
												} else {
													// On success the bean already holds the per-colour
													// values, so only quantity, price and type remain to
													// be written.
													getItem(position)
															.setItemQuantity(String.valueOf(selectedItemQuantity));
													getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity
															* Double.parseDouble(getItem(position).getItemPrice().toString())));

													getItem(position).setItemColorType(3);

													dialog.dismiss();

													String categoryId = getItem(position).getCategoryId();

													try {
														db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
													} catch (Exception e) {
														e.printStackTrace();
													}

													CheckSchemesAndSaveInDB(getItem(position).getItemId(),
															String.valueOf(selectedItemQuantity), "existing", categoryId);

													notifyDataSetChanged();

												}
											}
										}
									});
									dialog.show();
								}
							}

							// When no dialog was built the gate is reopened at once. Otherwise the
							// listener attached after show() releases it, so every dialog opened
							// above must be dismissed through this same dialog field.
							if (dialog == null) {
								is_Color_dialog_open_or_not = true;
								return;
							}
							dialog.setOnDismissListener(new OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									is_Color_dialog_open_or_not = true;
								}

							});
						}
					}
				});

			// The quantity button opens the same three dialogs behind the same gate as the colour
			// button, but checks the gate before recording the selection ids and resets the row
			// width up front.
			holder.btnItemQty.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;
						dialog = null;
						// Reset here because the colour branches below build rows from this shared
						// limit.
						if (isSmallLayoutActivated == true) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selectedDistributorId = getItem(position).getDistributorId();
						selecteditemId = getItem(position).getItemId();

						// The no-color dialog opened from the quantity button does not set the
						// numeric input type or the filters. Its OK handler refuses a non-integer.
						if (getItem(position).getItemColorType() == 1) {

							dialog = new Dialog(TakeOrderConfigurable.this);
							dialog.setContentView(R.layout.no_color_dialog);
							dialog.setTitle("Fill Quantity");

							final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);

							edNoColorQuantity.setText(getItem(position).getItemQuantity().toString());

							Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
							btnNoColorOk.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Same integer check as the colour-button version: a blank or
									// non-integer entry only sets a field error.
									int noColorQuantity;
									try {
										noColorQuantity = Integer.parseInt(edNoColorQuantity.getText().toString());
									} catch (NumberFormatException e) {
										edNoColorQuantity.setError(getErrorString("Invalid quantity"));
										return;
									}
									// Quantity and price go into the bean, e.g. 3 × 20.0 gives
									// "60.0", before the temp row is deleted and
									// CheckSchemesAndSaveInDB is called in "existing" mode.
									getItem(position).setItemQuantity(edNoColorQuantity.getText().toString());
									getItem(position).setItemTotalPrice(
											String.valueOf(noColorQuantity
													* Double.parseDouble(getItem(position).getItemPrice().toString())));

									String categoryId = getItem(position).getCategoryId();
									
									try {
										db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									CheckSchemesAndSaveInDB(getItem(position).getItemId(),
											edNoColorQuantity.getText().toString(), "existing", categoryId);
									
									// Dismissal triggers the listener set after the branches,
									// reopening the gate.
									dialog.dismiss();

								}

							});
							dialog.show();
						} else if (getItem(position).getItemColorType() == 2) {

							if (isSmallLayoutActivated == true) {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
							} else {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
							}

							// Assorted dialog for the row; nothing is built when the row has no
							// colours, and the gate is then reopened after the branches.
							if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
								totalColorOfParticularItem = getItem(position).getColor().size();

								dialog = new Dialog(TakeOrderConfigurable.this);
								dialog.setContentView(R.layout.color_dialog);
								dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
								LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
								lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

								final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
								final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
								final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
								final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
								final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
								final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
								final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
								final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

								// This branch is entered only for type 2, so Assorted is checked
								// and the Multi colour setup is reached only by clicking its
								// radio.
								if (getItem(position).getItemColorType() == 2) {
									rbAssorted.setChecked(true);
								} else if (getItem(position).getItemColorType() == 3) {
									rbMultiColor.setChecked(true);
								}

								if (rbAssorted.isChecked()) {
									colorType = 2;
									layoutAssorted.setVisibility(LinearLayout.VISIBLE);
									layoutMultiColor.setVisibility(LinearLayout.GONE);
									layoutRemains.setVisibility(View.GONE);
									layoutTotal.setVisibility(View.GONE);
									dialog.setTitle("Fill Quantity");
								} else if (rbMultiColor.isChecked()) {
									colorType = 3;
									layoutAssorted.setVisibility(LinearLayout.GONE);
									layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
									layoutRemains.setVisibility(View.VISIBLE);
									layoutTotal.setVisibility(View.VISIBLE);
									dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(),
											String.valueOf(inputItemQty.getText().toString())));
								}

								rbAssorted.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										colorType = 2;
										layoutAssorted.setVisibility(LinearLayout.VISIBLE);
										layoutMultiColor.setVisibility(LinearLayout.GONE);
										layoutRemains.setVisibility(View.GONE);
										layoutTotal.setVisibility(View.GONE);
										dialog.setTitle("Fill Quantity");
									}

								});
								rbMultiColor.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										colorType = 3;
										layoutAssorted.setVisibility(LinearLayout.GONE);
										layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
										layoutRemains.setVisibility(View.VISIBLE);
										layoutTotal.setVisibility(View.VISIBLE);
										dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity().toString(),
												getItem(position).getItemQuantity().toString()));

									}

								});

								layoutRemains.setVisibility(View.GONE);
								layoutTotal.setVisibility(View.GONE);

								TextView txtAssortedColorName;

								txtAssortedColorName = new TextView(TakeOrderConfigurable.this);

								if (isSmallLayoutActivated == true) {
									txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
									txtAssortedColorName.setTextSize(17);
								} else {
									txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
									txtAssortedColorName.setTextSize(20);
								}
								txtAssortedColorName.setText("Assorted");
								txtAssortedColorName.setTextColor(Color.BLACK);

								// The assorted field starts with the row quantity and uses the
								// same filters as the colour fields.
								final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurable.this);
								edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
								edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

								edAssortedColorQuantity.setSingleLine();
								edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());

								edAssortedColorQuantity.setFilters(filters);

								layoutAssorted.addView(txtAssortedColorName);
								layoutAssorted.addView(edAssortedColorQuantity);

								final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
								final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
								final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

								// Remains starts at the full row quantity in this dialog, while
								// the multi-colour dialogs start it at "0".
								txtTotal.setText(getItem(position).getItemQuantity().toString());
								txtRemains.setText(getItem(position).getItemQuantity().toString());

								LinearLayout layoutRow = null;
								boolean firstTimeForColorDialogRow = true;
								int multiplicationDigitAccToColorsInSingleRow = 2;
								// Builds one label and quantity field per colour of the row bean,
								// in bean order, so index i in the arrays, the tag and getColor()
								// refers to the same colour.
								for (int i = 0; i < totalColorOfParticularItem; i++) {
									layout[i] = new LinearLayout(TakeOrderConfigurable.this);
									layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
									layoutParams.setMargins(20, 0, 0, 0);
									txtItemColorName[i] = new TextView(TakeOrderConfigurable.this);
									txtItemColorName[i].setLayoutParams(layoutParams);
									if (isSmallLayoutActivated == true) {
										txtAssortedColorName.setTextSize(17);
									} else {
										txtAssortedColorName.setTextSize(20);
									}

									edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
									edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
									edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
											| InputType.TYPE_NUMBER_FLAG_DECIMAL);

									edItemColorQuantity[i].setSingleLine();
									edItemColorQuantity[i].setFilters(filters);
									edItemColorQuantity[i].setTag(i);
									edItemColorQuantity[i].setSingleLine(false);

									// Enter moves to the next color field; on the last field it confirms the dialog
									edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
										@Override
										public boolean onKey(View v, int keyCode, KeyEvent event) {
											if (event.getAction() == KeyEvent.ACTION_DOWN) {
												switch (keyCode) {
												case KeyEvent.KEYCODE_DPAD_CENTER:
												case KeyEvent.KEYCODE_ENTER:
													// Key handling mirrors the colour-button dialogs:
													// Enter on field i below the last focuses field i +
													// 1; on the last field it commits by the checked
													// radio.
													int j = (Integer) v.getTag();
													if (j < totalColorOfParticularItem - 1) {
														edItemColorQuantity[j + 1].requestFocus();
														InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
														inputMethodManager.showSoftInput(edItemColorQuantity[j + 1], InputMethodManager.SHOW_FORCED);
													} else if (rbAssorted.isChecked()) {

														if (edAssortedColorQuantity.getText().toString().equals("")) {
															edAssortedColorQuantity
																	.setError(getErrorString("Please fill quantity"));
														} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
															edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
														} else {

															try {

																getItem(position)
																		.setItemQuantity(edAssortedColorQuantity.getText().toString());
																getItem(position).setItemTotalPrice(String.valueOf(
																		Integer.parseInt(edAssortedColorQuantity.getText().toString())
																				* Double.parseDouble(getItem(position).getItemPrice().toString())));
																getItem(position).setItemColorType(2);

																for (int i = 0; i < totalColorOfParticularItem; i++) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity("");
																}

																String categoryId = getItem(position).getCategoryId();

																try {
																	db.deleteCurrentOrderTempByItemId(
																			getItem(position).getItemId());
																} catch (Exception e) {
																	e.printStackTrace();
																}

																CheckSchemesAndSaveInDB(
																		getItem(position).getItemId(),
																		edAssortedColorQuantity.getText().toString(), "existing",
																		categoryId);

																dialog.dismiss();
																return true;

															} catch (Exception e) {

																// The cleared field and the error screen leave the
																// dialog open so the quantity can be typed again.
																edAssortedColorQuantity.setText("");
																Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
																intent.putExtra("title", "Number error");
																intent.putExtra("description", "Quantity too large to process");
																intent.putExtra("savedCode", "");
																startActivity(intent);
															}
														}
													} else if (rbMultiColor.isChecked()) {
														// The sum restarts from 0 on each Enter, so an
														// earlier value left in selectedItemQuantity never
														// carries over.
														selectedItemQuantity = 0;
														for (int i = 0; i < totalColorOfParticularItem; i++) {
															if (!edItemColorQuantity[i].getText().toString().equals("")) {
																if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
																	selectedItemQuantity += Integer
																			.parseInt(edItemColorQuantity[i].getText().toString());
																}
															} else if (edItemColorQuantity[i].getText().toString().equals("")
																	|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
																getItem(position).getColor().get(i)
																		.setColorQuantity("");
															}
														}

														if (selectedItemQuantity == 0) {
															Toast.makeText(TakeOrderConfigurable.this,
																	"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
																	.show();
															return true;
														} else if (!(String.valueOf(selectedItemQuantity).equals(
																getItem(position).getItemQuantity().toString()))) {
															Toast.makeText(TakeOrderConfigurable.this,
																	"Multi color qua+-ntity not equal to total quantity", Toast.LENGTH_LONG)
																	.show();
															return true;
														} else {
															// Only after the totals match are all field texts,
															// blanks and zeros included, copied into the bean in
															// index order.
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																getItem(position).getColor().get(i)
																		.setColorQuantity(edItemColorQuantity[i].getText().toString());
															}

															getItem(position)
																	.setItemQuantity(String.valueOf(selectedItemQuantity));
															getItem(position)
																	.setItemTotalPrice(String.valueOf(selectedItemQuantity
																			* Double.parseDouble(getItem(position).getItemPrice().toString())));

															getItem(position).setItemColorType(3);

															dialog.dismiss();

															String categoryId = getItem(position).getCategoryId();
															
															try {
																db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															CheckSchemesAndSaveInDB(getItem(position).getItemId(),
																	String.valueOf(selectedItemQuantity), "existing", categoryId);
															
															notifyDataSetChanged();
															return true;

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

									if (_isStockApplicable) {
										// Check if Stock details are available
										if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
											// Loop to check if colorStockCode exists in ModifyStockList
											boolean isStockChanged = false;
											for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
												if (mSelectedItemModifyStockList.get(j).getSizeCodeStock()
														.equals(getItem(position).getColor().get(i).getColorCode())) {
													String colorStock = getItem(position).getColor().get(i)
															.getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity()
															+ ")";
													txtItemColorName[i].setText(colorStock);
													isStockChanged = true;
												}
											}

											if (!isStockChanged) {
												txtItemColorName[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
											}
										}
									} else {
										txtItemColorName[i].setText(getItem(position).getColor().get(i).getColorCode());
									}
									edItemColorQuantity[i]
											.setText(getItem(position).getColor().get(i).getColorQuantity());
									layout[i].addView(txtItemColorName[i]);
									layout[i].addView(edItemColorQuantity[i]);

									if (firstTimeForColorDialogRow == true) {
										edItemColorQuantity[0].requestFocus();
										layoutRow = new LinearLayout(TakeOrderConfigurable.this);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
										firstTimeForColorDialogRow = false;
									}

									// Row placement as before: the current row is attached when it
									// is full or when it holds the last colour.
									if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
										layoutRow.addView(layout[i]);

										boolean flag = true;
										// when reached color limit in single row
										if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
											layoutMultiColor.addView(layoutRow);
											flag = false;
										}

										// when reached at last color, as total color can be less than color limit in single row
										if ((i == (totalColorOfParticularItem - 1)) && (flag == true)) {
											layoutMultiColor.addView(layoutRow);
										}
									} else {
										// when limit of color exceeded in single row, then again generate new row for remaining colors
										layoutRow = new LinearLayout(TakeOrderConfigurable.this);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

										layoutRow.addView(layout[i]);

										if (isSmallLayoutActivated == true) {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
										} else {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
										}

										multiplicationDigitAccToColorsInSingleRow = multiplicationDigitAccToColorsInSingleRow + 1;

										if (i == (totalColorOfParticularItem - 1)) {
											layoutMultiColor.addView(layoutRow);
										} else if ((i != (totalColorOfParticularItem - 1)) && (isSmallLayoutActivated == true)) {
											layoutMultiColor.addView(layoutRow);
										}

									}

									// Every edit sums the filled fields and shows the row quantity
									// minus that sum; e.g. row quantity 12 with 5 and 4 entered
									// gives remains 3.
									edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
										@Override
										public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										}

										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
										}

										@Override
										public void afterTextChanged(Editable s) {
											int totalQuantityOfMultipleColor = 0;
											for (int i = 0; i < totalColorOfParticularItem; i++) {
												if (edItemColorQuantity[i] != null) {
													if (!edItemColorQuantity[i].getText().toString().equals("")) {
														try {
															totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
																	+ Integer.parseInt(edItemColorQuantity[i].getText().toString());

														} catch (Exception e) {
															edItemColorQuantity[i].setText("");
															txtRemains.setText(getItem(position).getColor().get(i)
																	.getColorQuantity());
															dialog.setTitle(
																	getColorDialogTitle(
																			getItem(position).getColor().get(i)
																					.getColorQuantity(),
																			getItem(position).getItemQuantity().toString()));
															Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
															intent.putExtra("title", "Number error");
															intent.putExtra("description", "Quantity too large to process");
															intent.putExtra("savedCode", "");
															startActivity(intent);
														}

													}
												}
											}
											try {
												int remains = (Integer.parseInt(
														getItem(position).getItemQuantity().toString())
														- totalQuantityOfMultipleColor);
												txtRemains.setText(String.valueOf(remains));

												dialog.setTitle(getColorDialogTitle(String.valueOf(remains),
														getItem(position).getItemQuantity().toString()));

											} catch (Exception e) {
												Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
												intent.putExtra("title", "Number error");
												intent.putExtra("description", "Quantity too large to process");
												intent.putExtra("savedCode", "");
												startActivity(intent);
											}
										}
									});
								}

								Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
								// OK applies the same commit rules as Enter on the last field; in
								// multi-colour mode zero fields keep their stored value until the
								// success branch copies every field's text.
								btnColorOk.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (rbAssorted.isChecked()) {
											if (edAssortedColorQuantity.getText().toString().equals("")) {
												edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
											} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
												edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
											} else {
												try {

													// Assorted OK writes quantity and price, sets type 2
													// and blanks the colour quantities; a parse failure
													// resets the field and reports instead.
													getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
													getItem(position).setItemTotalPrice(
															String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
																	* Double.parseDouble(getItem(position).getItemPrice().toString())));
													getItem(position).setItemColorType(2);

													for (int i = 0; i < totalColorOfParticularItem; i++) {
														getItem(position).getColor().get(i).setColorQuantity("");
													}

													String categoryId = getItem(position).getCategoryId();
													
													try {
														db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
													} catch (Exception e) {
														e.printStackTrace();
													}
													
													CheckSchemesAndSaveInDB(getItem(position).getItemId(),
															edAssortedColorQuantity.getText().toString(), "existing", categoryId);
													
													dialog.dismiss();

												} catch (Exception e) {
													edAssortedColorQuantity.setText("");
													Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
													intent.putExtra("title", "Number error");
													intent.putExtra("description", "Quantity too large to process");
													intent.putExtra("savedCode", "");
													startActivity(intent);
												}
											}

										} else if (rbMultiColor.isChecked()) {
											// The scratch sum shared with the entry form is reset
											// before the positive fields are added.
											selectedItemQuantity = 0;
											for (int i = 0; i < totalColorOfParticularItem; i++) {
												if (!edItemColorQuantity[i].getText().toString().equals("")) {
													if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
														selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
													}
												} else if (edItemColorQuantity[i].getText().toString().equals("")
														|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
													getItem(position).getColor().get(i).setColorQuantity("");
												}
											}
											if (selectedItemQuantity == 0) {
												Toast.makeText(TakeOrderConfigurable.this,
														"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
												return;
											} else if (!(String.valueOf(selectedItemQuantity)
													.equals(getItem(position).getItemQuantity().toString()))) {
												Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
														Toast.LENGTH_LONG).show();
												return;
											} else {

												for (int i = 0; i < totalColorOfParticularItem; i++) {
													getItem(position).getColor().get(i)
															.setColorQuantity(edItemColorQuantity[i].getText().toString());
												}

												getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
												getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity
														* Double.parseDouble(getItem(position).getItemPrice().toString())));

												getItem(position).setItemColorType(3);

												dialog.dismiss();

												String categoryId = getItem(position).getCategoryId();
												
												try {
													db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												CheckSchemesAndSaveInDB(getItem(position).getItemId(),
														String.valueOf(selectedItemQuantity), "existing", categoryId);
												
												notifyDataSetChanged();

											}

										}
									}
								});

								dialog.show();
							}

						} else if (getItem(position).getItemColorType() == 3) {

							// Multi-colour dialog for the row, opened in Multi colour mode with
							// remains starting at "0" and the title ending on the row quantity.
							if (isSmallLayoutActivated == true) {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
							} else {
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
							}
							// A row without a colour list leaves the dialog field null, which
							// reopens the gate after the branches.
							if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
								totalColorOfParticularItem = getItem(position).getColor().size();

								dialog = new Dialog(TakeOrderConfigurable.this);
								dialog.setContentView(R.layout.color_dialog);
								LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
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

								rbMultiColor.setChecked(true);
								layoutAssorted.setVisibility(LinearLayout.GONE);
								layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
								dialog.setTitle(getColorDialogTitle("0", getItem(position).getItemQuantity().toString()));

								layoutRemains.setVisibility(View.VISIBLE);
								layoutTotal.setVisibility(View.VISIBLE);

								if (getItem(position).getItemColorType() == 2) {
									rbAssorted.setChecked(true);
								} else if (getItem(position).getItemColorType() == 3) {
									rbMultiColor.setChecked(true);
								}

								if (rbAssorted.isChecked()) {
									colorType = 2;
									layoutAssorted.setVisibility(LinearLayout.VISIBLE);
									layoutMultiColor.setVisibility(LinearLayout.GONE);
									layoutRemains.setVisibility(View.GONE);
									layoutTotal.setVisibility(View.GONE);
									dialog.setTitle("Fill Quantity");
								} else if (rbMultiColor.isChecked()) {
									colorType = 3;
									layoutAssorted.setVisibility(LinearLayout.GONE);
									layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
									layoutRemains.setVisibility(View.VISIBLE);
									layoutTotal.setVisibility(View.VISIBLE);
									dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(),
											String.valueOf(inputItemQty.getText().toString())));
								}

								rbAssorted.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										colorType = 2;
										layoutAssorted.setVisibility(LinearLayout.VISIBLE);
										layoutMultiColor.setVisibility(LinearLayout.GONE);
										layoutRemains.setVisibility(View.GONE);
										layoutTotal.setVisibility(View.GONE);
										dialog.setTitle("Fill Quantity");
									}

								});
								rbMultiColor.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										colorType = 3;
										layoutAssorted.setVisibility(LinearLayout.GONE);
										layoutMultiColor.setVisibility(LinearLayout.VISIBLE);
										layoutRemains.setVisibility(View.VISIBLE);
										layoutTotal.setVisibility(View.VISIBLE);
										dialog.setTitle(getColorDialogTitle("0",
												getItem(position).getItemQuantity().toString()));

									}

								});
								TextView txtAssortedColorName;

								txtAssortedColorName = new TextView(TakeOrderConfigurable.this);

								if (isSmallLayoutActivated == true) {
									txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
									txtAssortedColorName.setTextSize(17);
								} else {
									txtAssortedColorName.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
									txtAssortedColorName.setTextSize(20);
								}
								txtAssortedColorName.setText("Assorted");
								txtAssortedColorName.setTextColor(Color.BLACK);

								final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurable.this);
								edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
								edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

								edAssortedColorQuantity.setSingleLine();
								edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());
								edAssortedColorQuantity.setFilters(filters);
								layoutAssorted.addView(txtAssortedColorName);
								layoutAssorted.addView(edAssortedColorQuantity);

								final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
								final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
								final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

								txtTotal.setText(getItem(position).getItemQuantity().toString());
								// Remains starts at "0" here as in the colour-button multi-colour
								// dialog; prefilled fields do not fire the watcher because it is
								// attached afterwards.
								txtRemains.setText("0");

								dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity().toString(),
										getItem(position).getItemQuantity().toString()));

								LinearLayout layoutRow = null;
								boolean firstTimeForColorDialogRow = true;
								int multiplicationDigitAccToColorsInSingleRow = 2;
								// One pair per bean colour; index i in the arrays, the tag and the
								// bean list always refer to the same colour.
								for (int i = 0; i < totalColorOfParticularItem; i++) {
									layout[i] = new LinearLayout(TakeOrderConfigurable.this);
									layout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
									layoutParams.setMargins(20, 0, 0, 0);
									txtItemColorName[i] = new TextView(TakeOrderConfigurable.this);
									txtItemColorName[i].setLayoutParams(layoutParams);
									if (isSmallLayoutActivated == true) {
										txtAssortedColorName.setTextSize(17);
									} else {
										txtAssortedColorName.setTextSize(20);
									}
									edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
									edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
									edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
											| InputType.TYPE_NUMBER_FLAG_DECIMAL);

									edItemColorQuantity[i].setSingleLine();
									edItemColorQuantity[i].setFilters(filters);

									edItemColorQuantity[i].setTag(i);
									edItemColorQuantity[i].setSingleLine(false);

									// Enter moves to the next color field; on the last field it confirms the dialog
									edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
										@Override
										public boolean onKey(View v, int keyCode, KeyEvent event) {
											if (event.getAction() == KeyEvent.ACTION_DOWN) {
												switch (keyCode) {
												case KeyEvent.KEYCODE_DPAD_CENTER:
												case KeyEvent.KEYCODE_ENTER:
													int j = (Integer) v.getTag();
													if (j < totalColorOfParticularItem - 1) {
														edItemColorQuantity[j + 1].requestFocus();
														InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
														inputMethodManager.showSoftInput(edItemColorQuantity[j + 1], InputMethodManager.SHOW_FORCED);
													} else if (rbAssorted.isChecked()) {

														if (edAssortedColorQuantity.getText().toString().equals("")) {
															edAssortedColorQuantity
																	.setError(getErrorString("Please fill quantity"));
														} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
															edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
														} else {

															try {

																getItem(position)
																		.setItemQuantity(edAssortedColorQuantity.getText().toString());
																getItem(position).setItemTotalPrice(String.valueOf(
																		Integer.parseInt(edAssortedColorQuantity.getText().toString())
																				* Double.parseDouble(getItem(position).getItemPrice().toString())));
																getItem(position).setItemColorType(2);

																for (int i = 0; i < totalColorOfParticularItem; i++) {
																	getItem(position).getColor().get(i)
																			.setColorQuantity("");
																}

																String categoryId = getItem(position).getCategoryId();

																try {
																	db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
																} catch (Exception e) {
																	e.printStackTrace();
																}
																
																CheckSchemesAndSaveInDB(
																		getItem(position).getItemId(),
																		edAssortedColorQuantity.getText().toString(), "existing",
																		categoryId);
																dialog.dismiss();
																return true;
															} catch (Exception e) {
																edAssortedColorQuantity.setText("");
																Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
																intent.putExtra("title", "Number error");
																intent.putExtra("description", "Quantity too large to process");
																intent.putExtra("savedCode", "");
																startActivity(intent);
															}
														}
													} else if (rbMultiColor.isChecked()) {
														// The check compares text: the sum is turned into a
														// string and must equal the row quantity string
														// exactly.
														selectedItemQuantity = 0;
														for (int i = 0; i < totalColorOfParticularItem; i++) {
															if (!edItemColorQuantity[i].getText().toString().equals("")) {
																if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
																	selectedItemQuantity += Integer
																			.parseInt(edItemColorQuantity[i].getText().toString());
																}
															} else if (edItemColorQuantity[i].getText().toString().equals("")
																	|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
																getItem(position).getColor().get(i)
																		.setColorQuantity("");
															}
														}

														if (selectedItemQuantity == 0) {
															Toast.makeText(TakeOrderConfigurable.this,
																	"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG)
																	.show();
															return true;
														} else if (!(String.valueOf(selectedItemQuantity).equals(
																getItem(position).getItemQuantity().toString()))) {
															Toast.makeText(TakeOrderConfigurable.this,
																	"Multi color quantity not equal to total quantity", Toast.LENGTH_LONG)
																	.show();
															return true;
														} else {
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																getItem(position).getColor().get(i)
																		.setColorQuantity(edItemColorQuantity[i].getText().toString());
															}

															getItem(position)
																	.setItemQuantity(String.valueOf(selectedItemQuantity));
															getItem(position)
																	.setItemTotalPrice(String.valueOf(selectedItemQuantity
																			* Double.parseDouble(getItem(position).getItemPrice().toString())));

															getItem(position).setItemColorType(3);

															dialog.dismiss();

															String categoryId = getItem(position).getCategoryId();
															
															try {
																db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															CheckSchemesAndSaveInDB(getItem(position).getItemId(),
																	String.valueOf(selectedItemQuantity), "existing", categoryId);

															notifyDataSetChanged();
															return true;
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
									if (_isStockApplicable) {
										// Check if Stock details are available
										if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
											// Loop to check if colorStockCode exists in ModifyStockList
											boolean isStockChanged = false;
											for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
												if (mSelectedItemModifyStockList.get(j).getSizeCodeStock()
														.equals(getItem(position).getColor().get(i).getColorCode())) {
													String colorStock = getItem(position).getColor().get(i)
															.getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity()
															+ ")";
													txtItemColorName[i].setText(colorStock);
													isStockChanged = true;
												}
											}

											if (!isStockChanged) {
												txtItemColorName[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
											}
										} else {
											txtItemColorName[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
										}
									} else {
										txtItemColorName[i].setText(getItem(position).getColor().get(i).getColorCode());
									}
									edItemColorQuantity[i]
											.setText(getItem(position).getColor().get(i).getColorQuantity());
									layout[i].addView(txtItemColorName[i]);
									layout[i].addView(edItemColorQuantity[i]);

									if (firstTimeForColorDialogRow == true) {
										edItemColorQuantity[0].requestFocus();
										layoutRow = new LinearLayout(TakeOrderConfigurable.this);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
										firstTimeForColorDialogRow = false;
									}

									if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
										layoutRow.addView(layout[i]);

										boolean flag = true;
										// when reached color limit in single row
										if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
											layoutMultiColor.addView(layoutRow);
											flag = false;
										}

										// when reached at last color, as total color can be less than color limit in single row
										if ((i == (totalColorOfParticularItem - 1)) && (flag == true)) {
											layoutMultiColor.addView(layoutRow);
										}
									} else {
										// when limit of color exceeded in single row, then again generate new row for remaining colors
										layoutRow = new LinearLayout(TakeOrderConfigurable.this);
										layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

										layoutRow.addView(layout[i]);

										if (isSmallLayoutActivated == true) {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
										} else {
											TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
										}

										multiplicationDigitAccToColorsInSingleRow = multiplicationDigitAccToColorsInSingleRow + 1;

										if (i == (totalColorOfParticularItem - 1)) {
											layoutMultiColor.addView(layoutRow);
										} else if ((i != (totalColorOfParticularItem - 1)) && (isSmallLayoutActivated == true)) {
											layoutMultiColor.addView(layoutRow);
										}

									}

									// Remains and title update on each edit; the row quantity is
									// parsed every time, so a non-numeric row quantity sends each
									// edit to the error screen.
									edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
										@Override
										public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										}

										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
										}

										@Override
										public void afterTextChanged(Editable s) {
											int totalQuantityOfMultipleColor = 0;
											for (int i = 0; i < totalColorOfParticularItem; i++) {
												if (edItemColorQuantity[i] != null) {
													if (!edItemColorQuantity[i].getText().toString().equals("")) {
														try {
															totalQuantityOfMultipleColor = totalQuantityOfMultipleColor
																	+ Integer.parseInt(edItemColorQuantity[i].getText().toString());

														} catch (Exception e) {
															edItemColorQuantity[i].setText("");
															txtRemains.setText(getItem(position).getColor().get(i)
																	.getColorQuantity());
															dialog.setTitle(
																	getColorDialogTitle(
																			getItem(position).getColor().get(i)
																					.getColorQuantity(),
																			getItem(position).getItemQuantity().toString()));
															Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
															intent.putExtra("title", "Number error");
															intent.putExtra("description", "Quantity too large to process");
															intent.putExtra("savedCode", "");
															startActivity(intent);
														}

													}
												}
											}
											try {
												int remains = (Integer.parseInt(
														getItem(position).getItemQuantity().toString())
														- totalQuantityOfMultipleColor);
												txtRemains.setText(String.valueOf(remains));

												dialog.setTitle(getColorDialogTitle(String.valueOf(remains),
														getItem(position).getItemQuantity().toString()));

											} catch (Exception e) {
												Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
												intent.putExtra("title", "Number error");
												intent.putExtra("description", "Quantity too large to process");
												intent.putExtra("savedCode", "");
												startActivity(intent);
											}
										}
									});
								}

								Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
								// Commit rules match the other list dialogs; a successful
								// multi-colour commit redraws the list, while the assorted one
								// leaves the redraw to the next bind.
								btnColorOk.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (rbAssorted.isChecked()) {
											if (edAssortedColorQuantity.getText().toString().equals("")) {
												edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
											} else if (edAssortedColorQuantity.getText().toString().equals("0")) {
												edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
											} else {
												try {

													getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
													getItem(position).setItemTotalPrice(
															String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
																	* Double.parseDouble(getItem(position).getItemPrice().toString())));
													getItem(position).setItemColorType(2);

													for (int i = 0; i < totalColorOfParticularItem; i++) {
														getItem(position).getColor().get(i).setColorQuantity("");
													}

													String categoryId = getItem(position).getCategoryId();
													
													try {
														db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
													} catch (Exception e) {
														e.printStackTrace();
													}
													
													CheckSchemesAndSaveInDB(getItem(position).getItemId(),
															edAssortedColorQuantity.getText().toString(), "existing", categoryId);
													
													dialog.dismiss();
												} catch (Exception e) {
													edAssortedColorQuantity.setText("");
													Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
													intent.putExtra("title", "Number error");
													intent.putExtra("description", "Quantity too large to process");
													intent.putExtra("savedCode", "");
													startActivity(intent);
												}
											}

										} else if (rbMultiColor.isChecked()) {
											selectedItemQuantity = 0;
											for (int i = 0; i < totalColorOfParticularItem; i++) {
												if (!edItemColorQuantity[i].getText().toString().equals("")) {
													if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0) {
														selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
													}
												} else if (edItemColorQuantity[i].getText().toString().equals("")
														|| Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0) {
													getItem(position).getColor().get(i).setColorQuantity("");
												}
											}
											if (selectedItemQuantity == 0) {
												Toast.makeText(TakeOrderConfigurable.this,
														"Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
												return;
											} else if (!(String.valueOf(selectedItemQuantity)
													.equals(getItem(position).getItemQuantity().toString()))) {
												Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
														Toast.LENGTH_LONG).show();
												return;
											} else {
												for (int i = 0; i < totalColorOfParticularItem; i++) {
													getItem(position).getColor().get(i)
															.setColorQuantity(edItemColorQuantity[i].getText().toString());
												}

												getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
												getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity
														* Double.parseDouble(getItem(position).getItemPrice().toString())));

												getItem(position).setItemColorType(3);

												dialog.dismiss();

												String categoryId = getItem(position).getCategoryId();
												
												try {
													db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												CheckSchemesAndSaveInDB(getItem(position).getItemId(),
														String.valueOf(selectedItemQuantity), "existing", categoryId);
												
												notifyDataSetChanged();

											}

										}
									}
								});

								dialog.show();
							}

						}

						// Colour types other than 1, 2 and 3 also end here with no dialog built.
						if (dialog == null) {
							is_Color_dialog_open_or_not = true;
							return;
						}
						dialog.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								is_Color_dialog_open_or_not = true;

							}

						});
					}

				}

			});

			// Asks for confirmation. YES deletes the item's temp order row, removes the row from
			// mOrderOfParticularCategory by position and redraws, then reloads either the whole
			// confirmation view or the current category; NO just closes the alert.
			holder.btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderConfigurable.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// A failed delete is only logged; the row still leaves the
								// in-memory list.
								db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The position captured at bind time is used, so the list must not
							// have changed since this row was last bound.
							mOrderOfParticularCategory.remove(position);

							notifyDataSetChanged();

							// In the all-orders view the confirmation dialog is closed and the
							// distributor list is fetched again rather than refreshed in place.
							if (dialogOpenOrNot == true) {// for all order list

								dialogOrderConfirm.dismiss();

								new FetchDistinctDistributorDataListOfOrder().execute();
							} else {// for particular order of category or particular order of all orders
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

							}
						}
					});

					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertDialog.show();
				}
			});

			return convertView;

		}

	    }

	/**
	 * Mirrors the choice made in initView: a new no-stock adapter over mOrderOfParticularCategory
	 * when stock is off, otherwise the superclass adapter. A new adapter also starts with its
	 * dialog gate open.
	 */
	@Override
	public void setOrderCategoryListAdapter() {
		
		if(!_isStockApplicable){
			OrderCategoryListWithoutStockAdapter mOrderCategoryListAdatper = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
	        OrderCategoryList.setAdapter(mOrderCategoryListAdatper);
		}else{
			super.setOrderCategoryListAdapter();
		}
	}

	/**
	 * Same choice for the confirmation list; the row adapter is reused there, so its buttons edit,
	 * delete and remove schemes from rows inside the confirmation view too.
	 */
	@Override
	public void setConfirmOrderListAdapter() {
		
		if(!_isStockApplicable){
			ListAdapter mConfirmOrderAdapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            listviewConfirmOrderItemList.setAdapter(mConfirmOrderAdapter);
		}else{
			super.setConfirmOrderListAdapter();
		}
	}

    /**
     * Validates the entry form and, if the item exists and is not already in the order list, saves
     * it through CheckSchemesAndSaveInDB in "new" mode. Returns true only when the item was saved
     * and the success toast shown; callers use that to decide whether to start confirmation.
     */
    @Override
    boolean validateAndAddOrder() {
        // These flags are fields, reset on every call so a previous item's match cannot carry into
        // this check.
        itemNameExists = false;
        itemCodeExists = false;
        boolean isNextScreenOpen = false;

        // A blank or non-integer quantity leaves this at 0 and the parse failure is only logged;
        // the checks below report a blank field as "Please fill quantity" and anything else that
        // did not parse as "Invalid quantity".
        int enteredQuantity = 0;
        try {
            enteredQuantity = Integer.parseInt(inputItemQty.getText()
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in order and stop at the first failure: code, name, blank quantity, zero
        // quantity, then existence of the name and code.
        if (inputItemCode.getText().toString().equals("")) {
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
            // By this point both texts are non-empty, so this branch runs whenever the quantity
            // checks pass. Name and code are matched case-insensitively and independently against
            // itemName and itemCode, so a name from one item and a code from another both count as
            // existing; the item actually saved is selecteditemId.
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
            // Only one of the two errors is shown, with the name error taking priority.
            if (!itemNameExists) {
                inputItemName.setError(getErrorString("Item name does not exists"));
                isNextScreenOpen = false;
            } else if (!itemCodeExists) {
                inputItemCode.setError(getErrorString("Item code does not exists"));
                isNextScreenOpen = false;
            }
        }
        // Reached only when both texts matched. Each order row with the same item id opens the
        // error screen and blocks the save.
        if (itemNameExists && itemCodeExists) {
            boolean checkExistingItem = true;
            // Restricting user from adding an item which is in the order list
            if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
                for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                    // selecteditemId is the item chosen in the entry form; equals is called on the
                    // row's item id, so every row must carry a non-null id.
                    if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
                        checkExistingItem = false;

                        Intent intent =
                                new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                        intent.putExtra("title", "Not saved");
                        intent.putExtra("description", "You have already added this item.");
                        intent.putExtra("savedCode", "");
                        startActivity(intent);
                        isNextScreenOpen = false;
                    }
                }
            }
            // colorType 3 means the colour dialog committed a multi-colour split, and the typed
            // total must still equal that split: quantity "10" with a split of 10 saves, while a
            // split of 8 asks for the colours again and saves nothing.
            if (checkExistingItem) {
                if (colorType == 3) {
                    if (selectedItemQuantity != 0) {
                        if (inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
                            if (selecteditemId != null) {
                                // After saving, colorType returns to 2 and the split sum to 0, so
                                // the next item's colour dialog opens in Assorted mode.
                                colorType = 2;
                                selectedItemQuantity = 0;
                                CheckSchemesAndSaveInDB(selecteditemId,
                                        inputItemQty.getText().toString(),
                                        "new", selectedCategoryId);
                                Toast.makeText(TakeOrderConfigurable.this,
                                        "Item info successfully saved!",
                                        Toast.LENGTH_SHORT).show();
                                isNextScreenOpen = true;
                            }
                        } else {
                            Toast.makeText(TakeOrderConfigurable.this,
                                    "Please select again color quantity",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Multi-colour mode with no split sum saves the item without a toast, and
                        // the method still returns false.
                        if (selecteditemId != null) {
                            colorType = 2;
                            selectedItemQuantity = 0;
                            CheckSchemesAndSaveInDB(selecteditemId,
                                    inputItemQty.getText().toString(),
                                    "new", selectedCategoryId);
                        }
                    }

                } else {
                    // Any other colour type saves at once with the typed quantity.
                    colorType = 2;
                    selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(selecteditemId,
                            inputItemQty.getText().toString(),
                            "new", selectedCategoryId);
                    Toast.makeText(TakeOrderConfigurable.this,
                            "Item info successfully saved!",
                            Toast.LENGTH_SHORT).show();
                    isNextScreenOpen = true;
                }
                // Errors are cleared and focus returns to the code field whenever the item was not
                // a duplicate, including the path where the colour split did not match.
                inputItemName.setError(null);
                inputItemCode.setError(null);
                inputItemQty.setError(null);
                inputItemCode.requestFocus();
            }

        }
        return isNextScreenOpen;
    }

}
