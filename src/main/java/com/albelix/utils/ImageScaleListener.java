/*
 * Pinch-zoom listener that applies each scale step to a PreviewImageView's matrix, keeps the
 * view's running scale between its min and max, and calls fixTranslation after every step.
 */
package com.albelix.utils;

import android.view.ScaleGestureDetector;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PreviewImageView imageView;

    public ImageScaleListener(PreviewImageView imageView2) {
        this.imageView = imageView2;
    }

    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.imageView.mode = 2;
        return true;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = this.imageView.currentScale;
        this.imageView.currentScale *= mScaleFactor;
        // When the scale is clamped, the applied factor is recomputed from the old scale: at 2.0
        // with a max of 3.0, a factor of 2 would give 4.0, so currentScale becomes 3.0 and the
        // matrix is scaled by 3.0/2.0 = 1.5.
        if (this.imageView.currentScale > this.imageView.maxScale) {
            this.imageView.currentScale = this.imageView.maxScale;
            mScaleFactor = this.imageView.maxScale / origScale;
        } else if (this.imageView.currentScale < this.imageView.minScale) {
            this.imageView.currentScale = this.imageView.minScale;
            mScaleFactor = this.imageView.minScale / origScale;
        }
        // While the scaled image is no larger than the view in either dimension, it zooms about
        // the view centre; otherwise it zooms about the pinch focus.
        if (this.imageView.originalWidth * this.imageView.currentScale <= this.imageView.viewWidth || this.imageView.originalHeight * this.imageView.currentScale <= this.imageView.viewHeight) {
            this.imageView.matrix.postScale(mScaleFactor, mScaleFactor, (float) (this.imageView.viewWidth / 2), (float) (this.imageView.viewHeight / 2));
        } else {
            this.imageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        this.imageView.fixTranslation();
        return true;
    }
}
