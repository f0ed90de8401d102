package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.juju.R;
import java.io.Serializable;
import java.util.List;

/**
 * Activity for taking an order: order validation, item lookup, layout
 * switching and saving state.
 */
public class TakeOrder extends Activity {
	AutoCompleteTextView inputItemCode = null;
	AutoCompleteTextView inputItemName = null;
	EditText inputItemQty = null;
	Button takeOrderBtnConfirm = null;

	String selectedCategoryId = "";
	String selecteditemId = null, selectedItemName = null, selectedItemCode = null, selectedPrice = null,selectedObjectNumberOfSubCategory=null;
	String selectedTotalPrice = null;
	int selectedItemQuantity=0;
	SoloApplication app = null;
	DBManager db = null;
	String[] categoryId;
	String stateId, salesmanId, retailerId;
	TextView inputPrice = null;
	
	Button inputBtnColor = null;
	int totalColorOfParticularItem;
	private boolean _isStockApplicable = false;
	InputFilter[] filters = new InputFilter[2];

	// Array of String to bind names;
	String itemId[] = null, itemName[] = null, itemCode[] = null,
			itemPrice[] = null,itemObjectNumber[] = null;

	@SuppressWarnings("all")
	List<CategoryBean> mCategoryList = null;
	@SuppressWarnings("all")
	List<SubCategoryBean> mSubCategoryList = null;

	@SuppressWarnings("all")
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	@SuppressWarnings("all")
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	
	@SuppressWarnings("all")
	List<StockBean> mSelectedItemModifyStockList = null;
	
	boolean itemNameExists = false;
    boolean itemCodeExists = false;
	
	boolean isOpenOrder = false;
	int colorType =2;

	/**
	 * validate items
	 * 
	 * @return true if the item was saved
	 */
	boolean validateAndAddOrder() {
		itemNameExists = false;
		itemCodeExists = false;
		boolean isNextScreenOpen = false;
		int enteredQuantity=0;
		try{
			// A blank or non-numeric quantity leaves enteredQuantity at 0, so the "Invalid
			// quantity" branch below rejects it; only the blank case gets its own message first.
			enteredQuantity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		}else if(inputItemQty.getText().toString().equals("")){
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		}else if(enteredQuantity==0){
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// check if entered item is available in the item lists or not.
			 for (int i = 0; i < itemName.length; i++) {

	                if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
	                    itemNameExists = true;
	                    break;
	                }
	            }
	            for (int i = 0; i < itemCode.length; i++) {

	                if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
	                    itemCodeExists = true;
	                    break;
	                }
	            }

	            if (!itemNameExists) {
	            	inputItemName.setError(getErrorString("Item name does not exists"));
	            	isNextScreenOpen = false;
	            }else if (!itemCodeExists) {
	            	inputItemCode.setError(getErrorString("Item name does not exists"));
	            	isNextScreenOpen = false;
	            }

		}

		// Both flags are reset at the top, so this block runs only when the name and code checks
		// above both succeeded in this call.
		if (itemNameExists && itemCodeExists) {
			boolean checkExistingItem = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// check if item has already added in the list
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {
						// The loop keeps going after a match, so a duplicate item id listed twice
						// opens the error screen twice.
						checkExistingItem = false;

						// open error screen
						Intent intent = new Intent(TakeOrder.this,
								ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen = false;
					}
				}
			}
			// colorType 3 requires the typed quantity to equal the quantity picked through the
			// color dialog; a mismatch shows a toast and saves nothing.
			if (checkExistingItem) {
				if (colorType == 3) {
					if (selectedItemQuantity != 0){
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(TakeOrder.this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}else{
							// Add color
							if (selecteditemId != null){
								// Resetting colorType to 2 and the picked quantity to 0 before
								// saving makes the next item start without a color selection.
								colorType=2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(), "new", selectedCategoryId);
							    Toast.makeText(TakeOrder.this,"Item info successfully saved!", Toast.LENGTH_SHORT).show();
							    isNextScreenOpen = true;
								 }
						}
					} 
				else {
							// When colorType is 3 but no color quantity was picked, the item is
							// saved but isNextScreenOpen stays false and no toast is shown.
							if (selecteditemId != null){
								colorType=2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(), "new", selectedCategoryId);
							}
				}
				
				} else {
				// add the item to the list and do processing of schemes.
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId,
							inputItemQty.getText().toString(), "new", selectedCategoryId);
				    Toast.makeText(TakeOrder.this,"Item info successfully saved!", Toast.LENGTH_SHORT).show();
				    isNextScreenOpen = true;
				}
				// Errors are cleared and focus returns to the code field even when nothing was
				// saved because the quantities differed.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}

		}
		return isNextScreenOpen;
	}

	/**
	 * Looks up the typed code case-insensitively and copies that item's id, name, price, category
	 * and sub-category index into the selected fields; the parallel arrays must share one index
	 * per item.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		boolean flag = false;

		// The name is cleared first, so a code with no match leaves the name empty and the
		// selected fields keep their previous values.
		inputItemName.setText("");
		inputItemName.setError(null);

		if (itemId != null) {
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId =categoryId[i];
					selectedObjectNumberOfSubCategory=itemObjectNumber[i];
					flag = true;
					break;
				}
			}
		}

		if (flag) {
			// The check tests mCategoryList for null but reads mSubCategoryList;
			// selectedObjectNumberOfSubCategory is parsed as an index into mSubCategoryList.
			if(mCategoryList!=null&&mSubCategoryList.size()!=0){
			totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
			if(totalColorOfParticularItem==0){
				inputBtnColor.setText("No Color");
				inputBtnColor.setEnabled(false);
			}else{
				inputBtnColor.setText("Color");
				inputBtnColor.setEnabled(true);
			}
			}

			
			if (!inputItemQty.getText().toString().equals("")) {
				double totalPrice = 0;
				try {
					// Total is unit price times quantity, e.g. price "12.5" and quantity "4" give
					// 50.0.
					totalPrice = Double.parseDouble(inputPrice.getText()
							.toString())
							* Integer.parseInt(inputItemQty.getText()
									.toString());
				} catch (Exception e) {
					// On a parse failure the quantity is cleared and totalPrice stays 0, so
					// selectedTotalPrice becomes "0.0".
					inputItemQty.setText("");
					Intent intent = new Intent(TakeOrder.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Quantity entered is more than available stock");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				selectedTotalPrice = String.valueOf(totalPrice);
			}
		}
	}

	/**
	 * Wraps the message in a black foreground span over its whole length so setError text is drawn
	 * in black.
	 */
	SpannableStringBuilder getErrorString(String message) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = message;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

		return ssbuilder;
	}

	public void layoutRegisterForHideAndShow() {
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);

	}

	RelativeLayout firstLayout;
	RelativeLayout middleLayout;
	RelativeLayout thirdLayout;
	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1;

	/**
	 * Shows only the chosen panel (1, 2 or 3) at weight 10 and hides the other two; any other id
	 * changes nothing but still sets isSmallLayoutActivated.
	 */
	public void setLayoout(int layoutId) {
		isSmallLayoutActivated = true;

		switch (layoutId) {

		case 1:
			whichLayoutOpen = layoutId;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen = layoutId;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = layoutId;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);

			break;

		}

	}

	public boolean isAllFieldValidToConfirm() {
		// toString never returns null, so only the empty-string tests decide the result; all three
		// fields must be non-empty.
		boolean isValid = (!inputItemCode.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals(null)
				&& !inputItemName.getText().toString().equals("")
				&& !inputItemName.getText().toString().equals(null)
				&& !inputItemQty.getText().toString().equals("") && !inputItemQty
				.getText().toString().equals(null));
		return isValid;
	}

	protected boolean ischeckField() {

		// True when the code or the name is empty; the quantity field is not checked here.
		boolean isValid = ((inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("") 
				|| inputItemName.getText().toString().equals(null))) ;
		return isValid;
	}

	/**
	 * With temporary order rows present the user must confirm before they are deleted; otherwise
	 * the rows are cleared and the screen closes at once.
	 */
	private void destroyTempOrder() {
		int tempCount = 0;
		try {
			tempCount = db.getCurrentTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tempCount != 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Your order will be destroyed...");
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							try {
								db.deleteAllRowOfCurrentOrderTemp();
								// Stop location listener.
								MyLocation object = app.getTakeOrderLocation();
								if (object != null) {
									object.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// finish runs even if deleting rows or stopping updates threw, since
							// those exceptions are only printed.
							finish();

						}
					});

			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							dialog.cancel();
						}
					});
			alertDialog.show();
		} else {
			try {
				db.deleteAllRowOfCurrentOrderTemp();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Stop location listener.
			MyLocation object = app.getTakeOrderLocation();
			if (object != null) {
				object.removeUpdates();
			}
			finish();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("selecteditemId", selecteditemId);
		outState.putString("stateID", stateId);
		outState.putString("salesmanId", salesmanId);
		outState.putString("retailerID", retailerId);
		// The list is cast to Serializable, so the runtime List implementation must be
		// serializable or saving state fails.
		outState.putSerializable("distributormastercategorylist",
				(Serializable) mDistributorMasterCategoryList);

		super.onSaveInstanceState(outState);
	}
    /*********************** Color Integration ***********************************************/
	
	public void setMultiSizeLayout(){
		// Hands the current item, stock and sub-category state to ColorDialogController to build
		// the per-size color layout.
		new ColorDialogController().setMultiSizeLayout(TakeOrder.this,db,filters,isSmallLayoutActivated,inputItemQty,inputBtnColor,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
	}
}
