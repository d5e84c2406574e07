/*
 * Provides a horizontally scrolling row of tabs linked to a ViewPager. setViewPager clears the
 * strip, registers a SlidingTabPageListener on the pager and adds one tab per adapter page. Each
 * tab is inflated from tabLayoutResId when that is set and is otherwise a bold, centred, all-caps
 * TextView, and all tabs share a single ClickDispatcher. scrollToTab scrolls so that the chosen
 * tab sits scrollOffset from the left edge. The colour setters swap the strip's colorizer and
 * redraw it, and setTabLayoutResId only affects tabs built by a later setViewPager.
 */
package com.albelix.gsActivity;

import android.view.Gravity;
import com.albelix.myfitapplib.R;

import app.actions.SlidingTabPageListener;
import app.actions.SlidingTabStrip;
import app.actions.TabColorizer;
import pager.ViewPagerListener;
import app.ui.ClickDispatcher;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    public final SlidingTabStrip tabStrip;
    /**
     * 24dp converted to pixels; at density 2.0 this is 48 px.
     */
    public final int scrollOffset;
    public ViewPager viewPager;
    public int tabLayoutResId;
    public ViewPagerListener pageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        this.scrollOffset = (int) (24.0f * getResources().getDisplayMetrics().density);
        this.tabStrip = new SlidingTabStrip(context);
        // The strip fills the width and wraps its height; with fill viewport on, it is stretched
        // to the scroll view's width when the tabs are narrower.
        addView(tabStrip, -1, -2);
    }

    public final void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an index outside 0..count-1 leaves the scroll position unchanged.
        if (tabStripChildCount != 0 && tabIndex >= 0 && tabIndex < tabStripChildCount) {
            View selectedChild = tabStrip.getChildAt(tabIndex);
            if (selectedChild != null) {
                int targetScrollX = selectedChild.getLeft() + positionOffset;
                // Tab 0 with no offset scrolls flush to its left edge. Any other case keeps
                // scrollOffset of earlier content in view; for example, a tab at left 300 with
                // offset 0 and a 48 px offset scrolls to 252.
                if (tabIndex > 0 || positionOffset > 0) {
                    targetScrollX -= scrollOffset;
                }
                scrollTo(targetScrollX, 0);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, the strip scrolls to the pager's current page, so a pager that already sits
        // on a later page shows that tab.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /** The layout each tab view is inflated from. */
    public void setTabLayoutResId(int layoutResId) {
        this.tabLayoutResId = layoutResId;
    }

    /**
     * A custom colorizer takes over until setDividerColors or setSelectedIndicatorColors clears it
     * again.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.customColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.customColorizer = null;
        tabStrip.defaultColorizer.secondary = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPagerListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.customColorizer = null;
        tabStrip.defaultColorizer.primary = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // All tabs are rebuilt from scratch; a null pager leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new SlidingTabPageListener(this));
            PagerAdapter adapter = this.viewPager.getAdapter();
            View.OnClickListener tabClickListener = new ClickDispatcher(4, this);
            for (int i = 0; i < adapter.getCount(); i++) {
                View tabView = null;
                TextView textView = null;
                if (tabLayoutResId != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                    textView = (TextView) tabView.findViewById(0);
                }
                // Without a tab layout, a default tab is built: 11sp bold text, the theme's
                // selectable background, all caps and 16dp padding on every side.
                if (tabView == null) {
                    TextView textView2 = new TextView(getContext());
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextSize(2, 11.0f);
                    textView2.setTypeface(Typeface.DEFAULT_BOLD);
                    TypedValue outValue = new TypedValue();
                    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    textView2.setBackgroundResource(outValue.resourceId);
                    textView2.setAllCaps(true);
                    int padding = (int) (getResources().getDisplayMetrics().density * 16.0f);
                    textView2.setPadding(padding, padding, padding, padding);
                    tabView = textView2;
                }
                // When no text view was found inside the inflated view but the view is itself a
                // TextView, that view takes the title.
                if (textView == null) {
                    if (TextView.class.isInstance(tabView)) {
                        textView = (TextView) tabView;
                    }
                }
                textView.setText(adapter.getPageTitle(i));
                // Every tab shares the single dispatcher created before the loop.
                tabView.setOnClickListener(tabClickListener);
                tabStrip.addView(tabView);
            }
        }
    }
}
