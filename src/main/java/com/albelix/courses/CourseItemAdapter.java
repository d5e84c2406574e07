/*
 * Turns a list of CourseItem into list rows. Each row shows the name, the short description, the
 * start time, the formatted duration, and a detail line joining location and categories. The row
 * views are inflated only when no recycled view is supplied, and their TextViews are cached in a
 * CourseItemViewHolder stored as the view's tag for later rebinding.
 */
package com.albelix.courses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class CourseItemAdapter extends ArrayAdapter<CourseItem>
{
    /**
     * Kept to obtain the layout inflater when a new row must be built.
     */
    public final Activity activity;

    public CourseItemAdapter(FragmentActivity activity, List<CourseItem> mList)
    {
        // Resource id 0 is passed because getView inflates its own row layout instead of using the
        // adapter's default text view.
        super(activity, 0, mList);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Get the data item for this position
        CourseItem item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with no parent means the row root's layout attributes are not turned into
            // parent layout params.
            convertView = inflater.inflate(R.layout.row_course_item, null);
            CourseItemViewHolder holder = new CourseItemViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.subTitleView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
            // Text colors are set once at inflation; recycled rows keep them when rebound.
            holder.timeView.setTextColor(Color.BLACK);

            holder.durationView = (TextView) convertView.findViewById(R.id.durationView);
            holder.durationView.setTextColor(Color.BLACK);

            holder.locationView = (TextView) convertView.findViewById(R.id.locationView);
            convertView.setTag(holder);
        }
        CourseItemViewHolder holder = (CourseItemViewHolder) convertView.getTag();

        holder.titleView.setText(item.getName());
        holder.subTitleView.setText(item.shortDesc);

        holder.timeView.setText(item.startTime);
        // getDuration parses startTime and endTime, so a malformed time throws while this row is
        // bound.
        holder.durationView.setText(item.getDuration());

        ArrayList<String> detailList = new ArrayList<>();
        // Skips null, empty and the literal "null". Example: "Hall 2" and "Yoga" give "Hall 2,
        // Yoga"; only "Yoga" gives "Yoga"; neither gives an empty line.
        if (item.location != null && !"null".equals(item.location) && item.location.length() > 0)
        {
            detailList.add(item.location);
        }
        if (item.categories != null && item.categories.length() > 0 && !"null".equals(item.categories))
        {
            detailList.add(item.categories);
        }
        String detail = TextUtils.join(", ", detailList);
        holder.locationView.setText(detail);

        return convertView;
    }
}
