/*
 * Shows a clear mark at the right end of the box, and a tap on that mark empties the text. Text
 * changes, focus changes and setEditable all call updateClearMark. That method decides, from the
 * editable flag, focus and text length, whether the mark sits in the right compound-drawable slot.
 * onTouchEvent then treats that slot being filled as the sign that the mark can be tapped.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cynorex.dailytip.R;

/**
 * EditText with a clear mark at its right end while it has focus and text; touching the mark
 * empties it.
 */
public class ClearEditText extends EditText {
	private final Drawable clearDrawable;
	/**
	 * When false, the clear mark is never shown, so a tap cannot empty the box.
	 */
	private boolean editable = true;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(R.drawable.edit_delete);
		// Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, uses the drawable's bounds as they are.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearMark();
			}
		});
		// Sets the mark once for any text already present at construction.
		updateClearMark();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearMark();
	}

	private void updateClearMark() {
		Drawable[] drawables = getCompoundDrawables();
		boolean show = editable && isFocused() && length() > 0;
		// Index 2 is the right-hand slot. The other three slots are passed back unchanged, so
		// drawables set from layout XML are kept.
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap counts only on release and only when x falls inside the right padding, which
		// includes the mark's width. Returning true there stops the EditText from also moving the
		// cursor.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** A box that is not editable keeps its text and takes no input. */
	public void setEditable(boolean editable) {
		this.editable = editable;
		// Turning off both kinds of focusability also hides the mark, because updateClearMark
		// requires focus.
		setFocusable(editable);
		setFocusableInTouchMode(editable);
		setCursorVisible(editable);
		updateClearMark();
	}
}
