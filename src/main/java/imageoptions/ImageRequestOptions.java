package imageoptions;

import com.bumptech.glide.request.RequestOptions;

/** The image load options of the message screen. */
public final class ImageRequestOptions {
    private ImageRequestOptions() {
    }

    /** A person's picture: cropped to a circle. */
    public static RequestOptions avatarOptions() {
        return RequestOptions.circleCropTransform();
    }
}
