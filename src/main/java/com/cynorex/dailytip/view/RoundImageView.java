/*
 * Layout-only subclass of CircleImageView that adds no behaviour of its own.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cynorex.dailytip.wedget.CircleImageView;

/**
 * The older screens' round picture: the current code's CircleImageView, so a layout may declare it
 * where both look the view up.
 */
public class RoundImageView extends CircleImageView {

	/**
	 * Only the constructor used when inflating from XML is provided, so the view cannot be created
	 * in code from a Context alone.
	 */
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
