/*
 * A click opens a plain dialog showing info, with an OK button that only closes it.
 */
package app.booking.adapters;

import android.app.AlertDialog;
import android.view.View;

/** Shows an offer's description and age range when its info icon is tapped. */
public final class DescriptionClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final String info;

    public DescriptionClickListener(ItemViewHolder holder, String info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Null or empty info opens no dialog, so a tap on an offer without text does nothing.
        if (info == null || info.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
