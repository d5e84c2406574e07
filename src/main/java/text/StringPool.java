package text;

import java.util.ArrayDeque;

/** Reuses string buffers: borrow takes one, release returns its text and keeps it for reuse. */
public final class StringPool {
    private static final int MAX_POOLED = 8;
    private static final int MAX_KEPT_CAPACITY = 8192;
    private static final ThreadLocal<ArrayDeque<StringBuilder>> POOL = ThreadLocal.withInitial(ArrayDeque::new);

    private StringPool() {
    }

    public static StringBuilder borrow() {
        StringBuilder builder = POOL.get().poll();
        return builder != null ? builder : new StringBuilder(1024);
    }

    /** The buffer's text; the buffer is emptied and kept unless it grew too large. */
    public static String release(StringBuilder builder) {
        String text = builder.toString();
        ArrayDeque<StringBuilder> pool = POOL.get();
        if (builder.capacity() <= MAX_KEPT_CAPACITY && pool.size() < MAX_POOLED) {
            builder.setLength(0);
            pool.push(builder);
        }
        return text;
    }
}
