/*
 * Checks how GrantResponse reads the licence server's JSON: the granted flag, success, the action
 * type and the URL. The cases are a plain refusal, a non-boolean grant, and answers carrying a
 * grant action, a success action or both.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The licence server's answer as the app reads it: a refusal, and the action an answer names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrantResponseTest {

    @Test
    public void aRefusalGrantsNothingAndNamesNoAction() throws Exception {
        GrantResponse response = new GrantResponse(new JSONObject("{\"granted\":false}"));
        assertEquals(Boolean.FALSE, response.granted);
        assertFalse(response.success);
        assertEquals(ActionType.NONE, response.actionType);
        assertNull(response.url);
    }

    @Test
    public void aMissingGrantStaysUnknown() throws Exception {
        // A granted value that is not a boolean leaves the field null rather than false.
        GrantResponse response = new GrantResponse(new JSONObject("{\"granted\":\"maybe\"}"));
        assertNull(response.granted);
    }

    @Test
    public void thePaywallActionWinsOverTheUrlTypeAndTheSuccessActionWinsOverBoth() throws Exception {
        // The answer carries both an explicit openPaywall action and a web urlType, and the
        // explicit action decides the type.
        GrantResponse paywall = new GrantResponse(new JSONObject(
                "{\"granted\":false,\"grantAction\":{\"urlType\":\"web\",\"action\":\"openPaywall\",\"url\":\"https://pay.example/x\"}}"));
        assertEquals(ActionType.OPEN_PAYWALL, paywall.actionType);
        assertEquals("https://pay.example/x", paywall.url);

        // There is no granted key here; a successAction alone makes success true and overrides the
        // grant action's type, while the URL still comes from grantAction.
        GrantResponse both = new GrantResponse(new JSONObject(
                "{\"grantAction\":{\"urlType\":\"web\",\"url\":\"https://a.example\"},\"successAction\":{\"action\":\"native\"}}"));
        assertTrue(both.success);
        assertEquals(ActionType.NATIVE, both.actionType);
        assertEquals("https://a.example", both.url);
    }
}
