/*
 * Converts between java.time.Instant and KotlinInstant by passing epoch seconds and the nanosecond
 * part across unchanged in both directions, so a round trip keeps both fields.
 */
package nortalia;

import app.datetime.KotlinInstant;

import java.time.Instant;

public abstract class InstantConverters {
    public static final Instant toJavaInstant(KotlinInstant kInstant) {
        Instant ofEpochSecond = Instant.ofEpochSecond(kInstant.getEpochSeconds(), kInstant.getNanosecondsOfSecond());
        return ofEpochSecond;
    }

    public static final KotlinInstant toKotlinInstant(final Instant instant) {
        return KotlinInstant.Companion.fromEpochSeconds(instant.getEpochSecond(), instant.getNano());
    }
}
