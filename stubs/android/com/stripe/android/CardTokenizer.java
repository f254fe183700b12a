package com.stripe.android;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the card-token service behind "stripe_token": checks the card details on the device
 * and makes a token that carries brand, last four digits and expiry, no card number. No billing
 * service is contacted; the API stand-in reads the token's fields.
 * Format: tok_<brand>_<last4>_<MM>_<YYYY>_<16 random hex chars>, brand visa|mastercard|amex|unknown.
 */
public final class CardTokenizer {

    private static final SecureRandom random = new SecureRandom();

    private CardTokenizer() {
    }

    /**
     * Checks the card and returns its token. expYear is the full year (e.g. 2030).
     *
     * @throws IllegalArgumentException with a message for the user saying what is wrong.
     */
    public static String createToken(String cardNumber, int expMonth, int expYear, String cvc)
            throws IllegalArgumentException {
        String number = cardNumber.replace(" ", "");
        if (!number.matches("[0-9]*")) {
            throw new IllegalArgumentException("The card number may only contain digits");
        }
        if (number.length() < 13 || number.length() > 19) {
            throw new IllegalArgumentException("The card number must have 13 to 19 digits");
        }
        if (!passesLuhn(number)) {
            throw new IllegalArgumentException("The card number is not valid");
        }
        if (expMonth < 1 || expMonth > 12) {
            throw new IllegalArgumentException("The expiry month must be between 1 and 12");
        }
        Calendar now = Calendar.getInstance();
        int currentMonths = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (expYear * 12 + expMonth < currentMonths) {
            throw new IllegalArgumentException("The card has expired");
        }
        if (!cvc.matches("[0-9]{3,4}")) {
            throw new IllegalArgumentException("The security code must have 3 or 4 digits");
        }

        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder(16);
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return String.format(Locale.US, "tok_%s_%s_%02d_%04d_%s", brandOf(number),
                number.substring(number.length() - 4), expMonth, expYear, hex);
    }

    /**
     * Luhn checksum: from the right, every second digit is doubled (minus 9 above 9); the sum must
     * be a multiple of 10.
     */
    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * Brand from the leading digits: 4 visa; 51-55 or 2221-2720 mastercard; 34 or 37 amex.
     */
    private static String brandOf(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.charAt(0) == '4') {
            return "visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "mastercard";
        } else if (two == 34 || two == 37) {
            return "amex";
        }
        return "unknown";
    }
}
