/*
 * Checks BillingResult's constructors and string forms under Robolectric. The message constructor
 * rejects an empty message and sets code 1. empty() with copy(), and a code outside the listed
 * ones, show how toString names the response code.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The billing result the purchase flows pass around: its message form and its readable copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingResultTest {

    @Test(expected = IllegalArgumentException.class)
    public void aMessageResultNeedsAMessage() {
        // An empty message must throw IllegalArgumentException.
        new BillingResult("");
    }

    @Test
    public void aMessageResultIsAnErrorOfCodeOne() {
        BillingResult result = new BillingResult("Item unavailable");
        assertEquals(1, result.responseCode);
        assertEquals("Item unavailable", result.debugMessage);
    }

    @Test
    public void onlyTheCopyPrintsCodeAndMessage() {
        // The original's toString must differ from this text while its copy's matches it, so only
        // copy() gives the readable form for code 3.
        BillingResult empty = BillingResult.empty();
        empty.responseCode = 3;
        assertNotEquals("Response Code: BILLING_UNAVAILABLE, Debug Message: ", empty.toString());
        assertEquals("Response Code: BILLING_UNAVAILABLE, Debug Message: ", empty.copy().toString());
        // A code the store does not list prints as unspecified.
        BillingResult unknown = new BillingResult(1);
        // 42 is not one of the listed codes, so it must print as RESPONSE_CODE_UNSPECIFIED.
        unknown.responseCode = 42;
        unknown.debugMessage = "x";
        assertTrue(unknown.toString().startsWith("Response Code: RESPONSE_CODE_UNSPECIFIED"));
    }
}
