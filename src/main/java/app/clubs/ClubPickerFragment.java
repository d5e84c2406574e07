/*
 * Offers the stored clubs for picking through a LocationListAdapter and is set up like the club
 * list. Clubs load sorted in onViewCreated, a failed load is logged and falls back to an empty
 * list, and onActivityResult reloads and redraws them. The adapter also receives the current theme
 * from ThemeManager. The floating action button gets the accent colour with a white icon.
 */
package app.clubs;

import app.location.ui.LocationListAdapter;
import app.club.Club;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppBaseFragment;
import com.albelix.videoPlayer.ClickActionListener;

import app.theme.ThemeManager;

import java.util.ArrayList;

public class ClubPickerFragment extends AppBaseFragment {
    public RecyclerView recyclerView;
    public LocationListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_club_picker, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.recyclerView = view.findViewById( com.albelix.myfitapplib.R.id.recycler_view );
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager( mLayoutManager );

        FragmentActivity activity = this.getActivity();
        ArrayList listItems = null;
        try {
            listItems = Club.findAllSorted();
        } catch (Exception e) {
            Log.e("s5.e", "Unable to load club list from persistent storage!", e);
            listItems = new ArrayList(0);
        }
        adapter = new LocationListAdapter( 1 );
        // The cast throws ClassCastException unless the host activity is a FragmentHostActivity,
        // so this fragment must be hosted by one.
        adapter.fragment = (androidx.fragment.app.FragmentHostActivity) activity;
        adapter.items = listItems;
        // The theme is handed to the adapter as its context data for drawing the rows.
        adapter.contextData = ThemeManager.getTheme();
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.setLongClickable( true );

        FloatingActionButton fab = view.findViewById(com.albelix.myfitapplib.R.id.fab);
        fab.setOnClickListener(new ClickActionListener( 14, this ) );

        fab.setRippleColor(ThemeStyle.getMfStyle().getAccentColor() );
        fab.setBackgroundTintList(ColorStateList.valueOf( ThemeStyle.getMfStyle().getAccentColor() ));
        // Unlike in the club list, the button's icon is also tinted, to white.
        fab.setImageTintList( ColorStateList.valueOf( Color.WHITE) );
    }

    /**
     * Reloads whichever request returned, then replaces the adapter's items and redraws all rows.
     * The adapter created in onViewCreated must already exist.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        ArrayList listItems = null;

        try {
            listItems = Club.findAllSorted();
        } catch (Exception e) {
            Log.e("s5.e", "Unable to load club list from persistent storage!", e);
            listItems = new ArrayList(0);
        }

        adapter.items = listItems;
        adapter.notifyDataSetChanged();
    }
}
