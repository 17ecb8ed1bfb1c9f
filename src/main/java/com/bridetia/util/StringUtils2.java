package com.bridetia.util;

import android.util.Patterns;
import android.widget.TextView;

/**
 * Checks on strings and text fields used when validating forms.
 */
public final class StringUtils2 {

    /**
     * Returns whether a string is null or has no characters. Whitespace is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns whether the text of a field is empty.
     */
    public static boolean isEmpty(TextView field) {
        return field == null || isEmpty(field.getText().toString());
    }

    /**
     * Returns whether a string consists of whitespace or is null.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    /**
     * Returns whether the length of a string is between min and max, both included. A null string
     * is not in range.
     */
    public static boolean isLengthInRange(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Usernames are email addresses.
     */
    public static boolean isValidUsername(String username) {
        return isValidEmail(username);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && Patterns.PHONE.matcher(phoneNumber.trim()).matches();
    }

}
