/*
 * Stateless string helpers for joining, short count labels, plural choice, capitalising and a
 * readable device name.
 */
package com.drametor.cricviz.util;

import android.os.Build;

import java.math.BigDecimal;

public class Utils {

    /**
     * Skips null entries: {"a", null, "c"} with "," gives "a,c".
     */
    public static String joinString( String delimiter, String[] stringArray) {
        String returnString = "";

        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i] != null) {
                if (i < stringArray.length - 1) {
                    returnString += stringArray[i] + delimiter;
                }
                else {
                    returnString += stringArray[i];
                }
            }
        }

        return returnString;
    }

    /**
     * Values under 1000, negatives included, are printed unchanged. Larger ones are divided by a
     * thousand, a million or a billion and cut, not rounded, to truncateTo places: 2,345,678 with
     * truncateTo 2 gives 2.34m. Printing a double means a whole result keeps one decimal, so 1000
     * gives 1.0k.
     */
    public static String getFormattedCountValue(long value, int truncateTo){
        String returnValue = "";

        if (value < 1000){
            returnValue = String.valueOf(value);
        }
        else if (value < 1000000){
            // The exact decimal value, cut to truncateTo places: 1299 with truncateTo 1 gives 1.2k.
            BigDecimal bd1 = BigDecimal.valueOf(value, 3);
            bd1 = bd1.setScale(truncateTo, BigDecimal.ROUND_DOWN);
            returnValue = bd1.doubleValue() + "k";
        }
        else if (value < 1000000000){
            BigDecimal bd1 = BigDecimal.valueOf(value, 6);
            bd1 = bd1.setScale(truncateTo, BigDecimal.ROUND_DOWN);
            returnValue = bd1.doubleValue() + "m";
        }
        else {
            BigDecimal bd1 = BigDecimal.valueOf(value, 9);
            bd1 = bd1.setScale(truncateTo, BigDecimal.ROUND_DOWN);
            returnValue = bd1.doubleValue() + "b";
        }

        return returnValue;
    }

    /**
     * Only a quantity of exactly 1 is singular; 0 and negatives take the plural.
     */
    public static String getPluralisedString(int quantity, String singularString, String pluralString) {
        if (quantity == 1) {
            return singularString;
        }
        else {
            return pluralString;
        }
    }

    /**
     * Upper-cases only the first character; an empty string comes back unchanged.
     */
    public static String capitalizeString(String originalString) {
        if (originalString.length() > 0) {
            return Character.toUpperCase(originalString.charAt(0)) + originalString.substring(1);
        }
        else {
            return originalString;
        }
    }

    /**
     * When the model already begins with the manufacturer (case-sensitive), only the model is
     * used, so the name is not doubled.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeString(model);
        }
        else return capitalizeString(manufacturer) + " " + model;
    }

}
