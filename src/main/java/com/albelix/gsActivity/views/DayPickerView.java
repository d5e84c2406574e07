/*
 * Draws a horizontally scrolling row of day cells, each with a short weekday name and day number,
 * under a month label. It also marks the selected day and a one-time pending highlight. Day count,
 * start date and label nodes come from the adapter, read as a ScheduleHelper. Touches go to a
 * gesture detector held by gestureHelper, and computeScroll copies scroller positions into
 * scrollOffset and requests redraws. Each onDraw derives cell width from the view width, clamps
 * scrollOffset to the range of days, and draws from it.
 */
package com.albelix.gsActivity.views;

import app.schedule.ScheduleHelper;

import app.callbacks.CallbackDispatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.sso.AttrIds;

import app.timeslot.DayAdapter;
import app.timeslot.DaySelectListener;
import app.timeslot.TimeNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import fonts.FontManager;

public class DayPickerView extends View {
    
    /**
     * Only LEFT and RIGHT are horizontal, and onDraw applies horizontalOffset only while
     * scrollDirection is one of them.
     */
    public enum ScrollDirection {
    	NONE     (false),
    	VERTICAL (false),
    	LEFT 	 (true),
    	RIGHT 	 (true);
	
		private boolean isHorizontal;
	
		ScrollDirection (boolean isHorizontal) {
			this.isHorizontal = isHorizontal;
		}
		
		public boolean isHorizontal () {
			return this.isHorizontal;
		}
    }
    
    public final CallbackDispatcher gestureHelper;
    public final float dayNameHeight;
    public final float trailingMargin;
	public final OverScroller overScroller;
	public final Scroller scroller;
	
    public final Paint dayNamePaint;
    public final Paint dayNumberPaint;
    public final Paint monthPaint;
    public final Paint selectedPaint;
    public final Paint highlightPaint;
    public ScrollDirection scrollDirection = ScrollDirection.NONE;
	
	public float dayWidth;
	/**
	 * A pending horizontal delta. The next onDraw subtracts it from scrollOffset.x and resets it
	 * to zero while scrolling horizontally.
	 */
	public float horizontalOffset = 0;
    /**
     * onDraw keeps x at or below zero; its magnitude is the number of pixels scrolled past the
     * first day.
     */
    public final PointF scrollOffset = new PointF(0, 0);
	
	public ScrollDirection lastDirection = ScrollDirection.NONE;
	public float monthTextHeight  = 0;

    public int padding = 10;
    public float gapWidth;
    public int visibleDayCount = 6;
    public float dayTextWidth;
    public float dayLabelOffset = 0;
    public int lastDrawnIndex = 0;
    public float edgeMargin = 0;
    public float bottomMargin = 0;
    public float dayTextPadding = 0;

	public DaySelectListener didSelectDayListener;
    public DayAdapter adapter;

    public int selectedIndex = 0;
	/**
	 * The TimeNode whose text is drawn as the top label. It is set to the adapter's first node on
	 * the first draw.
	 */
	public TimeNode currentDay;
	/**
	 * Integer.MAX_VALUE means no pending highlight.
	 */
	public int pendingHighlightIndex = Integer.MAX_VALUE;
    
    public DayPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
		gestureHelper = new CallbackDispatcher(context, new DayPickerGestureListener(this));

        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, AttrIds.dayPicker, 0, 0);
        try {
            a.getInteger(6, 2);
            padding = a.getDimensionPixelSize(8, 10);
        } finally {
            a.recycle();
        }

		overScroller = new OverScroller(context);
		scroller = new Scroller(context);
		Rect bounds = new Rect();

        Paint debugPaint = new Paint();
        debugPaint.setColor(Color.MAGENTA);
        
        dayNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNamePaint.setColor(Color.DKGRAY);
        dayNamePaint.setTextAlign(Paint.Align.CENTER);
        dayNamePaint.setTextSize(App.instance.getResources().getDimension(R.dimen.macro_font_size));
        dayNamePaint.setTypeface(FontManager.getInstance().getLabelTypeface());

		// The sample weekday sets both the minimum cell text width and the weekday text height.
		String sampleDayText = "Thu";
		dayNamePaint.getTextBounds(sampleDayText, 0, 3, bounds);
		dayNameHeight = bounds.height();
		dayTextWidth = bounds.width();
		

        
        dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumberPaint.setColor(Color.BLACK);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        dayNumberPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.digit_day_font_size));
        dayNumberPaint.setTypeface(FontManager.getInstance().getBodyTypeface());
        dayNumberPaint.getTextBounds("00", 0, 2, bounds);

        monthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        monthPaint.setColor(Color.BLACK);
        monthPaint.setTextAlign(Paint.Align.LEFT);
        monthPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.digit_day_font_size));
        monthPaint.setTypeface(FontManager.getInstance().getBodyTypeface());
        monthPaint.getTextBounds("Jan", 0, 3, bounds);
        monthTextHeight = bounds.height();
        
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        
        Paint bottomDivider = new Paint();
        bottomDivider.setColor(App.instance.getResources().getColor(R.color.timeslot_bottom_divider));
        
        selectedPaint = new Paint();
        selectedPaint.setColor(App.instance.getResources().getColor(R.color.timeslot_selected_day));

        highlightPaint = new Paint();
        highlightPaint.setColor(App.instance.getResources().getColor(R.color.timeslot_pending_day));

		dayLabelOffset = (float) App.instance.getResources().getDimension(R.dimen.day_label_offset);
		
		edgeMargin = App.instance.getResources().getDimension(R.dimen.view_default_margin);
		trailingMargin = App.instance.getResources().getDimension(R.dimen.view_default_margin);
		bottomMargin = App.instance.getResources().getDimension(R.dimen.digit_day_bottom_margin);
		dayTextPadding = App.instance.getResources().getDimension(R.dimen.day_text_padding);
    }
    
    @Override
	public final void computeScroll() {
		super.computeScroll();
		OverScroller scroller  = overScroller;
		if (scroller .computeScrollOffset()) {

			// When a non-zero fling has less than one day width left to travel, it is stopped
			// early instead of being applied.
			if (Math.abs(scroller .getFinalX() - scroller.getCurrX() ) < dayWidth && 
					Math.abs(scroller .getFinalX() - scroller.getStartX()) != 0) {
				scroller .forceFinished(true);
				
				Math.round(scrollOffset.x / dayWidth);
			
				scrollDirection = ScrollDirection.NONE;

                postInvalidateOnAnimation();
				
			} else {
				// A vertical fling moves only y and any other fling only x, chosen by
				// lastDirection.
				if (lastDirection == ScrollDirection.VERTICAL) {
					scrollOffset.y = scroller .getCurrY();
					
				} else {
					scrollOffset.x = scroller .getCurrX();
					
				}
				
				postInvalidateOnAnimation();
			}

			scrollDirection = ScrollDirection.NONE;
		}

		// The plain Scroller runs after the OverScroller, so when both run in one frame its x
		// wins.
		Scroller fidsNScroller = this.scroller;
		if (fidsNScroller .computeScrollOffset ()) {
			scrollOffset.x = fidsNScroller .getCurrX();
            postInvalidateOnAnimation();
		}
	}
	
	public int getLastSelectIndex() {
        return selectedIndex;
    } 

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gapWidth = padding * 2;
        // The minimum cell width is the sample text width plus dayTextPadding on each side; it is
        // widened below to fill the view.
        dayWidth = dayTextPadding * 2 + dayTextWidth;

        // The adapter must be a ScheduleHelper, whose value field is used as the number of days.
        int count = adapter == null ? 0 : ((ScheduleHelper) adapter).value;

        if (adapter == null || count == 0) {
            // No days to display.
            return;
        }
        
 		// Fits as many minimum-width cells as possible, capped at the day count, then splits the
 		// width by integer division. For example, 1080 px with a 150 px minimum gives 7 cells of
 		// 154 px.
 		visibleDayCount = Math.min((int) ((getWidth() / (dayWidth))) , count); 
		dayWidth = getWidth() / visibleDayCount;

        float textY = edgeMargin  + monthTextHeight  + trailingMargin;
        float cellTopY = textY;
        
        if (scrollDirection.isHorizontal()) {
        	scrollOffset.x -= horizontalOffset;
        	horizontalOffset = 0;
        }

        // A positive offset would show space before the first day, so scrolling stops at day 0.
        if (scrollOffset.x > 0) {
        	scrollOffset.x = 0;
        }
        
        // With x = -300 and dayWidth 154, -ceil(-1.95) = 1, so day 1 is the first cell and is
        // drawn partly off the left edge.
        int startOffset =  (int) (-Math.ceil(scrollOffset.x / dayWidth) ) ;
        
        // Near the end, the start is pinned to the last visibleDayCount days and the offset is
        // snapped to match. With 10 days and 7 visible, any start of 3 or more becomes 3 with x =
        // -462. When all days fit, this pins the row at 0.
        if (count < startOffset + visibleDayCount + 1) {
        	startOffset = count - visibleDayCount;

        	scrollOffset.x = -startOffset * dayWidth;
        }

        float xPos = (startOffset * dayWidth) + scrollOffset.x + gapWidth;

        // Draws one cell more than visibleDayCount so a partly scrolled row has no gap on the
        // right, stopping at the last day.
        for (int i = startOffset; i <= startOffset + visibleDayCount; i++) {
            if (i >= count) {
                break;
            }

            // draw the views

			Calendar startDate = (GregorianCalendar) ((ScheduleHelper) adapter).third;
			// This Calendar is local to the loop, separate from the currentDay field used below.
			// Being lenient, it rolls past a month's end: 30 January with i = 3 gives 2 February.
			Calendar currentDay = (Calendar) startDate.clone();
			currentDay.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) + i);

			lastDrawnIndex = i;

            String dayNameText = currentDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

            String dayNumberText = Integer.toString(currentDay.get(Calendar.DAY_OF_MONTH));

            float selectedX = xPos;
            
            if (i == selectedIndex) {
            	canvas.drawRect(selectedX, cellTopY, selectedX + dayWidth, getHeight(), selectedPaint);
            }
			
            if (pendingHighlightIndex == i) {
            	// not really selected but we want to highlight this item
            	canvas.drawRect(selectedX, cellTopY, selectedX + dayWidth, getHeight(), highlightPaint);
            	// Cleared after one drawing, so the highlight appears only in this frame.
            	pendingHighlightIndex = Integer.MAX_VALUE;
            }
            
            canvas.drawText(dayNameText, xPos + (dayWidth / 2), cellTopY + dayNameHeight + dayLabelOffset, dayNamePaint);
            canvas.drawText(dayNumberText, xPos + (dayWidth / 2), getHeight() - bottomMargin, dayNumberPaint);
            
            xPos += dayWidth;
        }

        ArrayList<TimeNode> months = (ArrayList<TimeNode>) ((ScheduleHelper) adapter).first;

        if (currentDay == null) {
			// Set up and display the first month whenever the picker is initialized.
            currentDay = months.get(0);
        }

        // offset is the scrolled distance in pixels, zero or more, and fudge is a 100 px margin on
        // the label node's end and start positions.
        float offset = scrollOffset.x * -1;
		float monthVisibleUpTo = currentDay.index + currentDay.count;

		float fudge = 100;
		float monthX = currentDay.index * dayWidth;
		float selectedMonthMonth = monthVisibleUpTo * dayWidth - fudge;
		float selectedMonthMonthRight = monthX + fudge;
        float xPosMonth = edgeMargin;

        // When the node's end comes within fudge of the left edge, the label shifts left by the
        // overlap. Once it is more than fudge off-screen, currentDay moves to its previous node
        // and the label returns to edgeMargin.
        if (selectedMonthMonth <= offset) {
			xPosMonth -= (offset - selectedMonthMonth);
			if (xPosMonth < -fudge) {
				currentDay = currentDay.previous;
				xPosMonth = edgeMargin;
			}
		} else if (selectedMonthMonthRight >= offset) {
			// Reached when the node's start plus fudge is at or right of offset; if a next node
			// exists, the label switches to it.
			if (currentDay .next != null) {
				currentDay = currentDay .next;

				xPosMonth -= (offset - selectedMonthMonth);
			}
		}

		// When currentDay has no previous node, reading previous.index throws, and the empty catch
		// skips the second label after the first is drawn.
		try {

			canvas.drawText(currentDay.text , xPosMonth, edgeMargin + monthTextHeight, monthPaint);
			float rightTextLeftMonth = (dayWidth) * currentDay.previous.index;
			if (rightTextLeftMonth <= getWidth() + offset) {
				// This simplifies to rightTextLeftMonth - offset, the on-screen x of that day,
				// plus edgeMargin and at least edgeMargin. With index 5, dayWidth 154 and offset
				// 300, that is 470 plus the margin.
				float xPosLastMonth = getWidth() - (offset + getWidth() - rightTextLeftMonth);
				xPosLastMonth = Math.max(edgeMargin, xPosLastMonth + edgeMargin) - 0 ;

                canvas.drawText(currentDay.previous.text , xPosLastMonth, edgeMargin + monthTextHeight, monthPaint);
			}

		} catch (Exception ex) {
		}


        try {
            canvas.restore();
        } catch (IllegalStateException ex) {

        }
        
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_UP) {
			if (scrollDirection.isHorizontal()) {
			}
		}
		// The GestureDetector's result decides whether this view keeps receiving the gesture.
		return ((GestureDetector) this.gestureHelper.target).onTouchEvent(event);
    }

    /**
     * The adapter must be a ScheduleHelper, since onDraw casts it; it is read on the next draw.
     */
    public void setAdapter(DayAdapter dayAdapter) {
        adapter = dayAdapter;
    }
    
    public void setDidSelectDayListener(DaySelectListener didSelectDayListener) {
    	this.didSelectDayListener = didSelectDayListener;
    }
}
