package messaging;

import android.content.Intent;

/** Handles an intent delivered to a messaging service. */
public interface IntentProcessor {
    void process(Intent intent);
}
