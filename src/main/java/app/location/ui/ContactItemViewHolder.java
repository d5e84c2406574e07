/*
 * Shows one ContactItem as an icon and a title. The constructor looks up both views once and tints
 * the icon with the theme accent color. bindItem stores the item, then copies its icon resource
 * and label into those views.
 */
package app.location.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albelix.gsClass.modal.ThemeStyle;

public final class ContactItemViewHolder extends ContactViewHolder implements View.OnClickListener {

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final ImageView iconView;

    public ContactItemViewHolder(@NonNull View itemView) {
        super(itemView);
        titleLabel = itemView.findViewById(R.id.textView_title);
        iconView = itemView.findViewById(R.id.imageView);

        iconView.setColorFilter(ThemeStyle.getMfStyle().getAccentColor());
    }

    @Override
    public void bindItem(@NonNull ContactItem item) {
        this.item = item;
        // The item is stored before this block, and a NullPointerException from either setter is
        // swallowed, so a failed bind leaves the row partly filled rather than crashing.
        try {
            iconView.setImageResource(item.iconResId);
            titleLabel.setText(item.label);
        } catch (@NonNull NullPointerException ex) {

        }
    }

    @Override
    public void onClick(View v) {

    }
}
