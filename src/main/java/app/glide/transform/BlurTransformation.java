/*
 * Blurs a bitmap for the image-loading pipeline. transform copies the source into a pooled
 * ARGB_8888 bitmap and blurs that copy with RenderScript. If RenderScript throws, it falls back to
 * an in-place two-pass stack blur over the pixel array. The radius field is the only state; it
 * feeds the disk cache key, equals, hashCode and toString, so instances with equal radius are
 * treated as the same transformation by the cache. The stack blur runs a horizontal pass into
 * separate red, green and blue arrays, then a vertical pass that writes back into the packed
 * pixels while keeping each pixel's alpha.
 */
package app.glide.transform;

import common.Analytics;

import glideload.Encodings;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import glidebitmap.BitmapResource;

import com.bumptech.glide.util.Util;

import blur.RenderScriptBlur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;

import java.lang.reflect.Array;
import java.security.MessageDigest;

public final class BlurTransformation implements Transformation {
    /**
     * Blur radius; in the software fallback it sets a window of 2*radius+1 pixels, e.g. 5 for
     * radius 2.
     */
    public final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is written between fixed text, so each radius gets its own disk cache entry;
        // changing the text means earlier cached results no longer match.
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + this.radius + "1").getBytes(Encodings.utf8));
    }

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Glide's check accepts positive sizes and Target.SIZE_ORIGINAL (Integer.MIN_VALUE); zero
        // or any other negative size throws.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = (Bitmap) resource.get();
        if (outWidth == Integer.MIN_VALUE) {
            bitmap.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            bitmap.getHeight();
        }
        Context applicationContext = context.getApplicationContext();
        int blurRadius = this.radius;
        // The output bitmap is taken from the pool at the source's own size, so outWidth and
        // outHeight do not change the size of the result.
        Bitmap blurred = bitmapPool.get(bitmap.getWidth() / 1, bitmap.getHeight() / 1, Bitmap.Config.ARGB_8888);
        // The density is copied so the blurred copy scales like the source when drawn.
        blurred.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(blurred);
        float scale = 1.0f / 1;
        // A scale of 1 keeps the copy pixel-for-pixel with the source.
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(2);
        // Drawing the source into the pooled bitmap means the blur alters only this copy, never
        // the bitmap inside the incoming resource.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        try {
            RenderScriptBlur.blur(applicationContext, blurred, blurRadius);
        } catch (RSRuntimeException exception) {
            // Software stack blur when RenderScript fails
            if (blurRadius < 1) {
                blurred = null;
            } else {
                int width = blurred.getWidth();
                int height = blurred.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                blurred.getPixels(pixels, 0, width, 0, 0, width, height);
                int lastX = width - 1;
                int lastY = height - 1;
                // The sliding window holds 2*radius+1 pixels, e.g. 5 for radius 2.
                int stackSize = (blurRadius << 1) + 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                // Caches the clamped index of the pixel entering the window: per column in the
                // first pass and per row in the second. Its length covers whichever dimension is
                // larger.
                int[] edgeOffsets = new int[Math.max(width, height)];
                int halfStack = (stackSize + 1) >> 1;
                // Window weights rise from 1 to radius+1 and fall back, e.g. 1,2,3,2,1 for radius
                // 2. They add up to (radius+1)^2, here 9.
                int weightSum = halfStack * halfStack;
                // Maps any weighted channel sum to its average by lookup. The largest possible sum
                // is 255*weightSum, e.g. 2295 for radius 2, which stays below the table length
                // 9*256=2304.
                int[] divideTable = new int[weightSum * 256];
                for (int index = 0; index < divideTable.length; index++) {
                    divideTable[index] = index / weightSum;
                }
                // Ring buffer of stackSize entries, each holding the red, green and blue of one
                // pixel in the current window.
                int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{stackSize, 3});
                int radiusPlusOne = blurRadius + 1;
                int rowOffset = 0;
                int pixelIndex = 0;
                // Horizontal pass: each row's blurred channels go into reds, greens and blues,
                // indexed like pixels; pixels itself is not changed here.
                for (int y = 0; y < height; y++) {
                    int start = -blurRadius;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    int redInSum = 0;
                    // Seeds the window centred on x=0; offsets left of the row clamp to column 0,
                    // so the edge pixel repeats instead of reading outside the row.
                    for (int offset = start; offset <= blurRadius; offset++) {
                        int pixel = pixels[Math.min(lastX, Math.max(offset, 0)) + pixelIndex];
                        int[] entry = stack[offset + blurRadius];
                        entry[0] = (pixel & 16711680) >> 16;
                        entry[1] = (pixel & 65280) >> 8;
                        entry[2] = pixel & 255;
                        int weight = radiusPlusOne - Math.abs(offset);
                        redSum += entry[0] * weight;
                        greenSum += entry[1] * weight;
                        blueSum += entry[2] * weight;
                        // The out sums cover the centre and left side (offset <= 0), the in sums
                        // the right side. Each slide adds the new right pixel to the in sums,
                        // drops the old leftmost from the out sums, and moves the new centre from
                        // in to out.
                        if (offset > 0) {
                            redInSum += entry[0];
                            greenInSum += entry[1];
                            blueInSum += entry[2];
                        } else {
                            redOutSum += entry[0];
                            greenOutSum += entry[1];
                            blueOutSum += entry[2];
                        }
                    }
                    // stackPointer marks the centre entry; the entry radius places behind it holds
                    // the leftmost pixel, the next one to leave.
                    int stackPointer = blurRadius;
                    int x = 0;
                    while (x < width) {
                        reds[pixelIndex] = divideTable[redSum];
                        greens[pixelIndex] = divideTable[greenSum];
                        blues[pixelIndex] = divideTable[blueSum];
                        // Subtracting the out sum lowers the weight of every left and centre pixel
                        // by one as the window moves right.
                        int redBase = redSum - redOutSum;
                        int greenBase = greenSum - greenOutSum;
                        int blueBase = blueSum - blueOutSum;
                        int[] stackEntry = stack[((stackPointer - blurRadius) + stackSize) % stackSize];
                        int redOutBase = redOutSum - stackEntry[0];
                        int greenOutBase = greenOutSum - stackEntry[1];
                        int blueOutBase = blueOutSum - stackEntry[2];
                        if (y == 0) {
                            // The entering column is x+radius+1 clamped to the last column. It is
                            // the same for every row, so it is computed on row 0 and reused.
                            edgeOffsets[x] = Math.min(x + blurRadius + 1, lastX);
                        }
                        // rowOffset is the index of the current row's first pixel in pixels.
                        int incoming = pixels[rowOffset + edgeOffsets[x]];
                        stackEntry[0] = (incoming & 16711680) >> 16;
                        stackEntry[1] = (incoming & 65280) >> 8;
                        stackEntry[2] = incoming & 255;
                        int redInTotal = redInSum + stackEntry[0];
                        int greenInTotal = greenInSum + stackEntry[1];
                        int blueInTotal = blueInSum + stackEntry[2];
                        redSum = redBase + redInTotal;
                        greenSum = greenBase + greenInTotal;
                        blueSum = blueBase + blueInTotal;
                        stackPointer = (stackPointer + 1) % stackSize;
                        int[] nextEntry = stack[stackPointer % stackSize];
                        redOutSum = redOutBase + nextEntry[0];
                        greenOutSum = greenOutBase + nextEntry[1];
                        blueOutSum = blueOutBase + nextEntry[2];
                        redInSum = redInTotal - nextEntry[0];
                        greenInSum = greenInTotal - nextEntry[1];
                        blueInSum = blueInTotal - nextEntry[2];
                        pixelIndex++;
                        x++;
                    }
                    rowOffset += width;
                }
                // Vertical pass: blurs each column of the horizontal result and writes the packed
                // colours back into pixels.
                for (int x = 0; x < width; x++) {
                    int start = -blurRadius;
                    int rowStart = start * width;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    int redInSum = 0;
                    for (int offset = start; offset <= blurRadius; offset++) {
                        // rowStart begins radius rows above the top, and Math.max clamps those
                        // rows to row 0. It then steps down one row per offset while offset is
                        // below lastY, so windows at the top repeat the first row.
                        int sourceIndex = Math.max(0, rowStart) + x;
                        int[] entry = stack[offset + blurRadius];
                        entry[0] = reds[sourceIndex];
                        entry[1] = greens[sourceIndex];
                        entry[2] = blues[sourceIndex];
                        int weight = radiusPlusOne - Math.abs(offset);
                        redSum += reds[sourceIndex] * weight;
                        greenSum += greens[sourceIndex] * weight;
                        blueSum += blues[sourceIndex] * weight;
                        if (offset > 0) {
                            redInSum += entry[0];
                            greenInSum += entry[1];
                            blueInSum += entry[2];
                        } else {
                            redOutSum += entry[0];
                            greenOutSum += entry[1];
                            blueOutSum += entry[2];
                        }
                        if (offset < lastY) {
                            rowStart += width;
                        }
                    }
                    int targetIndex = x;
                    int stackPointer = blurRadius;
                    for (int y = 0; y < height; y++) {
                        // Keeps the pixel's original alpha byte and replaces only its red, green
                        // and blue with the averaged values.
                        pixels[targetIndex] = (pixels[targetIndex] & ~0xffffff) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                        int redBase = redSum - redOutSum;
                        int greenBase = greenSum - greenOutSum;
                        int blueBase = blueSum - blueOutSum;
                        int[] stackEntry = stack[((stackPointer - blurRadius) + stackSize) % stackSize];
                        int redOutBase = redOutSum - stackEntry[0];
                        int greenOutBase = greenOutSum - stackEntry[1];
                        int blueOutBase = blueOutSum - stackEntry[2];
                        if (x == 0) {
                            // Stored as a row start index (row times width) clamped to the last
                            // row, so adding x gives the entering pixel for any column.
                            edgeOffsets[y] = Math.min(y + radiusPlusOne, lastY) * width;
                        }
                        int incomingIndex = edgeOffsets[y] + x;
                        stackEntry[0] = reds[incomingIndex];
                        stackEntry[1] = greens[incomingIndex];
                        stackEntry[2] = blues[incomingIndex];
                        int redInTotal = redInSum + stackEntry[0];
                        int greenInTotal = greenInSum + stackEntry[1];
                        int blueInTotal = blueInSum + stackEntry[2];
                        redSum = redBase + redInTotal;
                        greenSum = greenBase + greenInTotal;
                        blueSum = blueBase + blueInTotal;
                        stackPointer = (stackPointer + 1) % stackSize;
                        int[] nextEntry = stack[stackPointer];
                        redOutSum = redOutBase + nextEntry[0];
                        greenOutSum = greenOutBase + nextEntry[1];
                        blueOutSum = blueOutBase + nextEntry[2];
                        redInSum = redInTotal - nextEntry[0];
                        greenInSum = greenInTotal - nextEntry[1];
                        blueInSum = blueInTotal - nextEntry[2];
                        targetIndex += width;
                    }
                }
                // Writes the blurred pixels back, so the fallback leaves its result in the same
                // bitmap RenderScript would have filled.
                blurred.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
        // If the blurred bitmap is the source object itself, the original resource is returned;
        // otherwise the new bitmap is wrapped together with the pool through
        // BitmapResource.obtain.
        return bitmap.equals(blurred) ? resource : BitmapResource.obtain(bitmapPool, blurred);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on radius, in step with the disk cache key and hashCode.
        return (obj instanceof BlurTransformation) && ((BlurTransformation) obj).radius == this.radius;
    }

    @Override
    public final int hashCode() {
        return (this.radius * 1000) + 737513620;
    }

    @Override
    public final String toString() {
        // Reports a fixed sampling of 1, which matches the unscaled copy made in transform.
        return Analytics.appendToString(new StringBuilder("BlurTransformation(radius="), this.radius, ", sampling=1)");
    }
}
