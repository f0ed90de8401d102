/*
 * Persists allowance entries in the TADA_PREF preferences file, with one group of keys per tag
 * formed from the tag id, an underscore and a field suffix, plus a single date entry. A separate
 * "server" preferences file holds one boolean flag. Writes go through commit, so they are on disk
 * when each setter returns, and the getters for a tag read back the keys that saveDataForAllownace
 * wrote.
 */
package com.fennevex.juju;

import android.content.Context;
import android.content.SharedPreferences;

public class SetDataForTADA {
	 /** SharedPreferences file name */
    final static String PREF_NAME = "TADA_PREF";
 
    /**
     * Reads the boolean "server" flag from SharedPreferences.
     * @param context
     */
    public static boolean isActive(Context context){
        // This flag lives in its own "server" file, so clearing TADA_PREF leaves it untouched.
        SharedPreferences pref = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        return pref.getBoolean("server", false);
    }
 
    public static void setActive(Context context, boolean active){
        SharedPreferences pref = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("server", active);
        editor.commit();
    }

	public static void saveDataForAllownace(Context mContext, int tagId,
			 String mAmount, String mRemark, String cat_id, String def_val,String bilphoto) {
		
		
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// Tag 5 produces the keys 5_tag, 5_amt, 5_remark, 5_catid, 5_def and 5_photo, and saving
		// the same tag again overwrites all six.
		prefsEditor.putInt((tagId+"_"+"tag"), tagId);
		prefsEditor.putString((tagId+"_"+"amt"), mAmount);
		prefsEditor.putString((tagId+"_"+"remark"), mRemark);
		prefsEditor.putString((tagId+"_"+"catid"), cat_id);
		prefsEditor.putString((tagId+"_"+"def"), def_val);
		prefsEditor.putString((tagId+"_"+"photo"), bilphoto);
		prefsEditor.commit();
		
	}
	
	public static void clearedDate(Context mContext){
		 SharedPreferences pref = mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		 // Removes only the date key, leaving the tag entries in place.
		 pref.edit().remove("date").commit();
	}
	public static void setTadaDate(Context mContext,String date){
	 SharedPreferences pref = mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
	 pref.edit().putString("date", date).commit();
	}
	public static String getTadaDate(Context mContext){
	 SharedPreferences pref = mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
	 return pref.getString("date", null);
	}

	/**
	 * The getters take the tag id as a string, so passing "5" builds the same 5_tag key that the
	 * int 5 produced when saving.
	 */
	public static int getTagId(Context mContext,String tagId) {
		
		
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		
		// An unsaved tag reads as 0 here. Amount and remark read as null, while photo, category
		// and default read as an empty string.
		return myPrefs.getInt((tagId+"_"+"tag"), 0);
		
	}

	public static String getTagamount(Context mContext,String tagId) {
		
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		return myPrefs.getString((tagId+"_"+"amt"), null);
	}

	public static String getTagremark(Context mContext,String tagId) {
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		return myPrefs.getString((tagId+"_"+"remark"), null);
	}
	public static String getTagphoto(Context mContext,String tagId) {
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		return myPrefs.getString((tagId+"_"+"photo"), "");
	}
	public static String getCatId(Context mContext,String tagId) {
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		return myPrefs.getString((tagId+"_"+"catid"), "");
	}

	public static String getIsDefault(Context mContext, String tagId) {
		SharedPreferences myPrefs =
		        mContext.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
		return myPrefs.getString((tagId+"_"+"def"), "");
	}

	public static void clearSavedAllownace(Context context) {
		
		
		SharedPreferences myPrefs =
		        context.getSharedPreferences("TADA_PREF", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // Empties the whole TADA_PREF file, including the date, but not the server flag.
        prefsEditor.clear().commit();
		
	}
}
