package com.fennevex.gopal.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.List;

/**
 * Activity holding the state for confirming an order per distributor; the item-click listener
 * below writes the selected position and distributor id back into these fields.
 */
public class TakeOrderInvoice extends Activity {

    List<DistributorMasterBean> mDistributorMasterList = null;
    /**
     * Position of the last row clicked in the distributor list of the confirm dialog; starts at 0,
     * the first row.
     */
    int mSelectedDistributorForConfirmDialog = 0;


    TextView txtConfirmOrderDistributorName;
    List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
    String selectedDistributorIdOfDialog;

    @SuppressLint("ResourceAsColor")
    public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {

        /**
         * Holds the row's child views so a recycled row can be filled without looking them up
         * again.
         */
        class ViewHolder {
            public TextView txtItemCode;
            public TextView txtItemName;
            public TextView txtItemTotalPrice;
            public Button btnItemColor;
            public Button btnSchemeDelete;
            public Button btnItemNorms;
            public Button btnItemQty;
            public Button btnItemStocks;
            public Button btnDelete;
            public TextView txtFreeItemTotalQuantity;
            public TextView txtFreeItemTotalPrice;
            public TextView txtFreeItemCode;
            public TextView txtFreeItemName;
            public LinearLayout layoutScheme;
            public TextView txtColor;

        }
    }

    /**
     * Shows all the schemes on the invoice.
     */
    class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {

        public SchemesOnInvoiceAdapter(Context context, int textViewResourceId, List<DiscountDAO> objects) {
            super(context, textViewResourceId, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Reuses the recycled row when the list passes one; a new row is inflated only when it
            // is null.
            View v = convertView;

            if (v == null) {
                LayoutInflater vi;

                vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi.inflate(R.layout.layout_customized_textview, null);
                // The row is the platform single-choice item, whose root is a TextView, which
                // makes the cast below valid.
                v = vi.inflate(android.R.layout.simple_list_item_single_choice, null);
            }


            DiscountDAO schemesOnInvoiceBean = getItem(position);


            TextView txtView = (TextView) v;
            txtView.setText(schemesOnInvoiceBean.getUserSchemeDescription());

            //Show Text for the Open Type Scheme
            if (schemesOnInvoiceBean.getIsOpenType().equals("1")) {
                txtView.setText("Open Scheme.");
            }
            txtView.setTextColor(getResources().getColor(R.color.txt_color));
            return v;


        }
    }

    private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            com.fennevex.gopal.log.Log.d("", "" + position);
            mSelectedDistributorForConfirmDialog = position;

            if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                // Assumes the clicked position indexes this list, so the dialog rows must be built
                // from it in the same order.
                selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                //Show the name of the selected distributor
                if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                    // Every master entry with a matching id sets the name, so if ids repeat the
                    // last match wins.
                    for (int m = 0; m < mDistributorMasterList.size(); m++) {

                        if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                            txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());

                        }

                    }
                }
                // Loads the order list of the chosen distributor in the background.
                new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
            }
        }
    }

}
