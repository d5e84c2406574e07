package y4;

import java.util.Map;

/** A push message: its data (a) and, when it carries one, its notification part (b). */
public class q_2 {
    private final Map<String, String> data;
    private final Notification notification;

    public q_2(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    /** The data of the message (key to value); may be empty. */
    public Map<String, String> a() {
        return data;
    }

    /** The notification part, or null. */
    public Notification b() {
        return notification;
    }

    /** The notification part of a push message: its title (a) and body (b). */
    public static class Notification {
        public final String a;
        public final String b;

        public Notification(String title, String body) {
            this.a = title;
            this.b = body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + a + ", body=" + b + "}";
        }
    }
}
