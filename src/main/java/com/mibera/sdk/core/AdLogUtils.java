/*
 * Thin static helpers that forward to string, builder, event and logging utilities so call sites
 * stay short.
 */
package com.mibera.sdk.core;

import helpers.StringBuilderUtils;
import helpers.StringUtils;

import org.json.JSONObject;

public class AdLogUtils {

    public static String joinStrings(String a, String b) {
        return StringUtils.concat(a, b);
    }

    public static StringBuilder newLogBuilder(String prefix) {
        return StringBuilderUtils.newBuilder(prefix);
    }

    /**
     * Stores the truncated integer quotient; for example, 4500 and 1000 give 4. A zero denominator
     * throws ArithmeticException.
     */
    public static void putDuration(int numerator, int denominator, JSONObject json, String key) {
        EventReporter.put(json, key, Integer.valueOf(numerator / denominator));
    }

    /**
     * The first exception is logged and the second is reported, so callers may pass different
     * ones.
     */
    public static void logError(String tag, Exception error, Exception fallback) {
        Logger.error(tag, error);
        ErrorReporter.getInstance().report(fallback);
    }

    public static void appendAndLog(StringBuilder builder, String prefix, String suffix) {
        builder.append(prefix);
        builder.append(suffix);
        Logger.debug(builder.toString());
    }
}
