package com.albelix.mfClass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The MF module as the home opens it: its schedule list, loaded from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfScheduleTest {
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

    public static Intent moduleIntent(JSONObject json) throws Exception {
        return DeepLinkIntents.buildModuleIntent(App.instance, Module.getModule(json));
    }

    /** Idles the main looper until a TextView under root shows the text (the reply comes from OkHttp's thread). */
    public static boolean waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (findText(root, text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (the clickable parent) that shows the text. */
    public static void clickRow(View root, String text) {
        View view = viewWithText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theModuleOpensItsScheduleListWithTheClubsClasses() throws Exception {
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, moduleIntent(json))
                .setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(waitForText(root, "Pilates"));
    }
}
