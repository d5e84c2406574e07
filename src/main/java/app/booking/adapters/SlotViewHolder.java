/*
 * Shows one activity slot and, on tap, moves on to booking it. A slot with no remaining uses only
 * shows a toast. Otherwise the tap copies the slot's times, capacity and the slot itself into the
 * adapter's LegendScheduleItem, packs that item and the host module into an intent, opens
 * LegendActivityScheduleDetails and finishes the picker. The slot field must be set before any
 * click.
 */
package app.booking.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.adapter.MixedItemAdapter;
import app.parcel.ParcelUtils;

import com.albelix.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.ActivitySlot;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;

import app.recycler.ViewHolderBase;

public final class SlotViewHolder extends ViewHolderBase implements View.OnClickListener {
   public final TextView timeView, capacityView;
   public final ViewGroup container;
   public final MixedItemAdapter cartItem;
   public ActivitySlot slot;
   public SlotViewHolder(MixedItemAdapter cartItem, @NonNull View itemView) {
      super(itemView);
      this.cartItem = cartItem;
      this.timeView = itemView.findViewById(R.id.time_txt);
      this.capacityView = itemView.findViewById(R.id.available_txt);
      this.container = itemView.findViewById(R.id.quantity_container);
      // The whole row is the click target, so the holder registers itself once, when it is
      // created.
      itemView.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      if(slot.getRemainingUses()==0){
         Toast.makeText(v.getContext(),R.string.error_message_slot_booked , Toast.LENGTH_SHORT).show();
         return;
      }
      Intent intent = new Intent(v.getContext(), LegendActivityScheduleDetails.class);
      // The adapter's currency field must hold the LegendScheduleItem; it is changed in place, so
      // the adapter's copy carries the same edits.
      LegendScheduleItem item_s = (LegendScheduleItem) cartItem.currency;
      item_s.setStartTime(slot.getStartTime());
      item_s.setEndTime(slot.getEndTime());
      item_s.setSlot(slot);
      item_s.setBookableItemType(LegendActivityScheduleDetails.DetailType.ACTIVITY);
      item_s.setSelectedFacility(null);
      item_s.classRemainingAttendeeCapacity = slot.getRemainingUses();
      item_s.maximumAttendeeCapacity = slot.getMaximumUses();

      // A null host skips the module extra; the schedule item extra is always added.
      LegendModule module = ((LegendModule) cartItem.host);
      if (module != null) {
         intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(module.getClass(),((LegendModule) cartItem.host)));
      }
      intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class,(LegendScheduleItem) cartItem.currency));
      // The view's context must be the LegendSlotPickerActivity; when that activity was opened
      // with fromDetail true, it reports RESULT_OK before it finishes.
      if (((LegendSlotPickerActivity) v.getContext()).getIntent().getBooleanExtra("fromDetail", false))
         ((LegendSlotPickerActivity)v.getContext()).setResult(Activity.RESULT_OK);
      v.getContext().startActivity(intent);
      ((LegendSlotPickerActivity) v.getContext()).finish();
   }
}
