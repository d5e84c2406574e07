/*
 * Adapts a list for an ArrayAdapter whose getView, getItem and getDropDownView behaviour depends
 * on a mode fixed at construction. Modes 0 and 1 read their items from an ArrayList in target and
 * inflate label rows through the activity in source. Mode 2 shows a String array from source,
 * painted in theme colours, and inflates through the TabActivity in target. Mode 3 wraps dialog
 * choice items and re-checks rows in the ListView held in target from the AlertParams checked
 * flags. source and target are untyped, so callers must set them to the types the mode casts to
 * before the list is drawn.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import app.booking.adapters.TextHolder;
import app.ui2.AlertParams;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.locationFinder.TabActivity;

import java.util.ArrayList;
import java.util.List;

public final class ModeArrayAdapter extends ArrayAdapter {
   // 0 lists bookable items, 1 facilities, 2 string labels, 3 dialog choice items
   public final int mode;
   public Object source;
   public Object target;

   /**
    * The given list goes to the superclass, but modes 0 and 1 read their rows from target.
    */
   public ModeArrayAdapter(Context context, int resource, List objects, int mode) {
      super(context, resource, objects);
      this.mode = mode;
   }

   /**
    * Fixes mode 2; source and target must still be assigned by the caller.
    */
   public ModeArrayAdapter(Context context, int resource, Object[] objects) {
      super(context, resource, objects);
      this.mode = 2;
   }

   /**
    * Keeps the dialog params and list view so getView can restore checked rows.
    */
   public ModeArrayAdapter(AlertParams params, ContextThemeWrapper context, int resource, CharSequence[] items, ListView listView) {
      super((Context)context, resource, 16908308, items);
      this.mode = 3;
      this.source = params;
      this.target = listView;
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      switch(this.mode) {
      case 2: {
         TextView textView = (TextView)super.getView(position, convertView, parent);
         // If the superclass gives no view, a new TextView is built on the TabActivity in target.
         if (textView == null) {
            textView = new TextView((TabActivity)this.target);
         }

         textView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
         textView.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
         // Row text comes from the source array rather than the superclass items, so both must
         // have the same positions.
         textView.setText(((String[])this.source)[position]);
         return textView;
      }
      default:
         return super.getDropDownView(position, convertView, parent);
      }
   }

   @Override
   public Object getItem(int position) {
      switch(this.mode) {
      case 0: {
         // A failed lookup returns null rather than throwing.
         BookableItem item = null;

         try {
            item = (BookableItem)((ArrayList)this.target).get(position);
         } catch (Exception e) {
         }

         return item;
      }
      case 1: {
         LegendFacility facility = null;

         try {
            facility = (LegendFacility)((ArrayList)this.target).get(position);
         } catch (Exception e) {
         }

         return facility;
      }
      case 2:
         return ((String[])this.source)[position];
      default:
         return super.getItem(position);
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      switch(this.mode) {
      case 0: {
         BookableItem item = null;

         try {
            item = (BookableItem)((ArrayList)this.target).get(position);
         } catch (Exception e) {
         }

         // The label row is inflated only once per recycled view, and its holder is kept as the
         // tag so later calls skip findViewById.
         if (convertView == null) {
            convertView = ((LayoutInflater)((Activity)this.source).getSystemService("layout_inflater")).inflate(R.layout.label_item, (ViewGroup)null);
            LabelHolder holder = new LabelHolder();
            holder.label = (TextView)convertView.findViewById(R.id.label);
            convertView.setTag(holder);
         }

         ((LabelHolder)convertView.getTag()).label.setText(item.name);
         return convertView;
      }
      case 1: {
         LegendFacility facility = null;

         try {
            facility = (LegendFacility)((ArrayList)this.target).get(position);
         } catch (Exception e) {
         }

         if (convertView == null) {
            // Mode 1 inflates through a FragmentActivity in source and tags the row with a
            // TextHolder.
            convertView = ((LayoutInflater)((FragmentActivity)this.source).getSystemService("layout_inflater")).inflate(R.layout.label_item, (ViewGroup)null);
            TextHolder holder = new TextHolder();
            holder.label = (TextView)convertView.findViewById(R.id.label);
            convertView.setTag(holder);
         }

         ((TextHolder)convertView.getTag()).label.setText(facility.getName());
         return convertView;
      }
      case 2: {
         if (convertView == null) {
            // Mode 2 reuses convertView when given, but it still looks up the text view on every
            // call.
            convertView = ((TabActivity)this.target).getLayoutInflater().inflate(R.layout.mode_array_adapter_item, (ViewGroup)null);
         }

         TextView textView = (TextView)convertView.findViewById(R.id.text_view);
         textView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
         textView.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
         textView.setText(((String[])this.source)[position]);
         return convertView;
      }
      default: {
         View view = super.getView(position, convertView, parent);
         // A null checkedItems means no row starts checked; rows are only ever set checked here,
         // never cleared.
         boolean[] checkedItems = ((AlertParams)this.source).checkedItems;
         if (checkedItems != null && checkedItems[position]) {
            ((ListView)this.target).setItemChecked(position, true);
         }
         return view;
      }
      }
   }
}
