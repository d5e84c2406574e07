/*
 * Drives MFAgreementsListActivity under Robolectric against a BackendServer that
 * ModuleScreens.startWithMember starts before each test and tearDown stops after it. Each test
 * builds the module JSON, opens the screen through MfScheduleTest.moduleIntent, and waits for
 * texts in the decor view. The first tab lists renewing agreements and the second tab lists the
 * others. openAs saves a UserAccount and points the current club at its account id before opening,
 * which changes the member whose agreements the server answers. The cancel test confirms a dialog
 * and then checks that the agreement has moved from the first tab to the second.
 */
package com.albelix.agreements;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;
import com.albelix.utils.MultiCallbackHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The agreements module: the signed-in member's membership agreements. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfAgreementsTest {
    /**
     * Started in setUp and stopped in tearDown, so no test leaves a server running for the next
     * one.
     */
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
    public void theModuleListsTheMembersOwnAgreements() throws Exception {
        JSONObject json = new JSONObject().put("id", 950).put("name", "Agreements").put("type", 67)
                .put("allowAgreementCancellation", false);
        MFAgreementsListActivity screen = Robolectric.buildActivity(MFAgreementsListActivity.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        View root = screen.getWindow().getDecorView();
        // waitForText polls until the list is drawn, so the findText checks that follow run
        // against a loaded list.
        assertTrue(MfScheduleTest.waitForText(root, "Gold 12 months"));
        assertTrue(MfScheduleTest.findText(root, "5 Jan 2026"));
        // This absence is checked only after the list has loaded, so it cannot come from the list
        // still filling.
        assertFalse(MfScheduleTest.findText(root, "Off-peak"));
    }

    @Test
    public void bothListsShowWithTheNextPayment() throws Exception {
        // a module that says nothing of cancelling
        JSONObject json = new JSONObject().put("id", 950).put("name", "Agreements").put("type", 67);
        MFAgreementsListActivity screen = Robolectric.buildActivity(MFAgreementsListActivity.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Gold 12 months"));
        assertTrue(MfScheduleTest.findText(root, "Next payment 39.00 on 5 Jan 2027"));
        assertFalse(MfScheduleTest.findText(root, "10 swim passes"));
        // Index 1 is the second tab. Selecting it swaps the list, so the first tab's agreement
        // must disappear.
        screen.tabLayout.getTabAt(1).select();
        assertTrue(MfScheduleTest.waitForText(root, "10 swim passes"));
        assertFalse(MfScheduleTest.findText(root, "Gold 12 months"));
    }

    /** The member of that club account opens Agreements. */
    private static MFAgreementsListActivity openAs(String accountId, String memberId) throws Exception {
        // The account id and member id are saved together, and the current club is pointed at the
        // same account id and refreshed, so the screen opened next runs as that member.
        UserAccount account = new UserAccount();
        account.accountId = accountId;
        account.providerId = "mf-" + accountId;
        account.userId = memberId;
        account.save();
        AppSettings.getInstance().currentClub.accountId = accountId;
        AppSettings.getInstance().refresh();
        JSONObject json = new JSONObject().put("id", 950).put("name", "Agreements").put("type", 67);
        return Robolectric.buildActivity(MFAgreementsListActivity.class, MfScheduleTest.moduleIntent(json)).setup().get();
    }

    @Test
    public void aMemberWithoutRenewedAgreementsIsToldSo() throws Exception {
        View root = openAs("a-2", "m-101").getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Nothing to show"));
        // The first tab shows both the empty-state title and its line for this member.
        assertTrue(MfScheduleTest.findText(root, "You have no agreements."));
    }

    @Test
    public void aMemberWithoutAgreementsIsToldSoOnTheOtherTab() throws Exception {
        MFAgreementsListActivity screen = openAs("a-3", "m-102");
        View root = screen.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "You have no agreements."));
        screen.tabLayout.getTabAt(1).select();
        assertTrue(MfScheduleTest.waitForText(root, "You have no other agreements."));
        // On the second tab the shared empty title stays, while its line changes to the
        // other-agreements wording.
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "Nothing to show"));
    }

    @Test
    public void aPullToRefreshWithNoAgreementsStopsSpinning() throws Exception {
        MFAgreementsListActivity screen = openAs("a-3", "m-102");
        assertTrue(MfScheduleTest.waitForText(screen.getWindow().getDecorView(), "You have no agreements."));
        // the member pulls the list down: the layout spins and asks its listener to refresh
        screen.swipeRefreshLayout.setRefreshing(true);
        // Setting refreshing first puts the spinner in the state a pull leaves it in. The handler
        // is then built on the screen and its onRefresh is called directly, so the test can check
        // that a reload with no agreements turns the spinner off.
        new MultiCallbackHandler(14, screen).onRefresh();
        // The flash message becoming visible marks that the reload has answered. Only then is the
        // spinner checked.
        ModuleScreens.waitUntil(() -> screen.flashMessage.getVisibility() == View.VISIBLE);
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aCancelledAgreementStopsRenewing() throws Exception {
        // Cancellation is allowed here, so the cancel button is on the card.
        JSONObject json = new JSONObject().put("id", 950).put("name", "Agreements").put("type", 67)
                .put("allowAgreementCancellation", true);
        MFAgreementsListActivity screen = Robolectric.buildActivity(MFAgreementsListActivity.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Gold 12 months"));
        // The button is found by its string resource text, so the test follows any change to that
        // wording.
        MfScheduleTest.viewWithText(root, screen.getString(R.string.mf_agreement_cancel_button)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the back-end stops it renewing: it leaves the renewing agreements, and shows among the others without a next payment
        ModuleScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && MfScheduleTest.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.text_mfa_cancel_success_subtitle)));
        // After the cancel, the first tab ends on its empty message once Gold leaves it.
        assertTrue(MfScheduleTest.waitForText(root, "You have no agreements."));
        screen.tabLayout.getTabAt(1).select();
        assertTrue(MfScheduleTest.waitForText(root, "Gold 12 months"));
        // On the second tab, Gold shows without the next-payment line it had before it was
        // cancelled.
        assertFalse(MfScheduleTest.findText(root, "Next payment 39.00 on 5 Jan 2027"));
    }
}
