package com.bridetia.util;

import android.util.Patterns;
import android.widget.TextView;

import java.math.BigInteger;

public final class StringUtils {

    /**
     * Converts an int to be two characters in length, padded with leading zeros.
     * @param i the int to convert
     * @return a String of length 2 (leading zeros will be added if necessary; digits after the
     *         second will be excluded). Be careful -- abs(i) is used and i's sign isn't preserved.
     */
    public static String formatTwoDigits(int i) {
        StringBuffer result = new StringBuffer(String.valueOf(Math.abs(i)));
        if (result.length() > 2) {
            // Keeps the last two digits, so 123 becomes "23". Math.abs(Integer.MIN_VALUE) stays
            // negative, but trimming still yields "48".
            result.delete(0, result.length() - 2);
        } else {
            // 7 becomes "07" and 0 becomes "00".
            while (result.length() < 2) {
                result.insert(0, "0");
            }
        }
        return result.toString();
    }

    /**
     * Returns whether a string consists of whitespace or is null.
     *
     * @param str the string to check
     * @return whether a string consists of whitespace or is null
     */
    public static boolean isBlank(String str) {
        // trim() strips characters up to U+0020, so control characters count as blank but
        // non-ASCII spaces do not.
        return str == null || str.trim().equals("");
    }

    /**
     * Returns whether two Strings are both blank or are equal.
     * @param one the first String to compare
     * @param two the second String to compare
     * @return true if the two Strings are both blank or equal, false otherwise
     */
    public static boolean equalsOrBothBlank(String one, String two) {
        // null, "" and "  " all count as equal to one another. A blank string never equals a
        // non-blank one.
        return (isBlank(one) && isBlank(two)) || (one != null && one.equals(two));
    }

    /**
     * Removes trailing zeros (and decimal points) from the given String. Returns the resulting
     * String.
     */
    public static String stripTrailingZeros(String str) {
        // Strip off trailing '0's and '.'s, and return the result.
        int strLen = str.length();
        // The loop stops once no '.' remains. "1.500" becomes "1.5", "2.00" becomes "2", and "100"
        // is left unchanged.
        while (str.contains(".") && (str.charAt(strLen - 1) == '0'
                                     || str.charAt(strLen - 1) == '.')) {
            str = str.substring(0, strLen - 1);
            strLen = str.length();
        }
        return str;
    }

    /**
     * Returns whether a string is a non-negative integer.
     * @param str the potential integer to check
     * @return whether a string is a non-negative integer
     */
    public static boolean isNonNegativeInteger(String str) {
        try {
            if (str != null) {
                // BigInteger accepts any length and a leading sign, so "+5" and "-0" pass. Empty
                // strings and decimals throw and return false.
                return (new BigInteger(str).signum() != -1);
            }
        } catch (NumberFormatException ignored) {}
        return false;
    }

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
