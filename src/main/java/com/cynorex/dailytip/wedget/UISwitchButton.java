/*
 * Draws an on/off switch in place of the CheckBox's own button. It has a rounded track, green when
 * checked and light grey when not, and a white knob at the right end when checked and the left end
 * when not. The checked state still comes from CheckBox, so toggling and listeners keep working.
 * Only measuring and drawing change.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * iOS-style on/off switch: a rounded track, green when checked, with a white knob at the
 * checked end.
 */
public class UISwitchButton extends CheckBox {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final float density;

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// Removing the check mark and the background leaves onDraw as the only thing painted.
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 52×32dp and accepts any size the parent enforces. onDraw fits the track to that
		// size.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track keeps its 52:32 shape at the right end of whatever space it is given.
		float height = Math.min(getHeight(), getWidth() * 32 / 52f);
		float radius = height / 2;
		// For a 104×32 view: height = min(32, 104 × 32/52 = 64) = 32, so the track spans x 52 to
		// 104 with radius 16.
		track.set(getWidth() - height * 52 / 32f, (getHeight() - height) / 2, getWidth(), (getHeight() + height) / 2);
		paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFE5E5E5);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob is inset 2dp from the track on every side and centred on one rounded end.
		canvas.drawCircle(isChecked() ? track.right - radius : track.left + radius, track.centerY(), radius - 2 * density, paint);
	}
}
