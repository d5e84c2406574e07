/*
 * Static view helpers: dp-to-pixel conversion from the system density, the platform status bar
 * height, and text alignment from a word.
 */
package com.albelix.views;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.albelix.extend.MFRobotoTextView;

public abstract class ViewUtils {

    /**
     * The result is truncated: 3 dp at density 2.625 is 7.875, returned as 7.
     */
    public static final int dpToPx(int i) {
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int getStatusBarHeight(Activity activity) {
        // Looks the dimension up by name in the "android" package, so it relies on the platform
        // defining status_bar_height.
        return activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static final void setTextAlign(MFRobotoTextView view, String textAlignment) {
        // hash codes of "center", "left" and "right"
        int hashCode = textAlignment.hashCode();
        // The hash test narrows the choice and equals confirms it; any other string, or a null
        // view, leaves alignment unchanged. "left" and "right" map to start and end, which follow
        // layout direction.
        if (hashCode != -1364013995) {
            if (hashCode != 3317767) {
                if (hashCode == 108511772 && textAlignment.equals("right") && view != null) {
                    view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    return;
                }
            } else if (textAlignment.equals("left") && view != null) {
                view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                return;
            }
        } else if (textAlignment.equals("center") && view != null) {
            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }
}
