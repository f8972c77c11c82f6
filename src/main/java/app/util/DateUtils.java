/*
 * Formats millisecond timestamps with two shared patterns and counts the days between two
 * instants, rounding any partial day up.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public final class DateUtils {
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(long timestamp) {
        return dateFormat.format(timestamp);
    }

    public static String formatDateTime(long timestamp) {
        return dateTimeFormat.format(timestamp);
    }

    public static int daysBetween(long startTime, long endTime) {
        // Multiplying by 1.0 forces double division. For example, 25 hours apart is 90000000 /
        // 86400000 ≈ 1.04, which ceils to 2; equal or reversed times give 0.
        if (endTime > startTime) {
            return (int) Math.ceil(1.0 * (endTime - startTime) / (24 * 60 * 60 * 1000));
        } else {
            return 0;
        }
    }
}
