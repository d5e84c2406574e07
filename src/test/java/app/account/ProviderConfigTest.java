/*
 * Checks how ProviderConfig fills defaultProviderId from the account's JSON, including cases where
 * the value is absent.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account's default sign-in provider, which a login screen without a provider id uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProviderConfigTest {

    @Test
    public void readsTheDefaultProviderIdEvenWithoutAType() throws Exception {
        // The nested object carries an id but no type field, and the id is still taken.
        ProviderConfig config = new ProviderConfig(new JSONObject("{\"defaultIdentityProvider\":{\"id\":\"mf-7\"}}"));
        assertEquals("mf-7", config.defaultProviderId);
    }

    @Test
    public void noDefaultProviderLeavesTheIdNull() throws Exception {
        assertNull(new ProviderConfig(new JSONObject("{\"id\":\"1\"}")).defaultProviderId);
        // The first JSON has no defaultIdentityProvider at all, and the second has one with only a
        // type. Both must leave null rather than throw.
        assertNull(new ProviderConfig(new JSONObject("{\"defaultIdentityProvider\":{\"type\":\"gs\"}}")).defaultProviderId);
    }
}
