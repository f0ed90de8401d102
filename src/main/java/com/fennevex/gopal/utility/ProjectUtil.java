/*
 * Static helpers for screen chores and data handling: one-button alert dialogs, a copy of the
 * app's database file to external storage, filtering a map of ids down to those a screen code
 * allows, and showing or hiding the soft keyboard. The methods share no state and can be called in
 * any order. Each takes its Context or Activity from the caller, and the dialogs and toasts need
 * to be shown from the UI thread.
 */
package com.fennevex.gopal.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProjectUtil {

	/**
	 * The dialog cannot be cancelled by back or an outside touch, so the Ok button, which just
	 * dismisses it, is the only way to close it.
	 */
	public static void showDilaog(Context context, String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Same non-cancelable dialog, but the caller's listener decides what Ok does.
	 */
	public static void showDilaog(Context context,DialogInterface.OnClickListener okClickListener, String title, String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", okClickListener);
		AlertDialog alert = builder.create();
		alert.show();
		
	}

	/**
	 * Copies the app's database file from the data directory to a file in the root of external
	 * storage, deleting any earlier copy first. Nothing happens unless external storage is
	 * writable. The toast shows even when the source file is absent, in which case only the delete
	 * ran; an exception is printed and then no toast shows.
	 */
	public static void copyFile(Context context) {
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "/data/com.fennevex.gopal/databases/order_taking.db";
				String backupDBPath = "gopal.db";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (backupDB.exists())
					backupDB.delete();
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					// Copies the whole file, from position 0 for src.size() bytes, into the
					// freshly created destination.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
				Toast.makeText(context, "Backup Complete", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a new map with only those entries of originalIds whose key the screen code allows,
	 * in the order originalIds iterates, then each allowed key that was absent, set to false. An
	 * unlisted code such as 10007 gives an empty map. Example: screen 10004 with {20=true,
	 * 21=true} gives {20=true}, and with an empty map gives {20=false}. The input map is only
	 * read.
	 */
	public static HashMap<String,Boolean> getScreenIds(HashMap<String,Boolean> originalIds,int screen)
	{
		// Insertion order is kept, so copied entries come first and the false fill-ins after them.
		HashMap<String,Boolean> ids =new LinkedHashMap<String, Boolean>();
		boolean haveToInclude =false;
		Set set = originalIds.entrySet();
	      Iterator iterator = set.iterator();
	      while(iterator.hasNext()) {
			// Reset per entry so one match cannot carry over to the next key.
			haveToInclude=false;
	         Map.Entry mentry = (Map.Entry)iterator.next();
	         
	         // Each case names the keys its screen may show; every other key is dropped.
	         switch(screen)
	         {
	         case 10001:
	        	 if(mentry.getKey().equals("1"))
	        	 haveToInclude=true;
	        	 else if(mentry.getKey().equals("2"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("4"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("5"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("6"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("7"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("8"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("9"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("10"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("3"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("55"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("56"))
	        		 haveToInclude=true;
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10002:
	        	 if(mentry.getKey().equals("40"))
	        	 haveToInclude=true;
	        	 else if(mentry.getKey().equals("41"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("15"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("42"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("43"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("44"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("35"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("51"))
		        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("52"))
		        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("33"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("45"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("11"))
	        		 haveToInclude=true;
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10003:
	        	 if(mentry.getKey().equals("29"))
	        	 haveToInclude=true;
	        	 else if(mentry.getKey().equals("32"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("16"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("14"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("11"))
	        		 haveToInclude=true;
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10004:
	        	 if(mentry.getKey().equals("20"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10005:
	        	 if(mentry.getKey().equals("25"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10006:
	        	 if(mentry.getKey().equals("34"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10008:
	        	 if(mentry.getKey().equals("24"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         // Here key 11 is kept when present, but the fill-in list below does not add it when
	         // missing.
	         case 10009:
	        	 if(mentry.getKey().equals("40"))
	        	 haveToInclude=true;
	        	 else if(mentry.getKey().equals("41"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("15"))
	        		 haveToInclude=true;
	        	 else if(mentry.getKey().equals("11"))
	        		 haveToInclude=true;
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10010:
	        	 if(mentry.getKey().equals("48"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         case 10011:
	        	 if(mentry.getKey().equals("47"))
	        	 haveToInclude=true;
	        	
				if(haveToInclude)
					ids.put((String)mentry.getKey(),(Boolean)mentry.getValue());
				break;
	         }
	      }

	      // insert ScreenId which are missing
	      ArrayList<String> keys=new ArrayList<String>();
	      // Each list repeats that screen's allowed keys and also sets the order in which missing
	      // ones are appended, for example 3 after 10 for screen 10001.
	      switch(screen)
          {
          case 10001:
        	 
        	  keys.add("1");
        	  keys.add("2");
        	  keys.add("4");
        	  keys.add("5");
        	  keys.add("6");
        	  keys.add("7");
        	  keys.add("8");
        	  keys.add("9");
        	  keys.add("10");
        	  keys.add("3");
        	  keys.add("55");
        	  keys.add("56");
        	 
        	
			break;
	         case 10002:
	        	 
		        	  keys.add("40");
		        	  keys.add("41");
		        	  keys.add("15");
		        	  keys.add("42");
		        	  keys.add("43");
		        	  keys.add("44");
		        	  keys.add("35");
		        	  keys.add("33");
		        	  keys.add("45");
		        	  keys.add("11");
		        	  keys.add("51");
		        	  keys.add("52");
		        	 
		        	
				break;
	         case 10003:
	        	 keys.add("29");
	        	 keys.add("32");
	        	 keys.add("16");
	        	 keys.add("14");
	        	 keys.add("11");
				
				break;
	         case 10004:
	        	 keys.add("20");
	        	
				
				break;
	         case 10005:
	        	 keys.add("25");
	        	
				
				break;
	         case 10006:
	        	 keys.add("34");
	        	
				
				break;
	         case 10008:
	        	 keys.add("24");
	        	
				
				break;
	         case 10009:
	        	 keys.add("40");
	        	 keys.add("41");
	        	 keys.add("15");
	        	
				
				break;
	         case 10010:
	        	 keys.add("48");
	        	
				
				break;
	         case 10011:
	        	 keys.add("47");
	        	
				
				break;
	        
          }
	      Iterator<String> keysItr=keys.iterator();
	      while(keysItr.hasNext())
	      {
	    	  String key=keysItr.next();
	    	  // Only absent keys are added, so values copied from originalIds are never
	    	  // overwritten with false.
	    	  if(!ids.containsKey(key)){
	    	  ids.put(key, false);
	    	  }
	      }
	      
		return ids;
	}

	/**
	 * Asks the input method to show the keyboard for the given view; nothing happens if the
	 * service is unavailable.
	 */
	public static void showKeyboard(Context context,View view)
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		if(imm!=null){
			
			imm.showSoftInput(view, 0);
		}
	}
	/**
	 * The context must be an Activity or the cast throws; this sets the window's soft input mode
	 * so the keyboard is kept hidden when the window has focus.
	 */
	public static void hideKeyboard(Context context)
	{
		((Activity)context).getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	

	public static  void hideSoftKeyboard(Activity activity) {
	    // With no focused view there is no window token to pass, so nothing is hidden.
	    if(activity.getCurrentFocus() !=null){
	        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	    }
	}
}
