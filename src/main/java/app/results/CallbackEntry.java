package app.results;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/** A registered result callback and the contract that turns a raw result into its value. */
public final class CallbackEntry {
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackEntry(ResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }

    /** The value of a raw activity result. */
    public Object parse(int resultCode, Intent data) {
        return contract.parseResult(resultCode, data);
    }
}
