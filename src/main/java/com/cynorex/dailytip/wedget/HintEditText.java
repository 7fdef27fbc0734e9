/*
 * Builds a vertical box: an EditText that takes the spare height, and a grey counter below it that
 * reads "used/limit", for example "12/140". Every text change and every limit change goes through
 * updateCount. setMaxLength also installs a length filter, so input stops at the limit shown.
 * getText and setText reach the inner EditText, because the outer layout has no text of its own.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text box with a count of the characters used against its limit.
 */
public class HintEditText extends LinearLayout {
	private final EditText editText;
	private final TextView tvCount;
	/**
	 * The starting limit. The constructor passes it to setMaxLength so that the filter and the
	 * counter begin in step.
	 */
	private int maxLength = 140;

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		editText = new EditText(context);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setMinLines(4);
		tvCount = new TextView(context);
		tvCount.setTextColor(Color.GRAY);
		tvCount.setGravity(Gravity.RIGHT);
		// Height 0 with weight 1 lets the edit box take all the height the counter does not use.
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(tvCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateCount();
			}
		});
		// Must run after both child views exist, because it writes to tvCount.
		setMaxLength(maxLength);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		// Replaces every filter on the inner EditText with this single length cap. Text already
		// longer than a new, lower limit is not cut by this call.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		updateCount();
	}

	private void updateCount() {
		tvCount.setText(editText.length() + "/" + maxLength);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
		// Puts the cursor after the last character so typing continues at the end.
		editText.setSelection(editText.length());
	}

	/** Puts the cursor in the box and opens the keyboard. */
	public void focusEditText(final InputMethodManager imm) {
		editText.requestFocus();
		// Showing the keyboard is posted to the view's queue rather than called straight after
		// requestFocus, so the focus change has been handled when showSoftInput runs.
		editText.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
