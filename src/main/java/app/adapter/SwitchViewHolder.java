/*
 * Row holder for the switch row in the add-on list. It caches the name, cost and switch views.
 * When the switch changes, it copies the new state into the host's includeMe flag and rebuilds the
 * total price text.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.albelix.gsClass.GSActivityScheduleDetails;

import app.recycler.ViewHolderBase;

public final class SwitchViewHolder extends ViewHolderBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   public final MixedItemAdapter adapter;
   public final TextView costView;
   public final TextView nameView;
   public final SwitchCompat switchView;

   public SwitchViewHolder(MixedItemAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      TextView nameView = (TextView)itemView.findViewById(R.id.name_view);
      this.nameView = nameView;
      TextView costView = (TextView)itemView.findViewById(R.id.cost_view);
      this.costView = costView;
      SwitchCompat switchView = (SwitchCompat)itemView.findViewById(R.id.switch_view);
      this.switchView = switchView;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Writes to adapter.host, while onBindViewHolder reads the initial switch state from
      // adapter.context.
      MixedItemAdapter adapter = this.adapter;
      ((GSActivityScheduleDetails)adapter.host).includeMe = isChecked;
      GSActivityScheduleDetails host = (GSActivityScheduleDetails)adapter.host;
      host.totalPriceView.setText(host.getTotalPriceText());
   }

   @Override
   public final void onClick(View view) {
   }
}
