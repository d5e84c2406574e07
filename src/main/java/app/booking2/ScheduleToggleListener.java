/*
 * Reacts to two switches on GSActivityScheduleDetails, chosen by mode: mode 0 toggles loyalty
 * points and any other mode toggles cashless payment. Each case stores the new flag on the
 * schedule item and refreshes the view. The loyalty case also posts DelayedActionRunnable mode 0
 * after 300 ms to show or hide the wallet points layout. When loyalty is switched on, it also
 * posts ScheduleDetailsRunnable mode 1 after 700 ms to scroll down.
 */
package app.booking2;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.albelix.R;
import com.albelix.gsClass.GSActivityScheduleDetails;

public final class ScheduleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final GSActivityScheduleDetails details;
    public final int mode;

    public ScheduleToggleListener(final GSActivityScheduleDetails details, final int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.mode) {
            case 0: {

                final GSActivityScheduleDetails self = details;

                self.scheduleItem.setEnableLoyaltyInInterface(isChecked);
                new Handler().postDelayed(new DelayedActionRunnable(self, isChecked, 0), 300L);
                if (isChecked) {
                    final Handler handler = new Handler();
                    // The applied text shows the payment option's spendable points and is set
                    // before refreshView runs.
                    self.<TextView>findViewById(R.id.walletPointsAppliedTxt).setText(Integer.toString(self.scheduleItem.getPayOption().getSpendablePoints()));
                    handler.postDelayed(new ScheduleDetailsRunnable(self, 1), 700L);
                }
                self.refreshView();

            }
                break;

            default: {

                final GSActivityScheduleDetails self = this.details;

                self.scheduleItem.setEnableCashlessInInterface(isChecked);
                self.refreshView();
                self.<NestedScrollView>findViewById(R.id.sessionScrollView);
            }

                break;
        }
    }
}
