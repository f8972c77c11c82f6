/*
 * Turns byte counts and large counts into short display strings. File sizes step through KB, MB,
 * GB and TB in powers of 1024, while counts use the Chinese units for ten thousand and hundred
 * million with about n significant digits. All rounding goes through BigDecimal half-up with
 * trailing zeros stripped.
 */
package app.util;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberFormatUtils {
    public static String formatFileSize(long size) {
        long k = 1024;
        float kb = (float) size / k;
        // Anything under 1024 KB, including sizes under 1 KB, stays in KB: 512 bytes gives
        // "0.5KB", while 1572864 bytes is 1536 KB and gives "1.5MB".
        if (kb / k < 1) {
            return formatFloat(kb, 2) + "KB";
        }
        float mb = kb / k;
        if (mb / k < 1) {
            return formatFloat(mb, 2) + "MB";
        }
        float gb = mb / k;
        if (gb / k < 1) {
            return formatFloat(gb, 2) + "GB";
        }
        float tb = gb / k;
        return formatFloat(tb, 2) + "TB";
    }

    public static String formatCapped(long number, long capped) {
        if (number <= capped) {
            return String.valueOf(number);
        } else {
            // For example, formatCountCapped(150) gives "99+".
            return String.format(Locale.getDefault(), "%d+", capped);
        }
    }

    public static String formatCountCapped(long number) {
        return formatCapped(number, 99);
    }

    public static String formatCount(long number, int n) {
        return formatWithUnit(number, n, "");
    }

    public static String formatWithUnit(long number, int n, String separator) {
        if (number > 100000000) {
            double value = number * 1.0 / 100000000;
            // m is the number of digits before the point minus one, and subtracting it from n
            // keeps about n significant digits. For 123456 with n=3, value is 12.3456, m is 1, the
            // scale is 2, and the result is "12.35万".
            int m = (int) Math.floor(Math.log10(value));
            n -= m;
            // When the integer digits use up n, the value is rounded to a whole number: 5000000
            // with n=1 gives value 500, m 2, n -1, and "500万". Exactly 10000 or 100000000 is not
            // reduced and prints as plain digits.
            if (n > 0) {
                return formatDouble(value, n) + separator + "亿";
            } else {
                return Math.round(value) + separator + "亿";
            }
        } else if (number > 10000) {
            double value = number * 1.0 / 10000;
            int m = (int) Math.floor(Math.log10(value));
            n -= m;
            if (n > 0) {
                return formatDouble(value, n) + separator + "万";
            } else {
                return Math.round(value) + separator + "万";
            }
        } else {
            return String.valueOf(number);
        }
    }

    public static String formatFloat(float value, int scale) {
        // stripTrailingZeros followed by toPlainString turns 2.50 into "2.5" and 3.00 into "3"
        // without exponent notation, so 100 stays "100".
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static String formatDouble(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }
}
