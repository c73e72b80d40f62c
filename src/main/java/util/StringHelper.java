package util;

import app.util.AppUtils;

/**
 * String building helper; the same as AppUtils.appendIntAndString.
 */
public final class StringHelper {

    public static String appendIntAndString(StringBuilder stringBuilder, int concatInt, String concatString) {
        return AppUtils.appendIntAndString(stringBuilder, concatInt, concatString);
    }
}
