// Stand-in for the Play Billing library's internal logging and bundle helper (the library is not
// served for this build): only what the app calls. d logs at verbose level, e and f as warnings;
// a and c read the response code and debug message a billing bundle carries, b the result an
// activity's result intent carries.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResult;

public final class q_2 {
    /** The number of processors, which the library sizes its worker pool by. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    private q_2() {
    }

    /** The response code of the bundle: 6 (error) when there is no bundle or no int or long code. */
    public static int a(String tag, Bundle bundle) {
        if (bundle == null) {
            e(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            d(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        e(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The result an activity's result intent carries: its code and debug message. */
    public static BillingResult b(String tag, Intent intent) {
        BillingResult result = new BillingResult(1);
        if (intent == null) {
            e(tag, "Got null intent!");
            result.responseCode = 6;
            result.debugMessage = "An internal error occurred.";
            return result;
        }
        result.responseCode = a(tag, intent.getExtras());
        result.debugMessage = c(tag, intent.getExtras());
        return result;
    }

    /** The debug message of the bundle, or "" without one. */
    public static String c(String tag, Bundle bundle) {
        if (bundle == null) {
            e(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            d(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        e(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    public static void d(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static void f(String tag, String message, Throwable throwable) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }
}
