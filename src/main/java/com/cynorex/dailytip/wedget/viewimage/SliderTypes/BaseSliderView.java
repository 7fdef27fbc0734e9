/*
 * Adapts the library's slide base so that click callbacks receive this project type, and gives
 * every slide a bundle for extra data.
 */
package com.cynorex.dailytip.wedget.viewimage.SliderTypes;

import android.content.Context;
import android.os.Bundle;

/**
 * A slide of the library's slider whose click listener receives the project's slide type.
 */
public abstract class BaseSliderView extends com.daimajia.slider.library.SliderTypes.BaseSliderView {

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	/** Starts with an empty bundle, which the library leaves null, for callers to fill. */
	protected BaseSliderView(Context context) {
		super(context);
		bundle(new Bundle());
	}

	public BaseSliderView setOnSliderClickListener(final OnSliderClickListener listener) {
		super.setOnSliderClickListener(new com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener() {
			@Override
			public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
				// The listener must be non-null; it is only dereferenced when a slide is clicked,
				// not when it is set.
				listener.onSliderClick(BaseSliderView.this);
			}
		});
		return this;
	}
}
