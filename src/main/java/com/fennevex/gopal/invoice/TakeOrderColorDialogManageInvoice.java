/*
 * Adds packing-type handling to the invoice take-order screen and confirms orders after checking
 * the typed item. Each order line has a color type of 1, 2 or 3, shown as "No Pkd", "Pkd" or
 * "Multi Pkd", and row taps open ColorDialogControllerInvoice dialogs. initView reads screen
 * configuration 10003, sets the scheme button, wires the color, add, add-more and confirm buttons,
 * and installs adapters. validateAndAddOrder checks the typed code, name and quantity, saves
 * through CheckSchemesAndSaveInDB and resets colorType to 2. The confirm path either starts
 * FetchDistinctDistributorDataListOfOrderConfirm at once or validates first.
 */
package com.fennevex.gopal.invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeOrderColorDialogManageInvoice extends TakeOrderInvoice{
	/**
	 * Maps screen-configuration id strings to on/off flags; initView replaces this map with the
	 * result of getScreenIds for screen 10003.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * initView sets _isStockApplicable to true after reading the configuration. Every method that
	 * tests it then takes the superclass adapter and layout branch.
	 */
	private boolean _isSchemeOnOrOff=false,_isStockApplicable=false;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// The inherited setup runs before the configuration lookup and the listener wiring below,
		// which use the inherited views and db.
		super.initView(savedInstanceState);
		if(isSmallLayoutActivated){
			ProjectUtil.hideKeyboard(TakeOrderColorDialogManageInvoice.this);
		}
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),10003);
		// Key "32" turns schemes on. A missing key makes get return null, and unboxing that null
		// throws NullPointerException, so the configuration must contain "32".
		if(parameters.get("32")){
			_isSchemeOnOrOff=true;
		}
		
		_isStockApplicable=true;		
		if(_isSchemeOnOrOff){
			btnSchemes.setVisibility(View.VISIBLE);
		}else{
			btnSchemes.setVisibility(View.GONE);
		}

		// Without stock, the category list uses the local adapter, which renders rows from
		// mOrderOfParticularCategory.
		if(! _isStockApplicable){
			// set adapter
			OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(TakeOrderColorDialogManageInvoice.this, R.layout.take_order_list_item, mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(adapter);
		}
		
		inputBtnColor.setVisibility(View.VISIBLE);		
		// A tap does nothing while color_dialog_state is true; checkStockOrWithoutStock sets it
		// true when it opens the size layout.
		inputBtnColor.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {						
				if(!color_dialog_state){
					checkStockOrWithoutStock();
				}
			}
		});
		
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// A zero color count for the current item blocks the add and shows a message
					// instead of validating.
					if(totalColorOfParticularItem==0){
						ProjectUtil.showDilaog(TakeOrderColorDialogManageInvoice.this, "Message", "Item Stock Not Available!");
					}else{
						validateAndAddOrder();
					}
				
			}
		
		});
		takeOrderBtnAddMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Only the small layout responds: it returns the entry form to color type 2
					// and lays it out again.
					if(isSmallLayoutActivated){
						colorType = 2;
						setLayoout(colorType);	
					}	
			}
		
		});
		
		
		if(takeOrderBtnConfirm != null){
			
		takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {				    
                        // size counts the loaded item codes; a null array counts as 0. Which
                        // confirm path runs below depends on whether it is 0.
                        int size = itemCode == null ? 0 : itemCode.length;
                        System.out.println(size);
						iscallFromConfirm = true;
                        // If ischeckField passes and the order already has distributor rows, the
                        // fetch task starts and the handler returns. The stock and field checks
                        // below are skipped.
                        if(ischeckField()){
                    		try {
                    			SoloApplication app = (SoloApplication) getApplication();
                    			distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
								
							} catch (Exception e) {								
								e.printStackTrace();
							}
                    		if(distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0){
                    				new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                    			return;
	            			}
                        }
                        // The stock check comes before any field validation, so a zero color count
                        // stops the confirm here.
                        if(totalColorOfParticularItem==0){
                        	ProjectUtil.showDilaog(TakeOrderColorDialogManageInvoice.this, "Message", "Item Stock Not Available!");
                        }else{
                       
                        	// With no item codes loaded, validation runs synchronously. The fetch
                        	// starts only if validateAndAddOrder returns true; otherwise the call
                        	// just marks the failing field.
                        	if(size == 0){
                        	boolean isValid = isAllFieldValidToConfirm();

                        	if(isValid){
                        		
                        		boolean checkValidation = validateAndAddOrder();
                        		
                        		if(checkValidation)
                            	{
                            		new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            	}
                        	}else{
                        		validateAndAddOrder();
                        	}
                        	
                        }else{
                        	
                        	// With item codes loaded and every field valid,
                        	// ValidateAndAddOrderAsynTask does the validation and then triggers
                        	// the delayed fetch.
                        	boolean isValid = isAllFieldValidToConfirm();
                        	if(isValid){
                        		new ValidateAndAddOrderAsynTask().execute(); 
                        	}else{
                        	
                        	// When the fields are not all valid, typed text in the code, name or
                        	// quantity box (tested in that order) leads to validation, and the
                        	// fetch follows only on success. If all three are empty, the fetch
                        	// starts directly.
                        	if(!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)){
                        		
                        		boolean checkValidation = validateAndAddOrder();
                        		
                        		if(checkValidation)
                            	{
                            		new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            	}
                        	}else if(!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)){
                        		
                        		boolean checkValidation = validateAndAddOrder();
                        		
                        		if(checkValidation)
                            	{
                            		new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            	}
                        	}else if(!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)){                        		
                        		boolean checkValidation = validateAndAddOrder();                        		
                        		if(checkValidation)
                            	{
                            		new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            	}
                        	}else{
                        		
                        		new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        	}
                        		
                        		}
                        	}
                        }
			}
		});
		
		}
	}
	
	/**
	 * Shows a wait dialog that can't be cancelled and starts the confirm fetch 3000 ms later. The
	 * Handler is bound to the calling thread's Looper, so this method must be called on the UI
	 * thread.
	 */
	public void fetchDistinctDistributorDataListOfOrderConfirm(){
		
		final ProgressDialog pd = new ProgressDialog(TakeOrderColorDialogManageInvoice.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setMessage("Please wait...");
		pd.show();
		
		final Handler handler = new Handler();
		final Timer timer = new Timer();   // Timer is java.util.Timer
		// The TimerTask runs on the Timer's own thread. It posts back through the Handler so that
		// AsyncTask.execute and the dialog dismissal happen on the UI thread.
		TimerTask doAsynchronousTask = new TimerTask() {       
		    @Override
		    public void run() {
		        handler.post(new Runnable() {
		            public void run() {       
		                try {  
		                	// execute comes first in the try. If it throws, the exception is
		                	// printed and the dialog stays showing, and the timer is not
		                	// cancelled.
		                	new FetchDistinctDistributorDataListOfOrderConfirm().execute();
		                    pd.dismiss();
		                    // The schedule fires once. Cancelling stops the Timer's background
		                    // thread after that single run.
		                    timer.cancel();
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }	                
		            }
		        });
		    }
		};
		timer.schedule(doAsynchronousTask, 3000); // run once after 3000 ms
		
	}
	@Override
	public void setMultiSizeLayout() {
		 // Hands the current entry state to the controller to build the size layout;
		 // checkStockOrWithoutStock calls this only when stock does not apply.
		 new ColorDialogControllerInvoice().setMultiSizeLayout(TakeOrderColorDialogManageInvoice.this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}
	
	
	@Override
	public void changeFocusToQtyBox(){
		// In touch mode a view must be focusable in touch mode before requestFocus can move focus
		// to it.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);		
		inputItemQty.requestFocus();
	}
	
	/**
	 * Acts only when an item is selected for a quantity change. It marks the color dialog as open
	 * and loads the item's stock before the layout is built.
	 */
	private void checkStockOrWithoutStock(){
		if( isItemSelectedForQuantityChange()){
			color_dialog_state = true;
			 mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
		      // An empty stock list for the selected distributor is looked up again under
		      // distributor "0". A null list is kept as is.
		      if(mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() == 0){
			    	mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			    }			
			if(! _isStockApplicable){
				setMultiSizeLayout();	
			}else{
				super.setMultiSizeLayout();
			}
		}
	}
			
		    @Override
	@SuppressWarnings("static-access")
	boolean validateAndAddOrder(){
			// These are fields, so they are reset on each call; a match from the previous call
			// must not count for this input.
			itemNameExists = false;
			itemCodeExists=false;
			boolean isNextScreenOpen = false;
			
			int enteredQuantity=0;
			try {
				// Text that is not a number, such as "abc", leaves enteredQuantity at 0. It then
				// fails the "Invalid quantity" check, because that check comes after the
				// empty-text check.
				enteredQuantity = Integer.parseInt(inputItemQty.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The checks run in order: empty code, empty name, empty quantity, then zero quantity.
			// Only the first failure gets an error, and the item lookup is skipped.
			if(inputItemCode.getText().toString().equals("")){
				inputItemCode.setError(getErrorString("Select item code"));
				isNextScreenOpen = false;		
		}else if(inputItemName.getText().toString().equals("")){
				inputItemName.setError(getErrorString("Select item name"));
				isNextScreenOpen = false;
		}else if(inputItemName.getText().toString().equals("")){
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
	}else if(inputItemQty.getText().toString().equals("")){
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
	}else if(enteredQuantity == 0){
		inputItemQty.setError(getErrorString("Invalid quantity"));
		isNextScreenOpen = false;
}else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")){
				
				// Names are trimmed on both sides and compared ignoring case. A typed " pen "
				// matches a stored "Pen".
				for( int i = 0 ; itemName != null && i < itemName.length ; i++){
					if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())){
						itemNameExists = true;
						break;
					}
				}
				// Codes are compared ignoring case but without trimming. Typed "ab12" matches
				// "AB12", but " AB12" does not.
				for( int i = 0 ; itemCode != null && i < itemCode.length ; i++){
					if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())){
						itemCodeExists = true;
						break;
					}
				}				
				// A missing name is reported before a missing code, so at most one of the two
				// fields gets an error.
				if(!itemNameExists){
					inputItemName.setError(getErrorString("Item name does not exists"));
					isNextScreenOpen = false;
				} else if(!itemCodeExists){
					inputItemCode.setError(getErrorString("Item name does not exists"));
					isNextScreenOpen = false;
				}
			}
			// Saving continues only when both the name and the code were found in the loaded
			// arrays.
			if(itemNameExists && itemCodeExists){
				boolean checkExistingItem = true;
				if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0){
					for(int i = 0; i < mOrderOfParticularCategory.size() ; i++){
						// Duplicates are found by selecteditemId, not by the typed code. A match
						// opens ErrorScreen and nothing is saved.
						if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)){
							checkExistingItem = false;
							Intent intent = new Intent(this,ErrorScreen.class);
    						intent.putExtra("title", "Not saved");
    						intent.putExtra("description", "You have already added this item.");
    						intent.putExtra("savedCode", "");
	    					startActivity(intent);
			    			isNextScreenOpen = false;
						}
					}
				}
				if(checkExistingItem){
					
					// For type 3 the typed quantity must equal selectedItemQuantity as a string.
					// With a selected quantity of 12, typing "012" shows the "select again" toast
					// and nothing is saved.
					if(colorType == 3){
						if(selectedItemQuantity != 0 ){ 
							if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
								Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
							}else{
								if(selecteditemId != null){
									
									// The type and selected quantity are reset before saving, so
									// the next entry starts as type 2 with no color quantity.
									colorType = 2;
									selectedItemQuantity = 0;							
									CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
									
									Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
									
									isNextScreenOpen = true;
								}
							}							
						}else{
							if(selecteditemId != null){
								colorType = 2;
								selectedItemQuantity = 0;	
								CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
							}
						}
					}else{
						// Types other than 3 save directly and always report success;
						// selecteditemId is not checked for null on this branch.
						colorType = 2;
						selectedItemQuantity = 0;						
						CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
						
						Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
						
						isNextScreenOpen = true;
					}
					
					// Errors are cleared and focus goes back to the code box, ready for the next
					// item. This runs only when the item was not already in the order.
					inputItemName.setError(null);						
					inputItemCode.setError(null);
					inputItemQty.setError(null);	
					inputItemCode.requestFocus();
			}
		}
		return isNextScreenOpen; 
	}

		@Override
		public void setOrderCategoryListAdapter() {
			// Without stock, the local adapter is rebuilt over mOrderOfParticularCategory;
			// otherwise the base adapter is used.
			if(! _isStockApplicable){
				OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(TakeOrderColorDialogManageInvoice.this, R.layout.take_order_list_item, mOrderOfParticularCategory);
				OrderCategoryList.setAdapter(adapter);
			}else{
				super.setOrderCategoryListAdapter();
			}
		
		}

	
		
		@Override
		public void setConfirmOrderListAdapter() {
				// Same choice as for the category list, applied to the confirm dialog's list view.
				if( ! _isStockApplicable){
					listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(TakeOrderColorDialogManageInvoice.this,R.layout.take_order_list_item, mOrderOfParticularCategory));
				}else{
					 super.setConfirmOrderListAdapter();
				}
				
		}
	
		/**
		 * Renders order rows with the color-type label, quantity, norms, stock, price and scheme
		 * details. Its buttons open color dialogs, delete a scheme or delete a line. The
		 * constructor sets is_Color_dialog_open_or_not to true, so creating an adapter makes the
		 * row buttons usable again.
		 */
		class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper
		{
			/**
			 * Holds the list given to the constructor, so the dialogs receive the same list object
			 * that the adapter displays.
			 */
			List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean = null;
			public OrderCategoryListWithoutStockAdapter(Context context, int resource,
					List<OrderOfParticularCategoryBean> objects) {
				super(context, resource, objects);
				mOrderOfParticularCategoryBean = objects;
				Log.e("TakeOrder", "in child");
				is_Color_dialog_open_or_not = true;
			}
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent){
				// The holder is built only for a newly inflated row. Recycled rows reuse the
				// holder stored in the tag, so every value below must be set on each call.
				if(convertView == null){
					OrderCategoryListAdatper.ViewHolder holder = new OrderCategoryListAdatper.ViewHolder();
					
					LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
					convertView = inflater.inflate(resource, parent, false);
					holder.txtItemName = (TextView)convertView.findViewById(R.id.list_item_txt_name);
					holder.txtItemCode = (TextView)convertView.findViewById(R.id.list_item_txt_code);

					holder.btnItemColor = (Button)convertView.findViewById(R.id.list_item_btn_color);
					// The color button is always shown in this adapter, while the norms button is
					// hidden.
					holder.btnItemColor.setVisibility(View.VISIBLE);
					holder.btnItemQty = (Button)convertView.findViewById(R.id.list_item_btn_qty);
					holder.txtItemTotalPrice=(TextView)convertView.findViewById(R.id.list_item_txt_total_price);
					holder.btnDelete = (Button)convertView.findViewById(R.id.list_item_btn_delete);
				
					holder.txtFreeItemName = (TextView)convertView.findViewById(R.id.free_list_item_txt_name);
					holder.txtFreeItemCode = (TextView)convertView.findViewById(R.id.free_list_item_txt_code);
					holder.txtFreeItemTotalQuantity = (TextView)convertView.findViewById(R.id.free_list_item_txt_total_qty);
					holder.txtFreeItemTotalPrice = (TextView)convertView.findViewById(R.id.free_list_item_txt_total_price);
					holder.btnSchemeDelete = (Button)convertView.findViewById(R.id.free_list_item_btn_delete);
					holder.layoutScheme =(LinearLayout)convertView.findViewById(R.id.layout_scheme);
					
					holder.btnItemNorms  = (Button)convertView.findViewById(R.id.list_item_btn_norms);
					holder.btnItemNorms.setVisibility(View.GONE);
					holder.btnItemStocks = (Button)convertView.findViewById(R.id.list_item_btn_stocks);
					
					holder.txtColor = (TextView)convertView.findViewById(R.id.txt_color);
					setTakeOrderListitemBackgrond(convertView);
					
					convertView.setTag(holder);
				}
				final OrderCategoryListAdatper.ViewHolder holder = (OrderCategoryListAdatper.ViewHolder)convertView.getTag();
				
				holder.txtItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemName());
				holder.txtItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemCode());
				
				// The regex removes leading zeros but keeps the last character: "007" shows as "7"
				// and "000" shows as "0".
				holder.btnItemQty.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().replaceFirst("^0+(?!$)", ""));
				// An empty norms value is written back into the bean as "0". A null value shows
				// "0" but leaves the bean unchanged. The stock block below does the same.
				if(((OrderOfParticularCategoryBean) getItem(position)).getItemNorms() != null && ((OrderOfParticularCategoryBean) getItem(position)).getItemNorms().equals("") ){
					((OrderOfParticularCategoryBean) getItem(position)).setItemNorms("0");
					holder.btnItemNorms.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemNorms().replaceFirst("^0+(?!$)", ""));
				}else if( ((OrderOfParticularCategoryBean) getItem(position)).getItemNorms() == null ){
					holder.btnItemNorms.setText("0");
				}else{
					holder.btnItemNorms.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemNorms().replaceFirst("^0+(?!$)", ""));
				}
				if(((OrderOfParticularCategoryBean) getItem(position)).getItemStocks() != null && ((OrderOfParticularCategoryBean) getItem(position)).getItemStocks().equals("") ){
					((OrderOfParticularCategoryBean) getItem(position)).setItemStocks("0");
					holder.btnItemStocks.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemStocks().replaceFirst("^0+(?!$)", ""));
				}else if( ((OrderOfParticularCategoryBean) getItem(position)).getItemStocks() == null ){
					holder.btnItemStocks.setText("0");
				}else{
					holder.btnItemStocks.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemStocks().replaceFirst("^0+(?!$)", ""));
				}
				// A price such as "150" shows as "150.00". An empty price leaves whatever text the
				// recycled row had.
				if(!((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice().equals("")){
					holder.txtItemTotalPrice.setText(String.format("%.2f",Double.parseDouble((((OrderOfParticularCategoryBean) getItem(position)).
							   getItemTotalPrice()).toString())));
			  }
				
				// Rows without a discount id hide the scheme line. Discount types 1, 2 and 3 fill
				// it in different ways.
				if(((OrderOfParticularCategoryBean) getItem(position)).getDiscountId() == null){
					
					holder.layoutScheme.setVisibility(View.GONE);
					
				}else{
					
					holder.layoutScheme.setVisibility(View.VISIBLE);
					// Type 1 is a percentage. For a price of 200 at 10, the amount is 10*200/100 =
					// 20, shown as "10% Off" and "-20.00".
					if(String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("1")){
						double ItemTotalPriceBeforeDiscount=Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice());
						double percentageDiscountAmount=(Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage())*ItemTotalPriceBeforeDiscount)/100;
						holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage()+"% Off");
						holder.txtFreeItemName.setText("-");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount) ) ));
					}
					else if(String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("2")){
						// Type 2 is a fixed amount. 25 shows as "Rs. 25 Off" and "-25.00".
						holder.txtFreeItemCode.setText("Rs. "+ ((OrderOfParticularCategoryBean) getItem(position)).getTotalDiscountAmount()+" Off");
						holder.txtFreeItemName.setText("-");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f",Double.parseDouble((((OrderOfParticularCategoryBean) getItem(position)).
					   getTotalDiscountAmount()).toString())));
					}
					else if(String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("3")){
						// Type 3 shows the free item's name, code and quantity, with no price.
						holder.txtFreeItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemName());
						holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemCode());
						holder.txtFreeItemTotalQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemTotalQuantity());
						holder.txtFreeItemTotalPrice.setText("-");
					}
			  
				}
				
				
				
				// Removes the item's scheme from the database, then reloads. When the confirm
				// dialog is open, both scheme lists are cleared and all distributors' orders are
				// fetched; otherwise only the current category is fetched.
				holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							db.deleteSchemeOfParticularItemByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
						} catch (Exception e) {
							e.printStackTrace();
						}
							
						   if(dialogOpenOrNot){
							   comboSchemeListForAllOrderToSend.clear();
							   invoiceSchemeListForAllOrderToSend.clear();
							   new FetchOrderListOfAllDistributor().execute();
						    }else{
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
							}
					}
				});
				
				// Types 1, 2 and 3 get a label. Any other value keeps the recycled row's text.
				if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
					holder.btnItemColor.setText("No Pkd");
				else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
					holder.btnItemColor.setText("Pkd");
				else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
					holder.btnItemColor.setText("Multi Pkd");	
					
				holder.btnItemColor.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Each row button clears the shared flag before opening a dialog, so
						// further taps are ignored until the flag is set true again, for example
						// by a new adapter.
						if(is_Color_dialog_open_or_not){
							is_Color_dialog_open_or_not = false;
							
							selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();
							if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1){	
								
								 new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderColorDialogManageInvoice.this, db,position,mOrderOfParticularCategoryBean,filters);
							}
							else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2){	
								// Types 2 and 3 open the same multi-color dialog, with the row
								// position passed for both position arguments.
								new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderColorDialogManageInvoice.this, db, position, position, mOrderOfParticularCategoryBean, filters, isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
							}
							else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3){	
								new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderColorDialogManageInvoice.this, db, position, position, mOrderOfParticularCategoryBean, filters, isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
							}	
						}
					}
				});
				holder.btnItemNorms.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						if(is_Color_dialog_open_or_not){
							is_Color_dialog_open_or_not = false;
							
							if(isSmallLayoutActivated){
								// The dialog shows one color per row in the small layout and four
								// otherwise. This is set before the dialog opens.
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
							}else{
								TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
							}
							
							selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();
							String selectedDistributor = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
							// Stock is loaded for the row's own distributor; an empty result falls
							// back to distributor "0".
							mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
							 
							if(mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() == 0){
							    	mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
							}
							    						        
        				    Log.i("getStock",""+mSelectedItemModifyStockList);
							
							// Only type 1 rows open a norms dialog.
							if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1){	
								
								new ColorDialogControllerInvoice().showNoColorDialogForNorms(TakeOrderColorDialogManageInvoice.this, db,position,mOrderOfParticularCategoryBean,filters);
							}
						}
					}
					});
					
				holder.btnItemStocks.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							if(is_Color_dialog_open_or_not){
								is_Color_dialog_open_or_not = false;
								
								if(isSmallLayoutActivated){
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
								}else{
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
								}
								
								selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();
								
								String selectedDistributor = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
								// This is the same distributor lookup and fallback as for norms,
								// but it feeds the stock dialog.
								mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
								 
								if(mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() == 0){
								    	mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
								}
								    						        
	        				    Log.i("getStock",""+mSelectedItemModifyStockList);
								
								// Only type 1 rows open a stock dialog.
								if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1){	
									
									new ColorDialogControllerInvoice().showNoColorDialogForStocks(TakeOrderColorDialogManageInvoice.this, db,position,mOrderOfParticularCategoryBean,filters);
								}
							}
						}
					});	
				holder.btnItemQty.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							if(is_Color_dialog_open_or_not){
								is_Color_dialog_open_or_not = false;
								
								if(isSmallLayoutActivated){
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
								}else{
									TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
								}
								
								// Opens the same dialogs as the color button, after setting the
								// number of colors per row.
								selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();
								if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1){	
									new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderColorDialogManageInvoice.this, db,position,mOrderOfParticularCategoryBean,filters);
								}
								else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2){	
									new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderColorDialogManageInvoice.this, db, position, position, mOrderOfParticularCategoryBean, filters, isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
								}
								else if(((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3){	
									new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderColorDialogManageInvoice.this, db, position, position, mOrderOfParticularCategoryBean, filters, isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
								}	
							}
						}
					});
				holder.btnDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Asks before deleting; only YES changes anything.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderColorDialogManageInvoice.this);
						alertDialog.setTitle("Confirm Delete...");
			            alertDialog.setMessage("Are you sure want to delete ?");				              
			            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog,int which) {
			                	
									try {
										// The temporary order row is deleted by item id before the
										// list entry is removed. position is the index captured
										// when this row was bound.
										db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
			                	
			                	mOrderOfParticularCategory.remove(position);
			                	OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
			                	// With the confirm dialog open, it is dismissed and the
			                	// distributor data is fetched again. Otherwise the category list
			                	// is reloaded and isDialogOpenFirstTime is cleared.
			                	if(dialogOpenOrNot){
			                		dialogOrderConfirm.dismiss();
			                		new FetchDistinctDistributorDataListOfOrder().execute();
			                    }
			                    else{
			                    	isDialogOpenFirstTime = false;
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
		 * doInBackground only posts validateAndAddOrder to the UI thread, because that method
		 * reads and changes views, and it returns without waiting. The returned Boolean is
		 * whatever the field held at that moment, so onPostExecute reads the field instead.
		 */
		class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {
			/**
			 * Starts true, so the value returned from doInBackground is true unless the posted
			 * validation has already run.
			 */
			boolean validAndAddOrder = true;
			@Override
			protected Boolean doInBackground(Void... params) {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						validAndAddOrder =  validateAndAddOrder();
					}
				});
				System.out.println("MyAsynTask is :"  + validAndAddOrder);
				return validAndAddOrder;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The posted validation is queued on the UI thread ahead of this callback, so the
				// field holds its outcome here.
				if(validAndAddOrder)
				{
					// After a successful validation the confirm fetch starts behind the 3000 ms
					// wait dialog.
					fetchDistinctDistributorDataListOfOrderConfirm();
				}
				
			}
		}
	
}
