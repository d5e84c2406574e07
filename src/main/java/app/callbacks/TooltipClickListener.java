/*
 * Shows the given text in a Balloon tooltip below the clicked view, with its arrow centred on top.
 * The tooltip goes away after a touch outside, when shown again, or after 10000 ms, which is 10
 * seconds.
 */
package app.callbacks;

import android.view.View;

import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

public final class TooltipClickListener implements View.OnClickListener {
    public final LegendAttendeeSelectionActivity activity;
    public final String text;

    public TooltipClickListener(LegendAttendeeSelectionActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        Balloon.Builder myIconTooltip = new Balloon.Builder(view.getContext())
                .setText(this.text)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setTextSize(15.0f)
                .setPadding(10)
                .setArrowPosition(0.5f)
                .setAutoDismissDuration(10000L)
                .setCornerRadius(5.0f)
                .setTextColorResource(com.albelix.myfitapplib.R.color.colorWhite)
                .setBackgroundColorResource(com.albelix.myfitapplib.R.color.indicator)
                .setDismissWhenTouchOutside(true)
                .setDismissWhenShowAgain(true);
        int i = LegendAttendeeSelectionActivity.INITIAL_VALUE;
        // No lifecycle owner is set, so the tooltip relies only on the dismiss rules above.
        Balloon tooltip = myIconTooltip.setLifecycleOwner(null).build();
        // A view with no window token is not attached to a window, so no tooltip is shown for it.
        if (view.getWindowToken() != null) {
            tooltip.showAlignBottom(view);
        }
    }
}
