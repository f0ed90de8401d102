package com.fennevex.gopal.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.ui.Dashboard;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TakeOrderInvoice extends Activity{
	
	public boolean is_Color_dialog_open_or_not = true;
	
	Connection con;
	
	AutoCompleteTextView inputItemCode;
	AutoCompleteTextView inputItemName;
	EditText inputItemNorms;
	EditText inputItemQty;
	EditText inputItemStocks;
	
	TextView inputPrice;
	List<DiscountDAO> mDiscountDAOItemWiseList=null;
	String selectedCategoryId="";
	boolean dialogOpenOrNot=false;

	Button inputBtnColor;
	
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend=null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend=null;
	
	/**
	 * Index into mDiscountDAOItemWiseList of the scheme picked in the scheme dialog; it is reset
	 * to 0 each time the dialog opens.
	 */
	int selectedPositionOfItemScheme = 0;
	

	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean>{
		
		Dialog dialog=null;
		
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		Context context;
		int resource;
		
		
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			
			
			super(context, resource, mOrderOfParticularCategoryBean);
			
			this.context=context;
			this.resource=resource;
			this.mOrderOfParticularCategoryBean=mOrderOfParticularCategoryBean;
			
			Log.e("TakeOrder", "in parent");
			
			// Creating the adapter always sets the colour-dialog flag back to true.
			is_Color_dialog_open_or_not =true;
				
		}

		
	}// end of cutomladapter class
	
	
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(TakeOrderInvoice.this);
			// The progress dialog cannot be dismissed by the user, which blocks further input
			// until the database work finishes.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			
			
			super.onPreExecute();
		}
		@Override
		protected String[] doInBackground(String... params) {

			// Any failure in the insert or update is only logged. onPostExecute still runs, so the
			// form is reset and the list refreshed even when the database write did not happen.
			try{
				if(params[0]=="new"){
					
					getSelectedItemDetails();
					insertSelectedItemInDB();
				
				}else if(params[0]=="existing"){
					
					UpdateSelectedItemInDB(Integer.parseInt(params[1]),params[2]);
				
				}
				
			}catch(Exception e){
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			
			// The original params array is handed on unchanged, so onPostExecute can pass
			// params[0..2] (mode, id and text) to insertSchemesForSelectedItemInDB as
			// result[0..2].
			return params;
		}
		@Override
		protected void onPostExecute(final String[] result) {
			if((pd!=null)&&(pd.isShowing())){ 
    			try{
    				pd.dismiss();
    			}
    			catch(Exception e){
    				e.printStackTrace();
    				Log.printStackTrack(e);
    			}
    		}
			
			
			// The entry fields go back to their defaults after every insert or update: price "0",
			// colour button "Pkd" and enabled.
			inputItemName.setText("");
			inputItemCode.setText("");
			
			
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Pkd");
			inputBtnColor.setEnabled(true);
	        inputItemNorms.setText("");
	        inputItemStocks.setText("");
			
		
				// The item's discount count picks the path. With none, the list is refreshed
				// directly. With one, that scheme is stored without asking. With more than one,
				// the user must pick one in a dialog before the refresh.
				if((mDiscountDAOItemWiseList==null)||(mDiscountDAOItemWiseList.size()==0)){
					// dialogOpenOrNot decides the refresh: true reloads the orders of all
					// distributors, false reloads only selectedCategoryId.
					if(dialogOpenOrNot){
						
						// The pending scheme lists are emptied before the full reload so the fetch
						// rebuilds them rather than adding to old entries.
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
						
					}else{
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
					}
				
				}
				
				else if(mDiscountDAOItemWiseList.size()==1){
					insertSchemesForSelectedItemInDB(0,result[0],result[1],result[2]);
					if(dialogOpenOrNot){
						
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
						
					}else{
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
					}
					
				}else if(mDiscountDAOItemWiseList.size()>1){

					//show Dialog
					final Dialog dialog=new Dialog(TakeOrderInvoice.this);
					dialog.setContentView(R.layout.schemes_dialog);
					dialog.setTitle("Choose Item Scheme");
					
					final ListView schemesListview=(ListView)dialog.findViewById(R.id.schemes_listview);
					schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrderInvoice.this,android.R.layout.simple_list_item_single_choice,mDiscountDAOItemWiseList));
					// The position is reset and row 0 is pre-checked, so pressing OK without
					// tapping a row stores the first scheme.
					selectedPositionOfItemScheme = 0;
					schemesListview.setItemChecked(0, true);
					
					
					
					schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// Only the index is recorded here; nothing is written until OK is
							// pressed.
							selectedPositionOfItemScheme = position;
							
						}
					});
					
					Button btnOk=(Button)dialog.findViewById(R.id.schemes_btn_ok);
					btnOk.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The scheme insert and list refresh run only from this button. The
							// dialog below cannot be cancelled, so one scheme is always chosen.
							dialog.dismiss();
							insertSchemesForSelectedItemInDB(selectedPositionOfItemScheme,result[0],result[1],result[2]);
							if(dialogOpenOrNot){
								
								comboSchemeListForAllOrderToSend.clear();
								invoiceSchemeListForAllOrderToSend.clear();
								new FetchOrderListOfAllDistributor().execute();
								
							}else{
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
							}
						}
					});
					
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				
				
				}
			
			

			
			super.onPostExecute(result);
		}
		
		
	}

	
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			
			pd=new ProgressDialog(TakeOrderInvoice.this); 
			


			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		
		@Override
		protected ResponseStatus doInBackground(Void... params) {
			
			try {
				String responseXML = con.getLogoutXML();
				
				SAXParserFactory saxPF = SAXParserFactory.newInstance(); 
				// Do not resolve external entities from the server response; ignored where the parser does not support it
				try {
					saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception featureException) {
					featureException.printStackTrace();
				}
		        SAXParser saxP = saxPF.newSAXParser(); 
		        XMLReader xmlR = saxP.getXMLReader();
		        
		        LogoutHandler mLogoutHandler =new LogoutHandler();		        
		        
		        xmlR.setContentHandler(mLogoutHandler);
		        // The whole server response is already held as a string and is parsed from memory;
		        // the handler collects the status.
		        xmlR.parse(new InputSource(new StringReader(responseXML))); 
		        return mLogoutHandler.getStatus();
		        
		        
			} catch (ClientProtocolException e ) {
				e.printStackTrace();	
				// Connection errors open the error screen with an empty savedCode, and the task
				// then returns null.
				Intent intent = new Intent(TakeOrderInvoice.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Intent intent = new Intent(TakeOrderInvoice.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Every failure path ends here with null. onPostExecute then only dismisses the
			// progress dialog and neither navigates nor finishes.
			return null;
		
		}
		
		@Override
		protected void onPostExecute(ResponseStatus mStatus) {
			
			if((pd!=null)&&(pd.isShowing())){ try{pd.dismiss();}
    			catch(Exception e){
    				e.printStackTrace();
    				Log.printStackTrack(e);
    			}}
			
			if(mStatus!=null){
				// Status code 0 is the success case; any other code is turned into a message by
				// ErrorCode and shown on the error screen.
				if(mStatus.getStatusCode()==0){
					
					Intent intent = new Intent(TakeOrderInvoice.this, Dashboard.class);
					// CLEAR_TOP removes the activities above Dashboard, and the LOGOUT extra tells
					// it that this start comes from a logout.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					// finish() only schedules the activity's end, so this call still runs after
					// it.
					clearSharedPreferences();
				}else{
					ErrorCode errorCode = new ErrorCode();
					final String message = errorCode.getErrorString(mStatus.getStatusCode());
					Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);					
				}
				
			}
		}
		
	}
	
}
