package com.fennevex.gopal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.Toast;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;
import java.util.List;

public class TakeOrderConfigurable extends TakeOrder {

	/**
	 * Touch-mode focusability is enabled before requestFocus, because a view that cannot take
	 * focus in touch mode ignores the request.
	 */
	@Override
	public void changeFocusToQtyBox() {
        inputItemQty.setFocusableInTouchMode(true);
        inputItemQty.setFocusable(true);
        inputItemQty.requestFocus();
	}

	private void checkStockOrWithoutStock() {
        if(isItemSelectedForQuantityChange()){
			color_dialog_state = true;

			// Stock for the selected distributor is tried first. An empty list falls back to the
			// stock rows stored under distributor "0"; a null result is left as is.
			mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
			if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
				mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			}

			// Without stock tracking, this class's setMultiSizeLayout runs; with it, the parent's
			// layout is forced even if this class overrides it.
			if(!_isStockApplicable) {
				setMultiSizeLayout();
			}else{

                super.setMultiSizeLayout();
            }
        }
	}

	  private boolean _isStockApplicable = false;

	  /**
	   * Adapter used when stock does not apply. It adds no behaviour beyond the parent adapter's
	   * constructor.
	   */
	  class OrderCategoryListWithoutStockAdapter extends TakeOrder.OrderCategoryListAdatper{
			private boolean is_Color_dialog_open_or_not = true;
			Dialog dialog = null;

			public OrderCategoryListWithoutStockAdapter(Context context,
	                int textViewResourceId, List<OrderOfParticularCategoryBean> objects) {
	            super(context, textViewResourceId, objects);
	            Log.e("TakeOrder", "in child");

	        }

	    }

	@Override
	public void setOrderCategoryListAdapter() {
		
		// Both adapters fall back to the parent's behaviour when stock is tracked. Otherwise the
		// confirm list is built from the same mOrderOfParticularCategory as the category list.
		if(!_isStockApplicable){
			OrderCategoryListWithoutStockAdapter mOrderCategoryListAdatper = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
	        OrderCategoryList.setAdapter(mOrderCategoryListAdatper);
		}else{
			super.setOrderCategoryListAdapter();
		}
	}

	@Override
	public void setConfirmOrderListAdapter() {
		
		if(!_isStockApplicable){
			ListAdapter mConfirmOrderAdapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            listviewConfirmOrderItemList.setAdapter(mConfirmOrderAdapter);
		}else{
			super.setConfirmOrderListAdapter();
		}
	}

    @Override
    boolean validateAndAddOrder() {
        itemNameExists = false;
        itemCodeExists = false;
        boolean isNextScreenOpen = false;

        int enteredQuantity = 0;
        // A non-numeric or out-of-range quantity leaves enteredQuantity at 0, and the "Invalid
        // quantity" branch below reports it. Negative values pass this check.
        try {
            enteredQuantity = Integer.parseInt(inputItemQty.getText()
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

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
            // Name and code are matched separately and without regard to case, so a name and a
            // code from two different items both pass.
            for (int i = 0; i < itemName.length; i++) {
                if (itemName[i].equalsIgnoreCase(inputItemName.getText()
                        .toString())) {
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
                isNextScreenOpen = false;
            } else if (!itemCodeExists) {
                inputItemCode.setError(getErrorString("Item code does not exists"));
                isNextScreenOpen = false;
            }
        }
        // Reached only when both the typed name and code matched an entry in itemName and
        // itemCode; every earlier validation failure leaves at least one flag false, so nothing is
        // saved.
        if (itemNameExists && itemCodeExists) {
            boolean checkExistingItem = true;
            // Restricting user from adding an item which is in the order list
            if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
                for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                    // The duplicate check is by selecteditemId, not by the typed text. The loop
                    // does not break, so the error screen is started once per matching entry.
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
            if (checkExistingItem) {
                // With colorType 3, the typed quantity must equal selectedItemQuantity as text, so
                // "05" fails against 5. A selectedItemQuantity of 0 means no colour quantity was
                // picked and the save goes ahead without that check.
                if (colorType == 3) {
                    if (selectedItemQuantity != 0) {
                        if (inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
                            if (selecteditemId != null) {
                                // colorType is set to 2 and selectedItemQuantity to 0 before
                                // saving, so a later call does not repeat the colour-quantity
                                // comparison.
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
                        // This path saves without a toast and returns false, unlike the other two
                        // save paths.
                        if (selecteditemId != null) {
                            colorType = 2;
                            selectedItemQuantity = 0;
                            CheckSchemesAndSaveInDB(selecteditemId,
                                    inputItemQty.getText().toString(),
                                    "new", selectedCategoryId);
                        }
                    }

                } else {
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
                // Errors are cleared only after the duplicate check passes, including when the
                // colour-quantity mismatch toast was shown and nothing was saved.
                inputItemName.setError(null);
                inputItemCode.setError(null);
                inputItemQty.setError(null);
                inputItemCode.requestFocus();
            }

        }
        return isNextScreenOpen;
    }
}
