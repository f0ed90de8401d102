package com.fennevex.gopal.ui;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-taking screen; it keeps the loaded category, distributor and order lists in fields and
 * writes the chosen item into the current-order temp table through db.
 */
public class TakeOrder extends Activity {

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DistributorCategoryBean> mDistributorCategory=null;

	boolean checkForAllCategory;
	int priceType;
	String retailerId;
	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	String selectedDistributorId;
	String defaultDistributorId;
	int positionOfdefaultDistributorId;
	
	boolean firstTimeSpinner = true;
	boolean isSmallLayoutActivated = false;

	int whichLayoutOpen = 1;
	Spinner spinnerChangeDistributor;

	DBManager db = null;

	
	/**
	 * Turns one item of mOrderOfParticularCategory into CurrentOrderTempBean rows, one per colour,
	 * or a single row with blank colour fields when the item has no colour list, and inserts them
	 * in one call. Nothing is written when the list is null or empty.
	 */
	public void UpdateSelectedItemInDB(int itemId, String categoryId) {

			// Runs before any row is built, so the distributor fields read below are set first.
			updateDistributorId();
			
			// Stays 0 when no item matches itemId, so the first item of the list is written in
			// that case.
			int UpdateId=0;
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(itemId))) {
						UpdateId = i;
						break;
					}
				}

				List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
				if (mOrderOfParticularCategory.get(UpdateId).getColor() != null) {
					for (int j = 0; j < mOrderOfParticularCategory.get(UpdateId).getColor().size(); j++) {
						CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

						mCurrentOrderTemp.setCategoryId(categoryId);
						mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(UpdateId).getItemId());
						mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(UpdateId).getItemName());
						mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(UpdateId).getItemCode());
						mCurrentOrderTemp.setColorId(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorId());
						mCurrentOrderTemp.setColorCode(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorCode());
						mCurrentOrderTemp.setColorQuantity(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity());
						mCurrentOrderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getItemColorType()));

						// A null or empty quantity leaves the colour-wise price blank, so parseInt
						// is only reached with text. Non-numeric text still throws
						// NumberFormatException out of this method. Example: price "12.5" with
						// quantity "4" gives "50.0".
						if (mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity() == null) {
							mCurrentOrderTemp.setColorWiseTotalPrice("");
						} else {
							if (!mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity().equals("")) {
								mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(UpdateId).getItemPrice().toString()) * Integer.parseInt(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity().toString())));
							} else {
								mCurrentOrderTemp.setColorWiseTotalPrice("");
							}
						}

						mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getColor().size()));
						mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory.get(UpdateId).getItemQuantity());
						mCurrentOrderTemp.setItemNorms(mOrderOfParticularCategory.get(UpdateId).getItemNorms());
						mCurrentOrderTemp.setItemStocks(mOrderOfParticularCategory.get(UpdateId).getItemStocks());

						mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(UpdateId).getItemPrice());
						mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory.get(UpdateId).getItemTotalPrice());
						mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
						mCurrentOrderTemp.setType(1);

						// With all categories, the category's own distributor from
						// mDistributorCategory takes precedence. "0" means no match, and then the
						// distributor picked for all categories is used.
						if (checkForAllCategory) {
							String distributorId = "0";
							for (int m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
									distributorId = mDistributorCategory.get(m).getDistributorId();
									break;
								}

							}
							if (!distributorId.equals("0")) {
								mCurrentOrderTemp.setDistributorId(distributorId);
							} else {
								if (selectedDistributorIdForAllCategory != null) {
									mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
								}
							}

						} else {
							// A selected distributor of "0" means none was picked, and the
							// all-category choice is used. Otherwise the id is looked up by
							// selectedCategoryId rather than by categoryId, and it stays "0" when
							// no entry matches. selectedDistributorId must not be null here.
							if (!selectedDistributorId.equals("0")) {
								String distributorId = "0";
								for (int m = 0; m < mDistributorCategory.size(); m++) {
									if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
										distributorId = mDistributorCategory.get(m).getDistributorId();
										break;
									}

								}
								mCurrentOrderTemp.setDistributorId(distributorId);
							} else {
								if (selectedDistributorIdForAllCategory != null) {
									mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
								}
							}
						}

						// Discount and free-item fields start blank here; the rows carry no scheme
						// yet.
						mCurrentOrderTemp.setDiscountDesc("");
						mCurrentOrderTemp.setFreeItemId("");
						mCurrentOrderTemp.setDiscountId("");
						mCurrentOrderTemp.setUserSchemeDesc("");
						mCurrentOrderTemp.setDiscountType("");
						mCurrentOrderTemp.setDiscountAmount("");
						mCurrentOrderTemp.setDiscountPercentage("");
						mCurrentOrderTemp.setFreeQuantity("");
						mCurrentOrderTemp.setTotalFreeQuantity("");

						mCurrentOrderTempList.add(mCurrentOrderTemp);
					}
				} else {
					// An item without colours becomes exactly one row with blank colour fields.
					CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

					mCurrentOrderTemp.setCategoryId(categoryId);
					mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(UpdateId).getItemId());
					mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(UpdateId).getItemName());
					mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(UpdateId).getItemCode());
					mCurrentOrderTemp.setColorId("");
					mCurrentOrderTemp.setColorCode("");
					mCurrentOrderTemp.setColorQuantity("");
					mCurrentOrderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getItemColorType()));
					mCurrentOrderTemp.setColorWiseTotalPrice("");
					mCurrentOrderTemp.setTotalColorsOfParticularItem("");
					mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory.get(UpdateId).getItemQuantity());
					mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(UpdateId).getItemPrice());
					mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory.get(UpdateId).getItemTotalPrice());
					mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
					mCurrentOrderTemp.setType(1);

					if (checkForAllCategory) {
						String distributorId = "0";
						for (int m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
								distributorId = mDistributorCategory.get(m).getDistributorId();
								break;
							}

						}
						if (!distributorId.equals("0")) {
							mCurrentOrderTemp.setDistributorId(distributorId);
						} else {
							// This check has no body, so the all-category id is assigned even when
							// it is null. The colour branch above skips the assignment in that
							// case.
							if (selectedDistributorIdForAllCategory != null) {
							}
							mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
						}

					} else {
						if (!selectedDistributorId.equals("0")) {
							String distributorId = "0";
							for (int m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
									distributorId = mDistributorCategory.get(m).getDistributorId();
									break;
								}

							}
							mCurrentOrderTemp.setDistributorId(distributorId);
						} else {
							if (selectedDistributorIdForAllCategory != null) {
							}
							mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}

					mCurrentOrderTemp.setDiscountDesc("");
					mCurrentOrderTemp.setFreeItemId("");
					mCurrentOrderTemp.setDiscountId("");
					mCurrentOrderTemp.setUserSchemeDesc("");
					mCurrentOrderTemp.setDiscountType("");
					mCurrentOrderTemp.setDiscountAmount("");
					mCurrentOrderTemp.setDiscountPercentage("");
					mCurrentOrderTemp.setFreeQuantity("");
					mCurrentOrderTemp.setTotalFreeQuantity("");

					mCurrentOrderTempList.add(mCurrentOrderTemp);
				}
				// The whole list goes in one call, together with the all-category flag.
				db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
			}
	}

   
	/**
	 * Rebuilds the distributor spinner for the selected category and selects the retailer's
	 * default distributor. It shows a dialog when no distributor list is loaded. Every exception
	 * is caught and logged.
	 */
	public void fillSpinner() {
		try {
			// This is reset on each rebuild so that the selection made by setSelection below can
			// be told apart from a user pick.
			firstTimeSpinner = true;
			if (mDistributorMasterCategoryList!=null && mDistributorMasterCategoryList.size()!=0) {
				
				mDistributorMasterCategoryListOfParticularCategory = new ArrayList<DistributorMasterCategoryBean>();

				// set blank object
				DistributorMasterCategoryBean objectForDefaultDistributorCategory = new DistributorMasterCategoryBean();
				objectForDefaultDistributorCategory.setDistributorId("0");
				objectForDefaultDistributorCategory.setDistributorName("Select Distributor");
				objectForDefaultDistributorCategory.setDistributorAddress("");
				// Stays true when no default entry exists for this retailer and category, which
				// causes a placeholder to be added below.
				boolean flag=true;
				if(mDefaultDistributorCategoryList!=null && mDefaultDistributorCategoryList.size()!=0)
				{
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						flag=false;
					}
				}
				
				}
				else
				{
					// An empty or missing list gets the placeholder here. Because flag is still
					// true, the block below adds a second identical entry.
					if(mDefaultDistributorCategoryList==null)
					{
						mDefaultDistributorCategoryList=new ArrayList<DistributorRetailerCategoryBean>();
					}
					DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory=new DistributorRetailerCategoryBean();
					objectForDefaultDistributorRetailerCategory.setRetailerId(retailerId);
					objectForDefaultDistributorRetailerCategory.setCategoryId(selectedCategoryId);
					// "0" matches the "Select Distributor" entry's id, so a category with no
					// default selects that entry.
					objectForDefaultDistributorRetailerCategory.setDistributorId("0");
					
					mDefaultDistributorCategoryList.add(objectForDefaultDistributorRetailerCategory);
				}
				
				if(flag)
				{
					DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory=new DistributorRetailerCategoryBean();
					objectForDefaultDistributorRetailerCategory.setRetailerId(retailerId);
					objectForDefaultDistributorRetailerCategory.setCategoryId(selectedCategoryId);
					objectForDefaultDistributorRetailerCategory.setDistributorId("0");
					
					mDefaultDistributorCategoryList.add(objectForDefaultDistributorRetailerCategory);
					
				}

				// With all categories, every master distributor is offered. Otherwise only the
				// distributors mapped to the selected category are offered, and none when no
				// category is selected.
				if(checkForAllCategory)
		    	   {
					if(mDistributorMasterList!=null && mDistributorMasterList.size()!=0)
					{
		    		   for(int i=0;i<mDistributorMasterList.size();i++)
		    		   {
		    			   DistributorMasterCategoryBean obj=new DistributorMasterCategoryBean();
		    			   obj.setDistributorId(mDistributorMasterList.get(i).getDistributorId());
		    			   obj.setDistributorName(mDistributorMasterList.get(i).getName());
		    			   obj.setDistributorAddress(mDistributorMasterList.get(i).getAddress());
		    			   mDistributorMasterCategoryListOfParticularCategory.add(obj);

		    		   }
					}
		    	   }
		    	   else
		    	   {
		    		   for(int i=0;i<mDistributorMasterCategoryList.size();i++)
		    		   {
		    		  if(!selectedCategoryId.equals(""))
		    		  {
		    		   if(mDistributorMasterCategoryList.get(i).getCategoryId()!=null)
		    		   {
		     		  if(mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
		     		  {
		     			 DistributorMasterCategoryBean obj=new DistributorMasterCategoryBean();
		    			 obj.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
		    			 obj.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
		    			 obj.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());
		    			 mDistributorMasterCategoryListOfParticularCategory.add(obj);   
		    			 
		     		  }
		     		  }
		               }
		               }

		    	   }
				// Every entry of the full list is then appended after the filtered ones, so the
				// same distributor can appear more than once. The position search below stops at
				// the first match.
				for(int i=0;i<mDistributorMasterCategoryList.size();i++)
	    		   {
	    			 mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));   
	    		   }
		    	   
				spinnerChangeDistributor.setAdapter(new DistributorAdapter(this, android.R.layout.simple_spinner_item, mDistributorMasterCategoryListOfParticularCategory));
				

					// When no id matches, positionOfdefaultDistributorId keeps its previous value,
					// 0 on first use.
					if (checkForAllCategory) {
						selectedDistributorId=selectedDistributorIdForAllCategory;
						
						for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory.size(); k++) {
							if (mDistributorMasterCategoryListOfParticularCategory.get(k).getDistributorId().equals(selectedDistributorId)) {
								positionOfdefaultDistributorId = k;
								break;
							}
						}
						spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
						
					} else {
					// There is no break here, so the last entry for the category wins. The
					// retailer id is not checked in this lookup.
					for (int j = 0; j < mDefaultDistributorCategoryList.size(); j++) {
					   if (mDefaultDistributorCategoryList.get(j).getCategoryId().equals(selectedCategoryId)) 
					   {
						   defaultDistributorId = mDefaultDistributorCategoryList.get(j).getDistributorId();
						   selectedDistributorId=defaultDistributorId;
					   }
				    }
						
					for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory.size(); k++) {
						if (mDistributorMasterCategoryListOfParticularCategory.get(k).getDistributorId().equals(defaultDistributorId)) {
						    positionOfdefaultDistributorId = k;
							break;
						}
					}
					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
					
				}

			} else {
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Please contact administrator");
				alertDialog.setMessage("No distributor found");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				alertDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Pressing OK closes the dialog and also finishes the activity.
	 */
	public void showDialog(String title, String Message) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(Message);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * With the small layout active, Back steps from layout 3 to 2 and from 2 to 1. Only on layout
	 * 1, or without the small layout, does it discard the temp order.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated) {
			
			if (whichLayoutOpen == 1) {
				destroyTempOrder();

			} else if (whichLayoutOpen == 2) {
				
				setLayoout(1);
				

			} else if (whichLayoutOpen == 3) {
				
				setLayoout(2);

			}
		} else {
			destroyTempOrder();

		}
		
	}

}
