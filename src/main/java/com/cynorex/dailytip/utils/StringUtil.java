/*
 * String checks where the literal text "null" also counts as empty, plus a reader that collects a
 * stream into text.
 */
package com.cynorex.dailytip.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String checks of the older screens.
 */
public class StringUtil {

	/** True when the string holds something: not null, not empty and not "null". */
	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		// The literal "null" counts as nothing, which is the text String.valueOf gives for a null
		// reference.
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/** Reads the whole stream as UTF-8 and closes it. */
	public static String getStreamString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads chunks of up to 4096 bytes until read returns -1.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// Decoding happens only after every byte has been read, so a multi-byte character
			// split across two chunks still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when reading throws.
			in.close();
		}
	}
}
