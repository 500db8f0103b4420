package com.alrerex.tbmao.util;

import java.util.List;

/**
 * String helpers used by the screens.
 */
public class StringUtils {

    /**
     * null, "" and blank text count as empty.
     */
    public static boolean isEmpty(String str) {
        // trim() strips every character up to a space, so tabs and newlines alone also count as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Joins the items with "," (the search history is stored this way and read back with
     * split(",")).
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives "". An item that itself contains "," comes back from split(",") as
        // two items.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Masks the middle four digits of a phone number: 13812345678 -> 138****5678. Shorter or empty
     * values are returned as they are.
     */
    public static String settingphone(String phone) {
        // null is returned as null. Values longer than 11 characters are still masked, for example
        // 123456789012 -> 123****89012.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Checks a mainland ID card number: 18 characters (17 digits and a digit or X) with a valid
     * birth date and check digit, or the old 15-digit form.
     */
    public static boolean isCard(String card) {
        if (card == null) {
            return false;
        }
        // The old form has no check digit. Its yyMMdd birth date at 6..12 is read as a 19xx year.
        if (card.matches("\\d{15}")) {
            return isDate("19" + card.substring(6, 12));
        }
        // The last character may be a digit, X or x. Everything else must be digits.
        if (!card.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Characters 6..14 hold the yyyyMMdd birth date.
        if (!isDate(card.substring(6, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        // Worked example: a weighted sum of 167 gives 167 % 11 = 2, and checks[2] = 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        // toUpperCase lets a lower-case x match 'X'.
        return Character.toUpperCase(card.charAt(17)) == checks[sum % 11];
    }

    private static boolean isDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Years before 1900 fail, and there is no upper year limit. The callers' regexes guarantee
        // 8 digits, so parseInt cannot throw.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian rule: 1900 is not a leap year, 2000 is.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int max = (month == 2 && leap) ? 29 : days[month - 1];
        return day <= max;
    }
}
