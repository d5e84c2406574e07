/*
 * Checks that MFAgreement reads an agreement JSON object into its name, external id, auto-renew
 * flag and agreed date, and that an object holding only a name gives a false flag and a null date.
 */
package com.albelix.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An agreement of the agreements screen, read from the agreements reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MFAgreementTest {

    @Test
    public void readsIdsDatesAndRenewal() throws Exception {
        MFAgreement agreement = new MFAgreement(new JSONObject(
                "{\"name\":\"Gold\",\"externalAgreementId\":\"a-1\",\"isAutoRenewed\":true,"
                        + "\"agreedDate\":\"2024-03-01T10:00:00Z\"}"));
        assertEquals("Gold", agreement.name);
        assertEquals("a-1", agreement.getExternalAgreementId());
        assertTrue(agreement.isAutoRenewed());
        // The trailing Z marks UTC: midnight on 1 March 2024 is 1709251200 seconds, plus ten hours
        // (36000 s) gives 1709287200, and times 1000 gives the milliseconds getTime returns.
        assertEquals(1709287200000L, agreement.agreedDate.getTime());
    }

    @Test
    public void aMissingRenewalFlagOrDateCountsAsNotRenewedAndUnknown() throws Exception {
        MFAgreement agreement = new MFAgreement(new JSONObject("{\"name\":\"Day pass\"}"));
        assertFalse(agreement.isAutoRenewed());
        assertNull(agreement.agreedDate);
    }
}
