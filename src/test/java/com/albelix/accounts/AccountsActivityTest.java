/*
 * Drives the accounts screen under Robolectric against a local BackendServer that each test starts
 * in setUp and stops in tearDown. setUp points the stored service URLs at that server, and each
 * test saves a signed-in member through signIn before it opens the screen. The server's replies
 * arrive off the main thread, so await polls while pumping the main looper. Tests read the list's
 * visible rows through shownTexts and any open dialogs through dialogMessages. The deletion test
 * then checks the back-end directly with a fresh AccountRequest.
 */
package com.albelix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import requests.ServerlessResult;

/** The accounts screen against the back-end replacement: the member's accounts, signing out, deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AccountsActivityTest {
    /**
     * Rule field that JUnit applies around every test in this class.
     */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    /**
     * Set in setUp and stopped in tearDown, so every test talks to its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The port is given as 0, so the URLs below use baseUrl() as the server reports it rather
        // than a fixed address.
        server = BackendServer.start(0);
        // The same three keys are written to both the app's config file and the AppSettings
        // preferences, so either store the app reads from points at the test server.
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            // commit() writes synchronously, so the URLs are in place before any screen opens;
            // only the public auth URL gets the /oauth/token path, and the other two are the bare
            // base URL.
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", server.baseUrl() + "/oauth/token").commit();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for a condition set by asynchronous work. It sleeps 50 ms and idles the main looper
     * until the condition holds or 10 s pass. A condition that turns true after 120 ms is seen on
     * the third check. The final assert checks once more, so a condition met just at the deadline
     * still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The member of that id signed in at the club account, as the app keeps a signed-in member. */
    private static void signIn(String accountId, String memberId) {
        // The current club is set before the account is saved. For accountId "a-1" the provider id
        // becomes "mf-a-1" with provider type "mf".
        Club club = new Club();
        club.accountId = accountId;
        AppSettings.getInstance().currentClub = club;
        UserAccount account = new UserAccount();
        account.accountId = accountId;
        account.providerId = "mf-" + accountId;
        account.providerType = "mf";
        account.userId = memberId;
        account.save();
    }

    /**
     * Depth-first walk that collects the text of every shown TextView, parents before children.
     * Buttons are TextViews, so their labels are collected too, and hidden views are skipped.
     */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Waits until the adapter exists, has items and the list has laid out at least one child, so
     * shownTexts sees real rows.
     */
    private static AccountsActivity open() throws InterruptedException {
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.a_fragment_account_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return screen;
    }

    /** The messages of the dialogs shown (the app's refused licence check shows its own too). */
    private static List<String> dialogMessages() {
        // Only dialogs still showing that have the platform message view count; other shown
        // dialogs are skipped.
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null) {
                messages.add(message.getText().toString());
            }
        }
        return messages;
    }

    @Test
    public void theMemberSeesTheirAccountAndSignsOut() throws Exception {
        signIn("a-1", "m-101");
        AccountsActivity screen = open();
        // Checked with contains, so extra texts in the rows don't fail the test; the list itself
        // is the failure message.
        List<String> rows = shownTexts(screen.findViewById(R.id.a_fragment_account_recycler_view));
        assertTrue(rows.toString(), rows.contains("ben@example.com") && rows.contains("m-101"));

        Button signOut = screen.findViewById(R.id.a_fragment_dashboard_login_button);
        assertEquals("Sign out", signOut.getText().toString());
        signOut.performClick();
        // Signing out finishes asynchronously; the refreshed-accounts message marks the point
        // where the stored member has been replaced.
        await(() -> dialogMessages().contains("Your accounts were refreshed."));
        // the member's place is taken by the guest the back-end gave
        assertEquals("guest-1", UserAccount.findMfUser().getUserId());
    }

    @Test
    public void aMemberWhoAlsoHoldsAnEsAccountSeesTheirAccount() throws Exception {
        // A second account for the same member, with another provider type, saved before the
        // member's own account.
        UserAccount es = new UserAccount();
        es.accountId = "a-1";
        es.providerId = "5";
        es.providerType = "ES";
        es.userId = "m-101";
        es.save();
        signIn("a-1", "m-101");
        AccountsActivity screen = open();
        List<String> rows = shownTexts(screen.findViewById(R.id.a_fragment_account_recycler_view));
        assertTrue(rows.toString(), rows.contains("ben@example.com") && rows.contains("m-101"));
    }

    @Test
    public void aLegendSignInTheLegendServerRefusesShowsWhyWithARetry() throws Exception {
        // the member's Legend account, its password since changed at Legend
        UserAccount legend = new UserAccount();
        legend.accountId = "a-1";
        legend.providerId = "7";
        legend.providerType = "legend";
        legend.email = "ben@example.com";
        legend.phone = "an-old-password";
        legend.save();
        signIn("a-1", "m-101");
        // Built directly rather than through open(), which would wait for list rows; here only the
        // flash message is awaited.
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        View flash = screen.findViewById(R.id.a_fragment_account_flash_message);
        await(() -> flash.getVisibility() == View.VISIBLE);
        List<String> shown = shownTexts(flash);
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.login_request_text))
                && shown.contains(screen.getString(R.string.response_task_re_try_button_text)));
    }

    @Test
    public void deletingTheAccountIsConfirmedAndTheBackEndForgetsTheMember() throws Exception {
        signIn("a-1", "m-100");
        AccountsActivity screen = open();
        View settings = screen.findViewById(R.id.imgAccountSettings);
        await(() -> settings.getVisibility() == View.VISIBLE); // the club account allows deletion
        settings.performClick();
        // Idling lets the settings sheet show before getLatestDialog reads it; the second idle
        // does the same for the tap on its first option.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.first).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The confirmation screen is started for a result; receiveResult below hands back what
        // that screen returns on confirmation (OK with confirmed true).
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DeleteAccountConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("<p>Your profile, bookings and messages are deleted for good.</p>", confirm.getStringExtra("confirm_message"));
        assertEquals("Delete my account", confirm.getStringExtra("delete_button_title"));
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("confirmed", true));
        // Waits until the stored signed-in member is present and no longer "m-100", i.e. the
        // deletion has completed.
        await(() -> UserAccount.findMfUser() != null && !"m-100".equals(UserAccount.findMfUser().getUserId()));

        // Looks the deleted member up on the back-end itself, so the check does not depend on what
        // the app stored locally.
        ServerlessResult lookup = new ServerlessResult();
        new AccountRequest(2, "m-100", lookup).execute();
        assertEquals(1008, lookup.await().error.getCode()); // 404: there is no such member any more
    }
}
