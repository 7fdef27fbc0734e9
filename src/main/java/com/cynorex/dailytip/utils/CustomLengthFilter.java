/*
 * Input filter that counts width instead of characters. It works out how much room the kept text
 * leaves, then accepts the longest prefix of the new text that fits.
 */
package com.cynorex.dailytip.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at a length where an ASCII character counts 1 and any other (e.g. Chinese) 2.
 */
public class CustomLengthFilter implements InputFilter {
	private final int max;

	public CustomLengthFilter(int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The room left is max minus the width of the existing text before and after the span
		// being replaced.
		int room = max - width(dest, 0, dstart) - width(dest, dend, dest.length());
		int i = start;
		// Example: max 10 and existing text "abcdef" leave room 4. "中" brings it to 2 and "文" to
		// 0, both kept. "字" would reach -2, so the loop stops.
		while (i < end && (room -= width(source, i, i + 1)) >= 0) {
			i++;
		}
		// Null tells Android to accept the source unchanged. Otherwise only the prefix that fits
		// is inserted, and it can be empty.
		return i == end ? null : source.subSequence(start, i);
	}

	private static int width(CharSequence s, int from, int to) {
		int w = 0;
		for (int i = from; i < to; i++) {
			// Characters below 128 count 1, all others count 2.
			w += s.charAt(i) < 128 ? 1 : 2;
		}
		return w;
	}
}
