package S1;

import android.graphics.drawable.Drawable;

/** An animated GIF drawable; its frames are transcoded on their own path. */
public abstract class GifDrawable extends Drawable {
}
