/*
 * Shows one course's details from a CourseItem and a ShareData taken from the intent. It fills in
 * the title, the optional icon, the weekday with the time range, the location, category and
 * trainer rows, the description and the share text and URL rows. Optional rows are hidden when
 * their value is null, and a missing course ends the screen at once. The calendar menu action
 * builds an insert intent for the next occurrence of the course's weekday that repeats weekly ten
 * times.
 */
package com.albelix.courses;

import app.parcel.ParcelUtils;

import app.share.ShareData;

import app.share.DayNames;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.Calendar;

public class ActivityCourseDetails extends BaseActivity
{
    public static final int UNSET_FLAG = 0;
    public CourseItem course;
    public ShareData share;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The key matches CourseItem.PARCEL_KEY; ParcelUtils.unwrap turns the parcel wrapper back
        // into the CourseItem.
        course = (CourseItem) ParcelUtils.unwrap(getIntent().getParcelableExtra("CourseItem_PARCEL_KEY"));
        share = (ShareData) getIntent().getParcelableExtra("share");
        // Without a course, the activity finishes before setContentView, so no view is looked up.
        if (course == null)
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_course_details);
        initToolbar();
        AppUtils.setupToolbar(this, true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.course_title)).setText(course.getName());
        // CourseItem keeps only icon URLs longer than six characters, so shorter ones leave the
        // icon view untouched here.
        if (course.getIconUrl() != null)
        {
            ImageView imageIcon = (ImageView) findViewById(R.id.course_logo);

            Uri iconUri = Uri.parse(course.getIconUrl());
            // Glide refuses to start a load for a destroyed activity, so the load is skipped once
            // the activity is finishing or gone.
            if (!isFinishing() && !isDestroyed())
            {
                Glide.with(this)
                        .load(iconUri)
                        .into(imageIcon);
            }
            imageIcon.setVisibility(View.VISIBLE);
        }
        TextView timeView = (TextView) findViewById(R.id.course_time);
        StringBuilder timeString = new StringBuilder();
        // Maps the weekday number to an array index: dowInt 1 gives 0, dowInt 3 gives 2 and dowInt
        // 0 wraps to 6, the same mapping CoursesListActivity uses for its day lists.
        int duohInt = (course.dowInt - 1) == -1 ? 6 : course.dowInt - 1;

        // Produces, e.g., the day name followed by "09:00 - 10:30", using the raw start and end
        // strings.
        timeString.append(App.instance.getString(DayNames.dayNameResIds[duohInt]))
                .append(" ")
                .append(course.startTime)
                .append(" - ")
                .append(course.endTime);
        timeView.setText(timeString.toString());
        // Each optional field hides its whole container when null; CourseItem.readIO leaves
        // location, categories and trainer null when the JSON value has one character or fewer.
        if (course.location != null)
        {
            ((TextView) findViewById(R.id.course_location)).setText(course.location);
        }
        else
        {
            ((ViewGroup) findViewById(R.id.course_location_container)).setVisibility(View.GONE);
        }
        if (course.categories != null)
        {
            ((TextView) findViewById(R.id.course_category)).setText(course.categories);
        }
        else
        {
            ((ViewGroup) findViewById(R.id.course_category_container)).setVisibility(View.GONE);
        }
        if (course.trainer != null)
        {
            ((TextView) findViewById(R.id.course_trainer)).setText(course.trainer);
        }
        else
        {
            ((ViewGroup) findViewById(R.id.course_trainer_container)).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.course_description)).setText(course.desc);
        // The backgrounds are cast to GradientDrawable, so the layout must give both circles a
        // shape drawable; each is tinted with the theme accent color.
        GradientDrawable shareUrlIcon = (GradientDrawable) ((ImageView) findViewById(R.id.url_circle)).getBackground();
        shareUrlIcon.setColor(ThemeStyle.getInstance().getAccentColor());
        GradientDrawable shareTextIcon = (GradientDrawable) ((ImageView) findViewById(R.id.text_circle)).getBackground();
        shareTextIcon.setColor(ThemeStyle.getInstance().getAccentColor());
        LinearLayout iconLayout = (LinearLayout) findViewById(R.id.text_icon_layout);
        TextView text = (TextView) findViewById(R.id.shareText);
        // The share text and its icon row are shown or hidden together; the URL row below follows
        // the same rule.
        if (share.shareText != null)
        {
            text.setText(share.shareText);
        }
        else
        {
            text.setVisibility(View.GONE);
            iconLayout.setVisibility(View.GONE);
        }
        LinearLayout iconUrlLayout = (LinearLayout) findViewById(R.id.url_icon_layout);
        TextView url = (TextView) findViewById(R.id.shareUrl);
        if (share.shareUrl != null)
        {
            url.setText(share.shareUrl);
        }
        else
        {
            url.setVisibility(View.GONE);
            iconUrlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_course_details, menu);

        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Returns true whatever the base class answers, so the menu is always displayed.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_calendar)
        {
            CourseItem ci = course;

            Calendar currentTime = Calendar.getInstance();

            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and dowInt + 1 is
            // compared on that scale. Example: dowInt 3 gives 4; on a Friday (6) the difference is
            // -2, which becomes 5 days ahead. A matching weekday gives 0, meaning today.
            int nextDayDiff = (ci.dowInt + 1) - currentTime.get(Calendar.DAY_OF_WEEK);
            if (nextDayDiff < 0)
            {
                nextDayDiff = nextDayDiff + 7;
            }
            // This is the same object as currentTime, not a copy, so the set calls below change it
            // directly.
            Calendar startTime = currentTime;

            int mins = ci.getStartMinutes();

            // Minutes past midnight split into hours and minutes, e.g. 570 becomes 9:30; seconds
            // and milliseconds keep the current time's values.
            startTime.set(Calendar.HOUR_OF_DAY, mins / 60);
            startTime.set(Calendar.MINUTE, mins % 60);
            // Calendar is lenient by default, so a day past the month's end rolls over, e.g. the
            // 30th plus 5 in a 31-day month becomes the 4th of the next month.
            startTime.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH) + nextDayDiff);
            Calendar endTime = Calendar.getInstance();

            mins = ci.getEndMinutes();

            endTime.set(Calendar.HOUR_OF_DAY, mins / 60);
            endTime.set(Calendar.MINUTE, mins % 60);

            endTime.set(Calendar.DAY_OF_MONTH, endTime.get(Calendar.DAY_OF_MONTH) + nextDayDiff);
            // ACTION_INSERT on the events URI opens a calendar editor prefilled with these values;
            // the RRULE repeats the event weekly for ten occurrences.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, ci.getName())
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, ci.location)
                    .putExtra(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=10;");
            // The description is added only when a short description exists.
            if (ci.shortDesc != null)
                {
                intent.putExtra(CalendarContract.Events.DESCRIPTION, ci.shortDesc);
            }
            startActivity(intent);
            return (true);
        }
        return (super.onOptionsItemSelected(item));
    }
}
