package com.bridetia.util;

/**
 * Utility class for joining strings.
 *
 */
public final class StringJoiner {

    /**
     * Joins arguments together using the delimiter. Blank strings (as per {@link StringUtils#isBlank}) are skipped,
     * so that no empty parts or duplicate delimiters appear in the result.
     * @param delimiter Delimiter used for separating the strings.
     * @param joinThese The strings to join.
     * @return A string containing all non-blank strings.
     */
    public static String join(final String delimiter, final String... joinThese) {
        // For example, join(", ", "a", "", "b") gives "a, b". No arguments give "".
        final StringBuilder stringBuilder = new StringBuilder();

        for (final String target : joinThese) {
            if (!StringUtils.isBlank(target)) {
                // The delimiter goes only between kept parts. Every kept part is non-blank, so the
                // builder is empty only before the first one.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(delimiter);
                }

                stringBuilder.append(target);
            }
        }

        return stringBuilder.toString();
    }

}
