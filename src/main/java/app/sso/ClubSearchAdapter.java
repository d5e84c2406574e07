/*
 * Fills a list with club search results, one row per Club, with the name on the first line and the
 * city and street on the second. A null item list counts as empty, and any field that cannot be
 * read leaves its text view unchanged.
 */
package app.sso;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.club.Club;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;

public final class ClubSearchAdapter extends BaseAdapter {
    public ArrayList items;
    public ClubSearchActivity activity;

    public ClubSearchAdapter(ClubSearchActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Catching the exception makes a null items list report zero rows.
        try{
            count = items.size();
        }
        catch (NullPointerException ex){

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Club club = null;
        try{
            club = (Club)items.get(position);
        }
        catch (NullPointerException ex){

        }
        return club;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Club club = null;
        try{
            club = (Club)items.get(position);
        }
        catch (NullPointerException ex){

        }

        // A row view is inflated only when the list has none to recycle; a recycled row keeps its
        // old text wherever a lookup below fails.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (ViewGroup) vi.inflate(R.layout.view_club_search_row, null);
        }

        try{
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(club.realmGet$name());
        }
        catch(NullPointerException ex){

        }

        try{
            TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
            // Only non-null parts are joined. Example: city "North" and street "Main St" give
            // "North, Main St"; with no street the line is just "North"; with neither it is empty.
            ArrayList<String> array= new ArrayList<String>();
            if (club.getCity() != null)
                array.add(club.getCity());
            if (club.getStreet() != null)
                array.add(club.getStreet());

            textView2.setText(TextUtils.join(", ", array));
        }
        catch(NullPointerException ex){

        }

        return convertView;
    }
}
