package com.fennevex.gopal.invoice;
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
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

public class TakeOrderInvoice extends Activity {

    TextView txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtBillAmount, txtBillAmountAfterDiscount;
    ListView listviewConfirmOrderList;
    ListView listviewConfirmOrderItemList;
    ListView comboSchemesList;
    LinearLayout comboSchemesLayout;
    HorizontalListView horiz_listview_small_screen;


    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null, distinctDistributorDataListOfOrder;
    List<DistributorMasterBean> mDistributorMasterList = null;


    Dialog dialogOrderConfirm;

    String retailerName;

    String selectedDistributorIdOfDialog;

    String selectedCategoryId = "";
    Button sendOrder;
    boolean dialogOpenOrNot = false;
    TextView txtItemName, txtItemCode, txtItemColor, txtItemQuantity, txtTotalDiscountPrice;

    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

    boolean isSmallLayoutActivated = false;

    int mSelectedDistributorForConfirmDialog = 0;

    /**
     * Builds and shows the order confirmation dialog once the distinct distributors of the current
     * order are known. doInBackground does no work, so everything here runs on the UI thread in
     * onPostExecute.
     */
    class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // The progress dialog is dismissed before any other dialog is built. A failure to
            // dismiss is only logged, and the rest of the method still runs.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }

            }

            // A null or empty distributor list skips the dialog and shows the "No order to send"
            // alert instead.
            if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                boolean flag = true;

                for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

                    // A distributor id that is null, empty or "0" counts as no distributor chosen.
                    // The toast is shown only once, for the first such entry, because the loop
                    // breaks there.
                    if (distinctDistributorDataListOfOrder.get(i).getDistributorId() == null
                            || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("")
                            || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")) {
                        Toast.makeText(TakeOrderInvoice.this, "Please select distributor", Toast.LENGTH_LONG).show();
                        flag = true;
                        break;
                    }
                }

                if (flag) {

                    dialogOpenOrNot = true;


                    if (!isSmallLayoutActivated) {


                        dialogOrderConfirm = new Dialog(TakeOrderInvoice.this, android.R.style.Theme_Light_NoTitleBar);
                    } else {
                        dialogOrderConfirm = new Dialog(TakeOrderInvoice.this, android.R.style.Theme_Light_NoTitleBar);
                    }


                    // Masking keeps only the screen size bucket (small, normal, large and so on)
                    // and drops the other screenLayout bits.
                    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                    switch (screenSize) {
                        case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                            dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            break;
                        }
                        // Normal and small screens try the horizontal distributor strip first. If
                        // any step throws, the catch rebuilds the dialog with the vertical layout
                        // and its list listener.
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                            // Falls back to the vertical layout if the horizontal one cannot be set up
                            try {

                                dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.d("", "" + position);

                                        // The tapped position is stored before the null check. The
                                        // next time this dialog is built, it reopens on the same
                                        // distributor, clamped to the list size further down.
                                        mSelectedDistributorForConfirmDialog = position;
                                        if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                            return;
                                        }
                                        selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                                        if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                                            for (int m = 0; m < mDistributorMasterList.size(); m++) {
                                                // The loop does not stop at the first match, so the
                                                // last master entry with this id sets the displayed
                                                // name.
                                                if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                                    txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                                                }
                                            }
                                        }
                                        // Loads the items of the distributor that was just tapped,
                                        // using the same id that was stored above.
                                        new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
                                    }
                                });


                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                                LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            }
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:
                            try {

                                dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.d("", "" + position);

                                        // Same handling as the normal-screen listener. The
                                        // position is kept so the dialog can reopen on this
                                        // distributor.
                                        mSelectedDistributorForConfirmDialog = position;
                                        if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                            return;
                                        }
                                        selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                                        if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                                            for (int m = 0; m < mDistributorMasterList.size(); m++) {
                                                if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                                    txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                                                }
                                            }
                                        }
                                        new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
                                    }
                                });


                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("catch block is calledddddddddddddddd");
                                dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                                LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            }
                            break;
                        default: {
                            dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            break;
                        }
                    }


                    // These lookups run after setContentView, whichever layout was inflated. Both
                    // the vertical and the horizontal confirm layouts must define these ids.
                    txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
                    txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
                    listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
                    comboSchemesList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_combo_schemes);
                    comboSchemesLayout = (LinearLayout) dialogOrderConfirm.findViewById(R.id.combo_schemes_layout);
                    txtBillAmount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_net_total_price);
                    txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_grand_total);

                    txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
                    txtItemCode = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_code);
                    txtItemColor = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_color);
                    txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);
                    txtTotalDiscountPrice = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_total_scheme_price);


                    txtConfirmOrderRetailerName.setText(retailerName);

                    sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

                    // Dismissing the dialog clears both scheme lists and reloads the selected
                    // category's order. The screen behind the dialog then reflects the current
                    // quantities, and the next confirmation starts from empty scheme lists.
                    dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogOpenOrNot = false;

                            // Both lists must be non-null here, because clear() is called on them
                            // directly.
                            comboSchemeListForAllOrderToSend.clear();
                            invoiceSchemeListForAllOrderToSend.clear();

                            new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

                        }
                    });


                    sendOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                return;
                            }

                            boolean flag = true;
                            // Every order line must have a quantity above zero. The first line at
                            // zero or below shows an alert and stops the send. Integer.valueOf
                            // throws NumberFormatException on a quantity string that is not a
                            // number.
                            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                                if (Integer.valueOf(mOrderOfParticularCategory.get(i).getItemQuantity()) > 0) {
                                    flag = true;

                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);

                                    // Setting Dialog Title
                                    alertDialog.setTitle("Message");

                                    // Setting Dialog Message
                                    alertDialog.setMessage("Order quantity \ncan not be 0 ");

                                    alertDialog.setCancelable(false);

                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                    flag = false;
                                    break;
                                }
                            }


                            if (flag) {
                                // Multi-package validation runs only after every quantity check
                                // has passed.
                                Boolean valid = validationForFinalOrderMultiPackage();
                                if (valid) {
                                    checkGPSAndSaveInLocally();
                                    // The button is disabled once the order is handed to
                                    // checkGPSAndSaveInLocally, so a second tap cannot save it
                                    // again.
                                    sendOrder.setEnabled(false);
                                }

                            }

                            // The field references are reset after every click, whether or not the
                            // order was sent. The dialog object itself is not dismissed here.
                            if (dialogOrderConfirm != null) {
                                dialogOpenOrNot = false;
                                dialogOrderConfirm = null;
                            }
                        }

                        // Checks that, for items with colour type 3, the colour quantities add up
                        // to the item quantity. For example, an item quantity of 10 with colour
                        // quantities "4", "" and "6" gives 4 + 0 + 6 = 10 and passes. The first
                        // item that fails shows an alert naming it, and the check stops there.
                        private Boolean validationForFinalOrderMultiPackage() {
                            Boolean valid = null;
                            int itemColorTotalQty = 0;
                            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                                if (mOrderOfParticularCategory.get(i).getItemColorType() == 3) {
                                    if (mOrderOfParticularCategory.get(i).getColor() != null) {
                                        for (int l = 0; l < mOrderOfParticularCategory.get(i).getColor().size(); l++) {
                                            String colorQty = ((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(l)).getColorQuantity();
                                            // A blank colour quantity counts as 0, so
                                            // Integer.parseInt is not given an empty string.
                                            if (colorQty.equals(""))
                                                colorQty = "0";
                                            itemColorTotalQty = itemColorTotalQty + Integer.parseInt(colorQty);
                                        }
                                    }
                                }

                                // Integer.parseInt throws NumberFormatException if the item
                                // quantity is not numeric.
                                if (itemColorTotalQty == Integer.parseInt(mOrderOfParticularCategory.get(i).getItemQuantity())) {
                                    valid = true;
                                    if (isSmallLayoutActivated) {
                                        // On the small layout a passing check switches the screen
                                        // to layout state 3.
                                        setLayoout(3);
                                    }

                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);

                                    // Setting Dialog Title
                                    alertDialog.setTitle("Message");

                                    // Setting Dialog Message
                                    alertDialog.setMessage("Multi Pkg quantity \ncan not be blank or not less then to total item quantity \nItem Name : " + mOrderOfParticularCategory.get(i).getItemName());

                                    alertDialog.setCancelable(false);

                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                    valid = false;
                                    break;
                                }
                            }
                            return valid;
                        }


                    });
                    dialogOrderConfirm.show();


                    List<String> listOfOrderDistributorWise = new ArrayList<>();

                    String distributorName = null;


                    // Each distributor becomes one label of the form "Order 1\n<name>", numbered
                    // from 1 in list order. The name is taken from the category's distributor
                    // mapping by matching id.
                    for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
                        for (int j = 0; j < mDistributorMasterCategoryListOfParticularCategory.size(); j++) {
                            if (mDistributorMasterCategoryListOfParticularCategory.get(j).getDistributorId().equals(distinctDistributorDataListOfOrder.get(i).getDistributorId())) {
                                distributorName = mDistributorMasterCategoryListOfParticularCategory.get(j).getDistributorName();
                            }
                        }

                        String appendedString = "Order " + (i + 1) + "\n" + distributorName;
                        listOfOrderDistributorWise.add(appendedString);
                    }


                    // The vertical list is used when it was set up. Otherwise the horizontal strip
                    // gets the same labels with its own row layout.
                    if (listviewConfirmOrderList != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this, R.layout.confirm_order_distributor, listOfOrderDistributorWise);
                        listviewConfirmOrderList.setAdapter(arrayAdapter);
                    } else if (horiz_listview_small_screen != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this, R.layout.horizontal_confirm_order_distributor, listOfOrderDistributorWise);
                        horiz_listview_small_screen.setAdapter(arrayAdapter);
                    }


                    // Clamps the remembered selection to 0 when the distributor list is now
                    // shorter than before. For example, a stored index of 3 with only 2
                    // distributors becomes 0.
                    if (mSelectedDistributorForConfirmDialog > (distinctDistributorDataListOfOrder.size() - 1)) {
                        mSelectedDistributorForConfirmDialog = 0;
                    }

                    // The selected distributor's id drives both the name shown in the header and
                    // the later item fetch.
                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(mSelectedDistributorForConfirmDialog).getDistributorId();

                    if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                        for (int m = 0; m < mDistributorMasterList.size(); m++) {
                            if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                            }
                        }
                    }

                    // Both scheme lists are emptied before fetching for all distributors, so
                    // schemes from an earlier confirmation are not sent twice.
                    comboSchemeListForAllOrderToSend.clear();

                    invoiceSchemeListForAllOrderToSend.clear();

                    // Loads order data for every distributor in the order after the dialog is
                    // already on screen.
                    new FetchOrderListOfAllDistributor().execute();

                }
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
                // Setting Dialog Title
                alertDialog.setTitle("Message.");
                // Setting Dialog Message
                alertDialog.setMessage("No order to send");

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isSmallLayoutActivated) {
                            setLayoout(1);
                        }
                        dialog.dismiss();

                    }
                });
                AlertDialog alert = alertDialog.create();
                // On the small layout, touching outside the alert does not close it. This forces
                // the OK button, whose handler restores layout state 1 before dismissing.
                if (isSmallLayoutActivated) {
                    alert.setCanceledOnTouchOutside(false);

                }
                alert.show();
            }
            super.onPostExecute(result);
        }
    }


}
