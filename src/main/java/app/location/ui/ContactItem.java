/*
 * Immutable value for one contact row: its kind, a drawable resource for its icon and its text
 * label, all set once in the constructor and never changed.
 */
package app.location.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public final class ContactItem {

    @DrawableRes
    public final int iconResId;
    @NonNull
    public final String label;
    @NonNull
    public final ContactCellType type;

    public ContactItem(@NonNull ContactCellType type, @DrawableRes int iconResId, @NonNull String label) {
        this.iconResId = iconResId;
        this.label = label;
        this.type = type;
    }
}
