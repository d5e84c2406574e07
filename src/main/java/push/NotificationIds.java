package push;

import java.util.concurrent.atomic.AtomicInteger;

/** The ids of shown push notifications: each new one takes the next, so they stack. */
public final class NotificationIds {
    public static final AtomicInteger counter = new AtomicInteger(0);

    private NotificationIds() {
    }
}
