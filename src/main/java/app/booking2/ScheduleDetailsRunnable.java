/*
 * Performs one deferred view change on a GSActivityScheduleDetails screen. Mode 0 hides the wallet
 * points layout, and any other mode scrolls the session scroll view to its bottom.
 * ScheduleToggleListener posts mode 1 700 ms after loyalty is turned on, which brings the newly
 * shown content into view.
 */
package app.booking2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.albelix.R;
import com.albelix.gsClass.GSActivityScheduleDetails;

public final class ScheduleDetailsRunnable implements Runnable {
    public final GSActivityScheduleDetails details;
    public final int mode;

    public ScheduleDetailsRunnable(final GSActivityScheduleDetails details, final int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.details.<LinearLayout>findViewById(R.id.walletPointsInfoLayout).setVisibility(View.GONE);
                break;
            default:
                this.details.<NestedScrollView>findViewById(R.id.sessionScrollView).fullScroll(NestedScrollView.FOCUS_DOWN);
                break;
        }
    }
}
