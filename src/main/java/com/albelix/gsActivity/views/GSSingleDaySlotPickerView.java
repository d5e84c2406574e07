/*
 * Draws a grid of booking slots: one column per schedule item and one row per slot index, read
 * from the adapter cast to ActivitySlotStatusProvider, under a header of item names. onDraw first
 * calls updateLayout, which sizes the columns and the header by measuring names in an off-screen
 * TextView. It then clamps scrollPosition, paints the visible cells and paints the header over
 * them. computeScroll copies running scroller positions into scrollPosition. Touches reach a
 * GestureDetector built around SingleDaySlotGestureListener, which shares this view's public
 * fields. The adapter must be set before the first draw, because onDraw calls it without a null
 * check.
 */
package com.albelix.gsActivity.views;

import app.timeslot.DidSelectSlotListener;
import app.timeslot.SlotPickerAdapter;
import app.timeslot.SlotPickerBaseView;

import app.callbacks.CallbackDispatcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Scroller;
import android.widget.TableRow;
import android.widget.TextView;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.schedule.ActivitySlotStatusProvider;
import app.sso.AttrIds;
import typefaces.FontFactory;
import typography.FontManager;

import java.util.HashMap;

public class GSSingleDaySlotPickerView extends SlotPickerBaseView {
    /**
     * Content offset in pixels. x stays at or below 0, and after a vertical scroll y lies between
     * -maxScrollY and 0. Both grow more negative as the grid moves left or up.
     */
    public final PointF scrollPosition = new PointF(0.0f, 0.0f);
    //offsets
    public final int padding;
    /**
     * Holds the GestureDetector that onTouchEvent forwards every event to, reached through a cast
     * of its target.
     */
    public final CallbackDispatcher gestureHelper;

    //scroll helpers
    public ScrollDirection scrollState;
    public final OverScroller verticalScroller;
    public final Scroller horizontalScroller;

    public DidSelectSlotListener didSelectSlotListener;
    public float verticalScrollBase;

    public float horizontalScrollBase;

    /**
     * Decides in computeScroll whether verticalScroller drives y (VERTICAL) or x (any other
     * value).
     */
    public ScrollDirection lastScrollDirection;
    public float slotWidth;
    public final TextPaint textPaint;
    public final Paint headerBackgroundPaint;
    public final Paint columnBackgroundPaint;
    /**
     * Off-screen TextView reused to measure column names in updateLayout and to render them as
     * bitmaps in the header.
     */
    public final TextView measureView;
    public float headerHeight = 0;
    /**
     * Space above and below the column names in the header; 10 px when the attribute is absent.
     */
    public int verticalPadding = 10;
    public int lastDrawnIndex = 0;
    public float sidePadding;
    /**
     * Largest upward content shift in pixels, never negative. y is clamped to -maxScrollY after
     * vertical scrolling.
     */
    public float maxScrollY = 0;
    /**
     * Holds the view width used at the last layout, so updateLayout recomputes only when the width
     * changes or it is forced.
     */
    public int visibleCount;
    /**
     * Integer.MAX_VALUE matches no column or row, so no cell is highlighted until both are set.
     */
    public int selectedRow = Integer.MAX_VALUE;
    public int selectedColumn = Integer.MAX_VALUE;
    /**
     * Every use in this class casts it to ActivitySlotStatusProvider, so any adapter set here must
     * implement that type.
     */
    public SlotPickerAdapter slotPickerAdapter;


    /**
     * Scroll state starts at NONE with zero pending deltas. Styled attributes are read by index
     * from AttrIds.slotPicker, and offsetX and offsetY keep their current values when absent.
     */
    public GSSingleDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollState = ScrollDirection.NONE;
        verticalScrollBase = 0;
        horizontalScrollBase = 0;
        lastScrollDirection = ScrollDirection.NONE;

        // The listener receives this view so it can change the public scroll and selection fields
        // directly.
        final SingleDaySlotGestureListener gestureListener = new SingleDaySlotGestureListener(this);

        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.slotPicker, 0, 0);
        try {
            a.getInteger(6, 2);
            offsetX = a.getDimensionPixelSize(12, offsetX);
            padding = a.getDimensionPixelSize(8, 0);
            verticalPadding = a.getDimensionPixelSize(11, 10);
            offsetY = a.getDimensionPixelSize(18, offsetY);
        } finally {
            a.recycle();
        }

        gestureHelper = new CallbackDispatcher(context, gestureListener);
        verticalScroller = new OverScroller(context);
        horizontalScroller = new Scroller(context);

        Rect bounds = new Rect();

        // Centered anti-aliased paint, also passed to drawBitmap when the header name bitmaps are
        // drawn.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.textSize));
        textPaint.getTextBounds("Thu", 0, 3, bounds);
        FontManager fontManager = FontManager.getInstance();
        textPaint.setTypeface(fontManager.getHeaderTypeface());


        bounds.height();
        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(App.instance.getResources().getColor(R.color.headerBackground));
        columnBackgroundPaint = new Paint();
        columnBackgroundPaint.setColor(Color.WHITE);

        // slotWidth is still 0 here, so these layout params carry no real width. Actual sizes come
        // from the measure specs in updateLayout and onDraw.
        measureView = new TextView(App.instance);
        measureView.setTextColor(Color.BLACK);
        measureView.setLayoutParams(new TableRow.LayoutParams((int) slotWidth, 100));
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.instance.getResources().getDimension(R.dimen.timeTextSize));
        measureView.setMaxLines(3);
        measureView.setGravity(Gravity.CENTER);
        // column titles use a lazily loaded typeface
        FontManager titleFontManager = FontManager.getInstance();
        // The column title typeface is stored on the shared FontManager instance, so it is created
        // once and reused by later views.
        if (titleFontManager.columnTitleTypeface == null) {
            titleFontManager.columnTitleTypeface = FontFactory.create(App.instance, 16);
        }
        measureView.setTypeface((Typeface) titleFontManager.columnTitleTypeface);
        measureView.setEllipsize(TextUtils.TruncateAt.END);

    }

    /**
     * Update the layout to fit the current orientation
     */
    public final void updateLayout(boolean forceUpdate) {
        // Runs from onDraw only when at least one column exists. gap is the number of whole
        // columns that fit the width, capped at 4 in portrait, 6 in landscape and the column
        // count. slotWidth shares the width among them, with margin between. Example: width 1080,
        // margin 10 and textWidth 200 give gap 1090 / 210 = 5, capped to 4 in portrait, then
        // slotWidth = (1080 - 3 * 10) / 4 = 262.5.
        if (forceUpdate || visibleCount != getWidth()) {
            int requiredHeight = 0;
            int totalSlots = ((ActivitySlotStatusProvider) slotPickerAdapter).getTotalSlots();

            sidePadding = padding * 2;
            gap = (int) ((getWidth() + margin) / (textWidth + margin));
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                gap = Math.min(4, gap);
            } else {
                gap = Math.min(6, gap);
            }
            gap = Math.min(totalSlots, gap);
            slotWidth = ((float) getWidth() - (gap - 1) * margin) / gap;
            // Every item name is measured exactly slotWidth wide and at most 400 px high, within
            // three lines. The tallest result sets the header height, and a name that cannot be
            // read is measured as empty text.
            for (int i = 0; i < totalSlots; i++) {
                String name = null;
                try{
                    name = ((ActivitySlotStatusProvider) slotPickerAdapter).getScheduleItemAt(i).name;
                }catch (Exception ignored){}

                measureView.setText(name);
                measureView.setDrawingCacheEnabled(true);
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) slotWidth, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
                measureView.measure(widthMeasureSpec, heightMeasureSpec);
                if (requiredHeight < measureView.getMeasuredHeight()) {
                    requiredHeight = measureView.getMeasuredHeight();
                }
                measureView.setDrawingCacheEnabled(false);
            }
            headerHeight = 0f + requiredHeight + verticalPadding * 2;
            int count = 0;
            try {
                count = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotCount();
            }catch (Exception ignored){}
            // Rows are offsetX high with margin between them. Example: 20 rows, offsetX 120,
            // margin 10, header 200 and view height 1500 give 20 * 130 + 200 - 1500 = 1300.
            // Content shorter than the view gives 0.
            maxScrollY = Math.max(0, (offsetX + margin) * count + headerHeight - getHeight());
            visibleCount = getWidth();

        }

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While verticalScroller runs, a run that has moved horizontally and has less than one
        // column pitch left is stopped at once. Otherwise its current position is copied into y or
        // x according to lastScrollDirection. Both paths leave scrollState at NONE.
        if (verticalScroller.computeScrollOffset()) {
            if (Math.abs(verticalScroller.getFinalX() - verticalScroller.getCurrX()) < slotWidth + margin && Math.abs(verticalScroller.getFinalX() - verticalScroller.getStartX()) != 0) {
                verticalScroller.forceFinished(true);
                final int destination = Math.round(scrollPosition.x / (slotWidth + margin));
                scrollState = ScrollDirection.NONE;
                postInvalidateOnAnimation();
            } else {
                if (lastScrollDirection == ScrollDirection.VERTICAL) {
                    scrollPosition.y = verticalScroller.getCurrY();
                } else {
                    scrollPosition.x = verticalScroller.getCurrX();
                }
                postInvalidateOnAnimation();
            }
            scrollState = ScrollDirection.NONE;
        }
        // horizontalScroller only ever drives x.
        if (horizontalScroller.computeScrollOffset()) {
            scrollPosition.x = horizontalScroller.getCurrX();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no columns, drawing is skipped, but the vertical clamp at the end still runs.
        int count = ((ActivitySlotStatusProvider) slotPickerAdapter).getTotalSlots();

        if (count != 0) {

            updateLayout(false);

            // During a horizontal scroll, the last drag distance is subtracted from x once and then
            // cleared. x is then held at or below 0, so the first column never leaves the left
            // edge.
            if (scrollState.isHorizontal()) {
                scrollPosition.x -= horizontalScrollBase;
                horizontalScrollBase = 0;
            }
            if (scrollPosition.x > 0) {
                scrollPosition.x = 0;
            }

            // start is the first visible column. Example: x -500 and a column pitch of 363 give
            // -ceil(-1.38) = 1. Column 1 comes first, and xOffset puts its left edge at 363 - 500
            // = -137 plus sidePadding, partly off screen.
            int start = (int) -Math.ceil(scrollPosition.x / (slotWidth + margin));
            // The loops draw gap + 1 columns, so when that would pass the last column, start is
            // pulled back to count - gap and x is snapped to that column, aligning the last column
            // to the right edge. Example: 5 columns, gap 3 and start 3 give 5 < 7, so start
            // becomes 2 and x becomes -2 pitches.
            if (count < start + gap + 1) {
                start = count - gap;
                scrollPosition.x = -start * (slotWidth + margin);
            }
            // verticalStart is the first partly visible row. Example: y -300 and a row pitch of
            // 130 give row 2.
            int verticalStart = (int) (-1 * scrollPosition.y / (offsetX + margin));
            float xOffset = (slotWidth + margin) * start + scrollPosition.x + sidePadding;
            //draw column
            int slotCount = 0;
            try {
                slotCount = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotCount();
            }catch (Exception ignored){}
            for (int index = start; index <= start + gap; index++) {
                if (index < count) {
                    // Enough rows to fill the area below the header, plus one for the partial row
                    // at the top.
                    int totalHeaderRows = (int) Math.ceil((getHeight() - headerHeight) / (offsetX + margin)) + 1;
                    // The remainder of y by the row pitch shifts the first row's top. Example: y
                    // -300 with pitch 130 gives -40, so that row starts 40 px above the header's
                    // bottom edge, under the header painted later.
                    float y = scrollPosition.y % (offsetX + margin);
                    for (int verticalStep = 0; verticalStep < totalHeaderRows; verticalStep++) {
                        float top =  headerHeight + y + (offsetX + margin) * verticalStep;
                        // Rows at or past the adapter's slot count are left blank.
                        if (slotPickerAdapter != null && slotCount > verticalStart + verticalStep) {
                            // The three adapter maps cache paints by slot status. The
                            // getSlotsByTime map holds backgrounds, the getSlotsByDay map holds
                            // the time text paint, and the getSlotsByDate map holds the suffix
                            // text paint. Each paint is built for the first slot of a status and
                            // reused afterwards.
                            HashMap slotsByDate = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotsByDate();
                            HashMap slotsByDay = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotsByDay();
                            HashMap slotsByTime = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotsByTime();
                            Paint slotsBackgroundPaints;
                            Paint slotsTextPaints = null, slotsSubTextPaints = null;
                            String displayText = null, tertiaryString = null, suffix = null, spaces = null;
                            float left = xOffset, right = xOffset + slotWidth, bottom = top + offsetX;
                            int slotIndex = verticalStart + verticalStep;

                            try {
                                BookableItem bookableItem = ((ActivitySlotStatusProvider) slotPickerAdapter).getScheduleItemAt(index);
                                GSSlot slot = ((ActivitySlotStatusProvider) slotPickerAdapter).getSlotForItem(bookableItem, slotIndex);

                                if (!slotsByTime.containsKey(slot.getSlotStatus())) {
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setColor(slot.getBgColor());
                                    slotsByTime.put(slot.getSlotStatus(), paint);
                                }
                                slotsBackgroundPaints = (Paint) slotsByTime.get(slot.getSlotStatus());

                                if (!slotsByDay.containsKey(slot.getSlotStatus())) {
                                    Paint px = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    px.setColor(slot.getForegroundColor());
                                    px.setTextAlign(Paint.Align.LEFT);
                                    px.setTextSize(App.instance.getResources().getDimension(R.dimen.subheadFontSize));
                                    px.setTypeface(FontManager.getInstance().getSlotTypeface());
                                    slotsByDay.put(slot.getSlotStatus(), px);
                                }
                                slotsTextPaints = (Paint) slotsByDay.get(slot.getSlotStatus());

                                if (!slotsByDate.containsKey(slot.getSlotStatus())) {
                                    Paint px = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    px.setColor(slot.getForegroundColor());
                                    px.setTextAlign(Paint.Align.LEFT);
                                    px.setTextSize(App.instance.getResources().getDimension(R.dimen.subInfoFontSize));
                                    px.setTypeface(FontManager.getInstance().getSlotTypeface());
                                    slotsByDate.put(slot.getSlotStatus(), px);
                                }
                                slotsSubTextPaints = (Paint) slotsByDate.get(slot.getSlotStatus());

                                displayText = slot.getDisplayText();
                                suffix = slot.getAmPm();
                                // Price and spaces appear only on available slots, and spaces only
                                // when the adapter's module enables activity density.
                                if (slot.getSlotStatus() == GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
                                    if(slot.getPriceToDisplay() != null)
                                        tertiaryString = slot.getPriceToDisplay();
                                    if(((ActivitySlotStatusProvider) slotPickerAdapter).getModule().getShowActivityDensity()) {
                                        spaces = slot.getSpaces();

                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the item or slot lookup fails, the cell uses the background
                                // cached for the unavailable status. If none is cached yet, a
                                // gray500 paint is created and stored under that status.
                                Paint px;
                                if (slotsByTime.containsKey(GSSlot.SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE)) {
                                    px = (Paint) slotsByTime.get(GSSlot.SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE);
                                } else {
                                    px = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    px.setColor(App.instance.getResources().getColor(R.color.gray500));
                                    slotsByTime.put(GSSlot.SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE, px);
                                }
                                slotsBackgroundPaints = px;
                            }
                            // The selected cell uses the inherited backgroundPaint instead of its
                            // status color.
                            if (selectedColumn == index && selectedRow == slotIndex) {
                                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                            } else {
                                canvas.drawRect(left, top, right, bottom, slotsBackgroundPaints);
                            }
                            // Price is drawn offsetY above the cell bottom, and spaces the same
                            // distance above the price. Each takes offsetY + priceHeight from the
                            // height left for the time. Example: cell bottom 320, height 120,
                            // offsetY 10 and priceHeight 20 with a price leave 90 px centered at
                            // 290 - 45 = 245, and the time baseline sits textHeight / 2 below
                            // that.
                            float remainingHeight = offsetX;
                            float middleOffset = bottom;
                            if (tertiaryString != null) {
                                canvas.drawText(tertiaryString, left + slotWidth / 2, middleOffset - offsetY, priceTextPaint);
                                remainingHeight = remainingHeight - (offsetY + priceHeight);
                                middleOffset = middleOffset - (offsetY + priceHeight);
                            }
                            if (spaces != null) {
                                canvas.drawText(spaces, left + slotWidth / 2, middleOffset - offsetY, priceTextPaint);
                                remainingHeight = remainingHeight - (offsetY + priceHeight);
                                middleOffset = middleOffset - (offsetY + priceHeight);
                            }
                            float space_between_time_and_am_pm = App.instance.getResources().getDimension(R.dimen.page_horizontal_margin) ;
                            float cumulativeWidth = 0;
                            cumulativeWidth += firstWidth;
                            if (suffix != null)
                                cumulativeWidth += space_between_time_and_am_pm + suffixWidth;

                            // Time and suffix are centered as one block using the fixed widths
                            // firstWidth and suffixWidth, not the widths of the actual
                            // strings.
                            float startX = left + (slotWidth - cumulativeWidth) / 2;


                            middleOffset = textHeight / 2.0f + (middleOffset - remainingHeight / 2);

                            if (displayText != null) {
                                slotsTextPaints.setTextSize(App.instance.getResources().getDimension(R.dimen.subheadFontSize));
                                canvas.drawText(displayText, startX, middleOffset, slotsTextPaints);
                            }

                            if(suffix != null) {
                                canvas.drawText(suffix, startX + firstWidth + space_between_time_and_am_pm, middleOffset, slotsSubTextPaints);
                            }

                        }
                    }
                    xOffset = xOffset + slotWidth + margin;
                }
            }

            // The header is painted after the cells so that rows scrolled up beneath it are
            // covered.
            canvas.drawRect(0, 0, getWidth(), headerHeight, headerBackgroundPaint);


            float xOff = (slotWidth + margin) * start + scrollPosition.x + sidePadding;
            for (int index = start; index <= start + gap; index++) {
                if (index < count) {
                    String name =  null;
                    try {
                        name = ((ActivitySlotStatusProvider) slotPickerAdapter).getScheduleItemAt(index).name;
                    }catch (Exception ignored){}
                    // Each column title sits on a white box inset by margin. The name is laid out
                    // in measureView at slotWidth, and its drawing cache bitmap is drawn
                    // verticalPadding below the top.
                    canvas.drawRect(xOff, margin, xOff + slotWidth, headerHeight - margin, columnBackgroundPaint);
                    if(name!=null)
                    {
                        measureView.setText(name);
                        measureView.setDrawingCacheEnabled(true);
                        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) slotWidth, View.MeasureSpec.EXACTLY);
                        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
                        measureView.measure(widthMeasureSpec, heightMeasureSpec);
                        measureView.layout(0, 0, measureView.getMeasuredWidth(), measureView.getMeasuredHeight());
                        canvas.drawBitmap(measureView.getDrawingCache(), xOff, verticalPadding, textPaint);
                        measureView.setDrawingCacheEnabled(false);
                    }
                    xOff = xOff + slotWidth + margin;
                    // lastDrawnIndex ends as the rightmost column drawn in this frame.
                    lastDrawnIndex = index;
                }
            }
            try {
                canvas.restore();
            } catch (IllegalStateException ignored) {

            }
        }

        // The vertical delta is applied after drawing, so it shows on the next frame, and y is
        // clamped between -maxScrollY and 0. Example: maxScrollY 1300, y -1250 and
        // verticalScrollBase 100 give -1350, clamped to -1300. verticalScrollBase is not cleared
        // here, so each draw subtracts it again while the state stays VERTICAL.
        if (scrollState == ScrollDirection.VERTICAL) {
            final float deltaY = scrollPosition.y - verticalScrollBase;
            if (deltaY > 0) {
                scrollPosition.y = 0;
            } else if (deltaY < -maxScrollY) {
                scrollPosition.y = -maxScrollY;
            } else {
                scrollPosition.y = deltaY;
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollState.isHorizontal();
        }
        // Every event goes to the GestureDetector, and its result becomes this view's return
        // value.
        return ((android.view.GestureDetector) gestureHelper.target).onTouchEvent(event);
    }

    /**
     * LEFT and RIGHT count as horizontal for onDraw's drag-delta step; NONE and VERTICAL do not.
     */
    public enum ScrollDirection {
        NONE(false), VERTICAL(false), LEFT(true), RIGHT(true);
        private boolean isHorizontal;

        ScrollDirection(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        public boolean isHorizontal() {
            return isHorizontal;
        }
    }

    /**
     * Sets the slot selection listener
     *
     * @param listener The listener to store.
     */
    public void setDidSelectSlotListener(final DidSelectSlotListener listener) {
        this.didSelectSlotListener = listener;
    }

    /**
     * Sets the Adapter for the view to get data from
     *
     * @param slotPickerAdapter The adapter used to gather day and slot data
     */
    public void setSlotPickerAdapter(SlotPickerAdapter slotPickerAdapter) {
        // Setting the adapter neither invalidates the view nor forces a layout. updateLayout
        // reruns on its own only when the width changes, so a new adapter at the same width keeps
        // the old column count and header height until updateLayout(true) is called.
        this.slotPickerAdapter = slotPickerAdapter;
    }

}
