package com.fennevex.gopal.invoice;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TakeOrderInvoice extends Activity 
{
	SoloApplication app;
	List<DiscountDAO> discountDAOList;
	EditText inputItemQty;
	boolean connected=false;
	ConnectivityManager connectivityManager;
	String selectedCategoryName;
	String selectedItemName,selectedItemCode;
	DecimalFormat decimalFormatter;
	
	/**
	 * Builds one display sentence per scheme in the list and also stores it back on each
	 * DiscountDAO through setUserSchemeDescription, so the DAOs are changed as a side effect. A
	 * null list gives an empty list.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(List<DiscountDAO> discountDAOList )
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					// Mode "1" is an item-level scheme worded as "Buy N qty of ..."; every other
					// mode is treated as an invoice-level scheme worded as "On total invoice of
					// Rs. ...".
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						// The applicable-on codes are "1" for any item, "2" for any item of a
						// category, "3" for the category or one named item, and "" for the
						// currently selected item. Any other code leaves applicableOn empty, so
						// the sentence reads "qty of  and ...".
						if (d.getDiscountApplicableOn().equals("2"))
						{
							// When the scheme carries no item id, the category currently selected
							// on screen is used instead, so selectedCategoryName must be set
							// before this runs.
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						}
						else if (d.getDiscountApplicableOn().equals("1")) {
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals(""))
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
						// Discount types are "2" for cash, "1" for percentage and "3" for free
						// goods. A scheme with any other type adds no entry, so the returned list
						// can be shorter than the input list.
						if (d.getDiscountType().equals("2"))  //cash
						  {
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you get Rs ")
										.append(d.getDiscountAmount())
										.append(" less on total value.");
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription()); 
						}
						else if (d.getDiscountType().equals("1")) //percentage
							{
								desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you get ")
										.append(d.getDiscountPercentage())
										.append("% less on total value.");
								d.setUserSchemeDescription(desc.toString());
								userSchemeDescriptionList.add(d.getUserSchemeDescription());
							}
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							// Joins the free items as "2 Soap, and 1 Comb". If the free item list
							// is null, the sentence ends at "you will get " with nothing after it.
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						String applicableOn="";
						StringBuilder builder=new StringBuilder();
						// Code "4" is a combo scheme. It lists the required items numbered from 1,
						// one per line, for example "1)\tC01\tTea\n".
						if(d.getDiscountApplicableOn().equals("4"))
							{
								List<ComboItemList> comboItemList=d.getComboitemList();
								builder.append(", on purchasing of these items:- \n\n");
							
								// A code "4" scheme must carry a non-null combo item list, or
								// size() throws.
								for(int i=0;i<comboItemList.size();i++)
									{
										builder.append(i+1+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");
									}
								applicableOn=builder.toString();
							}
						if (d.getDiscountType().equals("2"))  //cash
									{
										desc.append("Scheme Title : ")
													.append(Html.fromHtml(d.getDiscountDesc()).toString())
													.append(" \nDetails: On total invoice of Rs. ")
													.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
													.append(" ")
													.append(applicableOn)
													.append("\n")
													.append("and you will get Rs ")
													.append(d.getDiscountAmount())
													.append(" less on total value.");
										d.setUserSchemeDescription(desc.toString());
										userSchemeDescriptionList.add(d.getUserSchemeDescription());
									} 
								else if (d.getDiscountType().equals("1"))  //percentage
												{
													desc.append("Scheme Title : ")
																.append(Html.fromHtml(d.getDiscountDesc()).toString())
																.append(" \nDetails: On total invoice of Rs. ")
																.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
																.append(" ")
																.append(applicableOn)
																.append("\n")
																.append("and you will get ")
																.append(d.getDiscountPercentage())
																.append("% less on total value.");
													d.setUserSchemeDescription(desc.toString());
													userSchemeDescriptionList.add(d.getUserSchemeDescription());
												}
								else if (d.getDiscountType().equals("3"))  //free
									{
								desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
											.append(" \nDetails: On total invoice of Rs. ")
												.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
											.append(" ")
											.append(applicableOn)
											.append("\n")
											.append("and you will get ");
								boolean firstFoc = true;
								if(d.getFocDetailObjList() != null)
									for (FocDetailData foc : d.getFocDetailObjList()) 
										{
											if (firstFoc) 
												{											
													desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
													firstFoc = false;
												} 
											else 
												{
													desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
												}
										}
					
								d.setUserSchemeDescription(desc.toString());
								userSchemeDescriptionList.add(d.getUserSchemeDescription());
							  }	
					}
				}
				return userSchemeDescriptionList;
			}
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * Same wording as the category variant, but invoice-level schemes use the invoice totals
	 * (getTotalValue, getTotalDiscountAmount, getTotalFreeQty) rather than the per-scheme minimum
	 * and amount.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice( List<DiscountDAO> discountDAOList)
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		String minimumValue;
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						if (d.getDiscountApplicableOn().equals("2"))
						{
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						} else if (d.getDiscountApplicableOn().equals("1")) {
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals("")) 
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
					
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: Buy ")
												.append(d.getMinimumValue())
												.append(" qty of ")
												.append(applicableOn)
												.append(" and you will get Rs ")
												.append(String.format("%.2f",Double.parseDouble(String.valueOf(d.getDiscountAmount()))))
												.append(" less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								}
						else if (d.getDiscountType().equals("1"))  //percentage
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: Buy ")
												.append(d.getMinimumValue())
												.append(" qty of ")
												.append(applicableOn)
												.append(" and you will get ")
												.append(d.getDiscountPercentage())
												.append("% less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								}
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						String applicableOn = "";
						StringBuilder builder=new StringBuilder();
						// The total value is shown exactly as stored, without the floor and
						// formatting used in the category and item variants.
						minimumValue=d.getTotalValue(); 
						// Same combo listing as in the category variant. The combo list must be
						// non-null when the code is "4".
						if(d.getDiscountApplicableOn().equals("4"))
							{
								List<ComboItemList> comboItemList=d.getComboitemList();
								builder.append(", on purchasing of these items:- \n\n");
							
								for(int i=0;i<comboItemList.size();i++)
									{
										builder.append(i+1+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");
									}
								applicableOn=builder.toString();
								minimumValue=d.getTotalValue();
							}
						
						if (d.getDiscountType().equals("2"))  //cash
							{
								desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
											.append(" \nDetails: On total invoice of Rs. ")
											.append(minimumValue)
											.append(" ")
											.append(applicableOn)
											.append("\n")
											.append("and you will get Rs ")
											.append(String.format("%.2f",Double.parseDouble(String.valueOf(d.getTotalDiscountAmount()))))
											.append(" less on total value.");
								d.setUserSchemeDescription(desc.toString());
								userSchemeDescriptionList.add(d.getUserSchemeDescription());
							} 
						else if (d.getDiscountType().equals("1"))  //percentage
										{
											desc.append("Scheme Title : ")
														.append(Html.fromHtml(d.getDiscountDesc()).toString())
														.append(" \nDetails: On total invoice of Rs. ")
														.append(minimumValue)
														.append(" ")
														.append(applicableOn)
														.append("\n")
														.append("and you will get ")
														.append(d.getDiscountPercentage())
														.append("% less on total value.");
											d.setUserSchemeDescription(desc.toString());
											userSchemeDescriptionList.add(d.getUserSchemeDescription());
										}
						else if (d.getDiscountType().equals("3"))  //free
							{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
													.append(minimumValue)
												.append(" ")
												.append(applicableOn)
												.append("\n")
												.append("and you will get ");
									boolean firstFoc = true;
									if(d.getFocDetailObjList() != null)
										for (FocDetailData foc : d.getFocDetailObjList()) 
											{
												if (firstFoc) 
													{											
														// Both branches append the same text, so free items
														// read the same whether or not the scheme is a
														// combo.
														if(d.getDiscountApplicableOn().equals("4"))
															{
																// Free quantities here come from getTotalFreeQty,
																// which gives the invoice-wide count rather than the
																// per-scheme getFreeQty.
																desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														else
															{
																desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														firstFoc = false;
													} 
												else 
													{
														if(d.getDiscountApplicableOn().equals("4"))
															{
																desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														else
															{
																desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
													}
											}
						
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
							  }	
						}
				}
				return userSchemeDescriptionList;
			}
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * The item name and code parameters hide the fields of the same name, so the "" applicable-on
	 * case uses the values passed in, not the activity's fields.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(List<DiscountDAO> discountDAOList,String selectedItemName,String selectedItemCode )
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						if (d.getDiscountApplicableOn().equals("2"))
						{
							// Category-based wording still reads selectedCategoryName from the
							// field, which is not a parameter of this method.
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						} else if (d.getDiscountApplicableOn().equals("1"))
						{
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals(""))
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
											.append(" \nDetails: Buy ")
											.append(d.getMinimumValue())
											.append(" qty of ")
											.append(applicableOn)
											.append(" and you get Rs ")
											.append(d.getDiscountAmount())
											.append(" less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								} 
						else if (d.getDiscountType().equals("1"))  //percentage
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: Buy ")
												.append(d.getMinimumValue())
												.append(" qty of ")
												.append(applicableOn)
												.append(" and you get ")
												.append(d.getDiscountPercentage())
												.append("% less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								}
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						// Invoice-level schemes here carry no applicable-on text and no combo
						// list, only the floored minimum value.
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
													.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
												.append(" you get Rs ")
												.append(d.getDiscountAmount())
												.append(" less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								} 
						else if (d.getDiscountType().equals("1"))  //percentage
										{
											// This wording puts "Rs" before a percentage, giving
											// "you get Rs 10% less".
											desc.append("Scheme Title : ")
														.append(Html.fromHtml(d.getDiscountDesc()).toString())
														.append(" \nDetails: On total invoice of Rs. ")
														.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
														.append(" you get Rs ")
														.append(d.getDiscountPercentage())
														.append("% less on total value.");
											d.setUserSchemeDescription(desc.toString());
											userSchemeDescriptionList.add(d.getUserSchemeDescription());
										}
						else if (d.getDiscountType().equals("3"))  //free
							{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
												.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
												.append(" and you will get ");
									boolean firstFoc = true;
									if(d.getFocDetailObjList() != null)
										for (FocDetailData foc : d.getFocDetailObjList()) 
											{
												if (firstFoc) 
													{
														desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
														firstFoc = false;
													} 
												else 
													{
														desc.append(", and ").append(foc.getFreeQty())
														.append(" ").append(foc.getFreeItemName());
													}
											}
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
							  }	
					}
				}
				return userSchemeDescriptionList;
			}
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * Shows the scheme sentences in a list dialog that only closes through the Ok button.
	 */
	void showAllSchemeDialog(List<String> userSchemeDescriptionList)
	{
		final Dialog dialog=new Dialog(TakeOrderInvoice.this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		ListView lvScheme=(ListView)dialog.findViewById(R.id.scheme_details_dialog_listview);
		
		// An empty list gets a placeholder entry added in place, so the caller's own list is
		// changed and is no longer empty afterwards.
		if(userSchemeDescriptionList.size() == 0)
			userSchemeDescriptionList.add("No Scheme Available");
		// Each list row uses layout_customized_textview, which the ArrayAdapter expects to be a
		// TextView.
		lvScheme.setAdapter(new ArrayAdapter<String>(this,R.layout.layout_customized_textview,userSchemeDescriptionList));
	
		Button btnOk=(Button)dialog.findViewById(R.id.scheme_details_dialog_btnOk);
		btnOk.setTextAppearance(this, R.style.blue_button_style);
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Ends the salesman session in the shared application object by blanking the stored identity,
	 * the retailer and both attendance marks, then marking the salesman as logged out.
	 */
	public void clearSharedPreferences() 
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	/**
	 * Reports whether an active network is available and connected or connecting. If the lookup
	 * throws, the exception is logged and the result from the previous call, stored in the
	 * connected field, is returned instead. Before any call has succeeded, that value is false.
	 */
	public boolean IsInternetAvailable(Context con)
	{
			try
			{
				connectivityManager = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				// A null NetworkInfo means there is no active network, and the result is false.
				connected = info != null && info.isAvailable() && info.isConnectedOrConnecting();
			}
			catch(Exception ex)
			{
				Log.d("connectivity",ex.toString());
			}
			return connected;
	}
	
	
	/**
	 * Shown when no category is assigned. The dialog cannot be dismissed by back or by tapping
	 * outside it, and Ok closes this activity.
	 */
	void showErrorDialog()
	{
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(TakeOrderInvoice.this);
			dialog.setTitle("Please Contact Admininstrator");
			dialog.setMessage("No Category Assigned to you");
			dialog.setCancelable(false);
			dialog.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface lf_dialog, int id) 
				{
					lf_dialog.cancel();
					// Finishing here returns the user to the previous screen, because this screen
					// cannot work without a category.
					finish();
				}
			});
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
		} 
		catch (Exception e)
		{
			// Failures while building the dialog are logged both to standard output and to the app
			// log, and then ignored.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
		
	/**
	 * Focusable-in-touch-mode must be set before requestFocus. Without it, the request fails when
	 * the device is in touch mode and the quantity box does not get the cursor.
	 */
	protected void changeFocusToQtyBox()
	{
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		// Logs which view holds focus, to confirm that the request took effect.
		com.fennevex.gopal.log.Log.i("TakeOrder","current "+inputItemQty.findFocus());
		com.fennevex.gopal.log.Log.i("TakeOrder","qty "+inputItemQty.toString());
	}
}
