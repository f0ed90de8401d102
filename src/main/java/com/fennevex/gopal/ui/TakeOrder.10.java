package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity{

	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;
	EditText inputItemQty;

	ListView listviewConfirmOrderItemList;
	ListView OrderCategoryList;
	boolean itemNameExists;
	boolean itemCodeExists;

	TextView txtTotalDiscountPrice, txtBillAmountAfterDiscount;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	String[] itemName;
	String[] itemId;
	String[] categoryId;
	String[] itemPrice;
	String[] itemCode;
	String selectedDistributorId;
	String selectedDistributorIdOfDialog;
	String selDisId;
	List<DiscountDAO> tempDiscountDaoForId;

	double tempNetPrice=0;
	double tempDis = 0;
	double tempGrndPrice=0;
	String selectedCategoryId = "";
	String selecteditemId = null;
	String retailerId;

	TextView txtItemColor,txtItemName,txtItemCode,txtItemQuantity;
	
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend=null;

	boolean checkForAllCategory;
	double openPercentageEnter=0;
	String dialogRadioButtonSelected="";
	String openDialogTextValue="";
	DBManager db = null;


	/**
	 * Both lists bind to the same backing list, so a change to it affects both once they are
	 * refreshed.
	 */
	protected void setOrderCategoryListAdapter()
	{
		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this, R.layout.take_order_list_item,mOrderOfParticularCategory));
	}

	protected void setConfirmOrderListAdapter()
	{
		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(this, R.layout.take_order_list_item,mOrderOfParticularCategory));
	}
	public void setTakeOrderListitemBackgrond(View convertView)
	{
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_main);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	boolean isItemSelectedForQuantityChange()
	{
		itemNameExists = false;
		itemCodeExists = false;
		int enteredQuantity = 0;
		try{
			// Non-numeric text leaves the quantity at 0 and falls into the invalid-quantity
			// branch.
			enteredQuantity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		if(inputItemCode.getText().toString().equals(""))
		{
			inputItemCode.setError(getErrorString("Select item code"));
		}
		else if(inputItemName.getText().toString().equals(""))
		{
			inputItemName.setError(getErrorString("Select item name"));
		}
		else if(inputItemQty.getText().toString().equals(""))
		{
			inputItemQty.setError(getErrorString("Please fill quantity"));
		}
		else if(enteredQuantity == 0)
		{
			// A zero or unparsable quantity still marks the item as existing when both fields are
			// filled. The duplicate check below therefore runs even though the quantity is
			// rejected.
			inputItemQty.setError(getErrorString("Invalid quantity"));
			if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
			{
				itemNameExists = true;
				itemCodeExists = true;
			}
		}
		else
		{
			if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
			{
				for(int i = 0;i<itemName.length;i++)
				{
					// The name is matched ignoring case and surrounding spaces, while the code is
					// matched ignoring case only.
					if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim()))
					{
						itemNameExists = true;
						break;
					}
				}
				for(int i = 0;i<itemCode.length;i++)
				{
					if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString()))
					{
						itemCodeExists = true;
						break;
					}
				}
				if(!itemNameExists)
				{
					inputItemName.setError(getErrorString("Item name does not exists"));
				}
				else if(!itemCodeExists)
				{
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}

		boolean checkExistingItem = false;
		// Duplicate detection compares against selecteditemId, not the typed text, so that field
		// must hold the chosen item before this runs.
		if(itemNameExists==true && itemCodeExists==true)
		{
			checkExistingItem = true;
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					// Every existing row with the same item id opens the error screen, and the
					// method then returns false.
					if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
					{
						checkExistingItem = false;
						Intent errorIntent = new Intent(TakeOrder.this,ErrorScreen.class);
						errorIntent.putExtra("title", "Not saved");
						errorIntent.putExtra("description", "You have already added this item.");
						errorIntent.putExtra("savedCode","");
						startActivity(errorIntent);
					}
				}
			}
		}
		return checkExistingItem;
	}

	public void updateDistributorId()
	{
		DistributorCategoryBean object = new DistributorCategoryBean();
		object.setCategoryId(selectedCategoryId);
		object.setDistributorId(selectedDistributorId);
		// The list is emptied before the search, so the loop finds nothing and the new pairing is
		// always added as the only entry.
		mDistributorCategory.clear();

		boolean flag = true;
		if(mDistributorCategory!=null)
		{
			for(int i=0;i<mDistributorCategory.size();i++)
			{
				if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
				{
					flag = false;
					break;
				}
			}
		}
		if(flag == true)
			mDistributorCategory.add(object);
	}

	/**
	 * Writes the open discount into the summary row. Both totals are shown with two decimals.
	 */
	void calculateGrandAmtOnOpen(String type) {
		txtItemColor.setText("-");
		txtItemName.setText(type+" Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");
		txtTotalDiscountPrice.setText("-" + String.format("%.2f",Double.parseDouble(String.valueOf(tempDis))));
		txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(tempGrndPrice))));
	}


	@SuppressLint("NewApi")
	void showOpenDiscountDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");
		final RadioGroup group=(RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText=(TextView) dialog.findViewById(R.id.txt_open_per);
		RadioButton b1=(RadioButton) dialog.findViewById(R.id.rb_persentage);
		RadioButton b2=(RadioButton) dialog.findViewById(R.id.rb_cash);
		// A mode chosen earlier is restored when the dialog reopens. Otherwise, if exactly one
		// scheme exists, its type ("1" for percent, "2" for cash) preselects the mode and dims the
		// other button.
		if(dialogRadioButtonSelected.equals("Percentage"))
		{
			b1.setChecked(true);
			valueText.setText("Discount %");
		}
		else if(dialogRadioButtonSelected.equals("Cash"))
		{
			b2.setChecked(true);
			valueText.setText("Discount Rs.");
		}
		else
		{
			if(tempDiscountDaoForId.size()==1)
			{
				if(tempDiscountDaoForId.get(0).getDiscountType().equals("1"))
				{
					b1.setChecked(true);
					valueText.setText("Discount %");
					b2.setClickable(false); 
					b2.setAlpha((float) 0.5);
				}
				else if(tempDiscountDaoForId.get(0).getDiscountType().equals("2"))
				{
					b2.setChecked(true);
					valueText.setText("Discount Rs.");
					b1.setClickable(false); 
					b1.setAlpha((float) 0.5);
				}
			}
		}
		final EditText enter_value_text=(EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Entry and OK are re-enabled on every change, so a mode that was blocked earlier
				// does not stay blocked.
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				if(checkedId==R.id.rb_persentage){
					valueText.setText("Discount %");
					// When only one scheme exists and its type does not match the picked mode,
					// value entry and OK are disabled until the other mode is picked.
					if(((tempDiscountDaoForId.get(0).getDiscountType().equals("1")) == false) && (tempDiscountDaoForId.size()<=1))
					{
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(), "No Scheme for Percentage",Toast.LENGTH_LONG).show();
					}
				}
				else if(checkedId==R.id.rb_cash){
					valueText.setText("Discount Rs.");
					if((tempDiscountDaoForId.get(0).getDiscountType().equals("2") == false) && (tempDiscountDaoForId.size()<=1))
					{
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(), "No Scheme for Cash", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				int selectedId=group.getCheckedRadioButtonId();
				RadioButton dialogRadioBtn= (RadioButton) dialog.findViewById(selectedId);
				// The chosen mode is taken from the radio button's visible label, so these labels
				// must read exactly "Percentage" or "Cash" for either branch to run.
				dialogRadioButtonSelected = dialogRadioBtn.getText().toString();
				openDialogTextValue = String.valueOf(enter_value_text.getText());
				if(dialogRadioButtonSelected.equals("Percentage"))
				{
					try
					{
						// The percentage must parse as a whole number. Input such as "10.5" or
						// empty text throws, is only logged, and leaves the dialog open with no
						// discount applied.
						if(Integer.valueOf(openDialogTextValue)<=100)
						{
							openPercentageEnter=(Double.valueOf((openDialogTextValue.toString())));
							// The percentage is applied to the running net price. For example, a
							// net price of 500 at 10 gives a discount of 50 and a grand total of
							// 450.
							tempDis=(tempNetPrice*openPercentageEnter)/100;
							tempGrndPrice=(tempNetPrice-tempDis);
							calculateGrandAmtOnOpen(openDialogTextValue.toString()+"%");
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice),String.valueOf(tempDis));
							dialog.dismiss();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >100", Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
					}
				}
				else if(dialogRadioButtonSelected.equals("Cash"))
				{
					try
					{
						// The cash value must also be a whole number no larger than the net price.
						// Otherwise a toast is shown, or the exception is logged, and the dialog
						// stays open.
						if(Integer.valueOf(openDialogTextValue)<=tempNetPrice)
						{
							tempDis=Double.valueOf((openDialogTextValue.toString()));
							tempGrndPrice=(tempNetPrice-tempDis);
							calculateGrandAmtOnOpen("Rs "+tempDis);

							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice),String.valueOf(tempDis));
							dialog.dismiss();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >Net Price", Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
					}
				}
			}
		});
		dialog.show();
	}


	// Builds temporary order rows from the retailer's frequent order history.
	private void insertSuggestiveOrder() {
		String doesFrequent = "Yes";
		List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = db.getOrderDetailsHistoryListByRetailerId(retailerId,doesFrequent);
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		for(int j=0; j<mOrderDetailsHistoryList.size(); j++)
		{
			CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
			mCurrentOrderTemp.setColorType(mOrderDetailsHistoryList.get(j).getColorType());
			mCurrentOrderTemp.setColorQuantity("");
			mCurrentOrderTemp.setDistributorId(selDisId);
			mCurrentOrderTemp.setItemCode(mOrderDetailsHistoryList.get(j).getItemCode());
			mCurrentOrderTemp.setItemId(mOrderDetailsHistoryList.get(j).getItemId());
			mCurrentOrderTemp.setItemName(mOrderDetailsHistoryList.get(j).getItemName());
			mCurrentOrderTemp.setItemStocks("0");
			mCurrentOrderTemp.setPriceType(mOrderDetailsHistoryList.get(j).getPriceType());
			mCurrentOrderTemp.setType(1);

			ItemBean detailsPerItem = new ItemBean();
			String itemIdPerItem = mOrderDetailsHistoryList.get(j).getItemId();
			// Each history row costs one item lookup, which is needed only for its category id.
			detailsPerItem = db.getItemDetailByItemId(itemIdPerItem);
			String itemCategoryId = detailsPerItem.getCategoryId();

			mCurrentOrderTemp.setCategoryId(itemCategoryId);
			String sumAvgNorms = mOrderDetailsHistoryList.get(j).getAverageItemNorms();
			double test5 = Double.parseDouble(sumAvgNorms);
			// The stored norm is divided by the number of history rows, not by anything
			// item-specific, and then rounded up. For example, 7 over 3 rows gives 2.33, which
			// becomes 3.
			double test6 = (test5)/(mOrderDetailsHistoryList.size());
			double test7 = Math.ceil(test6);
			Double test8 = new Double(test7);
			int test9 = test8.intValue();
			String finalAvgNorms = String.valueOf(test9);
			mCurrentOrderTemp.setItemNorms(finalAvgNorms);
			String priceValueForPerItem = mOrderDetailsHistoryList.get(j).getPriceValue();
			String sumavgQuantity = mOrderDetailsHistoryList.get(j).getAverageItemNorms();
			double test = Double.parseDouble(sumavgQuantity);
			// Quantity repeats the norm calculation from the same field, so suggested quantity
			// always equals the item norm. For example, a quantity of 3 at price 12.5 gives a
			// total price of 37.5.
			double test1 = (test)/(mOrderDetailsHistoryList.size());
			double test2 = Math.ceil(test1);
			Double ns1 = new Double(test2);
			int ns2 = ns1.intValue();
			float test3 = Float.parseFloat(priceValueForPerItem);
			float test4 = ns2*test3;
			String itemTotalPrice = String.valueOf(test4);
			mCurrentOrderTemp.setPrice(mOrderDetailsHistoryList.get(j).getPriceValue());
			mCurrentOrderTemp.setTotalQuantity(String.valueOf(ns2));
			mCurrentOrderTemp.setTotalPrice(itemTotalPrice);
			mCurrentOrderTempList.add(mCurrentOrderTemp);
		}
		// Every history row is written in one batch. An empty history inserts an empty list.
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,checkForAllCategory);
	}


	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean>{
		Context context;
		int resource;
		public ComboSchemesListAdatper(Context context,	int resource,
				List<ComboSchemeBean> mComboSchemeBean) {
			super(context, resource, mComboSchemeBean);
			this.context = context;
			this.resource = resource;
		}

		class ViewHolder {
			public LinearLayout layoutNormal,layoutScheme;
			public TextView txtFreeItemCode, txtFreeItemName, txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnSchemeDelete;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated once and reused through the ViewHolder tag. Every field is reset
			// on each call because a recycled view keeps its old state.
			if(convertView==null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity)  getContext()).getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.layoutNormal = (LinearLayout) convertView.findViewById(R.id.layout_normal);
				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.layout_scheme);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			holder.layoutNormal.setVisibility(View.GONE);
			// Only status "1" schemes are drawn. Deleted ones carry status "2" and are hidden.
			if(getItem(position).getStatus().equals("1"))
			{
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// Discount type "1" is a percentage of the item total, type "2" is a fixed amount,
				// and type "3" is a free item with no price shown.
				if(String.valueOf(getItem(position).getDiscountType()).equals("1"))
				{
					double tempPrice = Double.parseDouble(getItem(position).getTotalValueOfItems());
					double preentageDiscountAmt = ((Double.parseDouble(getItem(position).getDiscountPercentage()))*tempPrice)/100;
					holder.txtFreeItemCode.setText(String.valueOf(getItem(position).getDiscountPercentage())+"% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f",Double.parseDouble(String.valueOf(preentageDiscountAmt))));
				}
				else if(String.valueOf(getItem(position).getDiscountType()).equals("2"))
				{
					holder.txtFreeItemCode.setText("Rs. " + String.format("%.2f",Double.parseDouble(getItem(position).getDiscountAmount().toString()))+" Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(getItem(position).getDiscountAmount().toString())));
				}
				else if(String.valueOf(getItem(position).getDiscountType()).equals("3"))
				{
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			else
			{
				holder.layoutScheme.setVisibility(View.GONE);
			}

			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{	
					{
						// Deletion marks only the first scheme with a matching discount id, then
						// reloads that distributor's order list so the change is shown.
						for(int i=0;i<comboSchemeListForAllOrderToSend.size();i++)
						{
							if(comboSchemeListForAllOrderToSend.get(i).getDiscountId().equals(getItem(position).getDiscountId()))
							{
								comboSchemeListForAllOrderToSend.get(i).setStatus("2");
								break;
							}
						}
						new FetchOrderListOfParticularDistributor().execute(getItem(position).getDistributorId());
					}
				}
			});
			return convertView;
		}
	}
}
