package com.fennevex.gopal.invoice;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

@SuppressWarnings("deprecation")
public class TakeOrderConfigurableInvoice extends TakeOrderInvoice {
	
	
	
	/**
	 * Stays false in this class, so the stock branch below never runs here and color labels show
	 * the bare color code.
	 */
	private boolean _isStockApplicable = false;
	
	@SuppressWarnings({ "deprecation" })
	@Override
	public	void setMultiSizeLayout(){
		
		// Builds and shows the color dialog for the item picked by
		// selectedObjectNumberOfSubCategory. Nothing happens when mCategoryList is null or
		// mSubCategoryList is empty; an empty selection opens ErrorScreen instead.
		Log.e("TakeOrder", "child class multi size");
		
		// This value is the index just past the first row of the grid. The loop below overwrites
		// the field, so it has to be reset here on every call or a second opening would start with
		// the wrong row width.
		if(isSmallLayoutActivated){
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		}else{
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		
		if(mCategoryList!=null){
			if(mSubCategoryList.size()!=0){				
				if(selectedObjectNumberOfSubCategory!=null && !selectedObjectNumberOfSubCategory.equals("")){
						// selectedObjectNumberOfSubCategory holds an index into mSubCategoryList
						// as a string; a non-numeric value throws NumberFormatException before any
						// dialog is built.
						totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
						
						final Dialog dialog = new Dialog(TakeOrderConfigurableInvoice.this);
						dialog.setContentView(R.layout.color_dialog);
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
						
						rbMultiColor.setChecked(true);
						layoutAssorted.setVisibility(View.GONE);
						layoutMultiColor.setVisibility(View.VISIBLE);
						layoutRemains.setVisibility(View.GONE);
						layoutTotal.setVisibility(View.GONE);
						// The item quantity goes in as both arguments because nothing is allocated
						// yet, so the remaining amount equals the total.
						dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
						
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

							public void onDismiss(DialogInterface arg0) {
								// Clears the flag on any dismissal, including back press or touch
								// outside, not only after a valid OK.
								color_dialog_state = false;
							}
						});
						
						// colorType carries the last choice between openings: 2 is assorted and 3
						// is multi color. Any other value keeps the multi color default set above.
						if(colorType==2){
							rbAssorted.setChecked(true);
						}else if(colorType==3){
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
							public void onClick(View v) {
								// The click handlers only switch the visible panel and colorType;
								// they check no quantities, which happens on OK or Enter.
								colorType = 2;
								layoutAssorted.setVisibility(View.VISIBLE);
								layoutMultiColor.setVisibility(View.GONE);
								
								layoutRemains.setVisibility(View.GONE);
								layoutTotal.setVisibility(View.GONE);
								dialog.setTitle("Fill Quantity");
							}
						});
						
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
						final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
						edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));		
						edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER);
						edAssortedColorQuantity.setSingleLine();
						edAssortedColorQuantity.setFilters(filters);
						// Starts at the item quantity so confirming assorted without edits keeps
						// the total unchanged.
						edAssortedColorQuantity.setText(inputItemQty.getText().toString());
						

						layoutAssorted.addView(txtAssortedColorName);
						layoutAssorted.addView(edAssortedColorQuantity);
						
						

						/* END ASSORTED COLOR LAYOUT GENERATION */
						
						
						
						/* START MULTI COLOR LAYOUT GENERATION */

						LinearLayout layout[] = new LinearLayout[totalColorOfParticularItem];
						TextView txtItemColorName[] = new TextView[totalColorOfParticularItem];
						final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
						
						boolean firstTimeForColorDialogRow = true;
						
						// CALCULATION TO SHOW REMAINS AND TOTAL IN COLOR DIALOG
						txtTotal.setText(inputItemQty.getText().toString()); //TOTAL
						txtRemains.setText(inputItemQty.getText().toString());
						
						
						/*START GENERATE 3 COLOR IN SINGLE ROW - TABLE MANER*/
						LinearLayout layoutRow = null;
						// Row multiplier: after row k starts, the end index becomes k times the
						// row width. With width 3 the rows end at 3, 6, 9 and so on; with width 1
						// at 1, 2, 3.
						int multiplicationDigitAccToColorsInSingleRow = 2;
						
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
							layout[i].setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));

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
							// The tag stores the field's position so the shared key listener knows
							// which field to move to next.
							edItemColorQuantity[i].setTag(Integer.valueOf(i));
							
							// Undoes the setSingleLine() above, so Enter reaches the key listener
							// rather than acting as a single line editor action.
							edItemColorQuantity[i].setSingleLine(false);
							
							// Enter moves to the next color; on the last color it confirms the multi color selection
							edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {
								
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									if (event.getAction() == KeyEvent.ACTION_DOWN){
										switch (keyCode) {
										case KeyEvent.KEYCODE_ENTER:
										case KeyEvent.KEYCODE_DPAD_CENTER:
											// Fields before the last only move focus and force the
											// keyboard open on the next field; the last field runs
											// the same confirmation as the OK button.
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
												colorType = 3;
												// A fresh list replaces the old one, so a rejected
												// attempt still drops the earlier selection.
												hashMapSelectedColorList = new ArrayList<HashMap<String,String>>();
												
												for(int k=0;k<totalColorOfParticularItem;k++){
													
													if(!edItemColorQuantity[k].getText().toString().equals("")){
														// Zero gets no entry at all, while an empty field
														// gets a placeholder with blank values. The list is
														// therefore not always one entry per color, and the
														// refill step below reads it by color index.
														if(Integer.parseInt(edItemColorQuantity[k].getText().toString())>0){
															HashMap<String,String> hm = new HashMap<String, String>();
															hm.put("ITEM_COLOR_ID",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(k).getColorId());
															hm.put("ITEM_COLOR_CODE",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(k).getColorCode());
															hm.put("ITEM_COLOR_QUANTITY",edItemColorQuantity[k].getText().toString());
															hashMapSelectedColorList.add(hm);
															// A value too large for int throws
															// NumberFormatException here, and nothing in this
															// listener catches it.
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
												
												if(selectedItemQuantity!=0){
													// Compares as strings, so "05" typed as the item
													// quantity never equals a sum of 5 and is always
													// rejected.
													if(!String.valueOf(selectedItemQuantity).equals(inputItemQty.getText().toString())){
														Toast.makeText(TakeOrderConfigurableInvoice.this, MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
														return true;
													}else{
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
											// Enter and D-pad center are consumed even on key up,
											// and other keys pass through.
											return true;
										default:
											break;
										}
									}
									return false;
								}
							});
							
							
							if(_isStockApplicable){
								
								if (mSelectedItemModifyStockList != null	&& mSelectedItemModifyStockList.size() > 0) {
									boolean isStockChanged = false;
									for(int l=0;l<mSelectedItemModifyStockList.size();l++){
										
										// Stock entries are matched on color code here, while the
										// text watcher below matches on color id.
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

							edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
								
								public void onTextChanged(CharSequence s, int start,int before, int count) {}
								
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
								
								public void afterTextChanged(Editable arg0) {	
									
									// Runs on every edit of any color field and recomputes
									// everything from all fields, not from the one that changed.
									int totalQuantityOfMultipleColor = 0;
									
									//CALCULATION FOR REMINDER ON EDIT TEXT VALUE CHANGE
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										if(edItemColorQuantity[i]!=null){
											try{
												// The stock check is skipped for open orders or when
												// no stock list is loaded. Parse failures are
												// swallowed, so non-numeric text passes this check
												// silently.
												if (!edItemColorQuantity[i].getText().toString().equals("") && mSelectedItemStockList!=null && !isOpenOrder){
													
													for(int l=0;l<mSelectedItemStockList.size();l++){
														
														//Stock-item for this stock stock list
														if(mSelectedItemStockList.get(l).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())){
															
															try{//QUANTITY SHOULD NOT BE MORE THAN STOCK AVAILABLE
																if(Integer.parseInt(mSelectedItemStockList.get(l).getStockTotalQuantity())<Integer.parseInt(new StringBuilder(edItemColorQuantity[i].getText().toString()).toString())){
																	// Clearing the field fires this watcher again inside
																	// itself. The second pass sees an empty field and
																	// recomputes the remaining amount.
																	edItemColorQuantity[i].setText("");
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
										if(edItemColorQuantity[i]!=null && !edItemColorQuantity[i].getText().toString().equals("")){
											try{
												// Overflow past int range throws here; the field is
												// cleared and ErrorScreen opens.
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
									    // Remaining can go negative when colors add up to more
									    // than the item quantity, e.g. item 10 with colors 6 and 7
									    // gives -3. Only the OK or Enter step rejects this.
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
							if (hashMapSelectedColorList.size() >= i + 1 && hashMapSelectedColorList != null && hashMapSelectedColorList.size()!=0) {
								edItemColorQuantity[i].setText(hashMapSelectedColorList.get(i).get("ITEM_COLOR_QUANTITY"));
							}
							
							layout[i].addView(txtItemColorName[i]);
							layout[i].addView(edItemColorQuantity[i]);
							
							if(firstTimeForColorDialogRow){
								// Runs only on the first loop pass, when index 0 exists, so focus
								// starts on the first color.
								edItemColorQuantity[0].requestFocus();//first edit text focus
								layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
								layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								firstTimeForColorDialogRow = false;
							}
							
							
							//Main logic for table view
							if(i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG){
								layoutRow.addView(layout[i]);
								
								boolean showFullTable = true;
								
								// A full first row is added here. The flag stops a second addView
								// when the last color also ends this row, which would throw
								// because the view already has a parent.
								if(i==(TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG-1)){ //Condition for small layout
									layoutMultiColor.addView(layoutRow);
									showFullTable = false;
								}
								
								if(i==(totalColorOfParticularItem-1) && showFullTable){ //Condition for large layout
									layoutMultiColor.addView(layoutRow);
								}
								
								
							}else{//(for next row)
								// Each index at or past the end index starts a new row and moves
								// the end index forward. In practice every later color gets its
								// own row. In the large layout, only the final such row is added
								// unless the layout is small, so earlier middle rows are never
								// shown there.
								layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
								layoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								layoutRow.addView(layout[i]);
								
								if(isSmallLayoutActivated){
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;	
								}else{
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 3;	
								}
								
								
								multiplicationDigitAccToColorsInSingleRow++;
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
							public void onClick(View v) {
								// Reset first, because the multi color branch adds to it.
								selectedItemQuantity = 0;
								
								if (rbAssorted.isChecked()) {
									colorType = 2;

									// Empty and exactly "0" are rejected. Values like "00" pass
									// and set a quantity of 0.
									if(edAssortedColorQuantity.getText().toString().equals("")){
										edAssortedColorQuantity.setError(getErrorString("fill quantity"));	
									}else if(edAssortedColorQuantity.getText().toString().equals("0")){
										edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
									}else{
										try{
											selectedItemQuantity = Integer.parseInt( edAssortedColorQuantity.getText().toString()); //Main logic for assorted color
											// Assorted drops any per-color breakdown. The typed
											// amount replaces the item quantity without comparing
											// the two.
											hashMapSelectedColorList.clear();
											inputItemQty.setText(String.valueOf(selectedItemQuantity));
											inputBtnColor.setText("Assorted");
											dialog.dismiss();
										}catch(Exception e){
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
														// If several stock entries share this color id, the
														// last match wins. With no match the three stock
														// keys are left out of the map.
														if(mSelectedItemStockList.get(l).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())){	
															hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE" , mSelectedItemStockList.get(l).getDistributorStockQuantity());
															hm.put("ITEM_COLOR_NDC_SIZE" , mSelectedItemStockList.get(l).getNdcStockQunatity());
															hm.put("ITEM_COLOR_TOTAL" , mSelectedItemStockList.get(l).getStockTotalQuantity());
														}
													}
												}else{
													// With no stock list loaded, stock keys are recorded
													// as "0" so readers can still find them.
													hm.put("ITEM_COLOR_DISTRIBUTOR_SIZE" , "0");
													hm.put("ITEM_COLOR_NDC_SIZE" , "0");
													hm.put("ITEM_COLOR_TOTAL" , "0");
												}
												
												
												hashMapSelectedColorList.add(hm);
												selectedItemQuantity+=Integer.parseInt(edItemColorQuantity[i].getText().toString());//sum of multicolor
											}												
										}else{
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
									
									if(selectedItemQuantity!=0){
										// The sum must equal the item quantity exactly. A mismatch
										// leaves the dialog open with the new partial list already
										// stored.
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

						dialog.show();
												
				}
				else
				{
					Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class); 
					intent.putExtra("title", "Item Selection Error"); 
					intent.putExtra("description", "Please select any item then fill qunatity..."); 
					intent.putExtra("savedCode", ""); 
					startActivity(intent);
				}
			}
		}
		
	}
	
}
