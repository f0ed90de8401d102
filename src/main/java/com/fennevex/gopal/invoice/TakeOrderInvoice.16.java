package com.fennevex.gopal.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.List;

public class TakeOrderInvoice extends Activity{
	
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	public boolean is_Color_dialog_open_or_not = true; 
	Dialog dialogOrderConfirm;
	TextView txtItemCode;
	TextView txtItemName;
	EditText inputItemQty;
	public String selectedDistributorId;
	String selectedObjectNumberOfSubCategory;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null ;
	String selectedCategoryId = "";
	String selecteditemId = null;
	boolean dialogOpenOrNot=false;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend=null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend=null;
	boolean isSmallLayoutActivated = false;
		
	List<StockBean> mSelectedItemModifyStockList = null;

	boolean confirmOrderScreenShouldOpen = true;
	
	int countforOrder = 0 ;
	
	boolean isOpenOrder=false;
		
	protected boolean isDialogOpenFirstTime=true;
	
	private boolean _isStockApplicable = false;
	
	/**
	 * Adapter for displaying list size and quantity according to color
	 */		
	@SuppressWarnings("hiding")
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean>{	
		Dialog dialog = null;
		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		
		public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {			
			super(context, resource, objects);
			this.resource=resource;
			mOrderOfParticularCategoryBean=objects;
		}

		class ViewHolder
		{
			
			public Button btnDelete;
			public Button btnItemColor;
			public Button btnItemQty;
			public Button btnSchemeDelete;
			public Button btnItemNorms;
			public Button btnItemStocks;
			public TextView txtItemCode;
			public TextView txtItemName;
			public TextView txtItemTotalPrice;
			
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			
			public TextView txtColor;
			
			public LinearLayout layoutScheme;
		}
		
		
		@SuppressLint("ResourceAsColor") public View getView(final int position, View convertView, ViewGroup parent) {						
			
			ViewHolder holder = null;
			if (convertView == null)
			{				
				holder = new ViewHolder();					
				LayoutInflater inflater = ((Activity) this.getContext()).getLayoutInflater();
				convertView=inflater.inflate(resource, parent, false);
								
				holder.txtItemName=(TextView) convertView.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode=(TextView) convertView.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor=(Button) convertView.findViewById(R.id.list_item_btn_color);
				holder.btnItemColor.setVisibility(View.VISIBLE);
				holder.btnItemQty=(Button) convertView.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice=(TextView) convertView.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete=(Button) convertView.findViewById(R.id.list_item_btn_delete);	
				
				holder.txtFreeItemName=(TextView) convertView.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode=(TextView) convertView.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity=(TextView) convertView.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice=(TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete=(Button) convertView.findViewById(R.id.free_list_item_btn_delete);
				
				holder.layoutScheme=(LinearLayout) convertView.findViewById(R.id.layout_scheme);
				
				holder.btnItemNorms = (Button) convertView.findViewById(R.id.list_item_btn_norms);
				holder.btnItemNorms.setVisibility(View.GONE);
				holder.btnItemStocks = (Button) convertView.findViewById(R.id.list_item_btn_stocks);
				holder.txtColor=(TextView) convertView.findViewById(R.id.txt_color);
				convertView.setTag(holder);
				setTakeOrderListitemBackgrond(convertView);
				
			}
			 holder=(ViewHolder) convertView.getTag();
			 
			 try
			 {
				 // Looks up stock for this row's item under its own distributor; a failure is
				 // swallowed, so the list keeps whatever an earlier row or click left in it.
				 mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(mOrderOfParticularCategoryBean.get(position).getItemId(), mOrderOfParticularCategoryBean.get(position).getDistributorId());
				
				 // An empty result for the distributor falls back to the stock rows stored under
				 // distributor id "0". A null result skips the fallback and stays null.
				 if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
				 {
					 mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(mOrderOfParticularCategoryBean.get(position).getItemId(), "0");
				 }
				 Log.i("Adapter", ""+mSelectedItemModifyStockList);
			 }
			 catch (Exception e) {
			}
			 
			
			  holder.txtItemName.setText(mOrderOfParticularCategoryBean.get(position).getItemName());
			  holder.txtItemCode.setText(mOrderOfParticularCategoryBean.get(position).getItemCode());	
					  
			  boolean isColorQuantityExceedToTotalStock = false;  
			  
			  // Each colour of the row is matched against the stock rows by colour id equal to
			  // stock size id. A colour whose quantity exceeds the matched total stock marks the
			  // whole row as over stock, but only when isOpenOrder is false.
			  if(mOrderOfParticularCategoryBean.get(position).getColor() !=null)
			  {
				  for (int i = 0; i < mOrderOfParticularCategoryBean.get(position).getColor().size(); i++)
				  {
					  boolean isStockAvailable = false; 
					  if(mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() !=0)
					  {
						  for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
						  {
							try {
								// Any parse or null failure in this comparison is swallowed, so a
								// malformed quantity simply counts as not exceeding stock for this
								// stock row.
								if(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId().equals(mSelectedItemModifyStockList.get(j).getSizeIdStock()))
								  {
									  isStockAvailable = true;
									  
									  if(isOpenOrder==false)
									  {
										  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > Integer.parseInt(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()))
										  {
											  isColorQuantityExceedToTotalStock =  true;
										  }
									  }
									  
								  }
							} catch (Exception e) {
							}
						  }
						  // A colour with no stock row gets a placeholder stock entry with all
						  // quantities "0", appended to the shared list, so later passes and
						  // dialogs see it as zero stock.
						  if(isStockAvailable == false)
						  {
							  StockBean object = new StockBean();
							  object.setDistributorIdStock(mOrderOfParticularCategoryBean.get(position).getDistributorId());
							  object.setItemIdStock(mOrderOfParticularCategoryBean.get(position).getItemId());
							  object.setCategoryIdStock(mOrderOfParticularCategoryBean.get(position).getCategoryId());
							  object.setSizeIdStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId());
							  object.setSizeCodeStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
							  object.setNdcStockQunatity("0");
							  object.setDistributorStockQuantity("0");
							  object.setStockTotalQuantity("0");
							  
							  mSelectedItemModifyStockList.add(object);
							  
							  try {
								
								
								  // Since the stock is zero here, any positive ordered quantity
								  // counts as exceeding stock. The first condition is already
								  // implied by the second.
								  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) != 0  && Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > 0 && isOpenOrder==false)
								  {
									 isColorQuantityExceedToTotalStock =  true;
									 
								  }
							} catch (Exception e) {
							}
						  }   
					  }
					  else
					  {
						  StockBean object = new StockBean();
						  object.setDistributorIdStock(mOrderOfParticularCategoryBean.get(position).getDistributorId());
						  object.setItemIdStock(mOrderOfParticularCategoryBean.get(position).getItemId());
						  object.setCategoryIdStock(mOrderOfParticularCategoryBean.get(position).getCategoryId());
						  object.setSizeIdStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId());
						  object.setSizeCodeStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
						  object.setNdcStockQunatity("0");
						  object.setDistributorStockQuantity("0");
						  object.setStockTotalQuantity("0");
						  
						  mSelectedItemModifyStockList.add(object); 
						  
						  try {
								
								
							  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) != 0  && Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > 0 && isOpenOrder==false)
							  {
								 isColorQuantityExceedToTotalStock =  true;
								 
							  }
						} catch (Exception e) {
						}
					  }	  
				  }
			  }

			  
			  // Over-stock rows show the quantity on a red button and block the confirm screen.
			  // The error screen opens only for the first such row, because countforOrder keeps
			  // counting every time a row is bound over stock, including rebinds.
			  if (isColorQuantityExceedToTotalStock) 
			  {
					holder.btnItemQty.setBackgroundColor(Color.RED);
					// The regex drops leading zeros but keeps a single final digit, e.g. "007"
					// becomes "7" and "000" becomes "0".
					holder.btnItemQty.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));//code for trim leading zero	
					
					// Empty norms and stocks are written back to the bean as "0", so the bean
					// itself is changed during binding and not only the view.
					if(mOrderOfParticularCategoryBean.get(position).getItemNorms().equals("") == true)
					{
						mOrderOfParticularCategoryBean.get(position).setItemNorms("0");
						holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					else
					{
						holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					
					if(mOrderOfParticularCategoryBean.get(position).getItemStocks().equals("") == true)
					{
						mOrderOfParticularCategoryBean.get(position).setItemStocks("0");
						holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					else
					{
						holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					
					
					confirmOrderScreenShouldOpen = false;	
					if (countforOrder == 0)
					{
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title","");
						intent.putExtra("description","Quantity entered is more than available stock\n Please check RED quantity Button");
						intent.putExtra("savedCode","");
						startActivity(intent);
					}
					countforOrder++;
			 } 
			 else 
			 {			
				  holder.btnItemQty.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));//code for trim leading zero														 
			 }
			  
			// This runs for every row, including over-stock rows, and overwrites the norms and
			// stocks labels set above. Null or empty values become "0" in the bean.
			if(mOrderOfParticularCategoryBean.get(position).getItemNorms() != null && mOrderOfParticularCategoryBean.get(position).getItemNorms().equals("") == false)
			{
				holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			else
			{
				mOrderOfParticularCategoryBean.get(position).setItemNorms("0");
				holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			
			if(mOrderOfParticularCategoryBean.get(position).getItemStocks() != null && mOrderOfParticularCategoryBean.get(position).getItemStocks().equals("") == false)
			{
				holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			else
			{
				mOrderOfParticularCategoryBean.get(position).setItemStocks("0");
				holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}  
							
			// Total price is shown with two decimals, e.g. "125.5" is shown as "125.50". An empty
			// price leaves the recycled view's previous text in place.
			if(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice().equals("")==false)
			{    			  	
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice().toString())));	
			}
			
			// A row with no discount id hides the scheme line. Otherwise the discount type selects
			// how the line is shown: "1" is a percentage, "2" is a flat amount and "3" is a free
			// item.
			if(mOrderOfParticularCategoryBean.get(position).getDiscountId()==null)
			{
				holder.layoutScheme.setVisibility(View.GONE);
			}
			else
			{
				holder.layoutScheme.setVisibility(View.VISIBLE);
				if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("1"))
				{
					// Percentage discount is the total times the percentage over 100, e.g. 500.00
					// at 10% shows "-50.00".
					double totalAmount=Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice());
					double discountPercentage=Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getDiscountPercentage());
					double discountAmount=(totalAmount*discountPercentage)/100;
					holder.txtFreeItemCode.setText(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountPercentage()+"% Off"));
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountAmount))));
				}
				else if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("2"))
				{
					holder.txtFreeItemCode.setText("Rs. "+mOrderOfParticularCategoryBean.get(position).getTotalDiscountAmount()+" Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getTotalDiscountAmount().toString())));
				}
				else if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("3"))
				{
					holder.txtFreeItemName.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemName());
					holder.txtFreeItemCode.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemTotalQuantity());
					
					// A free item has no price deduction, so the price column shows a dash.
					holder.txtFreeItemTotalPrice.setText("-");				
				}
			}
			
			// Removing a scheme refreshes the data the same way the list was opened: the
			// all-distributor view clears both pending scheme lists before refetching. Otherwise
			// only the current category is reloaded.
			holder.btnSchemeDelete.setOnClickListener(new OnClickListener() 
			{					
				@Override
				public void onClick(View v) 
				{  
					try
					{
						db.deleteSchemeOfParticularItemByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					}
					catch (Exception e)
					{
						 e.printStackTrace();	
					}

					if(dialogOpenOrNot==true)
					{
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					}
					else
					{
						new FetchOrderListOfParticularCategory().execute(new String[]{selectedCategoryId});
					}
					
				}
			});
				
			// Label of the colour button by colour type
			if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 1) 
			{
				holder.btnItemColor.setText("No Pkd");
			} 
			else if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == 2) 
			{
				holder.btnItemColor.setText("Pkd");
			} 
			else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 3) 
			{
				holder.btnItemColor.setText("Multi Pkd");
			}
							
			holder.btnItemColor.setOnClickListener(new OnClickListener() 
			{								
				@Override
				public void onClick(View v) 
				{	
					try 
					{
						// These fields are shared by the whole activity and are overwritten on
						// every click, so the dialog works on whichever row was clicked last.
						selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
						
						// Get list of modify stock
						String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
						
						selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();
						
						// Stock is fetched again on click because binding other rows replaces the
						// shared list. The same distributor then "0" fallback applies.
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);		
						
						if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
				   		{
							mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
				   		}
						
						// This branch assigns the value the flag already has, so it has no effect.
						if(is_Color_dialog_open_or_not == false)
						{
							is_Color_dialog_open_or_not = false;
						}
						
						Log.i("getStock", ""+mSelectedItemModifyStockList);
						
						if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 1) 
						{	
							new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
						} 
						else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 2) 
						{	
							
							// Types 2 and 3 pass identical arguments, and the position is passed
							// twice.
							new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderInvoice.this,db, position,position, mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated, inputItemQty, OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
							
						} 
						else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 3) 
						{	
							new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderInvoice.this,db, position,position, mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated, inputItemQty, OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
						}
						
						
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			holder.btnItemQty.setOnClickListener(new OnClickListener() 
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					// Small layouts show one colour per row in the colour dialog. Otherwise four
					// are shown.
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					// The quantity button always opens the single-quantity dialog, whatever the
					// colour type.
					new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			
holder.btnItemNorms.setOnClickListener(new OnClickListener() 
			
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					// Same stock refresh as the quantity button, but it opens the norms dialog.
					new ColorDialogControllerInvoice().showNoColorDialogForNorms(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			

holder.btnItemStocks.setOnClickListener(new OnClickListener() 
			
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					// Same stock refresh as the quantity button, but it opens the stocks dialog.
					new ColorDialogControllerInvoice().showNoColorDialogForStocks(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			// Deletes the item from the current order after confirmation
			holder.btnDelete.setOnClickListener(new OnClickListener() 
			{					
			@Override
		public void onClick(View v) 
		{
						//show alert for confirm delete	
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Confirm Delete...");
						alertDialog.setMessage("Are you sure want to delete ?");				
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
						{						 
				   			public void onClick(DialogInterface dialog, int which)
				   			{			   		
				   				try 
				   				{
				   					// The database delete runs first, and a failure there is only
				   					// logged, so the row is still removed from the list in memory
				   					// below.
				   					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
								} 
				   				catch (Exception e)
								{
				   					e.printStackTrace();	
								}								
				   				
			   				// removing the selected item from background bean		   			
				   				mOrderOfParticularCategory.remove(position);	
				   				
			   				notifyDataSetChanged();	
			   				
			   				// In the all-distributor view the confirm dialog is closed and the
			   				// distributor list is rebuilt. Otherwise the category is reloaded,
			   				// with isDialogOpenFirstTime cleared first.
			   				if(dialogOpenOrNot==true)
		    				{
		    					//FOR OPEN DISTRIBUTOR ORDER
		    					dialogOrderConfirm.dismiss();
		    					new FetchDistinctDistributorDataListOfOrder().execute(new String[]{});
		    				}
		    				else
		    				{
		    					//FOR PARTICULAR CATEGORY
		    					isDialogOpenFirstTime=false;
		    					new FetchOrderListOfParticularCategory().execute(new String[]{selectedCategoryId});
		    				}
								}
		   			});
		   			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
		   			{			   		 
		   				public void onClick(DialogInterface dialog, int which)
		   				{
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
	 * Two filter slots are passed to every quantity dialog, and their contents are set elsewhere.
	 */
	InputFilter[] filters = new InputFilter[2];
	/**
	 * The database manager must be assigned before any row is bound or clicked, because every
	 * stock lookup and delete goes through it.
	 */
	DBManager db = null;
}
