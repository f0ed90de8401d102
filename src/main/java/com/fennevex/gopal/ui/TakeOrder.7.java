package com.fennevex.gopal.ui;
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

public class TakeOrder extends Activity {

	String selectedCategoryName;
	String selectedItemName;
	String selectedItemCode;
	List<DiscountDAO> discountDAOList;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	EditText inputItemQty;
	SoloApplication app;
	DecimalFormat decimalFormatter ;

	/**
	 * Builds readable scheme texts for the selected category, one per recognised scheme, in input
	 * order. A null list gives an empty list.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(List<DiscountDAO> discountDAOList)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{

			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				// Mode "1" gets quantity wording ("Buy N qty of ..."). Every other mode gets
				// invoice-value wording. The same split is repeated in the invoice and item
				// variants below.
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					// For applicable-on codes other than "1", "2", "3" and "", applicableOn stays
					// empty and the sentence reads "qty of  and ...".
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						// With no item id, the scheme is shown against the current category name
						// instead of an item name.
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					// A discount type other than "1", "2" or "3" adds no entry, so the returned
					// list can be shorter than the input.
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you get Rs ")
						.append(d.getDiscountAmount())
						.append(" less on total value.");
						// The text is stored on the DAO as well as returned, so callers can read
						// it back from each scheme.
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						// The free items are joined with ", and " between them. For example, 2 Pen
						// and 1 Cap give "2 Pen, and 1 Cap". If the list is null, the text ends
						// right after "you will get ".
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else
				{
					StringBuilder applicableOn= new StringBuilder();
					if(d.getDiscountApplicableOn().equals("4"))
					{
						List<ComboItemList> comboItemList=null;
						comboItemList=d.getComboitemList();
						// Combo schemes (code "4") list every item numbered from 1, with code and
						// name tab-separated on separate lines.
						applicableOn.append(", on purchasing of these items:- \n\n");
						for(int i=0; i<comboItemList.size();i++ )
						{
							applicableOn.append((i+1)+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");

						}
					}
					if(d.getDiscountType().equals("2"))//amount
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
			}
		}
		return userSchemeDescriptionList;
	}

	/**
	 * Builds scheme texts for invoice-level schemes, in input order. A null list gives an empty
	 * list.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice(List<DiscountDAO> discountDAOList)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{
			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get Rs ")
						.append(String.format("%.2f", Double.parseDouble(String.valueOf(d.getDiscountAmount()))))
						.append(" less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else
				{
					String minimumValue="";
					StringBuilder applicableOn= new StringBuilder();
					
					// Unlike the category variant, the invoice wording shows the total value
					// string as it comes, without parsing or flooring.
					minimumValue=d.getTotalValue();
					if(d.getDiscountApplicableOn().equals("4"))
					{
						List<ComboItemList> comboItemList=null;
						comboItemList=d.getComboitemList();
						applicableOn.append(", on purchasing of these items:- \n\n");
						for(int i=0; i<comboItemList.size();i++ )
						{
							applicableOn.append((i+1)+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");

						}
						minimumValue=d.getTotalValue();
					}else{
						minimumValue=d.getTotalValue();
					}
					if(d.getDiscountType().equals("2"))//amount
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get Rs ")
						.append(String.format("%.2f", Double.parseDouble(String.valueOf(d.getTotalDiscountAmount()))))
						.append(" less on total value.");						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							// Invoice wording uses the total free quantity of each free item
							// rather than its per-scheme free quantity.
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									if(d.getDiscountApplicableOn().equals("4"))
										desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									else
										desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;	
								}
								else
								{
									if(d.getDiscountApplicableOn().equals("4"))
										desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									else
										desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
								}
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
			}
		}
		return userSchemeDescriptionList;
	}

	/**
	 * The item name and code come from the parameters, which hide the fields of the same name. The
	 * category name still comes from the field.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(List<DiscountDAO> discountDAOList,String selectedItemName,String selectedItemCode)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{
			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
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
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else if(d.getDiscountType().equals("2"))//amount
				{
					desc
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" you get Rs ")
					.append(d.getDiscountAmount())
					.append(" less on total value.");
					d.setUserSchemeDescription(desc.toString());
					userSchemeDescriptionList.add(d.getUserSchemeDescription());
				}
				else if(d.getDiscountType().equals("1"))//percentage
				{
					desc
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" you get Rs ")
					.append(d.getDiscountPercentage())
					.append("% less on total value.");
					d.setUserSchemeDescription(desc.toString());
					userSchemeDescriptionList.add(d.getUserSchemeDescription());
				}
				else if(d.getDiscountType().equals("3"))//free item
				{
					desc 
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" and you will get ");
					boolean firstFoc=true;
					if(d.getFocDetailObjList()!=null){
						for(FocDetailData foc:d.getFocDetailObjList()){
							if(firstFoc){
								desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
								firstFoc=false;

							}
							else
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

	/**
	 * Shows the given texts in a list dialog that is closed by its OK button.
	 */
	void showAllSchemeDialog(List<String> userSchemeDescriptionList)
	{
		final Dialog dialog=new Dialog(this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		final ListView lvScheme=(ListView)dialog.findViewById(R.id.scheme_details_dialog_listview);
		// An empty list gets a placeholder entry. This adds to the caller's list itself, so the
		// caller sees the change too.
		if(userSchemeDescriptionList.size()==0)
			userSchemeDescriptionList.add("No Scheme Available");
		lvScheme.setAdapter(new ArrayAdapter(this, R.layout.layout_customized_textview, userSchemeDescriptionList));

		Button btnOk=(Button)dialog.findViewById(R.id.scheme_details_dialog_btnOk);
		// The text appearance is set before the background so the button keeps the blue style.
		btnOk.setTextAppearance(TakeOrder.this, R.style.blue_button_style);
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
	 * Resets the session values held by the application object and marks the salesman as logged
	 * out.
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

	/** Checks if network's available for use */
	public boolean IsInternetAvailable(Context con) {
		try
		{
			// The result is kept in the connected field. If an exception is thrown here, the value
			// from the previous call is returned, which is false on the first call.
			connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// The result is true only when there is an active network that is both available and
			// connected or connecting.
			connected = networkInfo != null && networkInfo.isAvailable() &&  networkInfo.isConnectedOrConnecting();
		}
		catch(Exception e)
		{
			Log.d("connectivity", e.toString());
		}

		return connected;
	}



	/**
	 * Tells the user that no category is assigned and closes this activity.
	 */
	void showErrorDialog()
    {

		AlertDialog.Builder dialog;

		try {

			dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Please Contact Admininstrator");
			dialog.setMessage("No Category Assigned to you");

			// The dialog cannot be cancelled, so the only way out is OK, which also finishes the
			// activity.
			dialog.setCancelable(false);
			dialog.setCancelable(false).setPositiveButton(

					"Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface lf_dialog,
								int id) {

							lf_dialog.cancel();

							finish();
							
						}

					});

			AlertDialog alertDialog = dialog.create();
			// show alert
			alertDialog.show();

		} catch (Exception e) {

			e.printStackTrace();
			// The trace is printed to standard error and also passed to the app's own log.
			Log.printStackTrack(e);
		}

    }
	
	/**
	 * Focusable in touch mode is enabled first. Without it, requestFocus has no effect while the
	 * device is in touch mode.
	 */
	protected void changeFocusToQtyBox() {
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		
		// Logs which view holds focus after the request, to check whether the request took effect.
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		
		Log.i("TakeOrder", "qty " + inputItemQty.toString());
	}
	
}
