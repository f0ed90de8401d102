package com.fennevex.gopal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/** 
 * 
 * Custom class created for AutoCompleteTextView to set the Different Data Type value
 * in Text Box. Actually, by default you can set only String Value in Text Box of  
 * AutoCompleteTextView.
 * 
 *
 */
public class CustomAutoCompleteTextViewItemCode extends AutoCompleteTextView 
{ 
	/**
	 * The two-argument constructor is what layout inflation calls, so this view can be declared in
	 * XML.
	 */
	public CustomAutoCompleteTextViewItemCode(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	/** 
	 * Here we convert the object type data into string and set into Text Box.
	 */
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) 
	{
		/** Each item in the autocompetetextview suggestion list is a hashmap object */
		HashMap<?, ?> hm = (HashMap<?, ?>) selectedItem;
		// Items must be HashMaps whose "ITEM_CODE" value is a CharSequence. Any other item type
		// throws a ClassCastException, and a missing key puts null in the box.
		CharSequence str = (CharSequence)hm.get("ITEM_CODE");
		return str;
	}
}
