/*
 * Turns overflip into the platform edge glow. calculate keeps a clamped total, and its sign picks
 * the edge: negative pulls the top glow and positive the bottom one. draw paints whichever glow is
 * still active, and overFlipEnded releases both so they fade out.
 */
package com.cynorex.dailytip.wedget.flipview;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Overflip shown as the platform edge glow at the top or bottom of the view.
 */
public class GlowOverFlipper implements OverFlipper {
	private final FlipView flipView;
	private final EdgeEffect topEdge;
	private final EdgeEffect bottomEdge;
	private float totalOverFlip;

	public GlowOverFlipper(FlipView flipView) {
		this.flipView = flipView;
		topEdge = new EdgeEffect(flipView.getContext());
		bottomEdge = new EdgeEffect(flipView.getContext());
	}

	@Override
	public float calculate(float before, float dif, float maxOverFlip) {
		// The running total is clamped to ±maxOverFlip. With a limit of 200, a total of 190 and a
		// move of 30, it stops at 200.
		totalOverFlip = Math.max(-maxOverFlip, Math.min(maxOverFlip, before + dif));
		// Pull strength is the move as a share of the view's height. A move of 30 in a 600-pixel
		// view pulls 0.05. The floor of 1 keeps an unmeasured view from dividing by zero.
		float pull = Math.abs(dif) / Math.max(1, flipView.getHeight());
		if (totalOverFlip < 0) topEdge.onPull(pull);
		else if (totalOverFlip > 0) bottomEdge.onPull(pull);
		return totalOverFlip;
	}

	@Override
	public boolean draw(Canvas canvas) {
		int width = flipView.getWidth();
		int height = flipView.getHeight();
		boolean more = false;
		if (!topEdge.isFinished()) {
			topEdge.setSize(width, height);
			more = topEdge.draw(canvas);
		}
		if (!bottomEdge.isFinished()) {
			canvas.save();
			// EdgeEffect always draws at the top of its area, so turning the canvas half a turn
			// about the centre puts the second glow at the bottom.
			canvas.rotate(180, width / 2f, height / 2f);
			bottomEdge.setSize(width, height);
			more |= bottomEdge.draw(canvas);
			canvas.restore();
		}
		// While either glow reports more frames, the view asks to be drawn again, which drives the
		// fade after release.
		if (more) flipView.invalidate();
		return false;
	}

	@Override
	public float getTotalOverFlip() {
		return totalOverFlip;
	}

	@Override
	public void overFlipEnded() {
		topEdge.onRelease();
		bottomEdge.onRelease();
		totalOverFlip = 0;
	}
}
