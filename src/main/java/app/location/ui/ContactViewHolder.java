/*
 * Base holder for contact rows: it keeps the root view and the last bound ContactItem. bindItem
 * and bindLocation do nothing here, and subclasses override whichever one matches the data they
 * display.
 */
package app.location.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelix.locationFinder.Location;

import w0.ListViewHolder;

public abstract class ContactViewHolder extends ListViewHolder {

    @Nullable
    public ContactItem item;

    public final View view;

    public ContactViewHolder(@NonNull View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public void bindItem(@NonNull ContactItem item) {}

    public void bindLocation(@NonNull Location location) {}
}
