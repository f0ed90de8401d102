package com.fennevex.gopal.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The city selector of AllowanceDetail (R.id.city_selector in main_ta_da): a Spinner declared by
 * its class name in the layout; AllowanceDetail uses only what Spinner offers.
 */
public class CustomSpinner extends Spinner {

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
}
