package com.fennevex.gopal.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TakeOrderConfigurable extends TakeOrder{

	private boolean _isStockApplicable = false;
	@Override
	public void setMultiSizeLayout() {

		Log.e("TakeOrder", "child class multi size");

		if(isSmallLayoutActivated){
			// This is the first row's limit: 1 colour on the small layout, 3 otherwise. The loop
			// below raises it later, so it is reset on every call.
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		}else{
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}

		// The null check is on mCategoryList, but the size check is on mSubCategoryList.
		if(mCategoryList!=null && mSubCategoryList.size()!=0) {
			if (selectedObjectNumberOfSubCategory != null && !selectedObjectNumberOfSubCategory.equals("")) {
				// selectedObjectNumberOfSubCategory holds a list index stored as text. If it is
				// not numeric, the parse throws.
				totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

				final Dialog dialog = new Dialog(TakeOrderConfigurable.this);
				dialog.setContentView(R.layout.color_dialog);
				// 16 is the value of SOFT_INPUT_ADJUST_RESIZE, so the dialog resizes to make room
				// for the keyboard.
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

				dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

				dialog.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface arg0) {
						// This clears the flag when the dialog closes for any reason, whether by
						// OK, Enter or cancel.
						color_dialog_state = false;
					}
				});

				// colorType keeps the last type chosen: 2 means assorted and 3 means multi colour.
				// Any other value leaves the multi-colour default set above.
				if (colorType == 2) {
					rbAssorted.setChecked(true);
				} else if (colorType == 3) {
					rbMultiColor.setChecked(true);
				}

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

				rbAssorted.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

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

				final EditText edAssortedColorQuantity = new EditText(
						TakeOrderConfigurable.this);
				edAssortedColorQuantity.setLayoutParams(new LayoutParams(100,LayoutParams.WRAP_CONTENT));
				edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				edAssortedColorQuantity.setSingleLine();
				edAssortedColorQuantity.setFilters(filters);
				edAssortedColorQuantity.setText(inputItemQty.getText().toString());

				layoutAssorted.addView(txtAssortedColorName);
				layoutAssorted.addView(edAssortedColorQuantity);

				//----------------------------------------------------------------------------//
				//                          Initialisation
				//----------------------------------------------------------------------------//
				final LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];
				final TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
				final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
				txtTotal.setText(inputItemQty.getText().toString());
				txtRemains.setText(inputItemQty.getText().toString());
				boolean firstTimeForColorDialogRow = true;
				LinearLayout layoutRow = null;
				int multiplicationDigitAccToColorsInSingleRow = 2;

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
					edItemColorQuantity[i].setTag(i);
					edItemColorQuantity[i].setSingleLine(false);

					edItemColorQuantity[i].setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

							//If the keyevent is a key-down event on the "enter" or centre button
							if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN)) {
								switch (keyCode)
								{
								case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
								case android.view.KeyEvent.KEYCODE_ENTER:

									// Each field's tag is set to its index when it is built. That
									// tag decides whether Enter moves focus to the next field or
									// submits.
									int clickPosition = (Integer)v.getTag();
									if(clickPosition >= 
											(totalColorOfParticularItem-1)){

										// last quantity field: collect the colour quantities and close
										selectedItemQuantity = 0;
										colorType = 3;
										hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();

										for (int i = 0; i < totalColorOfParticularItem; i++) {

											if (!edItemColorQuantity[i].getText()
													.toString().equals("")) {

												//------leave if zero entered --------//
												if (!(Integer.parseInt(edItemColorQuantity[i]
														.getText().toString()) > 0)) {
													// Zero or negative quantities are skipped
													// completely, so they add no map at all. That shifts
													// later entries to lower indices in the list.
													continue;
												}

												HashMap<String, String> hm = new HashMap<String, String>();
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

												// Empty fields still add a map with blank values.
												// This keeps each list index matched to its colour,
												// and the restore step below reads quantities by
												// that index.
												HashMap<String, String> hm = new HashMap<String, String>();
												hm.put("ITEM_COLOR_ID", "");
												hm.put("ITEM_COLOR_CODE", "");
												hm.put("ITEM_COLOR_QUANTITY", "");
												hashMapSelectedColorList.add(hm);
											}
										}

										Log.d("TakeOrder",""+hashMapSelectedColorList);

										// The Enter key on the last field runs the same checks as
										// OK. The total must be above zero and must match the item
										// quantity field exactly, compared as strings. An input
										// like "05" therefore never matches 5.
										if(selectedItemQuantity==0){
											Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
											return true;
										}

										if(!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString())){
											Toast.makeText(TakeOrderConfigurable.this, MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
											return true;
										}

										inputItemQty.setText(String
												.valueOf(selectedItemQuantity));

										inputBtnColor.setText("Multi color");
										dialog.dismiss();

										return true;

									} else {

										// move focus to the next colour quantity field
										edItemColorQuantity[clickPosition+1].requestFocus();
										InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
										imm.showSoftInput(edItemColorQuantity[clickPosition+1], InputMethodManager.SHOW_FORCED);

										return true;
									}
								}
							}
							return false;
						}
					});

					//---------   For stock   ---------//
					if (_isStockApplicable) {
						// Stock labels show the colour code followed by the total in brackets. A
						// colour with no matching stock entry shows "(0)". Matching here is by
						// colour code, while the watcher matches by colour id.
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
						txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().get(i)).getColorCode());
					}

					edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

						public void afterTextChanged(Editable arg0) {

							int totalQuantityOfMultipleColor = 0;
							//---------- first check stock ---------------//
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								if (edItemColorQuantity[i] != null) {
									if (!edItemColorQuantity[i].getText().toString().equals("")) {
										try {
											// A colour whose quantity is above its stock total is
											// cleared and an error screen opens. Clearing the
											// field runs this watcher again. This check is skipped
											// for open orders.
											if (mSelectedItemStockList != null && !isOpenOrder) {

												for (int k = 0; k < mSelectedItemStockList.size(); k++) {
													if (mSelectedItemStockList.get(k).getSizeIdStock()
															.equals(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor().get(i)).getColorId())) {
														try {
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
								// Remains is the item quantity minus the colour sum. For example,
								// 10 - (4 + 3) = 3. It goes negative when the colours add up to
								// more than the item quantity.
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
					if (hashMapSelectedColorList.size() >= i + 1
							&& hashMapSelectedColorList != null
							&& hashMapSelectedColorList.size() != 0) {
						edItemColorQuantity[i].setText(hashMapSelectedColorList
								.get(i).get("ITEM_COLOR_QUANTITY"));
					}
					layout[i].addView(txtItemColorName[i]);
					layout[i].addView(edItemColorQuantity[i]);

					if(firstTimeForColorDialogRow){
						// This runs only on the first pass, when field 0 exists, so the cursor
						// starts in the first colour field.
						edItemColorQuantity[0].requestFocus();
						layoutRow = new LinearLayout(TakeOrderConfigurable.this);
						layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
						firstTimeForColorDialogRow = false;
					}

					// The index is compared with a cumulative limit, not a per-row count. The else
					// branch raises the limit when it starts a new row, so the limit must change
					// there and nowhere else.
					if(i<TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG){

						layoutRow.addView(layout[i]);
						boolean nextMultiple = true;

						//---------  row is full   ----------//
						if(i==(TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG-1)){
							nextMultiple = false;
							layoutMultiColor.addView(layoutRow);							
						}

						// This adds a first row that never filled, such as 2 colours on a 3-wide
						// layout. Without it those colours would never be shown.
						if(i==(totalColorOfParticularItem-1) && nextMultiple){
							layoutMultiColor.addView(layoutRow);
						}

					}else{

						layoutRow = new LinearLayout(TakeOrderConfigurable.this);
						layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
						layoutRow.addView(layout[i]);


						//---------  next row limit  ----------//						
						if(isSmallLayoutActivated){
							// Rows after the first hold a growing number of colours: with 3 per
							// row the limits run 3, 6, 9, so each later row takes 3 more cells.
							// With 1 per row they run 1, 2, 3, one cell per row.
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
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						selectedItemQuantity = 0;

						//-----------------------------------------------------------//
						//                        Assorted
						//-----------------------------------------------------------//
						if (rbAssorted.isChecked())	{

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
									// Choosing assorted drops any saved colour split, so nothing
									// is restored the next time the dialog opens.
									hashMapSelectedColorList.clear();
									inputItemQty.setText(String.valueOf(selectedItemQuantity));
									inputBtnColor.setText("Assorted");
									dialog.dismiss();
								} catch (Exception e) {
									edAssortedColorQuantity.setText("");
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
										// The stock figures are taken from the entry whose size id
										// matches the colour id. If several entries match, the
										// last one wins. With no stock list at all, each figure
										// becomes "0".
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

							if (selectedItemQuantity == 0)	{
								Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type",
										Toast.LENGTH_LONG).show();
							} else if (!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString()))	{
								Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity",
										Toast.LENGTH_LONG).show();
							} else {
								inputItemQty.setText(String.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Multi Color");
								dialog.dismiss();
							}
						}
					}

				});
				dialog.show();
			} else {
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
}
