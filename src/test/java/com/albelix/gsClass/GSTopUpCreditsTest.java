package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.gsClass.modal.PaymentOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The GS top-up screen, opened from a class's detail screen: the member's balance and the top-ups on sale. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GSTopUpCreditsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        UserAccount account = new UserAccount();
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

    @Test
    public void theTopUpScreenShowsTheBalanceAndTheTopUps() throws Exception {
        GSActivityScheduleList list = GSScheduleListTest.open();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        new ResultDispatcher(10, list).onItemClick(0, list.activityRecycler);
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        details.didClickOnTopUp(null);
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;

        GSTopUpCreditsActivity topUp = Robolectric.buildActivity(GSTopUpCreditsActivity.class, intent).setup().get();
        GSScheduleListTest.until(() -> topUp.creditsAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, topUp.findViewById(2131362892).getVisibility());
        assertTrue(((TextView) topUp.findViewById(2131362176)).getText().toString().contains("12.50"));
        assertEquals("20 credit", ((PaymentOption) topUp.creditsAdapter.items.get(1)).name);
    }
}
