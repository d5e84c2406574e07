/*
 * Shows a tooltip balloon with fixed text below the tapped view. The balloon is tied to the
 * adapter's session, which must be a LegendAttendeeSelectionActivity, so it follows that
 * activity's lifecycle. It dismisses itself after ten seconds, on a touch outside it, or when it
 * is shown again.
 */
package app.booking.adapters;

import android.view.View;

import com.albelix.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

public final class TooltipClickListener implements View.OnClickListener {
   public final String text;
   public final ItemViewHolder holder;
   public TooltipClickListener(ItemViewHolder holder,String text)
   {
      this.holder=holder;
      this.text=text;
   }
   @Override
   public void onClick(View v) {
      Balloon.Builder builder = new Balloon.Builder(v.getContext())
            .setText(text)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setWidth(-Integer.MIN_VALUE)
            .setHeight(-Integer.MIN_VALUE)
            .setTextSize(15.0F)
            .setPadding(10)
            .setArrowPosition(0.5f)
            .setAutoDismissDuration(10000L)
            .setCornerRadius(5.0F)
            .setTextColorResource(R.color.whiteColor)
            .setBackgroundColorResource(R.color.graple)
            .setDismissWhenTouchOutside(true)
            .setDismissWhenShowAgain(true)
            .setLifecycleOwner((LegendAttendeeSelectionActivity) holder.adapter.session);
      Balloon balloon = builder.build();

      // A view without a window token is not attached to a window, and then nothing is shown.
      if (v.getWindowToken() != null)
         balloon.showAlignBottom(v);

   }
}
