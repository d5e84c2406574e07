package I;

import android.media.AudioAttributes;

/** Steps of building the audio attributes of a notification sound. */
public final class AudioAttributesSteps {
    private AudioAttributesSteps() {
    }

    public static AudioAttributes.Builder newBuilder() {
        return new AudioAttributes.Builder();
    }

    /** Sets the content type (4: sonification). */
    public static AudioAttributes.Builder setContentType(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    /** Sets the usage (5: notification). */
    public static AudioAttributes.Builder setUsage(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    public static AudioAttributes build(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
