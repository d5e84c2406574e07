/*
 * Site with a time zone, a rank and the zone's current offset from UTC in minutes, filled from
 * JSON keys "id", "n" and "timezone" or from a parcel. The parcel holds the parent's data followed
 * by the time zone and rank. minuteOffset is not written; it is recomputed on read, so it reflects
 * the offset at that moment.
 */
package com.albelix.gsActivity.entity;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.i0_2;

import java.io.IOException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Site2 extends Site {
    public TimeZone timezone;
    public Integer rank;
    /** The site's current offset from UTC in minutes, known once its time zone is read. */
    public Integer minuteOffset;

    public Site2() {
    }

    public Site2(JSONObject source){
        try {
            this.parseFromJson(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public final void parseFromJson(JSONObject json) throws IOException, JSONException {
        this.id = json.optString("id");
        this.name = json.optString("n");
        try {
            // An unknown or empty zone id gives GMT from TimeZone.getTimeZone. The offset includes
            // daylight saving now, so a zone one hour ahead gives 3600000 / 60000 = 60.
            this.timezone = TimeZone.getTimeZone(json.optString("timezone"));
            this.minuteOffset = this.timezone.getOffset(System.currentTimeMillis()) / 60000;
        }
        catch (Exception e){}
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.timezone);
        dest.writeSerializable(this.rank);
    }

    public Site2(Parcel in) {
        super(in);
        // A failure partway through leaves the later fields null.
        try{
            this.timezone = (TimeZone) in.readSerializable();
            this.rank = (Integer) in.readSerializable();
            this.minuteOffset = this.timezone.getOffset(System.currentTimeMillis()) / 60000;
        }
        catch(Exception e){
            i0_2.b("Exception", e.getMessage());
        }

    }

    public static final Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel source) {
            return new Site2(source);
        }

        public Object[] newArray(int size) {
            return new Site2[size];
        }
    };
}
