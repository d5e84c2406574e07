package app.slide;

import android.view.View;

/** Slides a view vertically and keeps the translation it was last given. */
public class SlideController {
    public final View view;
    public float translation;

    public SlideController(View view) {
        this.view = view;
    }

    public void updateTranslation(float translation) {
        this.translation = translation;
    }
}
