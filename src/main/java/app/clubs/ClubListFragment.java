/*
 * Lists the clubs held in persistent storage in a vertical RecyclerView backed by ClubListAdapter,
 * with a floating action button in the theme accent colour. onViewCreated loads the sorted clubs
 * and builds the adapter. onActivityResult reloads the clubs and refreshes that same adapter, so
 * changes made on a screen started from here show on return. Both places log a failed load and use
 * an empty list instead, so the screen still opens, just with no rows.
 */
package app.clubs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.albelix.views.SpacingItemDecoration;

import app.club.Club;

import java.util.ArrayList;

public class ClubListFragment extends AppBaseFragment {
    public RecyclerView recyclerView;
    public ClubListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The options menu is requested here as well as in onCreate. onCreateOptionsMenu uses it
        // only to set the toolbar title and inflates no items.
        setHasOptionsMenu(true);
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_club_list, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        setToolbarTitle( getString( com.albelix.myfitapplib.R.string.title_clubs_home ) );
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
            Log.e("s5.d", "Unable to load club list from persistent storage!", e);
            listItems = new ArrayList(0);
        }
        // The adapter is kept in a field because onActivityResult reuses it, so that method relies
        // on onViewCreated having run first. The adapter receives its activity and list by direct
        // field assignment.
        adapter = new ClubListAdapter();
        adapter.fragment = activity;
        adapter.clubs = listItems;
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.setLongClickable( true );

        FloatingActionButton fab = view.findViewById(com.albelix.myfitapplib.R.id.fab);
        fab.setOnClickListener(new ClickActionListener( 13, this ) );

        fab.setRippleColor(ThemeStyle.getMfStyle().getAccentColor() );
        fab.setBackgroundTintList(ColorStateList.valueOf( ThemeStyle.getMfStyle().getAccentColor() ));
        // The decoration adds spacing between the club cards.
        this.recyclerView.addItemDecoration( new SpacingItemDecoration());

    }

    /**
     * The request code, result code and intent are all ignored. Any returning result reloads the
     * full sorted list and redraws every row.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        ArrayList listItems = null;

        try {
            listItems = Club.findAllSorted();
        } catch (Exception e) {
            Log.e("s5.d", "Unable to load club list from persistent storage!", e);
            listItems = new ArrayList(0);
        }

        adapter.clubs = listItems;
        adapter.notifyDataSetChanged();
    }
}
