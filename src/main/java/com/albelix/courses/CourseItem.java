/*
 * Holds one course session: its name, descriptions, weekday number, "HH:MM" start and end strings,
 * and optional location, trainer, categories, icon and link title. readIO fills it from JSON. Only
 * "name" is required; any other missing key leaves that field at its default. The time helpers
 * read the first five characters of the start and end strings as minutes past midnight.
 * getDuration formats their difference with localized strings from App.instance.
 */
package com.albelix.courses;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseItem
{
    /**
     * Intent extra name that ActivityCourseDetails reads the wrapped course from.
     */
    public static final String PARCEL_KEY = "CourseItem_PARCEL_KEY";
    protected Long id;
    protected String name;
    public String desc;
    public String shortDesc;
    /**
     * Weekday number; the screens map n to index n - 1 and 0 to index 6, so only 0 to 7 fit their
     * seven-entry arrays.
     */
    public int dowInt;
    public String startTime;
    public int startTs;
    public String endTime;
    public String location;
    public String trainer;
    public String categories;
    /**
     * Remains null unless setIconUrl receives a string longer than six characters.
     */
    protected String iconUrl = null;
    public String linkTitle;
    public String linkUrl;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public CourseItem()
    {

    }


    /**
     * Throws JSONException when "name" is missing, since readIO reads that key without a try.
     */
    public CourseItem(JSONObject obj) throws JSONException
    {
        readIO(obj);
    }

    /**
     * Formats the minutes from start to end. For example, 09:00 to 10:30 gives 90, shown as 1 h
     * 30. Exactly 60 uses the minutes format. A single leftover minute, as in 61, uses the
     * hours-and-minutes format. An end before the start yields a negative count in the minutes
     * format.
     */
    public String getDuration()
    {
        int start = getStartMinutes();
        int end = Integer.parseInt(endTime.substring(0, 2)) * 60;
        end = end + Integer.parseInt(endTime.substring(3, 5));
        int duration = end - start;

        if (duration > 60)
        {
            int min = duration % 60;
            if (min > 0)
            {
                // Example: 90 minutes gives 90 / 60 = 1 hour and 90 % 60 = 30 minutes; 120 gives 0
                // leftover and uses the hours-only format with 2.
                return String.format(App.instance.getString(R.string.duration_hours_minutes), (duration / 60), min);
            }
            else
            {
                return String.format(App.instance.getString(R.string.duration_hours), (duration / 60));
            }
        }
        else
        {
            return String.format(App.instance.getString(R.string.duration_mins), duration);
        }
    }

    /**
     * "09:30" gives 9 * 60 + 30 = 570. A null time, a string shorter than five characters or
     * non-digits in those positions throws.
     */
    public int getStartMinutes()
    {
        int mins = Integer.parseInt(startTime.substring(0, 2)) * 60;
        mins = mins + Integer.parseInt(startTime.substring(3, 5));
        return mins;
    }

    public int getEndMinutes()
    {
        int mins = Integer.parseInt(endTime.substring(0, 2)) * 60;
        mins = mins + Integer.parseInt(endTime.substring(3, 5));
        return mins;
    }

    public final void readIO(JSONObject jsonObject) throws JSONException
    {
        try
        {

            // Any exception is absorbed, so a missing or non-numeric id leaves id null, which the
            // parcel code writes as its null flag.
            setId(jsonObject.getLong("id"));
        }
        catch (Exception e) {}

        this.name = jsonObject.getString("name");

        try
        {

            this.desc = jsonObject.getString("desc");

        }
        catch (JSONException e) {}
        try
        {

            this.shortDesc = jsonObject.getString("shortDesc");

        }
        catch (JSONException e) {}
        try
        {

            // A missing key leaves dowInt at 0, which the screens place in their last day slot.
            this.dowInt = jsonObject.getInt("dowInt");

        }
        catch (JSONException e) {}
        try
        {

            this.startTime = jsonObject.getString("startTime");

        }
        catch (JSONException e) {}
        try
        {

            this.startTs = jsonObject.getInt("startTs");

        }
        catch (JSONException e) {}
        try
        {

            this.endTime = jsonObject.getString("endTime");

        }
        catch (JSONException e) {}
        try
        {

            String location = jsonObject.getString("location");
            // Values of one character or less, such as "" or "-", are dropped, so the field stays
            // null and the details screen hides its row.
            if (location != null && location.length() > 1)
            {
                this.location = location;
            }

        }
        catch (JSONException e) {}
        try
        {

            String trainer = jsonObject.getString("trainer");
            if (trainer != null && trainer.length() > 1)
            {
                this.trainer = trainer;
            }

        }
        catch (JSONException e) {}
        try
        {

            String categories = jsonObject.getString("categories");
            if (categories != null && categories.length() > 1)
            {
                this.categories = categories;
            }

        }
        catch (JSONException e) {}
        try
        {

            String iconUrl = jsonObject.getString("featuredImage");
            // The "featuredImage" value passes through setIconUrl's length check instead of being
            // assigned directly.
            setIconUrl(iconUrl);

        }
        catch (JSONException e) {}
        try
        {

            this.linkTitle = jsonObject.getString("linkTitle");

        }
        catch (JSONException e) {}


    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        // Strings of six characters or fewer, and null, are ignored, and the previous value is
        // kept.
        if (iconUrl != null && iconUrl.length() > 6)
        {
            this.iconUrl = iconUrl;
        }
    }


}
