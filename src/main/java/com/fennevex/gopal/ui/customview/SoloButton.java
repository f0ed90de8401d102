/*
 * Button that loads a semibold font file from the app's assets and sets it as its typeface in each
 * of its three constructors. This covers both creation from code and inflation from layout XML.
 */
package com.fennevex.gopal.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SoloButton extends Button 
{

	public SoloButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		// Set after super, so this typeface overrides any typeface a style or XML attribute
		// applied.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf");
		setTypeface(font);
	}

	public SoloButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf");
		setTypeface(font);
	}

	public SoloButton(Context context) {
		super(context);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf");
		setTypeface(font);
	}
}
