package com.albelix.mfClass;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The cart as the schedule's basket opens it: the member's cart loads from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfCartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyCartShowsTheEmptyMessage() throws Exception {
        // The intent BookingBaseActivity.openCart builds.
        Intent intent = new Intent(App.instance, MFCartListActivity.class);
        intent.putExtra("programId", (String) null);
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, intent).setup().get();
        assertTrue(MfScheduleTest.waitForText(cart.getWindow().getDecorView(), cart.getString(R.string.mf_cart_empty_title)));
    }
}
