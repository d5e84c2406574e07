package popup;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down popup with its list, and the delayed task (longPressRunnable, posted on handler)
 * that resizes it while the user touches or scrolls it.
 */
public class LongPressHost {
    public PopupWindow popupWindow;
    public ListView dropDownList;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LongPressRunnable longPressRunnable = new LongPressRunnable(this);

    /** Closes the popup and drops a pending resize. */
    public void dismiss() {
        handler.removeCallbacks(longPressRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
