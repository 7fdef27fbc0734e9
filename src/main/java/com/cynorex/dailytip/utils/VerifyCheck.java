/*
 * Regex and equality checks on user input, where each check returns false for null.
 */
package com.cynorex.dailytip.utils;

/**
 * Format checks of what the user types on the account screens.
 */
public class VerifyCheck {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobilePhoneVerify(String phoneNumber) {
        // matches tests the whole string, so a twelfth digit or a leading "+" fails.
        return phoneNumber != null && phoneNumber.matches("1\\d{10}");
    }

    /** At least 6 characters and no white space. */
    public static boolean isPasswordVerify(String password) {
        return password != null && password.matches("\\S{6,}");
    }

    public static boolean isPwdEqualsConfirmPwd(String password, String confirmPassword) {
        // A null password fails even if the confirmation is also null.
        return password != null && password.equals(confirmPassword);
    }

    /** An invite code is a user's identity id: 6 letters or digits. */
    public static boolean isInvitedCode(String code) {
        // Exactly 6 characters, with no longer or shorter codes allowed.
        return code != null && code.matches("[A-Za-z0-9]{6}");
    }
}
