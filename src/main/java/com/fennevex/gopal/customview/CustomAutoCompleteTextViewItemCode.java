/*
 * An auto-complete field whose suggestions are maps; when one is picked, the field's text becomes
 * that map's "ITEM_CODE" value.
 */
package com.fennevex.gopal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemCode extends AutoCompleteTextView {

	public CustomAutoCompleteTextViewItemCode(Context context,
			AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		// Items that are not HashMaps throw ClassCastException.
		HashMap<?, ?> itemData = (HashMap<?, ?>) selectedItem;
		return (CharSequence) itemData.get("ITEM_CODE");
	}

}
