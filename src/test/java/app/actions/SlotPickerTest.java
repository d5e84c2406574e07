/*
 * Opens the activity module's discovery tab to get a loaded GS schedule item, then starts
 * SlotPickerActivity with the extras it reads and checks one bookable item's slot status on each
 * day. setUp points the GS API preferences at a local BackendServer and saves a signed-in GS
 * account, so the picker's requests have a member to send. until polls while idling the main
 * looper, because both the list and the picker load asynchronously and deliver their results
 * through it.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.club.AppSettings;
import app.club.Club;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.SourceInfo;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The multi-day slot picker of a listed GS activity shows its bookable item's slot on each day. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SlotPickerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        // a signed-in member of the GS module
        app.account.UserAccount account = new app.account.UserAccount();
        account.providerId = "5";
        account.providerType = "gs";
        account.email = "anna@example.com";
        account.phone = "secret1";
        account.setUserId("m-100");
        account.save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 rounds, 50 ms apart, with the main looper idled each round; the test fails if the
     * condition never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void eachDayShowsTheItemsSlot() throws Exception {
        Module module = Module.getModule(new JSONObject(
                "{id:91,type:10,name:'Activities',identityProviderId:5,activityTabs:['DISCOVERY']}"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentActivity tabs = (FragmentActivity) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), DeepLinkIntents.buildModuleIntent(home, module)).setup().get();
        // A one-element array lets the lambda store the fragment it finds, since locals captured
        // by a lambda must be effectively final.
        ActivityListFragment[] list = new ActivityListFragment[1];
        // Looks at both the child fragments and the top-level fragments, since the list may sit at
        // either level. Only a list whose allItems has loaded counts.
        until(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ActivityListFragment && ((ActivityListFragment) c).allItems != null) {
                        list[0] = (ActivityListFragment) c;
                    }
                }
                if (f instanceof ActivityListFragment && ((ActivityListFragment) f).allItems != null) {
                    list[0] = (ActivityListFragment) f;
                }
            }
            return list[0] != null;
        });
        // The first loaded schedule item is the one whose slots are checked.
        GSScheduleItem yoga = list[0].allItems.get(0);

        // the extras SlotPickerActivity.startSlotPicker writes
        Intent intent = new Intent(home, SlotPickerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, module));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, null));
        intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrap(GSScheduleItem.class, yoga));
        intent.putExtra("GS_BOOKABLE_ITEM_PARCEL_KEY", yoga.getBookableItems().get(1)); // Mat 1 (0 sums the mats up)
        // The picker is built straight from the intent, not through startSlotPicker.
        SlotPickerActivity picker = Robolectric.buildActivity(SlotPickerActivity.class, intent).setup().get();

        // Waits until the date range is available and no request is in flight.
        until(() -> picker.dateRange.available && !picker.isRequested);
        // today's may have begun; each later day of the eight has Mat 1 free at the yoga's hour
        for (int day = 1; day < 8; day++) {
            assertEquals(GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE, picker.slotPickerAdapter.statusForDay(day, 0));
        }
        // An empty flash container means no error message was shown.
        assertEquals(0, ((ViewGroup) picker.findViewById(R.id.flashContainer)).getChildCount());
    }
}
