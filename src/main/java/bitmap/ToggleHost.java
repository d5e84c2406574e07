package bitmap;

import android.graphics.Bitmap;

/** A view that shows one of several images; setImage puts image at index. */
public interface ToggleHost {
    void setImage(int index, Bitmap image);
}
