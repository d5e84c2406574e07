/*
 * Renders a scrollable grid of bookable slots, with day columns and time rows, and asks for more
 * days when the last loaded column scrolls into view. The gesture listener leaves pending scroll
 * distances and a scroll state in the fields, and each onDraw applies them, clamps the offset,
 * draws only the visible cells and the header, then checks the end of the page. computeScroll
 * advances a running fling. slotAt maps a column and row to a day key and a minute.
 */
package com.albelix.gsActivity.views;

import app.actions.SlotPickerBridge;
import app.callbacks.CallbackDispatcher;
import app.schedule.SlotAvailability;
import app.timeslot.DidReachEndOfPageListener;
import app.timeslot.SlotPickerBaseView;
import app.timeslot.SlotStatusSource;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the slots of one bookable item over many days: a header row of day keys, one column per
 * day of the availability's slotDays and one row per interval from the parser's start minute.
 * The multi-day sibling of GSSingleDaySlotPickerView; MultiDaySlotGestureListener turns touches
 * into scrolling and the pick. offsetX, when set, is the column width.
 */
public class GSMulitDaySlotPickerView extends SlotPickerBaseView {
    /** Content offset in pixels; both coordinates are kept at or below zero. */
    public final PointF scrollPosition = new PointF(0.0f, 0.0f);
    /**
     * Wraps the GestureDetector that onTouchEvent feeds; its target is cast back to
     * GestureDetector there.
     */
    public final CallbackDispatcher gestureHelper;
    public final Scroller horizontalScroller;
    public final OverScroller verticalScroller;
    /**
     * Set to NONE on touch up or cancel; onDraw only applies pending distances while this names a
     * horizontal or the vertical direction.
     */
    public ScrollDirection scrollState = ScrollDirection.NONE;
    public ScrollDirection lastScrollDirection = ScrollDirection.NONE;
    /**
     * Pending horizontal scroll distance, subtracted from scrollPosition.x and cleared on the next
     * draw.
     */
    public float horizontalScrollBase;
    /**
     * Pending vertical scroll distance, consumed the same way as horizontalScrollBase.
     */
    public float verticalScrollBase;
    public float slotWidth;
    public float slotHeight;
    public float slotGap;
    public float headerHeight;
    /**
     * How far the content can move up, so scrollPosition.y is held within -maxScrollY to 0.
     */
    public float maxScrollY;
    /** One past the last column drawn. */
    public int visibleCount;
    /**
     * Integer.MAX_VALUE marks no selection, since no drawn row or column index reaches it.
     */
    public int selectedRow = Integer.MAX_VALUE;
    public int selectedColumn = Integer.MAX_VALUE;
    /** Switched on once the loaded days have slots that can be picked. */
    public boolean didSelectSlotListener;
    /** True while more days were asked for and have not arrived. */
    public boolean loading;
    public SlotStatusSource slotAvailability;
    /**
     * Holds the listener passed to setDidSelectSlotListener.
     */
    public Object slotPickerBridge;
    public DidReachEndOfPageListener endOfPageListener;
    public final Paint textPaint;
    public final Paint headerBackgroundPaint;
    public final Paint unavailablePaint;

    public GSMulitDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHelper = new CallbackDispatcher(context, new MultiDaySlotGestureListener(this));
        horizontalScroller = new Scroller(context);
        verticalScroller = new OverScroller(context);
        // Each cell is two lines of text plus two price lines plus two margins high, and the gap
        // between cells equals one margin.
        slotGap = margin;
        slotHeight = textHeight * 2 + priceHeight * 2 + margin * 2;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.textSize));
        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(App.instance.getResources().getColor(R.color.headerBackground));
        unavailablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unavailablePaint.setColor(App.instance.getResources().getColor(R.color.gray500));
        // The header fits one text line with two margins above and two below.
        headerHeight = textHeight + margin * 4;
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    /** The number of rows: from the parser's start minute to the latest slot of any loaded day. */
    public final int getRowCount() {
        SlotAvailability availability = (SlotAvailability) slotAvailability;
        // Without a parser or with a non-positive interval, the division below could not be done,
        // so there are no rows.
        if (availability == null || availability.parser == null || availability.parser.interval <= 0) {
            return 0;
        }
        int lastMinute = -1;
        for (Map.Entry<String, HashMap<Integer, GSSlot>> day : availability.parser.slotsByDay.entrySet()) {
            for (Integer minute : day.getValue().keySet()) {
                lastMinute = Math.max(lastMinute, minute);
            }
        }
        // Covers the empty case: with no slots lastMinute stays -1 and the grid has no rows.
        if (lastMinute < availability.parser.startMinute) {
            return 0;
        }
        // For example, start 360, interval 30 and latest slot at minute 600 give (600 - 360) / 30
        // + 1 = 9 rows.
        return (lastMinute - availability.parser.startMinute) / availability.parser.interval + 1;
    }

    /** Sizes the columns (offsetX when set) and the vertical scroll range. */
    public final void updateLayout(boolean forceUpdate) {
        if (forceUpdate || slotWidth == 0) {
            // The width is fixed on the first layout and changes afterwards only when forced.
            slotWidth = offsetX > 0 ? offsetX : textWidth;
        }
        // For example, 9 rows with a slot height of 100, a gap of 10, a header of 50 and a view
        // 600 high give 990 + 50 - 600 = 440; content shorter than the view gives 0.
        maxScrollY = Math.max(0, (slotHeight + slotGap) * getRowCount() + headerHeight - getHeight());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // One scroller drives the fling of either axis, chosen by lastScrollDirection.
        if (horizontalScroller.computeScrollOffset()) {
            if (lastScrollDirection == ScrollDirection.VERTICAL) {
                scrollPosition.y = horizontalScroller.getCurrY();
            } else {
                scrollPosition.x = horizontalScroller.getCurrX();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SlotAvailability availability = (SlotAvailability) slotAvailability;
        int days = availability == null || availability.slotDays == null ? 0 : availability.slotDays.size();
        if (days != 0) {
            updateLayout(false);
            if (scrollState.isHorizontal()) {
                // The pending distance is used once, so a later redraw does not move the grid
                // again.
                scrollPosition.x -= horizontalScrollBase;
                horizontalScrollBase = 0;
            }
            if (scrollPosition.x > 0) {
                scrollPosition.x = 0;
            }
            float columnStep = slotWidth + slotGap;
            float rowStep = slotHeight + slotGap;
            // The first column is the number of whole column steps scrolled past, so x = -250 with
            // a step of 110 starts at column 2; the extra column in the count covers a partly
            // shown column at either edge.
            int start = Math.max(0, (int) (-scrollPosition.x / columnStep));
            int columns = (int) Math.ceil(getWidth() / columnStep) + 1;
            int rows = getRowCount();
            int firstRow = Math.max(0, (int) (-scrollPosition.y / rowStep));
            int shownRows = (int) Math.ceil((getHeight() - headerHeight) / rowStep) + 1;
            int end = Math.min(days, start + columns);
            for (int c = start; c < end; c++) {
                float left = c * columnStep + scrollPosition.x;
                for (int r = firstRow; r < Math.min(rows, firstRow + shownRows); r++) {
                    float top = headerHeight + r * rowStep + scrollPosition.y;
                    GSSlot slot = slotAt(availability, c, r);
                    Paint paint;
                    if (selectedColumn == c && selectedRow == r) {
                        // The selected cell uses the base view's backgroundPaint in place of the
                        // slot's own colour.
                        paint = backgroundPaint;
                    } else if (slot != null) {
                        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(slot.getBgColor());
                    } else {
                        paint = unavailablePaint;
                    }
                    canvas.drawRect(left, top, left + slotWidth, top + slotHeight, paint);
                    if (slot != null && slot.getDisplayText() != null) {
                        // The baseline at top + (slotHeight + textHeight) / 2 centres one text
                        // line vertically in the cell.
                        canvas.drawText(slot.getDisplayText(), left + slotWidth / 2, top + (slotHeight + textHeight) / 2, textPaint);
                    }
                }
            }
            // The header is drawn over the cells, so rows scrolled up disappear under it.
            canvas.drawRect(0, 0, getWidth(), headerHeight, headerBackgroundPaint);
            for (int c = start; c < end; c++) {
                float left = c * columnStep + scrollPosition.x;
                canvas.drawText((String) availability.slotDays.get(c), left + slotWidth / 2, (headerHeight + textHeight) / 2, textPaint);
            }
            int previous = visibleCount;
            visibleCount = end;
            // The end-of-page listener hears once each time the last loaded day comes into view.
            if (end == days && previous < days && !loading && endOfPageListener != null) {
                loading = true;
                endOfPageListener.didReachEndOfPage();
            }
        }
        // This runs even when there are no days, using the maxScrollY left from the last layout;
        // for example, y = -500 with maxScrollY 440 becomes -440.
        if (scrollState == ScrollDirection.VERTICAL) {
            float y = scrollPosition.y - verticalScrollBase;
            verticalScrollBase = 0;
            scrollPosition.y = Math.max(-maxScrollY, Math.min(0, y));
        }
    }

    /** The slot of day column c at row r, or null. */
    public static GSSlot slotAt(SlotAvailability availability, int c, int r) {
        try {
            String dayKey = (String) availability.slotDays.get(c);
            // Rows are equal steps from the start minute, so row 3 with interval 30 and start 360
            // looks up minute 450.
            int minute = availability.parser.interval * r + availability.parser.startMinute;
            return (GSSlot) ((HashMap) availability.parser.slotsByDay.get(dayKey)).get(Integer.valueOf(minute));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollState = ScrollDirection.NONE;
        }
        return ((android.view.GestureDetector) gestureHelper.target).onTouchEvent(event);
    }

    public enum ScrollDirection {
        /**
         * Only LEFT and RIGHT count as horizontal for the pending-distance step in onDraw.
         */
        NONE(false), VERTICAL(false), LEFT(true), RIGHT(true);
        private final boolean isHorizontal;

        ScrollDirection(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        public boolean isHorizontal() {
            return isHorizontal;
        }
    }

    public void setSlotPickerAdapter(SlotStatusSource slotAvailability) {
        this.slotAvailability = slotAvailability;
    }

    public void setDidSelectSlotListener(SlotPickerBridge listener) {
        this.slotPickerBridge = listener;
    }

    public void setDidReachedEndOfPageListener(DidReachEndOfPageListener listener) {
        this.endOfPageListener = listener;
    }
}
