/*
 * Robolectric tests that drive a single-activity GS module end to end against a local
 * BackendServer, started fresh for each test. setUp points the current club and the GS preferences
 * at that server. openSpin builds the module's tab screen from a deep-link intent and then the
 * details screen that the tab screen starts. pickAFreeSlot opens the slot picker, taps the first
 * free slot with a synthetic touch and hands the picker's result back to the details screen. It
 * records the tapped day in pickedDay, so that a later check can read the same cell again. Every
 * wait goes through GSScheduleListTest.until, which polls while draining the main looper.
 */
package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking2.ScheduleBookingHandler;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.GrantResponse;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A GS activity's slot picked in the multi-day picker and booked, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class GSActivitySlotTest {
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own
     * booking state.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // Port 0 lets the server take any free port. baseUrl() then reports the port it got, which
        // is why the preferences are written only after start.
        server = BackendServer.start(0);
        // The GS base URL and key must be in place before any screen is built. commit writes
        // synchronously, so the next screen sees them.
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The slot the last pickAFreeSlot tapped: its day of the picker's eight. */
    private int pickedDay;

    /** Anna opens a module of one activity (Spin), which shows its details at once, read from /api/activity/info. */
    private GSActivityScheduleDetails openSpin() throws Exception {
        app.account.UserAccount account = new app.account.UserAccount();
        account.providerId = "5";
        account.providerType = "gs";
        account.email = "anna@example.com";
        account.phone = "secret1";
        account.setUserId("m-100");
        account.save();
        Module module = Module.getModule(new JSONObject(
                "{id:92,type:10,name:'Spin',identityProviderId:5,activityTabs:['DISCOVERY'],activityList:['a-2']}"));
        // The intent the tab screen started is taken from its shadow and used to build the details
        // screen, because Robolectric does not launch started activities by itself.
        Activity tabs = (Activity) Robolectric.buildActivity(DeepLinkIntents.getModuleActivityClass(module),
                DeepLinkIntents.buildModuleIntent(Robolectric.buildActivity(Activity.class).setup().get(), module)).setup().get();
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        Button main = details.findViewById(R.id.main_action_btn);
        // Waiting for this label and visibility means that later reads of the screen see the
        // loaded activity details.
        GSScheduleListTest.until(() -> "Select activity".equals(main.getText().toString()) && main.getVisibility() == View.VISIBLE);
        return details;
    }

    /** The picker shows the bike's slots; a tap on the first free one brings it back to the details. */
    private SlotPickerActivity pickAFreeSlot(GSActivityScheduleDetails details) throws Exception {
        // The click starts the picker for a result. The request intent is kept so that
        // receiveResult can later deliver the picker's answer against it.
        details.findViewById(R.id.main_action_btn).performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        SlotPickerActivity picker = Robolectric.buildActivity(SlotPickerActivity.class, pick).setup().get();
        // The picker is ready once its date range is available and no request is in flight.
        // Reading slot statuses earlier could find none.
        GSScheduleListTest.until(() -> picker.dateRange.available && !picker.isRequested);
        GSMulitDaySlotPickerView view = picker.slotPickerView;
        // Scans row 0 of the eight days, left to right, for the first AVAILABLE slot. For example,
        // if days 0 and 1 are full and day 2 is free, pickedDay ends at 2. Reaching 8 means no day
        // is free, and the assert fails.
        pickedDay = 0;
        while (pickedDay < 8 && picker.slotPickerAdapter.statusForDay(pickedDay, 0) != GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            pickedDay++;
        }
        assertTrue("no free slot shown", pickedDay < 8);
        // Layout is forced first so that slot sizes, header height and scroll position hold real
        // values for the coordinate maths below.
        view.updateLayout(true);
        // Horizontal centre of the chosen cell: each day is a column slotWidth wide plus slotGap,
        // less the horizontal scroll. With width 100, gap 10 and no scroll, day 2 gives 2*110+50 =
        // 270.
        float x = pickedDay * (view.slotWidth + view.slotGap) + view.slotWidth / 2 - view.scrollPosition.x;
        // Row 0 sits right below the header, so its centre is the header height plus half a slot,
        // less the vertical scroll.
        float y = view.getHeaderHeight() + view.slotHeight / 2 - view.scrollPosition.y;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point reads as a tap, not a drag.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper clock by 500 ms lets delayed tap handling run and the picker
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and data back to the details screen, as the system would
        // on return.
        shadowOf(details).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void aSlotIsPickedPricedAndBooked() throws Exception {
        GSActivityScheduleDetails details = openSpin();
        Button main = details.findViewById(R.id.main_action_btn);
        assertEquals("Spin", details.scheduleItem.getTitle());
        Intent pick = pickAFreeSlot(details).getIntent();
        // Start time of the picked slot, kept so the reopened picker's booked cell can be checked
        // to be the same slot.
        long start = details.scheduleItem.getSlot().getStartTime();

        // priced (/api/activity/price), then booked behind the licence check
        GSScheduleListTest.until(() -> "Book".equals(main.getText().toString()));
        main.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming does not grant the licence, so the pending action is set by hand and a
        // granted, successful response is fed to the booking handler to run the booking path.
        details.pendingAction = GSActivityScheduleDetails.PendingAction.Book;
        new ScheduleBookingHandler(details).onResult(new GrantResponse(new JSONObject().put("granted", true).put("success", true)));
        // A booked item shows Cancel and hides the main button.
        GSScheduleListTest.until(() -> details.findViewById(R.id.cancel_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.getVisibility());
        assertEquals("Booked", String.valueOf(details.scheduleItem.getBookingStatus()));

        // the picker opened again shows that slot as the member's own
        SlotPickerActivity again = Robolectric.buildActivity(SlotPickerActivity.class, pick).setup().get();
        // The same picker intent is used to build a new picker, which loads its slots again before
        // its statuses are read.
        GSScheduleListTest.until(() -> again.dateRange.available && !again.isRequested);
        assertEquals(GSSlot.SlotStatus.GS_ACTIVITY_SLOT_BOOKED_BY_ME, again.slotPickerAdapter.statusForDay(pickedDay, 0));
        // slotAt reads the cell at the same day and row, and its start time must equal the start
        // time of the slot that was booked.
        assertEquals(start, (long) GSMulitDaySlotPickerView.slotAt(again.slotPickerAdapter, pickedDay, 0).getStartTime());
    }

    @Test
    public void cashlessLargerThanThePriceLeavesNothingToPay() throws Exception {
        // the club takes cashless (its GS settings and the activity info say so); Anna holds 12.50
        ThemeStyle.getGsStyle().getPreferences().edit().putBoolean("SUPPORT_GS_CASHLESS", true).commit();
        // Reflection opens the server's private state object, so its GS global info can report
        // cashless as enabled before the screen is built.
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        ((JSONObject) state.get(server)).getJSONObject("gsGlobalInfo").put("cashlessEnabled", true);
        GSActivityScheduleDetails details = openSpin();
        // she picks a free slot of the 5.00 class
        pickAFreeSlot(details);
        Button main = details.findViewById(R.id.main_action_btn);
        GSScheduleListTest.until(() -> "Book".equals(main.getText().toString()));

        // she pays with cashless: the total to pay is 0.00, not below it
        details.findViewById(R.id.swt_use_cash).performClick();
        // Drains the main looper so the price list is rebuilt after the switch.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup prices = details.findViewById(R.id.price_list_container);
        // The last row of the price list holds the total. A balance of 12.50 against a 5.00 price
        // would give -7.50, but the total must read 0.00.
        View total = prices.getChildAt(prices.getChildCount() - 1);
        assertEquals("£0.00", ((TextView) total.findViewById(R.id.priceAmountLabel)).getText().toString());
    }

    @Test
    public void anActivityIsSharedWithItsLink() throws Exception {
        Module module = Module.getModule(new JSONObject(
                "{id:92,type:10,name:'Spin',identityProviderId:5,activityTabs:['DISCOVERY'],activityList:['a-2']}"));
        Activity tabs = (Activity) Robolectric.buildActivity(DeepLinkIntents.getModuleActivityClass(module),
                DeepLinkIntents.buildModuleIntent(Robolectric.buildActivity(Activity.class).setup().get(), module)).setup().get();
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // No account is saved in this test, and it waits only for the title, because sharing needs
        // no booking.
        GSScheduleListTest.until(() -> "Spin".equals(details.scheduleItem.getTitle()));
        Intent chooser = GSClassBookingTest.tap(details, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text must end with a link whose last path segment is all digits.
        assertTrue(text, text.matches("I'm going to Spin at City Centre: https://alpha-host\\.example/link/\\d+"));
    }
}
