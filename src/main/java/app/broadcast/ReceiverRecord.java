package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration of a receiver for in-app broadcasts; a cancelled one gets no more broadcasts. */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean cancelled;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
