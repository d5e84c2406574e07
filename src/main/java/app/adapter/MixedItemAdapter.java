/*
 * Serves three kinds of RecyclerView list through one adapter, chosen by the viewType fixed at
 * construction. Mode 0 shows add-on options as count rows plus a switch row, mode 1 shows home
 * tiles whose banners Glide loads, and any other value shows activity slots. items holds the data
 * for every mode, and the holders reach back through their adapter field for the context, currency
 * and host. Only in mode 0 does getItemViewType return a per-row type, which onCreateViewHolder
 * uses to choose AddOnViewHolder or SwitchViewHolder.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.home.HomeTile;
import com.albelix.legend.modal.ActivitySlot;
import com.albelix.utils.AppUtils;

import app.booking.adapters.SlotViewHolder;
import app.common.Analytics;
import app.dispatch2.TileViewHolder;

import java.util.ArrayList;
import java.util.Currency;

import app.recycler.AdapterBase;
import app.recycler.ViewHolderBase;

public final class MixedItemAdapter extends AdapterBase {
   /**
    * Cast to GSActivityScheduleDetails for add-on rows and to FragmentActivity for slot colours,
    * so it must match the mode.
    */
   public Context context;
   /**
    * Cast to java.util.Currency when cost text is formatted.
    */
   public Object currency;
   /**
    * Holders cast this to GSActivityScheduleDetails to update the total price.
    */
   public Object host;
   public ArrayList items;
   /**
    * The list mode, not the per-row type returned by getItemViewType.
    */
   public final int viewType;
   /** Set by the home banner that shows the tiles: its tile click callback and the fragment. */
   public Object clickCallback;
   public Object fragment;

   public MixedItemAdapter(int viewType) {
      this.viewType = viewType;
   }

   @Override
   public final int getItemCount() {
      // Mode 0 and the default mode report 0 items when items is null, but mode 1 reads size
      // without that guard.
      switch(this.viewType) {
      case 0: {
         int count = 0;
         try {
            count = this.items.size();
         } catch (NullPointerException e) {
         }
         return count;
      }
      case 1:
         return this.items.size();
      default: {
         int count = 0;
         try {
            count = this.items.size();
         } catch (NullPointerException e) {
         }
         return count;
      }
      }
   }

   @Override
   public long getItemId(int position) {
      // Position-based ids are used only for modes 0 and 2; every other mode falls back to the
      // base implementation.
      switch(this.viewType) {
      case 0:
         return position;
      case 2:
         return position;
      default:
         return super.getItemId(position);
      }
   }

   @Override
   public int getItemViewType(int position) {
      switch(this.viewType) {
      case 0: {
         AddOnOption option = null;
         try {
            option = (AddOnOption)this.items.get(position);
         } catch (Exception e) {
         }
         // the option with id "-1" is shown as a switch row
         return option.getId() == "-1" ? 1 : 0;
      }
      default:
         return super.getItemViewType(position);
      }
   }

   @Override
   public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
      switch(this.viewType) {
      case 0: {
         AddOnOption option = null;
         AddOnOption addOn = null;
         try {
            addOn = (AddOnOption)this.items.get(position);
         } catch (Exception e) {
         }

         try {
            option = (AddOnOption)this.items.get(position);
         } catch (Exception e) {
         }

         // For the switch row, name, formatted cost and checked state come from the host's
         // includeMe. On a holder's first bind the listener is attached only after setChecked, so
         // restoring the state does not call onCheckedChanged.
         if (option.getId() == "-1") {
            SwitchViewHolder switchHolder = (SwitchViewHolder)viewHolder;
            switchHolder.nameView.setText(addOn.getName());
            TextView costView = switchHolder.costView;
            MixedItemAdapter adapter = switchHolder.adapter;
            costView.setText(AppUtils.formatCurrency((Currency)adapter.currency, addOn.getCost()));
            SwitchCompat switchView = switchHolder.switchView;
            switchView.setChecked(((GSActivityScheduleDetails)adapter.context).includeMe);
            switchView.setOnCheckedChangeListener(switchHolder);
         } else {
            AddOnViewHolder addOnHolder = (AddOnViewHolder)viewHolder;
            addOnHolder.addOn = addOn;
            // The add-on's max becomes the cap that QuantityClickListener enforces.
            addOnHolder.maxCount = addOn.getMax();

            // Each text is set under its own null guard, so a missing field leaves only that view
            // unchanged.
            try {
               addOnHolder.nameView.setText(addOn.getName());
            } catch (NullPointerException e) {
            }

            try {
               addOnHolder.costView.setText(AppUtils.formatCurrency((Currency)addOnHolder.adapter.currency, addOn.getCost()));
            } catch (NullPointerException e) {
            }

            try {
               // The count text written here is what QuantityClickListener parses back with
               // Integer.parseInt.
               addOnHolder.countView.setText(addOn.getSelectedCount().toString());
            } catch (NullPointerException e) {
            }
         }
         return;
      }
      case 1: {
         TileViewHolder tileHolder = (TileViewHolder)viewHolder;
         // The tile is stored on the holder before loading, so it is set even when the banner URL
         // fails; any load error is printed and the image is left as it was.
         HomeTile tile = tileHolder.tile = (HomeTile)this.items.get(position);

         try {
            Uri uri = Uri.parse(tile.getBannerImgURL());
            Glide.with(tileHolder.adapter.context).load(uri).into(tileHolder.image);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }
      default: {
         SlotViewHolder slotHolder = (SlotViewHolder)viewHolder;
         ActivitySlot slot = null;

         try {
            slot = (ActivitySlot)this.items.get(position);
         } catch (Exception e) {
         }

         // The slot holder's cartItem is the adapter whose context supplies the colours.
         MixedItemAdapter adapter = slotHolder.cartItem;
         View container = slotHolder.container;
         TextView timeView = slotHolder.timeView;
         timeView.setText(slot.getTimeToDisplay());
         TextView capacityView = slotHolder.capacityView;
         capacityView.setText(slot.getAvailabilityString(capacityView.getContext()));
         // A slot with remaining uses above 0 gets the first background and text colour; one with
         // 0 or fewer gets the second.
         if (slot.getRemainingUses() > 0) {
            container.setBackgroundResource(R.drawable.mixed_item_adapter_icon);
            timeView.setTextColor(((FragmentActivity)adapter.context).getColor(R.color.mixed_item_adapter_color));
         } else {
            container.setBackgroundResource(R.drawable.mixed_item_adapter_icon_2);
            timeView.setTextColor(((FragmentActivity)adapter.context).getColor(R.color.mixed_item_adapter_color_2));
         }

         slotHolder.slot = slot;
         return;
      }
      }
   }

   @Override
   public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int type) {
      switch(this.viewType) {
      case 0:
         // Row type 0 inflates an add-on row; any other type inflates the switch row.
         return type == 0 ? new AddOnViewHolder(this, Analytics.inflate(parent, R.layout.add_on_item, parent, false))
               : new SwitchViewHolder(this, Analytics.inflate(parent, R.layout.switch_item, parent, false));
      case 1: {
         View view = Analytics.inflate(parent, R.layout.tile_item, parent, false);
         return new TileViewHolder(this, view);
      }
      default:
         return new SlotViewHolder(this, Analytics.inflate(parent, R.layout.slot_item, parent, false));
      }
   }
}
