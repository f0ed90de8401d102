package com.fennevex.gopal.invoice;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.juju.R;
import java.io.Serializable;
import java.util.List;

/**
 * Order-entry screen: validates item code, name and quantity against parallel item arrays, saves
 * the line through CheckSchemesAndSaveInDB and switches between three panels.
 */
public class TakeOrderInvoice extends Activity {

	AutoCompleteTextView inputItemName, inputItemCode;
	TextView inputPrice;
	EditText inputItemQty;
	
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	
	String selectedCategoryId="";
	String retailerId, stateId, salesmanId;
	/**
	 * Parallel arrays indexed together; itemId, itemCode, itemName, itemPrice, categoryId and
	 * itemObjectNumber must keep the same length and order, or the lookups read the wrong item.
	 */
	String[] itemName, itemCode, itemPrice, itemId, itemObjectNumber, categoryId;
	String selecteditemId=null, selectedItemName, selectedItemCode, selectedPrice,
	selectedTotalPrice, selectedObjectNumberOfSubCategory;
	int totalColorOfParticularItem, selectedItemQuantity;
	
	public int colorType=2;
	
	boolean isSmallLayoutActivated=false; 
	boolean itemNameExists, itemCodeExists;
	
	Button takeOrderBtnConfirm, inputBtnColor;
	
	SoloApplication app;
	RelativeLayout firstLayout,middleLayout, thirdLayout;
	int whichLayoutOpen=1;
	
	List<StockBean> mSelectedItemModifyStockList=null;
	boolean isOpenOrder=false;
	
	private boolean _isStockApplicable=false;
	InputFilter filters[]= new InputFilter[2];
	
	DBManager db=null;
	
	/**
	 * Returns true only when a line was saved and the caller may move on. Errors are shown on the
	 * first failing field only, in the order code, name, quantity.
	 */
	boolean validateAndAddOrder() {
		

		int inputedQuantity = 0;
		boolean isNextScreenOpen = false;

		itemNameExists=false;
		itemCodeExists=false;

		// A non-numeric or overflowing quantity leaves inputedQuantity at 0, so it is reported as
		// "Invalid quantity" rather than crashing.
		try {
			inputedQuantity = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);			
		}

		if (inputItemCode.getText().toString().equals(""))
		{
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		}
		else if (inputItemName.getText().toString().equals(""))
		{
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		}
		else if (inputItemQty.getText().toString().equals(""))
		{
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		}
		else if (inputedQuantity == 0)
		{
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		}
		else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
		{
			// Name matching trims and ignores case; code matching ignores case but does not trim,
			// so a code with a trailing space is rejected.
			for(int i=0;i<itemName.length; i++) {
				if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}				
			}
			
			for(int i=0;i<itemCode.length; i++) {
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}				
			}
			
			if(!itemNameExists) {				
				inputItemName.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
			
			else if(!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
		}
		
		// Both flags are reset at the top, so a failed lookup from an earlier call cannot let this
		// block run.
		if(itemNameExists && itemCodeExists) {
			
			boolean checkExistingItem=true;
			
			// Duplicate check is by selecteditemId, which getItemNameAndUpdateEditBoxes sets from
			// the typed code; the loop keeps going after a match, so several duplicates open
			// several error screens.
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0) {
				
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
					{
						checkExistingItem=false;
						Intent intent = new Intent(this,ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen=false;
					}
				}
			}
	
			if(checkExistingItem){
				
				// colorType 3 means per-colour quantities were chosen; the typed quantity must
				// equal their sum held in selectedItemQuantity, e.g. 4 + 6 colours needs 10 typed.
				if(colorType == 3) {
					
					if(selectedItemQuantity!=0) {
						
						
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
							
							Toast.makeText(TakeOrderInvoice.this, "Please select again color quantity", 0).show();
							
						}
						else if(selecteditemId!=null) {
							
							colorType=2;
							selectedItemQuantity=0;
							CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
							Toast.makeText(TakeOrderInvoice.this, "Item info successfully saved!", 0).show();
							isNextScreenOpen = true;
						}
					}
					
					else if(selecteditemId!=null) {
						colorType=2;
						selectedItemQuantity=0;
						CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
					}
					
				} else {
					
					// Plain items skip the colour check; selectedItemQuantity is cleared so a
					// stale colour total cannot affect the next item.
					selectedItemQuantity=0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
					Toast.makeText(TakeOrderInvoice.this, "Item info successfully saved!", 0).show();
					isNextScreenOpen = true;
				}

				// Errors are cleared and focus returns to the code field on every path past the
				// duplicate check, including the colour-mismatch toast.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
				}
		}
		return isNextScreenOpen;
	}
	
	/**
	 * Called when the code changes: fills name and price from the first code match and caches that
	 * item's fields for saving.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		
		boolean itemIdFound=false;
		
		// The name is cleared first, so an unknown code leaves it empty and validation asks to
		// select a name.
		inputItemName.setText("");
		inputItemName.setError(null);
		if(itemId!=null)
		{
			for(int i=0;i<itemId.length; i++)
			{
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName=itemName[i];
					selectedItemCode=itemCode[i];
					selectedPrice=itemPrice[i];
					selectedCategoryId=categoryId[i];
					selectedObjectNumberOfSubCategory=itemObjectNumber[i];
					itemIdFound=true;
					break;
				}				
			}
		}

		if(itemIdFound)
		{
			// selectedObjectNumberOfSubCategory is a string index into mSubCategoryList; a
			// non-numeric value or out-of-range index throws here.
			if(mCategoryList!=null && mSubCategoryList.size()!=0) {
				totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
				
				// The button stays enabled in both cases; only its label shows whether the item
				// has colour/size packs.
				if(totalColorOfParticularItem==0) {
					inputBtnColor.setText("No Pkd");
					inputBtnColor.setEnabled(true);

				}
				else {
					inputBtnColor.setText("Pkd");
					inputBtnColor.setEnabled(true);

				}
			}
			
			if(!inputItemQty.getText().toString().equals("")) {
				double totalPrice=0;
				// Price times quantity, e.g. "12.5" and "4" give 50.0. Any parse failure clears
				// the quantity and opens the error screen, and the total saved is then 0.0.
				try {
						totalPrice=Double.parseDouble(inputPrice.getText().toString())*Integer.parseInt(inputItemQty.getText().toString());
				}catch (Exception e) {
					inputItemQty.setText("");
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Quantity entered is more than available stock");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					
				}
				selectedTotalPrice=String.valueOf(totalPrice);
			}
		}		
	}

	/**
	 * Wraps the message in a black span so the setError popup text uses that colour; the parameter
	 * is just the message text.
	 */
	SpannableStringBuilder getErrorString(String threadName) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = threadName;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}
	
	public void layoutRegisterForHideAndShow() {
		
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		
	}

	/**
	 * Shows one of three panels at weight 10 and hides the others; any other number only sets
	 * isSmallLayoutActivated and changes nothing visible.
	 */
	public void setLayoout(int layoutNumber) {
		isSmallLayoutActivated=true;
		switch (layoutNumber) {
		case 1:
			whichLayoutOpen=layoutNumber;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen=layoutNumber;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 3:
			whichLayoutOpen=layoutNumber;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}

	public boolean isAllFieldValidToConfirm() {
		boolean checkNextEnabledOrNot = false;

		// The equals(null) checks are always false on a String, so only the empty-string tests
		// decide the result.
		checkNextEnabledOrNot =(((!inputItemCode.getText().toString().equals(""))&&(!inputItemCode.getText().toString().equals(null))))
				&& (((!inputItemName.getText().toString().equals("")) && (!inputItemName.getText().toString().equals(null))))
				&& (((!inputItemQty.getText().toString().equals("")) && (!inputItemQty.getText().toString().equals(null))));
				
				return checkNextEnabledOrNot;
	}

	/**
	 * True when code or name is empty; quantity is not checked here.
	 */
	protected boolean ischeckField() {
		boolean checkNextEnabledOrNot = false;
		checkNextEnabledOrNot = (inputItemCode.getText().toString().equals(""))||(inputItemCode.getText().toString().equals(null))
				|| (inputItemName.getText().toString().equals(""))|| (inputItemName.getText().toString().equals(null));
				return checkNextEnabledOrNot;
	}
	
	/**
	 * Asks for confirmation only if temporary order rows exist; otherwise deletes quietly. Both
	 * paths stop location updates and close the screen.
	 */
	private void destroyTempOrder() {
		int tempCount=0;
		try {
			// If the count cannot be read it stays 0, so the rows are deleted without asking.
			tempCount=db.getCurrentTransactionTemp();
		}   catch (Exception e) {
			e.printStackTrace();
		}
		if(tempCount!=0)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			// Setting Dialog Title
			alertDialog.setTitle("Confirm...");

			// Setting Dialog Message
			alertDialog.setMessage("Your order will be destroyed...");

			// Setting YES Button
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {


				public void onClick(DialogInterface dialog, int which) {

					try{
						db.deleteAllRowOfCurrentOrderTemp();
						MyLocation object = app.getTakeOrderLocation();
						if(object!=null)
							object.removeUpdates();

					}catch (Exception e) {
						e.printStackTrace();
					}

					finish();
				}});


			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {


				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();

				}


			});


			// Showing Alert Message
			alertDialog.show();


		}else
		{

			try{
				db.deleteAllRowOfCurrentOrderTemp();
			}catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation object = app.getTakeOrderLocation();
			if(object!=null)
				object.removeUpdates();
			finish();


		}

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    outState.putString("selecteditemId", selecteditemId);
	    outState.putString("stateID", stateId);
	    outState.putString("salesmanId", salesmanId);
	    outState.putString("retailerID",retailerId);
	    // The list is cast to Serializable; the list implementation and its beans must be
	    // serializable, or saving state fails at runtime.
	    outState.putSerializable("distributormastercategorylist", (Serializable) mDistributorMasterCategoryList);
	    super.onSaveInstanceState(outState);
	    
	}
	
	public void setMultiSizeLayout() {
		
		new ColorDialogControllerInvoice().setMultiSizeLayout(this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor,
				_isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}
}
