package app.texture;

import android.graphics.Bitmap;

/** A texture drawn from a bitmap. */
public abstract class BitmapTexture extends AuxWebFragment {
    public Bitmap bitmap;
}
