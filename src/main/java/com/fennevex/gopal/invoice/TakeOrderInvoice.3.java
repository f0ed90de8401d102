package com.fennevex.gopal.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

public class TakeOrderInvoice extends Activity  {
	TextView txtItemName,txtItemCode,txtItemColor,txtItemQuantity,txtTotalDiscountPrice;
	TextView txtBillAmount,txtBillAmountAfterDiscount;
	
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory=null;
	SoloApplication app;
	List<DiscountDAO> tempDiscountDaoForId;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx =null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend =null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	String selectedDistributorIdOfDialog;
	String retailerId;
	String openDialogTextValue = "";
	
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	double tempNetPrice=0;
	int selectedPositionOfInvoiceScheme = 0;
	/**
	 * Looks up invoice-level schemes for one order total, and either records a blank scheme or
	 * shows a dialog where the user picks a scheme. The total arrives as a string and must parse
	 * as a double, because every discount branch parses it.
	 */
	public void CheckInvoiceSchemes(final String totalNetPriceForInvoiceScheme){
		
		
		
			DiscountEngine disEng=new DiscountEngine((SoloApplication) getApplication());
			try{
				// If the lookup throws, the exception is only printed, and the field keeps
				// whatever list it held from an earlier call.
				mDiscountDAOInvoiceWiseList= disEng.getSchemeOnInvoice( totalNetPriceForInvoiceScheme,app.getStateId(),app.getCityId(),retailerId);
			}
			catch(Exception e){e.printStackTrace();}

			
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

			
			// With no scheme for this total, the discount labels are cleared and a bean with empty
			// discount fields is still added, so this distributor gets an entry in the list to
			// send.
			if(mDiscountDAOInvoiceWiseList==null ||  mDiscountDAOInvoiceWiseList.size()==0){
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				InvoiceSchemeBean object=new InvoiceSchemeBean();
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			else{

					boolean checkAnyDiscountAppliedOnItems=false;
			for(int i=0; i<mOrderOfParticularCategory.size(); i++){
				if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
					checkAnyDiscountAppliedOnItems=true;
					break;
				}
			}
			
			
			// Item-level discounts are checked first. Only when none is found does a combo scheme
			// count, and only one for the dialog's distributor whose status is not "2".
			if(!checkAnyDiscountAppliedOnItems && comboSchemeListForAllOrderToSend != null){
				for(int i=0; i<comboSchemeListForAllOrderToSend.size(); i++){
				
					if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)
							&& !comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2") ){
						checkAnyDiscountAppliedOnItems=true;
						break;
					}
				}
			}
			

			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
				
			// If any item or combo discount already applies, only schemes with exclusiveType "2"
			// are offered. Otherwise every returned scheme is offered.
			if(checkAnyDiscountAppliedOnItems){
					for(int i=0; i<mDiscountDAOInvoiceWiseList.size(); i++){
						if(mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")){
							DiscountDAO discountDAO=new DiscountDAO();
							discountDAO=mDiscountDAOInvoiceWiseList.get(i);
							discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
						}
							
					}
				}else{
					discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
				}
				
			// Filtering can leave nothing even though schemes exist. That case is handled the same
			// way as having no schemes at all.
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx==null  ||  discountDAOListInvoiceWiseAfterCheckingExNonEx.size()==0){
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				InvoiceSchemeBean object=new InvoiceSchemeBean();
				
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			
			
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				// The dialog cannot be cancelled, so it closes only through OK, which always
				// records a scheme for the selected row.
				dialog.setCancelable(false);
				ListView schemesListview=(ListView) dialog.findViewById(R.id.schemes_listview);
				
				tempDiscountDaoForId = new ArrayList<DiscountDAO>();
				for(int i=0; i<discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); i++){
					DiscountDAO discountDAO=discountDAOListInvoiceWiseAfterCheckingExNonEx.get(i);
					
					if(discountDAO.getIsOpenType().equals("1")){
						tempDiscountDaoForId.add(discountDAO);
					}
				}
				// Open-type schemes are moved to the end; only the first one is kept
				for(int i=0; i<tempDiscountDaoForId.size(); i++){
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(i))){
						discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(i));
					}
				}
				if(tempDiscountDaoForId.size()>0){
					discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
				}
				

				schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrderInvoice.this,
					android.R.layout.simple_list_item_single_choice,discountDAOListInvoiceWiseAfterCheckingExNonEx));
				// Row 0 is checked and selectedPositionOfInvoiceScheme is reset together, so
				// pressing OK without tapping a row uses the first scheme shown.
				schemesListview.setItemChecked(0, true);
				selectedPositionOfInvoiceScheme=0;

				
				schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
							// Only the index is stored here. The scheme is read from the reordered
							// list when OK is pressed, so the adapter list and that list must stay
							// the same object.
							selectedPositionOfInvoiceScheme = position;
						
				}
				
				});

				
				
				Button btnOk=(Button) dialog.findViewById(R.id.schemes_btn_ok);
				btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						dialog.dismiss();
						
						txtBillAmount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))	));
						tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
						// The item-name label reopens the open-discount dialog. It is clickable
						// only when an open-type scheme was chosen.
						txtItemName.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showOpenDiscountDialog();
							}
						});
			
						// An open-type scheme gets its amount from showOpenDiscountDialog, so no
						// bean is inserted in this branch. openDialogTextValue is cleared first so
						// an earlier entry is not reused.
						if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
							openDialogTextValue = "";
							showOpenDiscountDialog();
							txtItemName.setClickable(true);
							txtItemName.setTextColor(Color.BLUE);
						}else{
							txtItemName.setClickable(false);
							txtItemName.setTextColor(Color.WHITE);
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								
								//CHECKING FOR DISCOUNT TYPE(PERCENTAGE, AMOUNT OR FOC).....
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
							txtItemName.setText(""+discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()+"% Off");
							txtItemCode.setText("-");
							txtItemColor.setText("-");
							txtItemQuantity.setText("-");
							
							// Worked example: a total of 1000.00 with a percentage of 12.5 gives
							// 1000.00 × 12.5 / 100 = 125.00 off.
							double totalNetPrice=Double.parseDouble(totalNetPriceForInvoiceScheme);
							double percentageDiscountAmount = (totalNetPrice*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
							txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	));
							
							
								// The discount is rounded to two decimals before it is subtracted,
								// so the shown discount and the shown net add back to the total.
								// For example, 333.33 at 10% gives 33.333, which rounds to 33.33
								// and leaves 300.00.
								double totalAmountAfterDiscount=(Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(  String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	)   ));
								txtBillAmountAfterDiscount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalAmountAfterDiscount))	));
								
									// The stored amount after discount is not rounded, while the
									// stored discount is the rounded two-decimal string.
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(totalAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
							
							}
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
							txtItemName.setText("Rs. "+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())))+" Off");
							txtItemCode.setText("-");
							txtItemColor.setText("-");
							txtItemQuantity.setText("-");
							txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())	))	);
							
							// An amount scheme subtracts getTotalDiscountAmount as a flat sum. For
							// example, 1000.00 − 150 = 850.00.
							double totalAmountAfterDiscount= Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
							txtBillAmountAfterDiscount .setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(totalAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							}
							
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
							txtItemColor.setText("-");
							
							// For free-of-charge schemes only the first FocDetailData entry is
							// shown, and the list must have at least one entry.
							txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
							txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
							txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
							// Free goods carry no money discount, so the bill after discount
							// equals the total and 0 is stored as the discount.
							txtTotalDiscountPrice.setText("-"+"0");
							txtBillAmountAfterDiscount .setText(""+String.format("%.2f",Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,totalNetPriceForInvoiceScheme,String.valueOf(0));
							}
								
								}
						}

					
							Log.d("",""+invoiceSchemeListForAllOrderToSend);
					
				}
				
				});

				dialog.show();
	
			}

	}



	/**
	 * Same scheme selection as CheckInvoiceSchemes, but without any dialog or label updates, for
	 * the given distributorId. The first remaining scheme is always applied.
	 */
	public void CheckInvoiceSchemesAll(final String totalNetPriceForInvoiceScheme, String distributorId){
		
		
		
		DiscountEngine disEng=new DiscountEngine((SoloApplication) getApplication());
		try{
			mDiscountDAOInvoiceWiseList= disEng.getSchemeOnInvoice( totalNetPriceForInvoiceScheme,app.getStateId(),app.getCityId(),retailerId);
		}
		catch(Exception e){e.printStackTrace();}

		
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		
		if(mDiscountDAOInvoiceWiseList==null ||  mDiscountDAOInvoiceWiseList.size()==0){
			
			
			InvoiceSchemeBean object=new InvoiceSchemeBean();
			object.setDistributorId(distributorId);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			
			invoiceSchemeListForAllOrderToSend.add(object);
			return;
		}
		else{

				boolean checkAnyDiscountAppliedOnItems=false;
		for(int i=0; i<mOrderOfParticularCategory.size(); i++){
			if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
				checkAnyDiscountAppliedOnItems=true;
				break;
			}
		}
		
		
		
		if(!checkAnyDiscountAppliedOnItems && comboSchemeListForAllOrderToSend != null){
			for(int i=0; i<comboSchemeListForAllOrderToSend.size(); i++){
			
				// Unlike the dialog version, a combo scheme for this distributor counts whatever
				// its status is.
				if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)){
					checkAnyDiscountAppliedOnItems=true;
					break;
				}
			}
		}
		

		discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			
		if(checkAnyDiscountAppliedOnItems){
				for(int i=0; i<mDiscountDAOInvoiceWiseList.size(); i++){
					if(mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")){
						DiscountDAO discountDAO=new DiscountDAO();
						discountDAO=mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
					}
						
				}
			}else{
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			
		if(discountDAOListInvoiceWiseAfterCheckingExNonEx==null  ||  discountDAOListInvoiceWiseAfterCheckingExNonEx.size()==0){
			
			InvoiceSchemeBean object=new InvoiceSchemeBean();
			
			object.setDistributorId(distributorId);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			
			invoiceSchemeListForAllOrderToSend.add(object);
			return;
		}
		


		// No reordering is done here, so an open-type scheme is applied through its discount type
		// only if it happens to come first. Its open amount is never asked for.
		selectedPositionOfInvoiceScheme=0;
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								
								//CHECKING FOR DISCOUNT TYPE(PERCENTAGE, AMOUNT OR FOC).....
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
							
							
							double totalNetPrice=Double.parseDouble(totalNetPriceForInvoiceScheme);
							double percentageDiscountAmount = (totalNetPrice*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
							
							
								double totalAmountAfterDiscount=(Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(  String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	)   ));
								
									insertInvoiceSchemeInBean(distributorId,String.valueOf(totalAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
							
							}
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
							
							
							double totalAmountAfterDiscount= Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
					
							insertInvoiceSchemeInBean(distributorId,String.valueOf(totalAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							}
							
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
							
							
							// A free-of-charge scheme leaves the total unchanged and stores a
							// discount of 0.
							insertInvoiceSchemeInBean(distributorId,totalNetPriceForInvoiceScheme,String.valueOf(0));
							}
								
								}
						}

	}


}
