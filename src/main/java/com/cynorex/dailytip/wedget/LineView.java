/*
 * Draws a simple line chart. A grey vertical guide and a label stand at each bottom text, and a
 * blue polyline links one point per data value, with the value written above each point. Both
 * lists are swapped in whole by their setters, which call invalidate. onDraw scales every value
 * against the largest one, so the tallest point touches the top margin.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart: one point per bottom label, each value written above its point.
 */
public class LineView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ArrayList<String> bottomTextList = new ArrayList<>();
	private ArrayList<Integer> dataList = new ArrayList<>();

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		invalidate();
	}

	public void setDataList(ArrayList<Integer> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec. Height asks for 200dp but yields to an exact or smaller
		// spec from the parent.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (200 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = bottomTextList.size();
		// With no labels there are no x positions, so nothing is drawn even if data exists.
		if (count == 0) return;
		float margin = 24 * density;
		float top = margin;
		float bottom = getHeight() - margin;
		// Spreads the labels from margin to width minus margin. A single label gives step 0 and
		// sits at the left margin.
		float step = count > 1 ? (getWidth() - 2 * margin) / (count - 1) : 0;
		// Starting at 1 keeps the divisor at or above 1 when every value is 0 or the list is
		// empty.
		int max = 1;
		for (Integer value : dataList) max = Math.max(max, value);
		paint.setStrokeWidth(1);
		for (int i = 0; i < count; i++) {
			float x = margin + step * i;
			paint.setColor(0xFFEEEEEE);
			canvas.drawLine(x, top, x, bottom, paint);
			paint.setColor(Color.GRAY);
			// The labels' baseline sits a quarter margin above the bottom edge, below the guides'
			// bottom end.
			canvas.drawText(bottomTextList.get(i), x, getHeight() - margin / 4, paint);
		}
		paint.setStrokeWidth(2 * density);
		float lastX = 0, lastY = 0;
		// Points stop at the shorter of the two lists, so extra values or extra labels are left
		// out.
		for (int i = 0; i < Math.min(count, dataList.size()); i++) {
			float x = margin + step * i;
			// The value's share of the maximum is measured up from the bottom. With margin 24 and
			// height 200, top is 24 and bottom is 176, so value 25 with max 50 gives y = 176 − 152
			// × 0.5 = 100.
			float y = bottom - (bottom - top) * dataList.get(i) / max;
			paint.setColor(0xFF3A9FE8);
			// Each segment runs from the previous point, so the first point has no incoming line.
			if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
			canvas.drawCircle(x, y, 3 * density, paint);
			canvas.drawText(String.valueOf(dataList.get(i)), x, y - 6 * density, paint);
			lastX = x;
			lastY = y;
		}
	}
}
