/*
 * Display helpers for saved cards: a masked number line and a brand logo.
 */
package com.raven.trudyhayes.raven.Utils.Card;

import com.raven.trudyhayes.raven.R;

public class RVCardUtils {

    public static String getCardNumbersText(String brand, String last4Digits) {
        // For example "Visa" and "4242" give "Visa **** 4242". A null part prints as "null".
        return brand + " **** " + last4Digits;
    }

    public static int getCardImageIDFromCardBrand(String brand) {
        // Exact, case-sensitive matches: "VISA" or null fall through to the generic image.
        if ("Visa".equals(brand)) {
            return R.drawable.card_visa;
        } else if ("MasterCard".equals(brand)) {
            return R.drawable.card_mastercard;
        } else if ("American Express".equals(brand)) {
            return R.drawable.card_amex;
        }
        return R.drawable.card_generic;
    }
}
