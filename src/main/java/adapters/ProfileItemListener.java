package adapters;

import model.ChildItem;

/** Told which row of the profile or preferences list was tapped, and at which position. */
public interface ProfileItemListener {
    void onProfileItemClick(ChildItem item, int position);
}
