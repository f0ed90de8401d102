package com.fennevex.gopal.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;
import java.util.List;

/**
 * Invoice screen variant where stock handling is switched by _isStockApplicable; only the false
 * path substitutes this class's own layout and list adapters, otherwise the parent's are used.
 */
public class TakeOrderConfigurableInvoice extends TakeOrderInvoice {

	/**
	 * Never assigned in this class, so unless set elsewhere every branch below takes the
	 * without-stock path.
	 */
	private boolean _isStockApplicable = false;

	@Override
	public void changeFocusToQtyBox() {
		// Focusable-in-touch-mode is set before requestFocus so the request is honoured on touch
		// devices.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}

	private void checkStockOrWithoutStock() {
		if (isItemSelectedForQuantityChange()) {
			color_dialog_state = true;
			// Looks up stock for the selected item and distributor; an empty result triggers a
			// second lookup under distributor "0", while a null result is left as is.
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
	 * Returns true only when an item is actually saved; errors are shown on the offending field
	 * and leave false.
	 */
	@Override
	boolean validateAndAddOrder() {
		boolean bol = false;
		itemNameExists = false;
		itemCodeExists = false;
		int takenqnty = 0;

		try {
			// A non-numeric quantity leaves takenqnty at 0, which the "Invalid quantity" check
			// then rejects.
			takenqnty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();

		}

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

			// Name and code are checked separately and case-insensitively, so they need not belong
			// to the same item.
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
				bol = false;
			}

			else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				bol = false;
			}

		}

		// Both flags are reset at the top, so this runs only when the lookup loops above matched
		// both fields.
		if (itemNameExists && itemCodeExists) {
			boolean checkExistingItem = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				// The loop does not break, so a duplicate item still ends with checkExistingItem
				// false and nothing saved.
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
				// With colorType 3 the typed quantity must equal the total picked in the color
				// dialog, e.g. 12 typed against 12 selected; a mismatch or a zero total saves
				// nothing.
				if(colorType==3){
					if(selectedItemQuantity !=0){
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(TakeOrderConfigurableInvoice.this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}
						else {
							if (selecteditemId != null) {
								colorType = 2;
								selectedItemQuantity=0;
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
					// This path saves without showing the success toast and leaves the return
					// value false.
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

				// Errors are cleared and focus returns to the code field for the next entry
				// whatever the outcome above.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();

			}
		}

		return bol;
	}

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
	 * Adds no behaviour beyond the parent adapter apart from its two fields and a log line.
	 */
	class OrderCategoryListWithoutStockAdapter extends
			OrderCategoryListAdatper {

		private boolean is_Color_dialog_open_or_not = true;
		Dialog dialog = null;

		public OrderCategoryListWithoutStockAdapter(Context context,
				int layoutId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, layoutId, mOrderOfParticularCategoryBean);
			Log.e("TakeOrder", "in child");
		}

	}

}
