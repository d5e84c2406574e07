/*
 * onMeasure records the view's size and refits the image on each change. fitToView sets the base
 * scale and centring in matrix and stores the fitted size in originalWidth and originalHeight, so
 * currentScale counts relative to that fitted size, not to the drawable's own pixels. Touches go
 * to a TouchDispatcher of kind 3 and pinches go to an ImageScaleListener, both given this view.
 * fixTranslation bounds panning by the fitted size times currentScale.
 */
package com.albelix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.TouchDispatcher;

/**
 * An image that can be zoomed with two fingers (between minScale and maxScale) and panned with
 * one; a double tap returns it to its fitted size. The image first fits the view, centred.
 * mode is 0 while idle, 1 while dragging and 2 while pinching.
 */
public class PreviewImageView extends AppCompatImageView {

    /**
     * The one matrix that every step edits in place; setImageMatrix hands it to the view for
     * drawing.
     */
    public final Matrix matrix = new Matrix();
    public final PointF lastPoint = new PointF();
    public final PointF startPoint = new PointF();
    public int mode;
    public float minScale = 1f;
    public float maxScale = 4f;
    public float currentScale = 1f;
    public float originalWidth;
    public float originalHeight;
    public int viewWidth;
    public int viewHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public PreviewImageView(Context context) {
        super(context);
        init(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitToView();
                return true;
            }
        });
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchDispatcher(3, this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only a change of size refits the image, so a new measure pass at the same size keeps the
        // user's zoom and pan.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            fitToView();
        }
    }

    /** Scales the image to fit the view and centres it, at currentScale 1. */
    public void fitToView() {
        Drawable drawable = getDrawable();
        // Without a drawable of known size, or before the view has been measured, there is nothing
        // to fit, and matrix stays as it was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes both sides fit. A 2000x1000 image in a 1080x1920 view gives
        // min(0.54, 1.92) = 0.54, a fitted size of 1080x540, and a translation of (0, 690) that
        // centres it vertically.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        matrix.setScale(scale, scale);
        originalWidth = scale * imageWidth;
        originalHeight = scale * imageHeight;
        matrix.postTranslate((viewWidth - originalWidth) / 2f, (viewHeight - originalHeight) / 2f);
        currentScale = 1f;
        setImageMatrix(matrix);
    }

    /** Moves the image back so that no gap shows on an axis where it is larger than the view. */
    public void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float fixX = fix(transX, viewWidth, originalWidth * currentScale);
        float fixY = fix(transY, viewHeight, originalHeight * currentScale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    private static float fix(float trans, float viewSize, float contentSize) {
        float min;
        float max;
        // Content no larger than the view may sit anywhere inside it. Larger content must cover
        // the view, so its offset runs from viewSize - contentSize up to 0. For a 1080 view and
        // 2160 content (currentScale 2), an offset of 100 gives -100, which pulls the left edge
        // back to 0.
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }
}
