/*
 * TextView with the same structure as the regular variant, but it loads the semibold font file
 * from assets. Each of the three constructors creates the typeface anew and sets it.
 */
package com.fennevex.gopal.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOpenSansSemiBold extends TextView 
{
	public TextViewOpenSansSemiBold(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		// Called after super, so the asset font wins over typeface attributes from layout XML or
		// style.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
		setTypeface(font);
	}

	public TextViewOpenSansSemiBold(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
		setTypeface(font);
	}

	public TextViewOpenSansSemiBold(Context context) 
	{
		super(context);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
		setTypeface(font);
	}
}
