/*
 * Holds one bookable time slot of an activity: its id, start and end times, remaining and maximum
 * uses, an offer and a site. The JSON constructor reads each field on its own, so a missing or bad
 * key leaves only that field unset. The display helpers format the start time in the site's time
 * zone and build an availability text from remainingUses.
 */
package com.albelix.legend.modal;

import android.content.Context;
import android.os.Build;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySlot {
    private String id;
    private Date startTime;
    private Date endTime;
    private int remainingUses,maximumUses;
    private LegendOffer offer;
    private Site site;

    public ActivitySlot(){}

    public String getAvailabilityString(Context context){
        // Example: remainingUses of 1 gives the singular text, 3 gives the plural text with 3, and
        // 0 or below gives an empty string.
        if(remainingUses>0){
            if(remainingUses==1){
                return String.format(context.getString(R.string.txt_spot_is_available),remainingUses);
            }else {
                return String.format(context.getString(R.string.txt_spots_are_available),remainingUses);
            }
        }
        return  "";
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaximumUses() {
        return maximumUses;
    }

    public void setMaximumUses(int maximumUses) {
        this.maximumUses = maximumUses;
    }

    public LegendOffer getOffer() {
        return offer;
    }

    public void setOffer(LegendOffer offer) {
        this.offer = offer;
    }

    public int getRemainingUses() {
        return remainingUses;
    }

    /**
     * Groups slots by calendar day in the site's zone and needs both site and startTime. A start
     * at 23:30 UTC at a site on UTC+2 falls on the next day's key.
     */
    public String getSectionKey(){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(site.getTimeZone());
        return df.format(startTime);
    }

    public void setRemainingUses(int remainingUses) {
        this.remainingUses = remainingUses;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getTimeToDisplay() {
        String pattern = "hh:mm a";
        // The device's 24-hour setting picks the pattern: a start at 14:05 shows as 14:05 in
        // 24-hour mode and as 02:05 PM otherwise.
        if(android.text.format.DateFormat.is24HourFormat(App.instance)){
            pattern = "HH:mm";
        }

        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(site.getTimeZone());
        return  df.format(startTime);
    }

    /**
     * site and maximumUses are never set here, so they stay null and 0 for slots built from JSON.
     */
    public ActivitySlot(JSONObject slotObject) {
        try {
            id = slotObject.getString("identifier");
        } catch (JSONException e) {

        }

        try {
            remainingUses = slotObject.getInt("remainingUses");
        } catch (JSONException e) {
        }

        try {
            String stimeString = slotObject.getString("startDate");
            if (stimeString != null) {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                startTime = sdf.parse(stimeString);
            }
        } catch (JSONException e2) {

        }catch (ParseException e){

        }

        try {
            String durationString =  slotObject.getString("duration");
            // The end time is computed only on API 26 and above and only when startDate parsed; a
            // duration parsed as 3600 seconds puts it one hour after the start.
            if(durationString !=null && startTime != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                long timeInSeconds = AppUtils.parseDurationSeconds(durationString);
                Calendar cal = Calendar.getInstance();
                cal.setTime(startTime);
                cal.add(Calendar.SECOND, (int) timeInSeconds);
                endTime = cal.getTime();
            }
        }catch (JSONException e){

        }

        // Without a usable duration, the slot ends when it starts.
        if(endTime==null){
            endTime = startTime;
        }

        try {
            JSONArray offerArray = slotObject.getJSONArray("offer");
            // Only the first element of the offer array is used, and an empty array leaves offer
            // null.
            if (offerArray.length() > 0) {
                JSONObject offerObject = offerArray.getJSONObject(0);
                LegendOffer legendOffer = new LegendOffer(offerObject);
                offer = legendOffer;
            }
        } catch (JSONException e) {

        }
    }
}
