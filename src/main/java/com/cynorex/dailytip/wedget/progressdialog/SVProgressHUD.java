/*
 * Lays a modal box over the activity's content frame. The box holds a spinner, a horizontal
 * progress bar or an icon, and optional status text. Every show first removes any box tagged TAG,
 * so an activity has at most one. Later calls find the box, its bar and its text again by tag
 * lookup instead of keeping references. Status variants remove themselves after a fixed delay. The
 * context must be an Activity, because every path casts it to find the content frame.
 */
package com.cynorex.dailytip.wedget.progressdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress or status box laid over an activity's content, one per activity.
 */
public class SVProgressHUD {
	/** Black dims the screen; GradientCancel darkens its edges and a touch on it closes the box. */
	public enum SVProgressHUDMaskType {
		Black, GradientCancel
	}

	/**
	 * Tag on the mask view. dismiss and each new show find the current box by it.
	 */
	private static final String TAG = "SVProgressHUD";
	/**
	 * Milliseconds a success or error box stays before it removes itself.
	 */
	private static final long STATUS_DURATION = 1500;
	/**
	 * Passed as the icon to ask for a horizontal bar. It is also the bar's tag, so getProgressBar
	 * can find it. Icon 0 asks for a spinner instead.
	 */
	private static final int PROGRESS = -1;
	/**
	 * Tag on the status text, so setText can reach it later.
	 */
	private static final String STATUS = "SVProgressHUD.status";

	public static void show(Context context) {
		show(context, 0, null, SVProgressHUDMaskType.Black);
	}

	/** Shows a check mark with the status for a moment. */
	public static void showSuccessWithStatus(Context context, String status) {
		showWithStatus(context, android.R.drawable.checkbox_on_background, status, SVProgressHUDMaskType.Black);
	}

	/** Shows an error mark with the status for a moment. */
	public static void showErrorWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
		showWithStatus(context, android.R.drawable.ic_dialog_alert, status, maskType);
	}

	/** Shows a progress bar (see getProgressBar) over the status. */
	public static void showWithProgress(Context context, String status, SVProgressHUDMaskType maskType) {
		show(context, PROGRESS, status, maskType);
	}

	/** The bar of the progress box shown; a detached one when none is shown. */
	public static ProgressBar getProgressBar(Context context) {
		View bar = content(context).findViewWithTag(PROGRESS);
		// Lookup fails when no bar box is showing. The bar returned then is not attached, so
		// setting its progress changes nothing on screen.
		return bar != null ? (ProgressBar) bar : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public static void setText(Context context, String status) {
		View text = content(context).findViewWithTag(STATUS);
		// Does nothing when the box shown has no status text.
		if (text != null) ((TextView) text).setText(status);
	}

	private static void showWithStatus(Context context, int icon, String status, SVProgressHUDMaskType maskType) {
		final View hud = show(context, icon, status, maskType);
		// The runnable holds this particular box. If a newer box has replaced it, remove finds the
		// old one already detached and leaves the new one alone.
		hud.postDelayed(new Runnable() {
			@Override
			public void run() {
				remove(hud);
			}
		}, STATUS_DURATION);
	}

	public static void dismiss(Context context) {
		remove(content(context).findViewWithTag(TAG));
	}

	private static ViewGroup content(Context context) {
		return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
	}

	private static void remove(View hud) {
		// Null or already detached views are ignored, so dismiss with no box showing and a late
		// timer are both harmless.
		if (hud != null && hud.getParent() != null) ((ViewGroup) hud.getParent()).removeView(hud);
	}

	private static View show(Context context, int icon, String status, SVProgressHUDMaskType maskType) {
		// Clears any earlier box first, which is what keeps one box per activity.
		dismiss(context);
		float density = context.getResources().getDisplayMetrics().density;
		final FrameLayout mask = new FrameLayout(context);
		mask.setTag(TAG);
		// The clickable mask takes every touch, so the screen below stays blocked while the box
		// shows.
		mask.setClickable(true);
		if (maskType == SVProgressHUDMaskType.GradientCancel) {
			GradientDrawable gradient = new GradientDrawable();
			gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			// A radial gradient, clear at the centre and dark toward a radius of the screen width,
			// darkens mainly the edges. Only this mask type closes the box on a tap.
			gradient.setColors(new int[] { 0x00000000, 0xA0000000 });
			gradient.setGradientRadius(context.getResources().getDisplayMetrics().widthPixels);
			mask.setBackgroundDrawable(gradient);
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remove(mask);
				}
			});
		} else {
			mask.setBackgroundColor(0x60000000);
		}
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		int padding = (int) (16 * density);
		box.setPadding(padding, padding, padding, padding);
		box.setMinimumWidth((int) (100 * density));
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xE0FFFFFF);
		background.setCornerRadius(8 * density);
		box.setBackgroundDrawable(background);
		if (icon == 0) {
			box.addView(new ProgressBar(context));
		} else if (icon == PROGRESS) {
			ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			bar.setTag(PROGRESS);
			box.addView(bar, new LinearLayout.LayoutParams((int) (160 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			ImageView image = new ImageView(context);
			image.setImageResource(icon);
			box.addView(image);
		}
		if (status != null) {
			TextView text = new TextView(context);
			text.setTag(STATUS);
			text.setText(status);
			text.setTextColor(Color.DKGRAY);
			text.setPadding(0, padding / 2, 0, 0);
			box.addView(text);
		}
		mask.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// Added last, so it sits above the activity's own views in the content frame.
		content(context).addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return mask;
	}
}
