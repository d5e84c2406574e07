/*
 * Routes a row click to one of several list behaviours, chosen by the integer action code given at
 * construction. Codes 0, 1, 3 and 5 select a day or page in a strip backed by a
 * ScheduleListAdapter and push that index into the host activity. Code 2 prepares card removal on
 * a payment screen. Code 4, code 6 and the default remove an entry from a location or club list,
 * and code 4 also deletes its database row. The target is cast to a different type in each branch,
 * so the action code and the target object must be passed as a matching pair.
 */
package app.adapter;

import app.booking.adapters.PaymentOptionViewHolder;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ParseState;
import app.club.AppSettings;
import app.club.Club;
import app.clubs.ClubListAdapter;
import app.data.ClubRepository;
import app.location.ui.LocationListAdapter;
import app.locationfinder.ClubListFragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.FlashMessage;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; it also fixes the type the target is cast to there.
    */
   public final int action;
   /**
    * Row index captured when the listener is built; every branch uses it as the list or strip
    * index.
    */
   public final int position;
   public final Object target;

   /**
    * Arguments come in the order position, action, target, which differs from the field order.
    */
   public ActionClickListener(int position, int action, Object target) {
      this.action = action;
      this.target = target;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         ScheduleListAdapter adapter = (ScheduleListAdapter)this.target;
         int index = adapter.selectedIndex = this.position;
         GSActivityScheduleList activity = (GSActivityScheduleList)adapter.host;
         FlashMessage flashMessage = activity.flashMessage;
         if (flashMessage != null) {
            flashMessage.hide(false);
         }

         // The activity list is hidden before switching days, and this branch does not show it
         // again itself.
         activity.activityRecycler.setVisibility(View.GONE);
         activity.dayOffset = index;
         // Scrolling is skipped when the activity list is empty.
         if (activity.activityAdapter.getItemCount() > 0) {
            activity.activityRecycler.getLayoutManager().scrollToPosition(0);
         }

         int day = activity.dayAdapter.selectedIndex = activity.dayOffset;
         // a cached entry for the day is filtered at once, as setupDayStrip does
         if (activity.dayResponses.get(day) != null) {
            activity.applySearchFilter();
         }

         // and no request is sent for it
         int dayOffset = activity.dayOffset;
         if (activity.dayResponses.get(dayOffset) != null) {
            adapter.refresh();
            return;
         }

         // No cached entry for the day, so loadSchedule is called; refresh redraws the strip with
         // the new selection on both paths.
         activity.loadSchedule();
         adapter.refresh();
         return;
      }
      case 1: {
         ScheduleListAdapter adapter = (ScheduleListAdapter)this.target;
         int index = adapter.selectedIndex = this.position;
         LegendActivityScheduleList activity = (LegendActivityScheduleList)adapter.host;
         activity.selectedDay = index;
         if (activity.listAdapter.getItemCount() > 0) {
            activity.scheduleList.getLayoutManager().scrollToPosition(0);
         }

         activity.stripAdapter.selectedIndex = activity.selectedDay;
         // Loading is switched off before deciding between the cached filter and a page request.
         activity.setLoading(false);
         ParseState dayState = activity.getDayState(activity.selectedDay);
         // A day counts as cached only if its parse state exists and has at least one entry; a
         // state with 0 entries goes to loadPage(nextPageNo()) like a missing one.
         if (dayState != null && dayState.entries.size() > 0) {
            activity.applyFilter();
         } else {
            activity.loadPage(activity.nextPageNo());
         }

         adapter.refresh();
         return;
      }
      case 2: {
         LegendPaymentActivity activity = (LegendPaymentActivity)((PaymentOptionViewHolder)this.target).adapter.host;
         // Marks the card on this row for removal; processPaymentState then runs with the pending
         // action and index just set.
         activity.pendingAction = LegendPaymentActivity.PaymentAction.removeCard;
         activity.selectedIndex = this.position;
         activity.processPaymentState();
         Log.d("setOnClickListener", "setOnClickListener");
         return;
      }
      case 3: {
         int index = this.position;
         Log.d("MFMonthRecyclerViewAdap", "onClick: clicked on textview" + index);
         ScheduleListAdapter adapter = (ScheduleListAdapter)this.target;
         adapter.selectedIndex = index;
         LegendSlotPickerActivity activity = (LegendSlotPickerActivity)adapter.host;
         // Order matters: the activity takes the new index, then the strip adapter takes it from
         // the activity.
         activity.selectedIndex = index;
         activity.adapter.selectedIndex = activity.selectedIndex;
         ViewPager viewPager = activity.viewPager;
         // The page change is animated here, while action 5 switches pages without animation.
         viewPager.setCurrentItem(index, true);
         adapter.refresh();
         return;
      }
      case 4: {
         LocationListAdapter adapter = (LocationListAdapter)this.target;
         int index = this.position;
         Location location = null;

         // If the lookup fails, location stays null; the getLocationId call below then throws
         // inside its own try, so no row is deleted.
         try {
            location = (Location)adapter.items.get(index);
         } catch (Exception e) {
         }

         SQLiteOpenHelper helper;
         SQLiteDatabase database;
         // If the database cannot be opened because of a null or index error, the click returns
         // with the list untouched.
         try {
            FragmentActivity activity = adapter.fragment;
            helper = new AppDatabaseHelper(activity);
            database = helper.getWritableDatabase();
         } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.d("setOnClickListener", "setOnClickListener");
            return;
         }

         try {
            int locationId = location.getLocationId();
            System.out.println("Comment deleted with id: " + locationId);
            // The where clause is built from the numeric id, so only rows with that locationId are
            // deleted.
            database.delete("myfitapp_locations", "locationId = " + Integer.toString(locationId), (String[])null);
         } catch (Exception e) {
         }

         try {
            // The helper is closed before the in-memory list changes; any index or null error from
            // here on is swallowed.
            helper.close();
            adapter.items.remove(index);
            if (index == 0) {
               adapter.notifyItemRemoved(index);
            } else {
               adapter.notifyItemRemoved(index);
            }

            // Only when contextData is a CallbackDispatcher does the ClubListFragment it targets
            // get the chance to show its empty message, and it checks that fragment's own adapter
            // count.
            CallbackDispatcher dispatcher = (CallbackDispatcher)adapter.contextData;
            if (dispatcher != null) {
               ClubListFragment fragment = (ClubListFragment)dispatcher.target;
               if (fragment.adapter.getItemCount() == 0) {
                  fragment.showEmptyMessage();
               }
            }
         } catch (IndexOutOfBoundsException | NullPointerException e) {
         }

         Log.d("setOnClickListener", "setOnClickListener");
         return;
      }
      case 5: {
         ScheduleListAdapter adapter = (ScheduleListAdapter)this.target;
         int index = this.position;
         adapter.selectedIndex = index;
         MFActivityScheduleList activity = (MFActivityScheduleList)adapter.host;
         // Same order as action 3: the activity stores the new index before the date adapter takes
         // it.
         activity.selectedIndex = index;
         activity.dateAdapter.selectedIndex = activity.selectedIndex;
         ViewPager viewPager = activity.viewPager;
         viewPager.setCurrentItem(index, false);
         AppSettings.getInstance().syncSubject.c(activity.selectedFilter);
         adapter.refresh();
         return;
      }
      case 6: {
         ClubListAdapter adapter = (ClubListAdapter)this.target;
         int index = this.position;
         Context context = adapter.fragment;

         try {
            // An out-of-range index skips the removal but still requests an installation update.
            adapter.checkIndex(index);
         } catch (IndexOutOfBoundsException e) {
            AppSettings.setNeedToUpdateAppInstallation(true);
            AppInstallationUpdater.updateAppInstallationIfNeeded();
            Log.d("setOnClickListener", "setOnClickListener");
            return;
         }

         Club club = null;

         try {
            // A failed lookup leaves club null, and that null is still passed to
            // ClubRepository.remove.
            club = (Club)adapter.clubs.get(index);
         } catch (Exception e) {
         }

         try {
            // Order: repository first, then the list, then notifications. Example: with 5 clubs,
            // removing index 1 leaves 4, so rows 1 through 3 (count 3) are marked changed.
            ClubRepository.remove(club);
            adapter.clubs.remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, adapter.clubs.size() - index);
            adapter.listener.onDataChanged();
            // Removing the last club opens ClubSearchActivity.
            if (adapter.clubs.size() == 0) {
               context.startActivity(new Intent(context, ClubSearchActivity.class));
            }
         } catch (IndexOutOfBoundsException e) {
         }

         // Reached after every removal attempt, including one that threw an index error.
         AppSettings.setNeedToUpdateAppInstallation(true);
         AppInstallationUpdater.updateAppInstallationIfNeeded();
         Log.d("setOnClickListener", "setOnClickListener");
         return;
      }
      default: {
         // Same removal as action 6, but on a LocationListAdapter's items cast to Club; an
         // out-of-range index returns quietly and no installation update is requested.
         LocationListAdapter adapter = (LocationListAdapter)this.target;
         int index = this.position;
         Context context = adapter.fragment;

         try {
            adapter.checkIndex(index);
         } catch (IndexOutOfBoundsException e) {
            return;
         }

         Club club = null;

         try {
            club = (Club)adapter.items.get(index);
         } catch (Exception e) {
         }

         try {
            ClubRepository.remove(club);
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, adapter.items.size() - index);
            adapter.listener.onDataChanged();
            if (adapter.items.size() == 0) {
               context.startActivity(new Intent(context, ClubSearchActivity.class));
            }
         } catch (IndexOutOfBoundsException e) {
         }
         return;
      }
      }
   }
}
