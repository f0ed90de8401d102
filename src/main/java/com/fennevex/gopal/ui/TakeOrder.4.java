package com.fennevex.gopal.ui;

import android.app.Activity;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that keeps the combo and invoice schemes chosen for an order, holding at most one set of
 * entries per distributor in the lists sent with the order.
 */
public class TakeOrder extends Activity {
	List<DiscountDAO> discountDAOListComboWise=null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	String retailerId;
	SoloApplication app;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList=null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory=null;
	int selectedPositionOfInvoiceScheme=0;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx=null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	double openPercentageEnter=0;
	List<DiscountDAO> tempDiscountDaoForId;
	String dialogRadioButtonSelected="";
	
	public void checkComboSchemesAll(String totalNetPriceForInvoiceScheme, String distributorId) { 
		
		DiscountEngine disEng = new DiscountEngine(
				(SoloApplication) getApplication());
		
		try {
			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();
			
			// Only ordered items without an item-level discount take part in combo schemes
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderList : mOrderOfParticularCategory) {
					if (orderList.getDiscountId() == null) {
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}
			// Only the items gathered above are sent, so an order whose items all carry an item
			// discount produces an empty purchase list here.
			discountDAOListComboWise = disEng.getComboScheme(
						app.getStateId(), app.getCityId(), retailerId,purchasedOrderList);
			
			
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs even when the lookup above threw, so it then works from whatever
		// discountDAOListComboWise held before, which may be null or the previous result.
		insertComboSchemeInBean(distributorId);
	}
	
	/**
	 * Inserts the selected configuration of selected combo scheme in to bean
	 * @param selectedDistributorIdOfDialog distributor the combo schemes belong to
	 */
	public void insertComboSchemeInBean(String selectedDistributorIdOfDialog){
		
		// The list must be non-null before this call. Entries are keyed by distributor: an empty
		// list is filled directly, an unseen distributor's schemes are appended, and a known
		// distributor's entries are all replaced.
		if(comboSchemeListForAllOrderToSend.size()==0){
		
		if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
			for (int i = 0; i < discountDAOListComboWise.size(); i++) {
				
				ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
				comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
		
				/**
				 * Setting Items Ids
				 */
				if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
						StringBuilder sb=new StringBuilder();
						// The ids are joined with commas and no trailing comma: items 4, 7 and 9
						// give "4,7,9", and a single item gives just "4".
						for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
								sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
							}else{
								sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
							}
						
						}
					comboSchemeObject.setItemId(sb.toString());		
				} else {
					comboSchemeObject.setItemId("");
				}
				
				comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
				
				comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
				
				
				/**
				 * Calculating Discount Amount by Discount Percentage
				 */
				if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
					double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
					double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
					amount=amount/100;
					double total=Double.parseDouble(String.valueOf(amount));
					// Rounded to two decimals with the default locale: total 1500 at 12.5 percent
					// gives 187.5, stored as "187.50".
					String formatted = String.format("%.2f", total);
					comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
				}else{
					comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
				}
				
				comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
			
				
				/**
				 * Setting Foc Details 
				 */
				if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
					
					// Only the first free-of-cost entry is carried over. Any further entries of
					// the scheme are not stored in the bean.
					comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
					comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
					comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
					comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
				}else {
					
					// With no free-of-cost entry, the id and quantity become empty strings, while
					// the free item name and code stay unset.
					comboSchemeObject.setFreeItemId("");
					comboSchemeObject.setTotalFreeQuantity("");
				}
				
				/**
				 * Setting Discount Decription 
				 */
				comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
				comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
				
				/**
				 * Getting total value of items
				 */
				comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
				// Every combo bean built here is stored with status "1".
				comboSchemeObject.setStatus("1");
				
				comboSchemeListForAllOrderToSend.add(comboSchemeObject);
			}
	
		}
	}else if (comboSchemeListForAllOrderToSend.size() > 0) {
		boolean flag=true;
		
		for(int i=0;i<comboSchemeListForAllOrderToSend.size();i++){
			// Matching uses equals on the stored distributor id, so every stored bean must have a
			// non-null distributor id.
			if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)){
				flag=false;
				break;
			}
		}
		
		/**
		 * Checking, combo Scheme object already have in array list, based on distributor
		 */
		if(flag){
			/**
			 * Adding new bean in array list
			 */
			if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					
					ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
					comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
			
					/**
					 * Setting Items Ids
					 */
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder sb=new StringBuilder();
							for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else{
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							
							}
						comboSchemeObject.setItemId(sb.toString());		
					} else {
						comboSchemeObject.setItemId("");
					}
					
					comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
					
					comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					
					
					/**
					 * Calculating Discount Amount by Discount Percentage
					 */
					if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
						double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
						double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
						amount=amount/100;
						double total=Double.parseDouble(String.valueOf(amount));
						String formatted = String.format("%.2f", total);
						comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
					}else{
						comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					
					comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
				
					
					/**
					 * Setting Foc Details 
					 */
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						
						comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					}else {
						
						comboSchemeObject.setFreeItemId("");
						comboSchemeObject.setTotalFreeQuantity("");
					}
					
					/**
					 * Setting Discount Decription 
					 */
					comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					
					/**
					 * Getting total value of items
					 */
					comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					comboSchemeObject.setStatus("1");
					
					comboSchemeListForAllOrderToSend.add(comboSchemeObject);
				}
		
			}
		}else{
			/**
			 * Removing old bean and adding new bean in array list
			 */
			
			for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++){
				if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog)){
					// Stepping j back after the removal makes the loop check the element that
					// shifted into this index. Without it, two adjacent entries of the same
					// distributor would leave one behind.
					comboSchemeListForAllOrderToSend.remove(j);
					j--;
				}
					
			}
			
			// The new schemes are added after all the old entries of this distributor are gone, so
			// a repeat call never doubles them.
			if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					
					ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
					comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
			
					/**
					 * Setting Items Ids
					 */
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder sb=new StringBuilder();
							for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else{
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							
							}
						comboSchemeObject.setItemId(sb.toString());		
					} else {
						comboSchemeObject.setItemId("");
					}
					
					comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
					
					comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					
					
					/**
					 * Calculating Discount Amount by Discount Percentage
					 */
					if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
						double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
						double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
						amount=amount/100;
						double total=Double.parseDouble(String.valueOf(amount));
						String formatted = String.format("%.2f", total);
						comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
					}else{
						comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					
					comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
				
					
					/**
					 * Setting Foc Details 
					 */
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						
						comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					}else {
						
						comboSchemeObject.setFreeItemId("");
						comboSchemeObject.setTotalFreeQuantity("");
					}
					
					/**
					 * Setting Discount Decription 
					 */
					comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					
					/**
					 * Getting total value of items
					 */
					comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					comboSchemeObject.setStatus("1");
					
					comboSchemeListForAllOrderToSend.add(comboSchemeObject);
				}
		
			}
		}
		
		
	}
		
	}
	
	
	/**
	 * Inserts the selected configuration of selected invoice scheme in to bean
	 * @param selectedDistributorIdOfDialog distributor the invoice scheme belongs to
	 * @param totalInvoiceAmount total amount of the invoice
	 * @param totalInvoiceDiscountAmount total discount amount of the invoice
	 */
	public void insertInvoiceSchemeInBean(String selectedDistributorIdOfDialog,String totalInvoiceAmount,String totalInvoiceDiscountAmount){
		
		
		// The list must be non-null. Each distributor holds at most one invoice scheme: a new
		// distributor gets a new bean, and a known one has its bean overwritten in place at the
		// same index.
		if(invoiceSchemeListForAllOrderToSend.size()==0){
			
			InvoiceSchemeBean invoiceSchemeBean = new InvoiceSchemeBean();
			invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
			invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
			// The scheme is read at selectedPositionOfInvoiceScheme, so that index must be valid
			// for discountDAOListInvoiceWiseAfterCheckingExNonEx when this is called.
			invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
			invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
			
			// For an open scheme ("1") the percentage comes from the user's entry instead of the
			// scheme. Any other radio text than "Percentage" or "Cash" leaves both percentage and
			// discount id unset.
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
				if(dialogRadioButtonSelected.equals("Percentage")){
					invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
					// The id comes from the first entry of tempDiscountDaoForId if its type is
					// "1", else from the second entry if there is one. With a single non-matching
					// entry, the id stays unset. The list must hold at least one entry.
					if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
						invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					}else{
						if(tempDiscountDaoForId.size()>1){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					}
					
					
				}else if(dialogRadioButtonSelected.equals("Cash")){
					// A cash choice stores "0" as the percentage, and the id is taken from
					// whichever entry of tempDiscountDaoForId has type "2", checking the first
					// entry before the second.
					invoiceSchemeBean.setDiscountPercentage("0");
					if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
						invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					}else{
						if(tempDiscountDaoForId.size()>1){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					}
				}
				
				
			}else{
				invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
			}
			
			// This reads the first free-of-cost entry with no size check, so the selected scheme
			// must carry at least one such entry.
			invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
			invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
			
			invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
			invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
			
		}else if(invoiceSchemeListForAllOrderToSend.size() > 0){
			boolean isPresent=true;
			// count is only meaningful when a match was found. It stays 0 otherwise, and it is
			// then unused because that path adds a new bean.
			int count=0;
			for(int i=0;i<invoiceSchemeListForAllOrderToSend.size();i++){
				if(invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)){
					isPresent=false;
					count=i;
					break;
				}
			}
			
			/**
			 * Adding new bean in array list
			 */
			if(isPresent){
				InvoiceSchemeBean invoiceSchemeBean = new InvoiceSchemeBean();
				invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
				invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
				invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
				
				if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
					if(dialogRadioButtonSelected.equals("Percentage")){
						invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						}else{
							if(tempDiscountDaoForId.size()>1){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
							}
						}
						
						
					}else if(dialogRadioButtonSelected.equals("Cash")){
						invoiceSchemeBean.setDiscountPercentage("0");
						if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						}else{
							if(tempDiscountDaoForId.size()>1){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
							}
						}
					}
					
					
				}else{
					invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				
				invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				
				invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
				invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
				}else{
					
					/**
					 * Updating the existing bean of this distributor in array list
					 */
					
					InvoiceSchemeBean invoiceSchemeBean = invoiceSchemeListForAllOrderToSend.get(count);
					invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
					invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
					invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
					invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
					
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
						if(dialogRadioButtonSelected.equals("Percentage")){
							invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
							if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
							}else{
								if(tempDiscountDaoForId.size()>1){
									invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
								}
							}
							
							
						}else if(dialogRadioButtonSelected.equals("Cash")){
							invoiceSchemeBean.setDiscountPercentage("0");
							if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
							}else{
								if(tempDiscountDaoForId.size()>1){
									invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
								}
							}
						}
						
						
					}else{
						invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
					}
					
					
					invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
					invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
						
					invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
					invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
					invoiceSchemeListForAllOrderToSend.set(count, invoiceSchemeBean);
				
				}
			
			
		}
		
	}
}
