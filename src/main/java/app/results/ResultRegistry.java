package app.results;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the result callbacks of an activity by key, and which request code each key launched
 * with. A result for a key whose callback is gone (the activity was recreated) is kept until a
 * callback is registered again.
 */
public class ResultRegistry {
    public final Map<Integer, String> requestKeys = new HashMap<>();
    public final Map<String, CallbackEntry> callbacks = new HashMap<>();
    /** Keys launched and not yet answered. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** Raw results (ActivityResult) kept for keys without a callback. */
    public final Bundle pendingResults = new Bundle();
    /** Parsed results kept for keys without a callback. */
    public final Map<String, Object> parsedResults = new HashMap<>();

    /**
     * Hands a raw activity result to the callback of its request code; returns false when no key
     * was launched with that code.
     */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = requestKeys.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = callbacks.get(key);
        if (entry != null && entry.callback != null && launchedKeys.remove(key)) {
            entry.callback.onResult(entry.parse(resultCode, data));
        } else {
            parsedResults.remove(key);
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
