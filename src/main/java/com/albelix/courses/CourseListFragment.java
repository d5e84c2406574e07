/*
 * Shows a list of courses taken from the fragment arguments. The layout is inflated first. Once
 * the view exists, the course list and share data are unpacked. If the list has no entries, a
 * flash message is shown. The list view is then given a CourseItemAdapter, plus item-click and
 * scroll dispatchers that receive this fragment.
 */
package com.albelix.courses;

import app.actions.ItemClickDispatcher;
import app.actions.ScrollListenerDispatcher;

import app.parcel.ParcelUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.AppFragment;

import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import share.ShareData;

public class CourseListFragment extends AppFragment {
    public ArrayList courses;
    public ShareData share;

    public ListView listView;
    public CourseItemAdapter adapter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_course_list, container, false);

        return view;
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {

        // If unwrapping yields null, the check below returns before any adapter or listener is
        // attached, so the list view stays unbound.
        courses = ( java.util.ArrayList) ParcelUtils.unwrap(fragmentArguments.getParcelable("courseList"));
        share = (ShareData) fragmentArguments.getParcelable("share");
        if (courses == null) return;
        // An empty list shows the flash message, but setup still continues, so the adapter is
        // attached with zero rows.
        if (courses.size() == 0) {
            FlashMessage flashMessage =  view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
            flashMessage.setSubTitleText(string(com.albelix.myfitapplib.R.string.courses_empty));
            flashMessage.show();
        }
        listView =  view.findViewById(com.albelix.myfitapplib.R.id.list);
        adapter = new CourseItemAdapter(getFragmentActivity(), courses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(5, this));

        listView.setOnScrollListener(new ScrollListenerDispatcher( 2, this));

    }

}
