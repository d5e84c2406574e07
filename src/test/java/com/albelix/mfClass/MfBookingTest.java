package com.albelix.mfClass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Booking a class from its detail screen, and the member's bookings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfBookingTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aClassBookedFromItsDetailShowsInMyBookings() throws Exception {
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, MfScheduleTest.moduleIntent(json))
                .setup().get();
        assertTrue(MfScheduleTest.waitForText(list.getWindow().getDecorView(), "Pilates"));
        MfScheduleTest.clickRow(list.getWindow().getDecorView(), "Pilates");
        Intent open = shadowOf(list).getNextStartedActivity();
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Book"));
        MfScheduleTest.viewWithText(root, "Book").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Cancel"));

        JSONObject mine = new JSONObject().put("id", 901).put("name", "My bookings").put("type", 26);
        MFBookingsListViewActivity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, MfScheduleTest.moduleIntent(mine))
                .setup().get();
        assertTrue(MfScheduleTest.waitForText(bookings.getWindow().getDecorView(), "Pilates"));
    }
}
