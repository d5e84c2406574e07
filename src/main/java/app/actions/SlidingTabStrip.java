/*
 * Draws decorations under and between the tab row's child views: a full-width bottom border, a
 * colored indicator under the selected tab, and a vertical divider after every tab but the last.
 * The pager listener writes selectedPosition and selectionOffset and invalidates. onDraw then
 * slides and blends the indicator between the selected tab and the next one by that offset. Colors
 * come from customColorizer when it is set, otherwise from a default colorizer built from the
 * theme's foreground color.
 */
package app.actions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public final class SlidingTabStrip extends LinearLayout {
    public final Paint bottomBorderPaint;
    /**
     * Optional; when null, onDraw uses defaultColorizer.
     */
    public TabColorizer customColorizer;
    public final DefaultTabColorizer defaultColorizer;
    public final Paint dividerPaint;
    /**
     * Share of the strip height that each divider spans; onDraw clamps it to the range 0 to 1.
     */
    public final float dividerFraction;

    public int selectedPosition;
    /**
     * Progress from the selected tab toward the next, from 0 to 1; any value above 0 makes onDraw
     * interpolate.
     */
    public float selectionOffset;
    public final int selectedIndicatorThickness;
    public final Paint selectedIndicatorPaint;
    public final int underlineHeight;

    public SlidingTabStrip(Context context) {
        super(context, null);
        // A LinearLayout skips onDraw by default; without this call no border, indicator or
        // divider is drawn.
        setWillNotDraw(false);
        // Density converts the dp sizes below to pixels: at density 3, the underline is 6px, the
        // indicator 12px and the divider stroke 3px.
        float f = getResources().getDisplayMetrics().density;
        int[] iArr = new int[1];
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int i2 = typedValue.data;
        // The border and divider colors reuse the theme foreground's RGB at low alpha, 38 and 32
        // out of 255.
        int argb = Color.argb(38, Color.red(i2), Color.green(i2), Color.blue(i2));
        DefaultTabColorizer defaultTabColorizer = new DefaultTabColorizer(1);
        defaultTabColorizer.primary = new int[]{-13388315};
        iArr[0] = Color.argb(32, Color.red(i2), Color.green(i2), Color.blue(i2));
        defaultTabColorizer.secondary = iArr;
        this.defaultColorizer = defaultTabColorizer;
        this.underlineHeight = (int) (2.0f * f);
        Paint paint = new Paint();
        this.bottomBorderPaint = paint;
        paint.setColor(argb);
        this.selectedIndicatorThickness = (int) (4.0f * f);
        this.selectedIndicatorPaint = new Paint();
        this.dividerFraction = 0.5f;
        Paint paint2 = new Paint();
        this.dividerPaint = paint2;
        paint2.setStrokeWidth((int) (1.0f * f));
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        float min = Math.min(Math.max(0.0f, this.dividerFraction), 1.0f);
        int i = (int) (height * min);
        TabColorizer customColorizer = this.customColorizer;
        if (customColorizer == null) {
            customColorizer = this.defaultColorizer;
        }
        if (childCount > 0) {
            // selectedPosition must be a valid child index here; getChildAt returns null past the
            // end, and getLeft would then throw.
            View childAt = getChildAt(this.selectedPosition);
            int left = childAt.getLeft();
            int right = childAt.getRight();
            int indicatorColor2 = customColorizer.getIndicatorColor(this.selectedPosition);
            // While moving toward the next tab, the indicator's edges are interpolated linearly.
            // At offset 0.25, going from a tab spanning 0 to 100 to one spanning 100 to 250 gives
            // left 25 and right 137.
            if (this.selectionOffset > 0.0f && this.selectedPosition < getChildCount() - 1) {
                int indicatorColor3 = customColorizer.getIndicatorColor(this.selectedPosition + 1);
                // Blending is skipped when both tabs share a color. Color.rgb drops alpha, so a
                // blended indicator is always opaque.
                if (indicatorColor2 != indicatorColor3) {
                    float f = this.selectionOffset;
                    float f2 = 1.0f - f;
                    indicatorColor2 = Color.rgb((int) ((Color.red(indicatorColor3) * f) + (Color.red(indicatorColor2) * f2)), (int) ((Color.green(indicatorColor3) * f) + (Color.green(indicatorColor2) * f2)), (int) ((Color.blue(indicatorColor3) * f) + (Color.blue(indicatorColor2) * f2)));
                }
                View childAt2 = getChildAt(this.selectedPosition + 1);
                left = (int) ((this.selectionOffset * childAt2.getLeft()) + ((1.0f - this.selectionOffset) * left));
                right = (int) ((this.selectionOffset * childAt2.getRight()) + ((1.0f - this.selectionOffset) * right));
            }
            Paint paint = this.selectedIndicatorPaint;
            paint.setColor(indicatorColor2);
            canvas.drawRect(left, height - this.selectedIndicatorThickness, right, height, paint);
        }
        canvas.drawRect(0.0f, height - this.underlineHeight, getWidth(), height, this.bottomBorderPaint);
        // Centers each divider vertically: with height 48 and fraction 0.5, the line runs from 12
        // to 36.
        int i2 = (height - i) / 2;
        for (int i3 = 0; i3 < childCount - 1; i3++) {
            View childAt3 = getChildAt(i3);
            int dividerColor = customColorizer.getDividerColor(i3);
            Paint paint2 = this.dividerPaint;
            paint2.setColor(dividerColor);
            canvas.drawLine(childAt3.getRight(), i2, childAt3.getRight(), i2 + i, paint2);
        }
    }
}
