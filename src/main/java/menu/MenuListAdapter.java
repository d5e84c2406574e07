package menu;

import android.widget.ListAdapter;

/** The adapter that supplies the rows of a dialog's item list. */
public interface MenuListAdapter extends ListAdapter {
}
