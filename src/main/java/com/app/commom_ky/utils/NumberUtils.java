/*
 * Parses loosely typed numeric text into an int and never throws.
 */
package com.app.commom_ky.utils;

public class NumberUtils {

    /** The text as an int (surrounding blanks ignored, decimals cut); 0 when it is not a number. */
    public static int strToNumber(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: 12.9 gives 12, -3.7 gives -3 and 1e3 gives
                // 1000. Values past the int range clamp, and NaN gives 0.
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
