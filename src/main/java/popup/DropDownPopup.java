package popup;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A drop-down list shown in a popup: listView shows the rows of adapter.
 */
public class DropDownPopup {
    public AdapterView listView;
    public ListAdapter adapter;
    public PopupWindow popupWindow;

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
