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

/**
 * Variant of TakeOrder whose scheme button, stock adapter and confirm flow are driven by view
 * configuration for screen 10003.
 */
public class TakeOrderConfigurable extends TakeOrder {

  class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {

    boolean validAndAddOrder = true;

    @Override
    protected Boolean doInBackground(Void... params) {
      // The validation runs on the UI thread while this background thread continues without
      // waiting, so the value returned below may still be the initial true.
      runOnUiThread(new Runnable() {

        @Override
        public void run() {

          validAndAddOrder = validateAndAddOrder();

        }
      });

      System.out.println("MyAsynTask is :" + validAndAddOrder);
      return validAndAddOrder;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // The confirm flow runs only when the validation result is true.
      super.onPostExecute(result);
      if (result == true)
        fetchDistinctDistributorDataListOfOrderConfirm();

    }

  }

  HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
  private boolean _isSchemeOnOrOff = false;
  private boolean _isStockApplicable = false;

  /** This method is used to initialize the main views of TakeOrder. */
  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    // view configuration of the take order screen
    parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
    // Unboxing throws NullPointerException if key "32" is absent from the configuration map; the
    // same holds for "29" below.
    if (parameters.get("32")) { // if scheme option is on
      _isSchemeOnOrOff = true;
    }
    if (parameters.get("29")) { // if stock is On
      _isStockApplicable = true;
    }
    if (_isSchemeOnOrOff) {
      btnSchemes.setVisibility(View.VISIBLE);
    } else {
      btnSchemes.setVisibility(View.GONE);
    }

    // When stock is not applicable, the list adapter set by the base class is replaced by one that
    // shows no stock.
    if (!_isStockApplicable) {
      OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this,
          R.layout.take_order_list_item, mOrderOfParticularCategory);
      OrderCategoryList.setAdapter(adapter);
    }

    inputBtnColor.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {

        // The stock check runs only while color_dialog_state is false.
        if (color_dialog_state == false) {
          checkStockOrWithoutStock();
        }
      }
    });

    inputBtnAdd.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        validateAndAddOrder();
      }
    });

    if (takeOrderBtnConfirm != null) {
      takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {

        public void onClick(View v) {
          int size = itemCode.length;
          System.out.println(size);

          if (ischeckField()) {

            try {

              SoloApplication application = (SoloApplication) getApplication();
              // Fetching distinct distributor list from database
              distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();

            } catch (Exception e) {
              e.printStackTrace();
            }
            // A non-empty distinct distributor list goes straight to the confirm task and skips
            // the remaining item checks.
            if (distinctDistributorDataListOfOrder != null
                && distinctDistributorDataListOfOrder.size() != 0) {

              new FetchDistinctDistributorDataListOfOrderConfirm().execute();
              return;
            }

          }

          // With no items added yet, confirming needs the current input to validate and be added
          // first.
          if (itemCode.length == 0) {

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

            // With items already added and all fields valid, the current input is validated and
            // added before confirming through the async task.
            boolean valid = isAllFieldValidToConfirm();
            if (valid) {

              new ValidateAndAddOrderAsynTask().execute();

            } else {

              // in case the order detail already added in itemcode array and ADD
              // key is not pressed and press confirm key directly.
              if (!inputItemCode.getText().toString().equals("")
                  && !inputItemCode.getText().toString().equals(null)) {

                boolean checkValidation = validateAndAddOrder();
                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }

              } else if (!inputItemName.getText().toString().equals("")
                  && !inputItemName.getText().toString().equals(null)) {

                boolean checkValidation = validateAndAddOrder();
                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }

              } else if (!inputItemQty.getText().toString().equals("")
                  && !inputItemQty.getText().toString().equals(null)) {

                boolean checkValidation = validateAndAddOrder();

                if (checkValidation == true) {
                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                }
              }

              else {
                // With all input fields empty, the items already added are confirmed as they are.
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

    // The dialog cannot be cancelled, so it stays up until the delayed task dismisses it.
    final ProgressDialog pd = new ProgressDialog(this);
    pd.setCanceledOnTouchOutside(false);
    pd.setCancelable(false);
    pd.setMessage("Please wait...");
    pd.show();

    final Handler handler = new Handler();
    final Timer timer = new Timer();
    TimerTask doAsynchronousTask = new TimerTask() {
      @Override
      public void run() {
        // TimerTask runs on the timer thread; posting to the handler created on the UI thread
        // moves the AsyncTask start and dialog dismissal back onto the UI thread.
        handler.post(new Runnable() {
          public void run() {
            try {
              new FetchDistinctDistributorDataListOfOrderConfirm().execute();

              pd.dismiss();
              // Cancelling ends the timer thread after its single run.
              timer.cancel();

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    };
    // 3000 ms, so the confirm task starts about 3 seconds after the dialog appears.
    timer.schedule(doAsynchronousTask, 3000);

  }

}
