/*
 * Renders one slide from the library's text layout: it fills in the description, then lets the
 * library bind the image and the clicks.
 */
package com.cynorex.dailytip.wedget.viewimage.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.R;

/**
 * A slide showing an image with its description along the bottom, from the library's layout.
 */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		// Inflated with no parent, so each call yields a new, detached view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
		((TextView) view.findViewById(R.id.description)).setText(getDescription());
		bindEventAndShow(view, (ImageView) view.findViewById(R.id.daimajia_slider_image));
		return view;
	}
}
