/*
 * Shows Strike items as single text rows. Each row holds the strike's label and, when either end
 * is known, its validity period as medium dates in timeZone. Callers set items and timeZone
 * themselves; refresh redraws every row after items change.
 */
package app.booking.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.Strike;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.parcel.DateFormatter;

/**
 * Lists a member's active strikes (kind 1): each row shows the strike's label and the period it
 * counts in, as medium dates in timeZone. refresh shows the items as they are now.
 */
public final class BookingItemAdapter extends RecyclerView.Adapter<BookingItemAdapter.Row> {
    public final int kind;
    /**
     * The list is raw, and elements are cast to Strike at bind time, so any other element type
     * fails there with ClassCastException.
     */
    public ArrayList items = new ArrayList();
    public TimeZone timeZone;

    public BookingItemAdapter(int kind) {
        this.kind = kind;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Strike strike = (Strike) items.get(position);
        StringBuilder line = new StringBuilder();
        if (strike.label != null) {
            line.append(strike.label);
        }
        String from = format(strike.validFrom);
        String until = format(strike.validUntil);
        // A strike with neither date shows only its label. If only validUntil is set, the line is
        // " - " followed by that date.
        if (from != null || until != null) {
            if (line.length() > 0) {
                line.append('\n');
            }
            line.append(from == null ? "" : from).append(" - ").append(until == null ? "" : until);
        }
        row.text.setText(line);
    }

    private String format(Date date) {
        if (date == null) {
            return null;
        }
        // A new formatter is made on each call, and timeZone is passed to DateFormatter as it
        // stands, even when it is null.
        return DateFormatter.format(DateFormat.getDateInstance(DateFormat.MEDIUM), timeZone, date);
    }

    /** One strike's row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView text;

        public Row(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
