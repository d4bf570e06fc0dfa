// Stand-in for the host mediation SDK: its string checks.
package com.fyber.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean nullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean notNullNorEmpty(String value) {
        return !nullOrEmpty(value);
    }
}
