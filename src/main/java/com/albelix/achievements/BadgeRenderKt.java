/*
 * Composes an achievement badge onto a caller-supplied bitmap. The coloured image is drawn first,
 * then the top part of the outline image is laid over it to show the share not yet earned. Both
 * images are fetched through Glide by a blocking wait. setBadgeProgress therefore runs
 * BadgeProgressTask on the IO dispatcher via coroutines.
 */
package com.albelix.achievements;

import async.ResumeCallback;

import app.parcel.ParcelMapUtils;

import imageload.LoadFuture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import executors.LoadExecutors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.views.ViewUtils;

import app.achievements.BadgeConfig;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public abstract class BadgeRenderKt {
    // draws the coloured badge, then covers the part not yet reached with the outline image
    public static final void drawBadge(BadgeConfig badgeConfig, Context context, Bitmap bitmap) {
        Bitmap bitmapUsingGlide;
        String outlineUrl = badgeConfig.getOutlineUrl();
        if (outlineUrl != null) {
            bitmapUsingGlide = getBitmapUsingGlide(outlineUrl, context);
        } else {
            bitmapUsingGlide = null;
        }

        Canvas canvas = new Canvas(bitmap);

        String colouredUrl = badgeConfig.getColouredUrl();

        Bitmap bitmapUsingGlide2;
        if (colouredUrl != null) {
            bitmapUsingGlide2 = getBitmapUsingGlide(colouredUrl, context);
        } else {
            bitmapUsingGlide2 = null;
        }
        // Nothing is drawn when there is no coloured image, even if an outline exists.
        if (bitmapUsingGlide2 != null) {
            float height = (float) bitmapUsingGlide2.getHeight();
            Double progress = badgeConfig.getProgress();
            ParcelMapUtils.checkNotNull(progress);


            // This gives the number of outline rows to cover. For example, height 200 and progress
            // 30 give floor(200 × 70 / 100) = 140 rows, so the top 140 pixels show the outline.
            int floor = (int) Math.floor((height * ((float) (100 - progress.doubleValue()))) / 100.0d);

            canvas.drawBitmap(bitmapUsingGlide2, new Matrix(), null);
            // Progress of 100 or more gives 0 or a negative value, so the outline is skipped and
            // the badge shows fully coloured.
            if (bitmapUsingGlide != null && floor > 0) {
                Bitmap createBitmap = Bitmap.createBitmap(bitmapUsingGlide, 0, 0, bitmapUsingGlide.getWidth(), floor);
                ParcelMapUtils.checkNotNullValue(createBitmap, "createBitmap(...)");
                canvas.drawBitmap(createBitmap, new Matrix(), null);
            }
        }
    }

    public static final Bitmap getBitmapUsingGlide(String str, Context context) {
        ParcelMapUtils.checkParameterNotNull(str, "url");
        ParcelMapUtils.checkParameterNotNull(context, "context");

        // Both images are requested at 150dp square, so the crop height from drawBadge is measured
        // on that scaled bitmap.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(str);
        int w = ViewUtils.dpToPx(150);
        int h = ViewUtils.dpToPx(150);
        LoadFuture future = new LoadFuture(w, h);
        requestBuilder.listener(future).into(future);
        // future.get() waits until the load finishes, blocking the calling thread; that is why
        // callers go through the IO dispatcher.
        return (Bitmap) future.get();
    }

    public static final Object setBadgeProgress(BadgeConfig badgeConfig, Context context, ResumeCallback continuation) {
        // withContext switches to the IO dispatcher for BadgeProgressTask and resumes the
        // continuation with its result when it finishes.
        return BuildersKt.withContext(Dispatchers.getIO(), new BadgeProgressTask(badgeConfig, context, null), continuation);
    }

}
