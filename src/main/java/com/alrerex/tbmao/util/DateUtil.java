package com.alrerex.tbmao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Server times are "yyyy-MM-dd HH:mm:ss" strings; durations
 * (learning and exam times) are whole seconds.
 */
public class DateUtil {

    /**
     * Tried in this order. parse(String) ignores trailing text, so "yyyy-MM-dd" would also match a
     * full time and lose its hours. The longest pattern must come first.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * A server time as people read it: "刚刚" within a minute, "N分钟前" within an hour, "N小时前"
     * within a day, otherwise the date (yyyy-MM-dd). Text that is not a date is returned as is.
     */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // A time in the future gives a negative diff, which falls under "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            // Integer division truncates: 119 seconds ago gives "1分钟前".
            return diff / minute + "分钟前";
        }
        if (diff < 24 * hour) {
            return diff / hour + "小时前";
        }
        // A fixed locale keeps the output the same whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Drops the time of day (时分秒): "2021-03-04 10:20:30" -> "2021-03-04".
     */
    public static String removeSFM(String time) {
        if (time == null) {
            return "";
        }
        int space = time.indexOf(' ');
        // space > 0, so a string that starts with a space or has none is returned whole.
        return space > 0 ? time.substring(0, space) : time;
    }

    /**
     * Today as 年月日, "yyyy-MM-dd" (the date format learnInfo takes).
     */
    public static String getTimeNYR() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Seconds as "hours:minutes", for example 3720 -> "1:2"; callers split it on ':' and show the
     * two numbers in their own views.
     */
    public static String GetHourMinutes(int seconds) {
        // Leftover seconds are dropped: 3659 gives "1:0".
        return seconds / 3600 + ":" + seconds % 3600 / 60;
    }

    /**
     * Seconds as whole minutes, for example 150 -> "2".
     */
    public static String GetMinutes(int seconds) {
        return String.valueOf(seconds / 60);
    }

    /**
     * Seconds as minutes with two decimals, for example 90 -> "1.50" (a chart value, parsed back
     * with Float.parseFloat).
     */
    public static String GetMinutes2(int seconds) {
        // Locale.US forces '.' as the decimal mark. A comma would make Float.parseFloat fail.
        return String.format(Locale.US, "%.2f", seconds / 60f);
    }

    /**
     * An exam's length in seconds as minutes, rounded up so a part minute still counts, for
     * example 5400 -> "90", 90 -> "2".
     */
    public static String GetMinutes3(int seconds) {
        return String.valueOf((seconds + 59) / 60);
    }

    /**
     * Seconds as "M分S秒", for example 754 -> "12分34秒".
     */
    public static String GetMinutesSecond(int seconds) {
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    private static Date parse(String time) {
        for (String pattern : PATTERNS) {
            try {
                // A new SimpleDateFormat per call, because SimpleDateFormat is not thread-safe and
                // must not be shared.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so "2021-02-30" is rejected instead of rolling over into March.
                sdf.setLenient(false);
                return sdf.parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
