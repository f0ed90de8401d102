/*
 * TextView that loads a regular-weight font file from the app's assets and applies it in each of
 * its three constructors. Both code-built and layout-inflated instances therefore get it.
 */
package com.fennevex.gopal.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOpenSansRegular extends TextView 
{
	public TextViewOpenSansRegular(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		// Runs after super, so this typeface replaces any one set by the XML attributes or the
		// style.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
		setTypeface(font);
	}

	public TextViewOpenSansRegular(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
		setTypeface(font);
	}

	public TextViewOpenSansRegular(Context context) 
	{
		super(context);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
		setTypeface(font);
	}
}
