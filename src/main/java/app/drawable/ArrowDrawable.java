package app.drawable;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's icon, a burger that turns into an arrow as progress goes from 0 to 1;
 * verticalMirror flips it once the drawer is open. Callers set the two fields and call
 * invalidateSelf, which hands them to the drawable.
 */
public class ArrowDrawable extends DrawerArrowDrawable {
    public boolean verticalMirror;
    public float progress;

    public ArrowDrawable(Context context) {
        super(context);
    }

    @Override
    public void invalidateSelf() {
        // Each setter calls invalidateSelf again only when its value changes, so this settles.
        setVerticalMirror(verticalMirror);
        setProgress(progress);
        super.invalidateSelf();
    }
}
