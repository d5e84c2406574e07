/*
 * Shows the contact actions for one Location and keeps its favourite state in a local SQLite
 * table. The constructor finds the call, website and favourite rows, gives each the adapter's
 * selectedIndex as background, tints their icons and labels with the accent color, and makes this
 * holder their click listener. bindLocation stores the location, hides the rows whose data is
 * missing and reads the favourite flag through ComputeEngine. onClick then dials, opens the
 * website, or inserts or deletes the location's row depending on that flag. The toggle reads
 * this.location, so bindLocation must run before a tap.
 */
package app.location.ui;

import app.adapter.ScheduleListAdapter;
import app.core.ComputeEngine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.locationFinder.Location;
import com.albelix.utils.AppDatabaseHelper;

public final class LocationViewHolder extends ContactViewHolder implements View.OnClickListener {

    @NonNull
    public final ScheduleListAdapter adapter;

    @NonNull
    public final LinearLayout callRow;

    @NonNull
    public final LinearLayout websiteRow;

    @NonNull
    public final LinearLayout emailRow;

    @NonNull
    public final TextView favouriteLabel;

    @Nullable
    public Location location;

    public LocationViewHolder(ScheduleListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.callRow = (LinearLayout) itemView.findViewById(R.id.call_layout);
        // selectedIndex is passed as a drawable resource id, so it must hold a valid resource for
        // all three rows.
        this.callRow.setBackgroundResource(adapter.selectedIndex);

        final ImageView callIcon = (ImageView) itemView.findViewById(R.id.call_icon);
        callIcon.setColorFilter(ThemeStyle.getMfStyle().getAccentColor());

        final TextView callLabel = (TextView) itemView.findViewById(R.id.call_textView);
        callLabel.setTextColor(ThemeStyle.getMfStyle().getAccentColor());
        this.callRow.setOnClickListener(this);

        this.websiteRow = (LinearLayout) itemView.findViewById(R.id.website_layout);
        this.websiteRow.setBackgroundResource(adapter.selectedIndex);
        this.websiteRow.setOnClickListener(this);

        final ImageView websiteIcon = (ImageView) itemView.findViewById(R.id.website_icon);
        websiteIcon.setColorFilter(ThemeStyle.getMfStyle().getAccentColor());

        final TextView websiteLabel = (TextView) itemView.findViewById(R.id.website_textView);
        websiteLabel.setTextColor(ThemeStyle.getMfStyle().getAccentColor());

        // Despite its id, this row is the favourite toggle: onClick adds the location to or
        // removes it from the stored favourites, and bindLocation sets its selected state.
        this.emailRow = (LinearLayout) itemView.findViewById(R.id.email_layout);
        this.emailRow.setBackgroundResource(adapter.selectedIndex);
        this.emailRow.setOnClickListener(this);

        final ImageView emailIcon = (ImageView) itemView.findViewById(R.id.email_icon);
        emailIcon.setColorFilter(ThemeStyle.getMfStyle().getAccentColor());

        this.favouriteLabel = (TextView) itemView.findViewById(R.id.favourite_text);
        this.favouriteLabel.setTextColor(ThemeStyle.getMfStyle().getAccentColor());

    }

    @Override
    public void onClick(@NonNull View v) {

            if (v.getId() == R.id.call_layout) {
                // Only the adapter and the context are passed to dialPhone, so the number comes
                // from whatever it reads there, not from this.location.
                ScheduleListAdapter.dialPhone(adapter, v.getContext());   // Dial
            } else if (v.getId() == R.id.website_layout) {                   //Open URL in default browser
                Context context = v.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL comes from adapter.host cast to Location rather than from this.location,
                // so the host must be a Location. If no activity can handle the intent,
                // startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse(((Location) adapter.host).getWebsiteUrl()));
                context.startActivity(intent);
            } else if (v.getId() == R.id.email_layout) {                   // Toggle favourite
                // Each tap builds a fresh engine, and isFavourite decides the direction of the
                // toggle. engine.second is used as the AppDatabaseHelper and engine.first receives
                // its writable database; each branch opens it, acts, and closes the helper after
                // the try.
                ComputeEngine engine = new ComputeEngine(v.getContext());
                // favourite_text is looked up under the tapped view, so it must sit inside the
                // email_layout row.
                TextView favText = (TextView) v.findViewById(R.id.favourite_text);
                if (engine.isFavourite(this.location)) {
                    Location location = this.location;
                    engine.first = ((AppDatabaseHelper) engine.second).getWritableDatabase();
                    try {
                        // The delete matches on locationId, so every stored row with that id is
                        // removed, not just one.
                        int locationId = location.getLocationId();
                        System.out.println("Comment deleted with id: " + locationId);
                        ((SQLiteDatabase) engine.first)
                                .delete("myfitapp_locations", "locationId = " + Integer.toString(locationId), null);
                        // The selected state and label change only when the delete succeeded.
                        v.setSelected(false);
                        favText.setText(R.string.favourite);
                    } catch (Exception ex) {
                    }
                    ((AppDatabaseHelper) engine.second).close();
                } else {
                    Location location = this.location;
                    engine.first = ((AppDatabaseHelper) engine.second).getWritableDatabase();
                    try {
                        // Copies each Location field into a new row keyed by locationId.
                        // SQLiteDatabase.insert returns the generated row id, or -1 if the insert
                        // fails.
                        ContentValues values = new ContentValues();
                        values.put("locationId", Integer.valueOf(location.getLocationId()));
                        values.put("name", location.getName());
                        values.put("street", location.getStreet());
                        values.put("postcode", location.getPostcode());
                        values.put("city", location.getCity());
                        values.put("email", location.getEmail());
                        values.put("phone", location.getPhone());
                        values.put("websiteUrl", location.getWebsiteUrl());
                        values.put("description", location.getDescription());
                        values.put("lat", location.getLat());
                        values.put("lng", location.getLng());
                        long insertedId = ((SQLiteDatabase) engine.first).insert("myfitapp_locations", null, values);
                        // Reads the inserted row back by its generated id, using engine.third as
                        // the column list, and converts it through locationFromCursor. The cursor
                        // is closed in finally even if the conversion throws.
                        Cursor cursor = ((SQLiteDatabase) engine.first)
                                .query("myfitapp_locations", (String[]) engine.third, "id = " + insertedId, null, null, null, null);
                        try {
                            cursor.moveToFirst();
                            ComputeEngine.locationFromCursor(cursor);
                        } finally {
                            cursor.close();
                        }
                        // The selected state and the added label are set only after the insert and
                        // read-back finish without an exception.
                        v.setSelected(true);
                        favText.setText(R.string.favourite_added);
                    } catch (Exception ex) {
                    }
                    ((AppDatabaseHelper) engine.second).close();
                }
            }

        }

    @Override
    public void bindLocation(@NonNull Location location) {

        // Stored first, so the favourite toggle has a location even if a later step in this method
        // throws.
        this.location = location;


        // Any NullPointerException ends binding early and leaves the later rows and labels as a
        // previous bind set them.
        try {
            //check for phone info
            String phone = location.getPhone();
            if (phone == null) {
                this.callRow.setVisibility(View.GONE);

            } else {
                // Rows are made visible again when data exists, since a recycled holder may have
                // hidden them for an earlier location.
                this.callRow.setVisibility(View.VISIBLE);
            }

            //check for website
            String website = location.getWebsiteUrl();
            if (website == null) {

                this.websiteRow.setVisibility(View.GONE);
            } else {
                this.websiteRow.setVisibility(View.VISIBLE);
            }

            // The favourite table is queried on every bind, and the row's selected state and label
            // mirror the result.
            ComputeEngine engine = new ComputeEngine(this.emailRow.getContext());
            boolean isFavourite = engine.isFavourite(location);

            if (isFavourite == true) {
                this.emailRow.setSelected(true);
                this.favouriteLabel.setText(R.string.favourite_added);
            } else {
                this.favouriteLabel.setText(R.string.favourite);
                this.emailRow.setSelected(false);
            }

            //check for phone info
            phone = location.getPhone();
            // This second check also hides the call row when the phone is shorter than two
            // characters. For example, "" or "5" hides it, while "55" keeps the VISIBLE set above.
            if (phone == null || phone.length() < 2) {
                this.callRow.setVisibility(View.GONE);
            }


        } catch (@NonNull NullPointerException ex) {

        }
    }
}
