/*
 * A frame that turns vertical drags into overflip, drawn as glow over its children. The
 * overflipper comes from the factory in GLOW mode and keeps the running overflip total. Each move
 * passes it that total, the finger's movement and a limit of one third of the height. Lifting or
 * cancelling resets it, and dispatchDraw paints its effect after the children.
 */
package com.cynorex.dailytip.wedget.flipview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds its page; a vertical drag on it overflips (glow), released when the finger lifts.
 */
public class FlipView extends FrameLayout {
	private final OverFlipper overFlipper;
	private float lastY;

	public FlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A FrameLayout skips its own drawing by default. Turning that off lets the overflip be
		// painted.
		setWillNotDraw(false);
		overFlipper = OverFlipperFactory.create(this, OverFlipMode.GLOW);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Claiming the down event means this view gets the moves and the release.
			return true;
		case MotionEvent.ACTION_MOVE:
			// lastY − y is positive when the finger moves up. The new total, capped at ±height/3,
			// is kept inside the overflipper, so the return value is not needed here.
			overFlipper.calculate(overFlipper.getTotalOverFlip(), lastY - event.getY(), getHeight() / 3f);
			lastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			overFlipper.overFlipEnded();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Called after the children draw, so the effect lies over the page.
		overFlipper.draw(canvas);
	}
}
