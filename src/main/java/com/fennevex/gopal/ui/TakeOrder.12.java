package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity {
    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
    List<DistributorMasterBean> mDistributorMasterList = null;

    String selectedCategoryId = "";
    boolean dialogOpenOrNot = false;
    List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
    DBManager db = null;
    int mSelectedDistributorForConfirmDialog = 0;

    TextView txtConfirmOrderRetailerName, txtConfirmOrderDistributorName,
            txtBillAmount, txtBillAmountAfterDiscount, txtTotalDiscountPrice;

    TextView txtItemName, txtItemCode, txtItemColor, txtItemQuantity,
            txtPkd;

    Button sendOrder;

    ListView listviewConfirmOrderList, listviewConfirmOrderItemList,
            comboSchemesList;

    HorizontalListView horiz_listview_small_screen;

    String selectedDistributorIdOfDialog, retailerName;
    Dialog dialogOrderConfirm;

    boolean isSmallLayoutActivated = false;
    LinearLayout comboSchemesLayout;

    class FetchDistinctDistributorDataListOfOrder extends
            AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        /**
         * The progress dialog cannot be cancelled by a tap or the back key, so the user waits
         * until the distributor query returns.
         */
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TakeOrder.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            if (pd != null)
                pd.show();
            super.onPreExecute();
        }

        /**
         * The query runs off the main thread; a failure is logged and leaves the list unchanged,
         * and onPostExecute then treats a null or empty list as no order.
         */
        @Override
        protected Void doInBackground(String... params) {
            try {

                SoloApplication application = (SoloApplication) getApplication();

                distinctDistributorDataListOfOrder = db
                        .GetDistinctDistributorDataOfOrder();

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissing can throw when the activity window has gone away while the query ran, so
            // that failure is caught and only logged.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // An empty or missing list of distributors means there is nothing to confirm, and the
            // "No order to send" message is shown instead.
            if (distinctDistributorDataListOfOrder != null
                    && distinctDistributorDataListOfOrder.size() != 0) {
                boolean orderReadytoSend = true;

                // A distributor id that is null, empty or "0" counts as not chosen and brings up
                // the "Please select distributor" message.
                for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
                    if (distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId() == null
                            || distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId().equals("")
                            || distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId().equals("0")) {
                        Toast.makeText(TakeOrder.this, "Please select distributor", Toast.LENGTH_LONG).show();
                        orderReadytoSend = true;
                        break;
                    }
                }
                if (orderReadytoSend) {

                    // Marks the confirm dialog as open; the dismiss listener and the send button
                    // both set this back to false.
                    dialogOpenOrNot = true;


                    // Both branches use the same full-screen light theme without a title bar.
                    if (isSmallLayoutActivated) {
                        dialogOrderConfirm = new Dialog(TakeOrder.this,
                                android.R.style.Theme_Light_NoTitleBar);
                    } else {
                        dialogOrderConfirm = new Dialog(TakeOrder.this,
                                android.R.style.Theme_Light_NoTitleBar);
                    }

                    // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size class
                    // (small, normal, large, xlarge); the other bits in that field describe
                    // long/not-long and layout direction and would make the switch miss every
                    // case.
                    int screenSize = getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK;

                    // Small and normal screens use the horizontal distributor list,
                    // falling back to the vertical layout if it cannot be set up.
                    switch (screenSize) {
                        case Configuration.SCREENLAYOUT_SIZE_LARGE:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;

                        case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:

                            // Small screens try the horizontal distributor strip first; any
                            // exception while inflating or wiring it drops to the vertical layout,
                            // so listviewConfirmOrderList or horiz_listview_small_screen ends up
                            // set, and the adapter step below checks which one.
                            try {
                                dialogOrderConfirm
                                        .setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);

                                horiz_listview_small_screen
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                Log.d("", "" + position);

                                                // The tapped position is kept so that reopening the
                                                // dialog starts on the same distributor, as long as
                                                // that position is still in range.
                                                mSelectedDistributorForConfirmDialog = position;

                                                if (distinctDistributorDataListOfOrder != null
                                                        && distinctDistributorDataListOfOrder
                                                        .size() != 0) {
                                                    // The tapped position indexes
                                                    // distinctDistributorDataListOfOrder directly, so
                                                    // the adapter rows must stay in the same order as
                                                    // that list.
                                                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                                                            .get(position)
                                                            .getDistributorId();

                                                    if (mDistributorMasterList != null
                                                            && mDistributorMasterList
                                                            .size() != 0) {
                                                        for (int m = 0; m < mDistributorMasterList
                                                                .size(); m++) {
                                                            // Every matching master entry overwrites the name,
                                                            // so when ids repeat the last match is shown.
                                                            if (mDistributorMasterList
                                                                    .get(m)
                                                                    .getDistributorId()
                                                                    .equals(selectedDistributorIdOfDialog)) {
                                                                txtConfirmOrderDistributorName
                                                                        .setText(mDistributorMasterList
                                                                                .get(m)
                                                                                .getName());
                                                            }
                                                        }
                                                    }

                                                    // Loads the order lines for the tapped distributor
                                                    // only; the id passed is the one just looked up for
                                                    // the header.
                                                    new FetchOrderListOfParticularDistributor()
                                                            .execute(distinctDistributorDataListOfOrder
                                                                    .get(position)
                                                                    .getDistributorId());
                                                }
                                            }
                                        });

                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm
                                        .setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("catch block is calledddddddddddddddd");
                                dialogOrderConfirm
                                        .setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList
                                        .setOnItemClickListener(new VerticalListItemClickListener());

                                lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));
                            }
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                            // Normal screens follow the same horizontal-first path as small ones,
                            // with the vertical layout as the fallback when the horizontal setup
                            // throws.
                            try {
                                dialogOrderConfirm
                                        .setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);

                                horiz_listview_small_screen
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                Log.d("", "" + position);

                                                // Same selection handling as on small screens:
                                                // remember the position, show the distributor's name
                                                // and load its order lines.
                                                mSelectedDistributorForConfirmDialog = position;

                                                if (distinctDistributorDataListOfOrder != null
                                                        && distinctDistributorDataListOfOrder
                                                        .size() != 0) {
                                                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                                                            .get(position)
                                                            .getDistributorId();

                                                    if (mDistributorMasterList != null
                                                            && mDistributorMasterList
                                                            .size() != 0) {
                                                        for (int m = 0; m < mDistributorMasterList
                                                                .size(); m++) {
                                                            if (mDistributorMasterList
                                                                    .get(m)
                                                                    .getDistributorId()
                                                                    .equals(selectedDistributorIdOfDialog)) {
                                                                txtConfirmOrderDistributorName
                                                                        .setText(mDistributorMasterList
                                                                                .get(m)
                                                                                .getName());
                                                            }
                                                        }
                                                    }

                                                    new FetchOrderListOfParticularDistributor()
                                                            .execute(distinctDistributorDataListOfOrder
                                                                    .get(position)
                                                                    .getDistributorId());
                                                }
                                            }
                                        });

                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                dialogOrderConfirm
                                        .setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList
                                        .setOnItemClickListener(new VerticalListItemClickListener());

                                lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));
                            }
                            break;

                        default:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;
                    }

                    // These views are looked up after setContentView, since findViewById on the
                    // dialog only sees the layout that was just set. Both layouts must provide
                    // these ids, or the lookups return null.
                    txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_retailer_name);
                    txtPkd = (TextView) dialogOrderConfirm
                            .findViewById(R.id.txt_pkd);
                    txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_distributor_name);
                    listviewConfirmOrderItemList = (ListView) dialogOrderConfirm
                            .findViewById(R.id.listview_confirm_order_item);
                    comboSchemesList = (ListView) dialogOrderConfirm
                            .findViewById(R.id.listview_combo_schemes);
                    comboSchemesLayout = (LinearLayout) dialogOrderConfirm
                            .findViewById(R.id.combo_schemes_layout);
                    txtBillAmount = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_take_order_net_total_price);
                    txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_take_order_grand_total);
                    txtItemName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_name);
                    txtItemCode = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_code);
                    txtItemColor = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_color);
                    txtItemQuantity = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_quantity);
                    txtTotalDiscountPrice = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_total_scheme_price);


                    txtConfirmOrderRetailerName.setText(retailerName);


                    sendOrder = (Button) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_btn_send);


                    // Closing the dialog by any route resets the open flag, empties the scheme
                    // lists gathered for sending and reloads the orders of the current category.
                    dialogOrderConfirm
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialogOpenOrNot = false;
                                    comboSchemeListForAllOrderToSend.clear();
                                    invoiceSchemeListForAllOrderToSend.clear();
                                    new FetchOrderListOfParticularCategory()
                                            .execute(selectedCategoryId);
                                }
                            });

                    // Sending runs only when there are distributors in the order and every line of
                    // the current category order has a quantity above zero.
                    sendOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (distinctDistributorDataListOfOrder != null
                                    && distinctDistributorDataListOfOrder.size() != 0) {
                                boolean orderEligibleToSend = true;
                                // Every item in the order needs a quantity above zero.
                                for (int i = 0; i < mOrderOfParticularCategory
                                        .size(); i++) {
                                    // Quantities are stored as strings; Integer.valueOf throws
                                    // NumberFormatException on a blank or non-numeric value
                                    // instead of treating it as zero.
                                    if (Integer
                                            .valueOf(
                                                    mOrderOfParticularCategory
                                                            .get(i)
                                                            .getItemQuantity())
                                            .intValue() > 0) {
                                        orderEligibleToSend = true;
                                    } else {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                                TakeOrder.this);
                                        alertDialog.setTitle("Message");
                                        alertDialog
                                                .setMessage("Order quantity \ncan not be 0 ");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                        alertDialog.show();
                                        orderEligibleToSend = false;
                                        break;
                                    }
                                }

                                if (orderEligibleToSend) {

                                    // The order is saved before the button is disabled; disabling
                                    // it stops a second tap from saving the same order again.
                                    checkGPSAndSaveInLocally();

                                    sendOrder.setEnabled(false);
                                }
                                // The dialog field is cleared without dismissing the dialog, so
                                // the dismiss listener does not run from here.
                                if (dialogOrderConfirm != null) {
                                    dialogOpenOrNot = false;
                                    dialogOrderConfirm = null;
                                }
                            }
                        }
                    });

                    dialogOrderConfirm.show();

                    // Builds one label per distinct distributor, such as "Order 2\nName" for the
                    // second entry, taking the name from the category's distributor list. When no
                    // entry matches, the name from the previous iteration is reused, or "null" for
                    // the first one.
                    List<String> listOfOrderDistributorWise = new ArrayList<String>();
                    String distributorName = null;
                    for (int i = 0; i < distinctDistributorDataListOfOrder
                            .size(); i++) {
                        for (int j = 0; j < mDistributorMasterCategoryListOfParticularCategory
                                .size(); j++) {
                            if (mDistributorMasterCategoryListOfParticularCategory
                                    .get(j)
                                    .getDistributorId()
                                    .equals(distinctDistributorDataListOfOrder
                                            .get(i).getDistributorId())) {
                                distributorName = mDistributorMasterCategoryListOfParticularCategory
                                        .get(j).getDistributorName();
                            }
                        }

                        // Order numbers shown to the user start at 1, while positions in
                        // distinctDistributorDataListOfOrder start at 0.
                        String appendedString = "Order " + (i + 1) + "\n"
                                + distributorName;
                        listOfOrderDistributorWise.add(appendedString);
                    }

                    // The vertical list is checked first; the horizontal strip only gets the
                    // adapter when no vertical list was set up, and each uses its own row layout.
                    if (listviewConfirmOrderList != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                TakeOrder.this,
                                R.layout.confirm_order_distributor,
                                listOfOrderDistributorWise);
                        listviewConfirmOrderList
                                .setAdapter(arrayAdapter);
                    } else if (horiz_listview_small_screen != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                TakeOrder.this,
                                R.layout.horizontal_confirm_order_distributor,
                                listOfOrderDistributorWise);

                        horiz_listview_small_screen
                                .setAdapter(arrayAdapter);
                    }

                    // The remembered selection can point past the end when the distributor list
                    // has shrunk since the dialog was last open, so it falls back to the first
                    // distributor before the list is indexed.
                    if (mSelectedDistributorForConfirmDialog > distinctDistributorDataListOfOrder
                            .size() - 1) {
                        mSelectedDistributorForConfirmDialog = 0;
                    }

                    // Shows the name of the selected distributor in the dialog header before the
                    // per-distributor lines are loaded.
                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                            .get(mSelectedDistributorForConfirmDialog)
                            .getDistributorId();

                    if (mDistributorMasterList != null
                            && mDistributorMasterList.size() != 0) {
                        for (int m = 0; m < mDistributorMasterList.size(); m++) {
                            if (mDistributorMasterList.get(m)
                                    .getDistributorId()
                                    .equals(selectedDistributorIdOfDialog)) {
                                txtConfirmOrderDistributorName
                                        .setText(mDistributorMasterList.get(
                                                        m)
                                                .getName());
                            }
                        }
                    }

                    // The scheme lists are emptied before the fetch for all distributors, so
                    // totals are built only from this load and not added to what an earlier one
                    // left behind.
                    comboSchemeListForAllOrderToSend.clear();
                    invoiceSchemeListForAllOrderToSend.clear();

                    // Loading the order lines of all distributors starts only after the dialog is
                    // shown, so the loader can fill the views found above.
                    new FetchOrderListOfAllDistributor().execute();
                }
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        TakeOrder.this);
                alertDialog.setTitle("Message.");

                alertDialog.setMessage("No order to send");

                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // On the small layout, acknowledging the empty-order message calls
                                // setLayoout(1) before the message closes.
                                if (isSmallLayoutActivated) {

                                    setLayoout(1);
                                }
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = alertDialog.create();

                // Only the small layout keeps this message open when the user taps outside it.
                if (isSmallLayoutActivated) {
                    alert.setCanceledOnTouchOutside(false);
                }

                alert.show();

            }
            super.onPostExecute(result);
        }
    }
}
