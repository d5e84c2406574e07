package com.albelix.customerClever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Customer Clever module, opened as the home opens it, for a member signed in with its provider. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCleverWebViewTest {

    @Test
    public void theFeedbackPageOpensWithTheMembersDetails() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        UserAccount member = new UserAccount();
        member.providerId = "9";
        member.providerType = "bl";
        member.firstName = "Anna";
        member.lastName = "Berg";
        member.nickname = "M100";
        member.notes = "Riverside";
        member.save();

        Module module = Module.getModule(new JSONObject().put("id", 51).put("type", Module.ModuleType.CUSTOMER_CLEVER.getValue())
                .put("name", "Feedback").put("identityProviderId", 9)
                .put("customerCleverUrl", "https://feedback.example.com/?fn=[firstname]&ln=[lastname]&no=[membership_number]&at=[location]"));
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, module);
        CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class, intent).setup().get();

        assertEquals("Feedback", screen.getTitle().toString());
        assertEquals("https://feedback.example.com/?fn=Anna&ln=Berg&no=M100&at=Riverside",
                shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void aBlMemberWithoutAMemberNumberIsAskedToSignIn() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        UserAccount member = new UserAccount();
        member.providerId = "9";
        member.providerType = "bl";
        member.firstName = "Ben";
        member.lastName = "Holm";
        member.notes = "City Centre";
        member.save();

        Module module = Module.getModule(new JSONObject().put("id", 52).put("type", Module.ModuleType.CUSTOMER_CLEVER.getValue())
                .put("name", "Feedback").put("identityProviderId", 9)
                .put("customerCleverUrl", "https://feedback.example.com/?fn=[firstname]&no=[membership_number]"));
        CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();

        assertEquals(View.VISIBLE, screen.flashMessage.getVisibility());
        assertEquals("Please sign in again", screen.flashMessage.titleView.getText().toString());
        assertEquals("Your session has ended. Please sign in again to continue.", screen.flashMessage.subTitleView.getText().toString());
        assertNull(shadowOf(screen.webView).getLastLoadedUrl());
    }
}
