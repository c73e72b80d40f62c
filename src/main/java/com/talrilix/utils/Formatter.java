package com.talrilix.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number and date texts shown by the app. All numbers use '.' for decimals and ',' for grouping,
 * whatever the device language, so decimalFormat (and the callers that strip ',') read them back.
 * A null value gives the empty string "".
 */
public class Formatter {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    public static final SimpleDateFormat dateFormat_DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    /** Parses every number text written here, e.g. "1,234.50" gives 1234.5. */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.##", SYMBOLS);

    private static String format(String pattern, double value) {
        DecimalFormat df = new DecimalFormat(pattern, SYMBOLS);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String text = df.format(value);
        // a small negative value that rounds to zero shows as zero, not "-0"
        return text.matches("-[0.,%]+") ? text.substring(1) : text;
    }

    /** Two decimals, e.g. 1234.5 gives "1,234.50" and 0 gives "0.00". */
    public static String formatPriceWithZero(double value) {
        return format("#,##0.00", value);
    }

    /** Three decimals, e.g. 2 gives "2.000". */
    public static String formatQuantityWithZero(double value) {
        return format("#,##0.000", value);
    }

    /** Whole number, e.g. 1234.5 gives "1,235". */
    public static String formatNumberWithoutDecimals(double value) {
        return format("#,##0", value);
    }

    /** Two decimals, e.g. 1234.5 gives "1,234.50". */
    public static String formatValue(Double value) {
        if (value == null) return "";
        return format("#,##0.00", value);
    }

    public static String formatValue(String value) {
        if (value == null) return "";
        return value;
    }

    /** Whole number, e.g. 12.5 gives "13". */
    public static String formatRoundValue(Double value) {
        if (value == null) return "";
        return format("#,##0", value);
    }

    /** Up to two decimals, e.g. 12.5 gives "12.5" and 3 gives "3". */
    public static String formatRoundValue2(Double value) {
        if (value == null) return "";
        return format("#,##0.##", value);
    }

    /** A fraction as a percentage, e.g. 0.25 gives "25%" and 0.1234 gives "12.34%". */
    public static String formatPercent(Double value) {
        if (value == null) return "";
        return format("#,##0.##%", value);
    }
}
