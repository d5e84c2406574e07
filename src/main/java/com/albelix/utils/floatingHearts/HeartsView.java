/*
 * Renders floating heart images on a translucent surface drawn on top of other views. The
 * constructor reads surface settings from XML attributes, then builds the ActivityRecordHolder
 * renderer, seeds its config from a second attribute set and attaches it as the surface renderer.
 * applyConfig and getConfig pass straight through to that renderer, so they work only once it
 * exists. emitHeart scales each Model bitmap to 100 px wide and hands it to the renderer with the
 * model id and a scale factor.
 */
package com.albelix.utils.floatingHearts;

import hearts.ActivityRecordHolder;
import hearts.ConfigDefaults;
import hearts.HeartsCompanion;
import hearts.HeartsConfig;

import styles.HeartsStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

import app.parcel.ParcelMapUtils;
import app.sso.AttrIds;

import render.ConfigMode;
import render.RenderSurfaceView;

public final class HeartsView extends RenderSurfaceView {
    public static final HeartsCompanion Companion;

    /**
     * Pairs a heart bitmap with an id that is passed to the renderer on each emit; two models are
     * equal only when the ids match and the bitmaps match through ParcelMapUtils.areEqual.
     */
    public static final class Model {
        private final Bitmap bitmap;
        public final int id;
        public Model(int id, Bitmap bitmap) {
            ParcelMapUtils.checkParameterNotNull(bitmap, "bitmap");
            this.id = id;
            this.bitmap = bitmap;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final Bitmap component2() {
            return this.bitmap;
        }

        public final Model copy(int id, Bitmap bitmap) {
            ParcelMapUtils.checkParameterNotNull(bitmap, "bitmap");
            return new Model(id, bitmap);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Model)) {
                return false;
            }
            Model model = (Model) o;
            if (this.id != model.id) {
                return false;
            }
            if (ParcelMapUtils.areEqual(this.bitmap, model.bitmap)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Combines both fields used by equals; for example, id 2 adds Integer.hashCode(2) * 31
            // = 62 to the bitmap's hash.
            return this.bitmap.hashCode() + (Integer.hashCode(this.id) * 31);
        }

        @Override
        public String toString() {
            Bitmap bitmap = this.bitmap;
            return "Model(id=" + this.id + ", bitmap=" + bitmap + ")";
        }
    }

    static {
        Companion = new HeartsCompanion();
    }

    private final ActivityRecordHolder renderer;

    public HeartsView(Context context) {
        this(context, null);
    }

    public final void applyConfig(HeartsConfig config) {
        ParcelMapUtils.checkParameterNotNull(config, "config");
        this.renderer.applyConfig(config);
    }

    public final void emitHeart(Model model) {
        ParcelMapUtils.checkParameterNotNull(model, "model");
        // Uses a default scale of 1.5.
        emitHeart(model, 1.5f);
    }

    public final HeartsConfig getConfig() {
        return this.renderer.getConfig();
    }

    public HeartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameRate = 60.0;
        multisampleCount = 0;
        configMode = ConfigMode.NONE;
        isTransparent = false;
        redBits = 5;
        greenBits = 6;
        blueBits = 5;
        alphaBits = 0;
        depthBits = 16;
        stencilBits = 0;
        // getIndexCount and getIndex visit only the attributes actually set in the XML, so any
        // field not set there keeps the default assigned just above. The numeric indices are
        // positions in HeartsStyleable.attrs.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, HeartsStyleable.attrs);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                if (index == 6) {
                    frameRate = typedArray.getFloat(index, 60.0f);
                } else if (index == 9) {
                    multisampleCount = typedArray.getInt(index, 0);
                } else if (index == 0) {
                    configMode = ConfigMode.fromInteger(typedArray.getInteger(index, ConfigMode.NONE.ordinal()));
                } else if (index == 8) {
                    stencilBits = typedArray.getInteger(index, 0);
                } else if (index == 7) {
                    isTransparent = typedArray.getBoolean(index, false);
                } else if (index == 5) {
                    redBits = typedArray.getInteger(index, 5);
                } else if (index == 4) {
                    greenBits = typedArray.getInteger(index, 6);
                } else if (index == 2) {
                    blueBits = typedArray.getInteger(index, 5);
                } else if (index == 1) {
                    alphaBits = typedArray.getInteger(index, 0);
                } else if (index == 3) {
                    depthBits = typedArray.getInteger(index, 16);
                }
            }
            // A TypedArray must be recycled after use, which is done once after the loop.
            typedArray.recycle();
        }
        // The renderer has to exist before the next block, because getConfig and applyConfig
        // dereference it.
        this.renderer = new ActivityRecordHolder(context);
        if (attrs != null) {
            TypedArray typedArray2 = context.obtainStyledAttributes(attrs, AttrIds.primaryAttrs);
            ConfigDefaults defaults = ActivityRecordHolder.Companion;
            // Each of spread, scale and speed falls back to the renderer's DEFAULT_CONFIG value
            // when its attribute is absent. The indices 2, 0 and 1 are positions in
            // AttrIds.primaryAttrs.
            this.applyConfig(this.getConfig().copy(typedArray2.getFloat(2, defaults.getDEFAULT_CONFIG().spread), typedArray2.getFloat(0, defaults.getDEFAULT_CONFIG().scale), typedArray2.getFloat(1, defaults.getDEFAULT_CONFIG().speed)));
            typedArray2.recycle();
        }
        // These calls run after the attribute loop and use fixed arguments, whatever bit counts
        // were parsed above: 8 bits each for red, green, blue and alpha, 16 depth bits, no
        // stencil, and a translucent surface kept on top.
        this.setFrameRate(60.0);
        this.setZOrderOnTop(true);
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setTransparent(true);
        this.setSurfaceRenderer(this.renderer);
    }

    /**
     * Synchronized on the view, so emits from several threads are scaled and handed to the
     * renderer one at a time.
     */
    public final synchronized void emitHeart(HeartsView.Model model, float scale) {
        ParcelMapUtils.checkParameterNotNull(model, "model");

        int heartWidth = 100;
        // Keeps the aspect ratio at a fixed width of 100. A 400 x 300 bitmap gives 300 / (400 /
        // 100.0) = 75, and the int cast truncates any fraction.
        int heartHeight = (int) (model.getBitmap().getHeight() / (model.getBitmap().getWidth() / 100.0f));

        Bitmap bitmap = Bitmap.createScaledBitmap(model.getBitmap(), heartWidth, heartHeight, true);
        ParcelMapUtils.checkNotNullValue(bitmap, "createScaledBitmap(...)");
        ActivityRecordHolder activityRecordHolder = this.renderer;
        activityRecordHolder.emitHeart(bitmap, heartWidth, heartHeight, model.id, scale);
    }
}
