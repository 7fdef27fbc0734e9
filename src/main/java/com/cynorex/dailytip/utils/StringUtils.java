/*
 * Null-safe check for a blank string.
 */
package com.cynorex.dailytip.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True when the string is null, empty or only white space.
     */
    public static boolean isBlank(String str) {
        // trim removes every character at or below a space, so tabs and newlines also count as
        // blank.
        return str == null || str.trim().length() == 0;
    }
}
