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

	private static final String TAG = "SVProgressHUD";
	private static final long STATUS_DURATION = 1500;

	public static void show(Context context) {
		show(context, 0, null, SVProgressHUDMaskType.Black);
	}

	/** Shows an error mark with the status for a moment. */
	public static void showErrorWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
		final View hud = show(context, android.R.drawable.ic_dialog_alert, status, maskType);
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
		if (hud != null && hud.getParent() != null) ((ViewGroup) hud.getParent()).removeView(hud);
	}

	private static View show(Context context, int icon, String status, SVProgressHUDMaskType maskType) {
		dismiss(context);
		float density = context.getResources().getDisplayMetrics().density;
		final FrameLayout mask = new FrameLayout(context);
		mask.setTag(TAG);
		mask.setClickable(true);
		if (maskType == SVProgressHUDMaskType.GradientCancel) {
			GradientDrawable gradient = new GradientDrawable();
			gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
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
		} else {
			ImageView image = new ImageView(context);
			image.setImageResource(icon);
			box.addView(image);
		}
		if (status != null) {
			TextView text = new TextView(context);
			text.setText(status);
			text.setTextColor(Color.DKGRAY);
			text.setPadding(0, padding / 2, 0, 0);
			box.addView(text);
		}
		mask.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		content(context).addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return mask;
	}
}
