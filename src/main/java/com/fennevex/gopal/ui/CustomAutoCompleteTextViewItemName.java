package com.fennevex.gopal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemName extends AutoCompleteTextView
{ 
	/**
	 * Needed so the view can be inflated from XML.
	 */
	public CustomAutoCompleteTextViewItemName(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	/** 
	 * Returns the ITEM_NAME value of the selected hashmap item.
	 */
	
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) 
	{
		/** Each item in the autocompetetextview suggestion list is a hashmap object */
		HashMap<?, ?> hm = (HashMap<?, ?>) selectedItem;
		// Any other item type throws a ClassCastException, and a missing "ITEM_NAME" key gives
		// null.
		CharSequence str = (CharSequence)hm.get("ITEM_NAME");
		return str;
	}
}
