/*
 * Exposes the AndroidImageSlider banner slider under this package, passing the constructor
 * arguments straight to the library.
 */
package com.cynorex.dailytip.wedget.viewimage.Animations;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner slider of the AndroidImageSlider library under the project's name.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
