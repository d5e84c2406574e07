package X1;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Image load options the app's files use. */
public class ImageRequestOptions extends RequestOptions {

    /** Options that crop the picture to a circle (a person's or a conversation's picture). */
    public static RequestOptions circleCropOptions() {
        return RequestOptions.circleCropTransform();
    }

    /**
     * These options with the transformation added; required says whether an image the
     * transformation can't apply to is an error (otherwise it is shown as it is).
     */
    public ImageRequestOptions applyTransformation(Transformation<Bitmap> transformation, boolean required) {
        if (required) {
            transform(transformation);
        } else {
            optionalTransform(transformation);
        }
        return this;
    }
}
