/*
 * Clips an image view's drawing to the largest circle centred in its bounds, rebuilding the circle
 * path on every draw so a size change takes effect.
 */
package com.albelix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round icon of a PrettyDialog: an image view that draws only inside the circle that fits it.
 */
public class PrettyDialog$PrettyDialogCircularImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public PrettyDialog$PrettyDialogCircularImageView(Context context) {
        super(context);
    }

    public PrettyDialog$PrettyDialogCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving first lets restore drop the circular clip once the image has drawn, so later
        // drawing on the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
