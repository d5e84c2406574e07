package app.graphics;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** An animated vector icon; animationCallbacks are told as its animation starts and ends. */
public abstract class AnimatedVectorIcon extends Drawable {
    public final ArrayList<Object> animationCallbacks = new ArrayList<>();
}
