/*
 * Formats a price as a euro amount string.
 */
package com.raven.trudyhayes.raven.Utils;

public class RVCurrencyUtils {

    //========================================================================
    // Utility Methods
    //========================================================================

    static public String formattedStringForPrice(double price) {
        // Rounds to two decimals, so 3.456 gives "€3.46"; the default locale picks the decimal
        // separator.
        return String.format("\u20AC%.2f", price);
    }

}
