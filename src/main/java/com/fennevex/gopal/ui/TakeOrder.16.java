package com.fennevex.gopal.ui;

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

public class TakeOrder extends Activity {

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String selectedDistributorIdOfDialog;
	List<DistributorMasterBean> mDistributorMasterList = null;
	TextView txtConfirmOrderDistributorName;
	int mSelectedDistributorForConfirmDialog = 0;

	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {

		/**
		 * Holds the views of one row, with a separate set for the free item of a scheme.
		 */
		class ViewHolder {
			public LinearLayout layoutScheme;
			public TextView txtItemCode;
			public TextView txtItemName;
			public Button btnItemQty;
			public Button btnItemNorms;
			public Button btnItemStocks;
			public TextView txtColor;
			public TextView txtItemTotalPrice;
			public Button btnItemColor;
			public Button btnDelete;

			public TextView txtFreeItemCode;
			public TextView txtFreeItemName;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			public Button btnSchemeDelete;
		}
	}
	
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {
		
		public SchemesOnInvoiceAdapter(Context context, int textViewResourceId,
				List<DiscountDAO> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, and text and color are set again on every call so
			// that no value is left over from an earlier position.
			View row = convertView;
			if (row == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				layoutInflater.inflate(R.layout.layout_customized_textview, null);
				row = layoutInflater.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}
			
			DiscountDAO currentItem = getItem(position);
			
			// The row is used as the TextView itself, so the inflated layout's root must be a
			// TextView; a layout with a container root would throw ClassCastException here.
			TextView schemeDescription = (TextView) row;
			schemeDescription.setText(currentItem.getUserSchemeDescription());
			// The open-type flag is compared as the string "1", and an open scheme always shows
			// the fixed label instead of its own description. A null flag throws here.
			if (currentItem.getIsOpenType().equals("1")) {
				schemeDescription.setText("Open Scheme.");
			}
			schemeDescription.setTextColor(getResources().getColor(R.color.txt_color));
			return row;
		}
	}

	private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int selectedDistributorPosition, long arg3) {
			Log.d("", "" + selectedDistributorPosition);
			// The position is stored before the empty-list check, so the confirm dialog keeps the
			// latest click even when there is no order data.
			mSelectedDistributorForConfirmDialog = selectedDistributorPosition;
			if (distinctDistributorDataListOfOrder == null
					|| distinctDistributorDataListOfOrder.size() == 0) {
				return;
			}

			selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
					.get(selectedDistributorPosition).getDistributorId();
			if (mDistributorMasterList != null
					&& mDistributorMasterList.size() != 0) {
				// The loop does not stop at the first match; if several entries share the id, the
				// name of the last one is shown.
				for (int i = 0; i < mDistributorMasterList.size(); i++) {
					if (mDistributorMasterList.get(i).getDistributorId()
							.equals(selectedDistributorIdOfDialog)) {
						txtConfirmOrderDistributorName
								.setText(mDistributorMasterList.get(i)
										.getName());
					}
				}
			}

			// The orders are loaded for the same distributor id that was looked up above.
			new FetchOrderListOfParticularDistributor()
					.execute(distinctDistributorDataListOfOrder.get(
							selectedDistributorPosition).getDistributorId());

		}
	}
}
