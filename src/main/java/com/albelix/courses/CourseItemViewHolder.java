package com.albelix.courses;

import android.widget.TextView;

/** The views of one course row, kept as the row's tag. */
public class CourseItemViewHolder {
    public TextView titleView;
    public TextView subTitleView;
    public TextView timeView;
    public TextView durationView;
    public TextView locationView;
}
