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

/**
 * Subclass of TakeOrderInvoice whose scheme button, stock handling and confirm flow are switched
 * by view configuration flags for screen 10003.
 */
public class TakeOrderConfigurableInvoice extends TakeOrderInvoice {

	private boolean _isSchemeOnOrOff=false;
	private boolean _isStockApplicable=false;

	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		// Flags come from the stored view configuration for screen 10003, keyed by field id as a
		// string.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),10003);

		// Comparing the Boolean with == true unboxes it, so a missing "32" or "29" key throws
		// NullPointerException here; every configuration for this screen must contain both ids.
		if (parameters.get("32") == true) {
			_isSchemeOnOrOff = true;
		}

		if (parameters.get("29") == true) {
			_isStockApplicable = true;
		}

		if (_isSchemeOnOrOff == true) {
			// 0 is View.VISIBLE and 8 is View.GONE.
			btnSchemes.setVisibility(0);
		} else {
			btnSchemes.setVisibility(8);
		}
		
		// When stock does not apply, the list adapter set up by the parent is replaced with one
		// that shows no stock.
		if (_isStockApplicable == false) {
			OrderCategoryListWithoutStockAdapter orderCategoryListWithoutStockAdapter = new OrderCategoryListWithoutStockAdapter(
					TakeOrderConfigurableInvoice.this,
					R.layout.take_order_list_item, mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(orderCategoryListWithoutStockAdapter);
		}
		
		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!color_dialog_state) {
					checkStockOrWithoutStock();
				}
			}
		});
		
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Toast.makeText(TakeOrderConfigurableInvoice.this, "3", Toast.LENGTH_LONG).show();
			
				validateAndAddOrder();
			}
		});
		if (takeOrderBtnConfirm != null) {
			takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int autoItemCodeLength = itemCode.length;
					System.out.println(autoItemCodeLength);
					if (ischeckField()
							) 
					{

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
							return;
						}
					}
					// With no item codes loaded, the current input is validated and added before
					// confirming, and confirmation runs only if that add succeeds.
					if (itemCode.length == 0) {
						boolean isAllFieldTrueInOrderConfirmStateCase = isAllFieldValidToConfirm();
						
						if (isAllFieldTrueInOrderConfirmStateCase) {
							boolean isValidAndAddOrder = validateAndAddOrder();
							if (isValidAndAddOrder) {
								FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
								fetchDistinctDistributorDataListOfOrderConfirm
										.execute();

							}
						}
						else {
							validateAndAddOrder();
						}
					} 
					else {
						boolean isAllFieldTrueInOrderConfirmStateCase = isAllFieldValidToConfirm();
						if (isAllFieldTrueInOrderConfirmStateCase) {
							new ValidateAndAddOrderAsynTask().execute();
						} else {
							// Each filled field (code, then name, then quantity) makes the pending
							// line be validated and added first; only when all three are empty
							// does confirmation start straight away.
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
		// Not cancelable, so the user cannot leave the dialog during the 3 second wait.
		final ProgressDialog pd = new ProgressDialog(TakeOrderConfigurableInvoice.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setMessage("Please wait...");
		pd.show();
		// Created on the calling thread so the timer's callback runs on the UI thread; call this
		// only from the UI thread.
		final Handler handler = new Handler();  
		final Timer timer = new Timer();  
		TimerTask doAsynchronousTask = new TimerTask() {       
	    	@Override  
	        public void run() {  
	            handler.post(new Runnable() {  
	                public void run() {                
	                    try {  
	              		  FetchDistinctDistributorDataListOfOrderConfirm fetchDistinctDistributorDataListOfOrderConfirm = new FetchDistinctDistributorDataListOfOrderConfirm();
	  					  fetchDistinctDistributorDataListOfOrderConfirm
	  							.execute();
	              		  pd.dismiss();
						  // Cancelling the timer after its one run ends its background thread.
						  timer.cancel();
	                    } catch (Exception e) {  
	                        e.printStackTrace();  
	                    }  
	                }  
	            });  
	        }  
	    };  
	    // Runs once, 3000 ms after this call.
	    timer.schedule(doAsynchronousTask, 3000);
	}
	
	/**
	 * Runs validateAndAddOrder on the UI thread and, if it succeeds, starts the delayed confirm.
	 */
	class ValidateAndAddOrderAsynTask extends
	AsyncTask<Void, Void, Boolean> {

		boolean validAndAddOrder = true;

		@Override
		protected Boolean doInBackground(Void... params) {

			// runOnUiThread only queues the work, so this method can return before
			// validateAndAddOrder has run; the field starts true, so the task may report true
			// before the result is known.
			runOnUiThread(new Runnable() {
				public void run() {
					validAndAddOrder = validateAndAddOrder();
				}
			});
			System.out.println("MyAsynTask is :" + validAndAddOrder);
			return validAndAddOrder;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				fetchDistinctDistributorDataListOfOrderConfirm();
			}

		}

	}

}
