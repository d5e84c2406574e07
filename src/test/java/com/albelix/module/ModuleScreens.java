package com.albelix.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.legend.request.LoginRequest;
import backend.BackendServer;
import com.albelix.myfitapplib.App;
import app.club.Club;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test support: a member with a chosen club opens a module's screen as the home's tiles do. */
public final class ModuleScreens {
    private ModuleScreens() {
    }

    /** The club the member has picked (its account id is what the serverless requests send). */
    public static Club chooseClub() {
        Club club = new Club();
        club.id = 7;
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        return club;
    }

    /** The back-end, started, with member m-100 signed in at the chosen club (the serverless calls go to it). */
    public static BackendServer startWithMember() throws Exception {
        chooseClub();
        BackendServer server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
        return server;
    }

    /** Another member signed in at the chosen club: the app's user (its "mf-" account) is now theirs, as a validated sign-in keeps it. */
    public static void signInAs(String memberId) {
        UserAccount account = new UserAccount();
        account.accountId = AppSettings.getAccountId();
        account.providerId = "mf-" + AppSettings.getAccountId();
        account.userId = memberId;
        account.save();
        AppSettings.getInstance().refresh();
    }

    /** The intent the home builds for a module tile (DeepLinkIntents.openModule). */
    public static Intent openFromHome(Module module) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeepLinkIntents.openModule(home, module, 7, EventSourceType.NATURAL, String.valueOf(module.getId()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the home opened no screen", next);
        return next;
    }

    /** Asserts that the member sees the view: laid out with a height, its top inside the window. */
    public static void assertOnScreen(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("not on screen: " + view, view.isShown() && view.getHeight() > 0
                && at[1] >= 0 && at[1] < view.getRootView().getHeight());
    }

    /** Runs the main looper until the condition holds (answers come back on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Legend sign-in the Legend login screen sends (LegendLoginActivity.onLoginSuccess); its account is kept. */
    public static void signInAtLegend(String email, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        UserAccount[] session = new UserAccount[1];
        LoginRequest request = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new Callback() {
            @Override
            public void onSuccess(BaseRequest request, Object data) {
                session[0] = (UserAccount) data;
                done.countDown();
            }

            @Override
            public void onFailure2(BaseRequest request, ApiError error) {
                done.countDown();
            }
        });
        request.password = email;
        request.userKey = password;
        request.putString2("username", email);
        request.putString2("password", password);
        request.providerId = "7";
        request.execute();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        session[0].save();
    }
}
