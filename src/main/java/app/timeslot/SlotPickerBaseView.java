package app.timeslot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import typefaces.FontFactory;

import fonts.FontManager;

/**
 * Base view for drawing hour time slots.
 * Measures the hour, suffix and price texts used by the slots.
 */
public abstract class SlotPickerBaseView extends View {

    public final Paint priceTextPaint;
    public final Paint backgroundPaint;
    public final float priceHeight;

    /**
     * Starts at 0 and is only summed up in the constructor: the suffix width, then the hour width,
     * then twice the bottom margin.
     */
    public float textWidth = 0;
    public final float firstWidth;
    public final float textHeight;

    public float suffixWidth;

    public int gap = 4;

    public String hourFormat = null;

    public boolean use24Hour = false;

    public final float margin;

    public final PointF origin = new PointF(0, 0);

    public int offsetX = 0;
    public int offsetY = 0;

    // 12-hour formats carry the am/pm marker after a '-' so it can be measured separately
    public String getHourFormat(){
        // Worked out once and cached. use24Hour is set only here, so it is valid only after this
        // method has run.
        if(hourFormat == null){
            if (!DateFormat.is24HourFormat(App.instance)){
                hourFormat = "hh:mm-a";
            }
            else {
                hourFormat = "HH:mm";
                use24Hour = true;
            }
        }
        return hourFormat;
    }

    /**
     * Measures the texts drawn on each slot.
     * @param context init to have local texts from resources
     * @param attrs init to have configured attributes
     */
    public SlotPickerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        //set text size
        Rect boundTemp = new Rect();

        // This must come before the use24Hour test below, because getHourFormat is what sets that
        // flag. The current time is formatted only as a sample text to measure.
        String hourText = new SimpleDateFormat(getHourFormat()).format(new Date());

        if (!use24Hour){
            // In 12-hour mode the text looks like "09:30-PM". parts[0] is the time and parts[1] is
            // the am/pm marker, which is measured at the smaller size.
            String parts[] = hourText.split("-");
            hourText = parts[0];

            Paint amPmTextPaint = new Paint();
            amPmTextPaint.setTextAlign(Paint.Align.CENTER);


            amPmTextPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.hour_slot_text_size_small));
            amPmTextPaint.getTextBounds(parts[1], 0, parts[1].length(), boundTemp);
            suffixWidth = boundTemp.width();
            // Example: a suffix of 20 px, an hour text of 60 px and a margin of 8 px give 20 + 60
            // + 2 * 8 = 96 px.
            textWidth +=suffixWidth;
        }

        Paint hourTextPaint = new Paint();
        hourTextPaint.setTextAlign(Paint.Align.LEFT);

        hourTextPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.hour_slot_text_size));
        // boundTemp is reused and overwritten here, so textHeight and firstWidth come from the
        // hour text alone.
        hourTextPaint.getTextBounds(hourText, 0, hourText.length(), boundTemp);
        //get max height
        textHeight = boundTemp.height();
        firstWidth = boundTemp.width();

        //get max width
        textWidth = textWidth + firstWidth + (App.instance.getResources().getDimension(R.dimen.hour_slot_margin_bottom_to_bukked_text) * 2);

        //get margin for time
        margin = App.instance.getResources().getDimension(R.dimen.hour_slot_margin_from_background);
        
        priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        priceTextPaint.setColor(Color.WHITE);
        priceTextPaint.setTextAlign(Paint.Align.CENTER);
        priceTextPaint.setTextSize(App.instance.getResources().getDimension(R.dimen.hour_slot_text_size_price));

        // the price typeface is created once and shared
        FontManager fontManager = FontManager.getInstance();
        if (fontManager.smallFont == null) {
            fontManager.smallFont = FontFactory.createTypeface(App.instance, 2);
        }
        priceTextPaint.setTypeface((Typeface) fontManager.smallFont);

        // The full six-character sample price is measured, so priceHeight fits a price of that
        // shape.
        priceTextPaint.getTextBounds("\u00a310.00", 0, 6, boundTemp);
        priceHeight = boundTemp.height();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(App.instance.getResources().getColor(R.color.hour_slot_color));

        float radius = App.instance.getResources().getDimension(R.dimen.hour_slot_corner_radius);

    }
}
