package com.albelix.legend.utils;

import scroll.DurationScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Swaps the pager's scroller by reflection. Any failure inside the try is swallowed, which leaves
 * the stock scroller in place and the public scroller field null.
 */
public class ViewPagerCustomDuration extends ViewPager {
    public DurationScroller scroller = null;

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     */
    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swap the pager's private scroller for one whose duration can be scaled
        try {
            Class<?> viewpager = ViewPager.class;
            Field scrollerField = viewpager.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // interpolator.get(null) reads the value without an instance: the pager's static
            // sInterpolator.
            DurationScroller durationScroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            // A factor of 1.0 keeps scroll durations unchanged until setScrollDurationFactor is
            // called.
            durationScroller.scrollFactor = 1.0;
            scroller = durationScroller;
            scrollerField.set(this, durationScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Needs the constructor's swap to have succeeded. If it failed, scroller is null and this
        // throws a NullPointerException.
        scroller.scrollFactor = scrollFactor;
    }
}
