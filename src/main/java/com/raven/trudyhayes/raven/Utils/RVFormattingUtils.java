package com.raven.trudyhayes.raven.Utils;

public class RVFormattingUtils {

    /**
     * Spaces after text up to width characters; longer text is returned whole.
     */
    public static String padRight(String text, int width) {
        return String.format("%-" + width + "s", text);
    }

    /**
     * Spaces before text up to width characters; longer text is returned whole.
     */
    public static String padLeft(String text, int width) {
        return String.format("%" + width + "s", text);
    }
}
