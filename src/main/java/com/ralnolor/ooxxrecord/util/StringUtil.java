package com.ralnolor.ooxxrecord.util;

/**
 * Checks on stored and typed text.
 */
public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the text is one or more digits and nothing else.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
