package app.ui.appbar;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayoutAccess;
import com.google.android.material.search.SearchBar;

import util.MathHelper;

/** Behavior that measures and lays out a scrolling {@code View} below an {@link AppBarLayout}. */
public abstract class HeaderScrollingViewBehavior extends HeaderBehavior {
    /**
     * Upper bound in pixels for getOverlapOffset. While it is 0, the overlap offset is always 0.
     */
    public int maxOffset;
    public final Rect layoutBounds = new Rect();
    public final Rect resolvedBounds = new Rect();
    /**
     * Distance from the app bar's bottom to the child's resolved top, taken before the overlap
     * shift. It is reset to 0 when no app bar is found.
     */
    public int overlapTop = 0;

    public HeaderScrollingViewBehavior() {
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childHeightMeasureSpecMode;
        int childHeightMeasureSpecSize;
        int childLpHeight = child.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are resized here. A fixed height
        // returns false, so the parent measures the child itself.
        if (childLpHeight != -1 && childLpHeight != -2) {
            return false;
        }
        // Finds the app bar among the child's dependencies, or null if there is none.
        final AppBarLayout header = AppBarLayoutAccess.findFirstDependency(parent.getDependencies(child));

        if (header != null) {
            //Gets the height of parentMeasuredSpec
            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            /** If the available height is > 0 and the app bar fits the system windows, the top and
             * bottom insets of the parent are added to it.
             * If the available height is 0, the height of the parent is used instead.
             * The total scroll range of the {@link AppBarLayout} is then added to get the
             * height used to measure the child.*/
            if (availableHeight > 0) {
                if (header.getFitsSystemWindows()) {
                    final WindowInsetsCompat lastWindowInsets = parent.getLastWindowInsets();
                    if (lastWindowInsets != null) {
                        availableHeight += lastWindowInsets.getSystemWindowInsetTop() + lastWindowInsets.getSystemWindowInsetBottom();
                    }
                }
            } else {
                availableHeight = parent.getHeight();
            }

            // Example: an available height of 1000 and a scroll range of 200 give 1200. With an
            // app bar measured at 300, a non-SearchBar child is measured at 900.
            final int totalAppBarScrollRage = availableHeight + header.getTotalScrollRange();
            final int appBarMeasuredHeight = header.getMeasuredHeight();
            // The SearchBar variant lifts the child by the app bar's height and keeps the full
            // size. Other variants reset the translation so an earlier shift cannot linger.
            if (!((Object) this instanceof SearchBar.ScrollingViewBehavior)) {
                child.setTranslationY(0.0f);
            } else {
                child.setTranslationY(-appBarMeasuredHeight);
            }

            // MATCH_PARENT takes exactly the computed height, and WRAP_CONTENT may use up to that
            // height.
            if (childLpHeight == -1) {
                childHeightMeasureSpecMode = View.MeasureSpec.EXACTLY;
            } else {
                childHeightMeasureSpecMode = View.MeasureSpec.AT_MOST;
            }

            if (!((Object) this instanceof SearchBar.ScrollingViewBehavior)) {
                childHeightMeasureSpecSize = totalAppBarScrollRage - appBarMeasuredHeight;
            } else {
                childHeightMeasureSpecSize = totalAppBarScrollRage;
            }

            final int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightMeasureSpecSize, childHeightMeasureSpecMode);
            /** Called to measure its child view according to parent dimensions*/
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed);

            // Returning true means this measurement stands. Without an app bar, false leaves
            // measuring to the parent.
            return true;
        }

        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Finds the app bar among the child's dependencies, or null if there is none.
        final View header = AppBarLayoutAccess.findFirstDependency(parent.getDependencies(child));
        if (header != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            /** Calculates the left, top, right and bottom positions of the child*/
            final int l = parent.getPaddingLeft() + lp.leftMargin;
            final int t = header.getBottom() + lp.topMargin;
            final int r = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            // The bottom sits past the parent's height by the app bar's bottom. Example: a header
            // bottom of 300 and a parent height of 1000, with no padding or margins, give a top of
            // 300 and a bottom of 1300.
            final int b = header.getBottom() + parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin;

            final Rect bounds = layoutBounds;
            bounds.set(l, t, r, b);

            final WindowInsetsCompat insets = parent.getLastWindowInsets();
            /** If insets are not null and coordinatorLayout fits the system
             * windows and the child doesn't, we adjust the bounds of the child
             * to fit within the insets.*/
            if (insets != null) {

                // Only the horizontal edges are narrowed, and only when the parent fits system
                // windows but the child does not.
                if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                    bounds.left += insets.getSystemWindowInsetLeft();
                    bounds.right -= insets.getSystemWindowInsetRight();
                }
            }

            /** Places the child inside the bounds using its gravity (start and top if none is set)
             * and then moves it up by the overlap offset.*/
            int vgrav = lp.gravity;
            if (vgrav == 0) {
                vgrav = Gravity.START | Gravity.TOP;
            }

            final int absoluteGravity = vgrav;
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();

            final Rect out = resolvedBounds;
            // Passing layoutDirection resolves START to the right side in RTL. Both rects are
            // fields, so each layout pass overwrites them.
            Gravity.apply(absoluteGravity, width, height, bounds, out, layoutDirection);

            final int overlap = getOverlapOffset(header);
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);

            // Measured from the resolved top before the overlap is subtracted.
            overlapTop = out.top - header.getBottom();
        } else {
            parent.onLayoutChild(child, layoutDirection);
            overlapTop = 0;
        }
    }

    /**Uses the view offset of the {@link AppBarLayout} and max offset
     * to return the integer offset between appbar and its child view.*/
    public final int getOverlapOffset(View view) {
        if (maxOffset == 0) return 0;

        float appbarOffsetOutsideOverlap;
        if (view instanceof AppBarLayout) {
            final AppBarLayout appBar = (AppBarLayout) view;
            final int totalScrollRange = appBar.getTotalScrollRange();
            final int childMeasuredHeight = AppBarLayoutAccess.getDownNestedPreScrollRange(appBar);
            final CoordinatorLayout.Behavior behaviour = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();

            int topAndBottomOffset = AppBarLayoutAccess.getTopBottomOffsetForScrollingSibling(behaviour);

            // A ratio is computed only when the pre-scroll range is 0 or the app bar has not yet
            // scrolled into it. Example: a range of 300, pre-scroll 100 and diff 200 give a ratio
            // of 1.0 at offset 0, 0.5 at -100 and 0 at -200.
            if (childMeasuredHeight == 0 || totalScrollRange + topAndBottomOffset > childMeasuredHeight) {
                final int diff = totalScrollRange - childMeasuredHeight;
                // A zero diff would make the float division infinite or NaN, so the ratio falls
                // back to 0.
                if (diff != 0) {
                    appbarOffsetOutsideOverlap = 1f + (float) topAndBottomOffset / diff;
                } else {
                    appbarOffsetOutsideOverlap = 0f;
                }
            } else {
                appbarOffsetOutsideOverlap = 0f;
            }
        } else {
            appbarOffsetOutsideOverlap = 0f;
        }

        // The cast truncates toward zero, and the clamp keeps the result within 0..maxOffset
        // whatever the ratio.
        final int maxOffsetWithRatio = (int) (appbarOffsetOutsideOverlap * maxOffset);

        return MathHelper.clamp(maxOffsetWithRatio, 0, maxOffset);
    }

    public HeaderScrollingViewBehavior(int i) {
        super(0);
    }
}
