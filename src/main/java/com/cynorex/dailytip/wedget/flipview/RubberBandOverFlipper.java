/*
 * Keeps an overflip total that pulls harder to push out. calculate scales the move by how close
 * the total already is to the limit, and overFlipEnded resets it. It draws nothing of its own.
 */
package com.cynorex.dailytip.wedget.flipview;

import android.graphics.Canvas;

/**
 * Overflip that gives way less the further it is pulled, up to the maximum.
 */
public class RubberBandOverFlipper implements OverFlipper {
	private float totalOverFlip;

	@Override
	public float calculate(float before, float dif, float maxOverFlip) {
		// Only a pull further out meets resistance.
		float resistance = before * dif > 0 ? 1 - Math.min(1, Math.abs(before) / maxOverFlip) : 1;
		totalOverFlip = Math.max(-maxOverFlip, Math.min(maxOverFlip, before + dif * resistance));
		return totalOverFlip;
	}

	@Override
	public boolean draw(Canvas canvas) {
		return false;
	}

	@Override
	public float getTotalOverFlip() {
		return totalOverFlip;
	}

	@Override
	public void overFlipEnded() {
		totalOverFlip = 0;
	}
}
