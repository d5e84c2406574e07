/*
 * Checks how the schedule models read back-end JSON. Booking statuses must match a wire name
 * exactly or become UNKNOWN. Missing availability counts stay null rather than zero. A price's
 * currencyId becomes a Currency only when it is a valid ISO code. Video content counts as
 * supported only with a known open type.
 */
package com.albelix.mfClass.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The MF schedule models read from the booking back-end's JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MFModelJsonTest {

    @Test
    public void bookingStatusReadsWireNamesAndFallsBackToUnknown() {
        // Matching is exact and case-sensitive: the lowercase "booked" is not a wire name, so it
        // falls back to UNKNOWN, and so does null.
        assertEquals(BookingStatus.BOOKED_WAITLIST, BookingStatus.getFromString("BOOKED_WAITLIST"));
        assertEquals(BookingStatus.UNKNOWN, BookingStatus.getFromString("booked"));
        assertEquals(BookingStatus.UNKNOWN, BookingStatus.getFromString(null));
        // MFScheduleItem.getBookingStatusBgResource switches on these ordinals.
        assertEquals(6, BookingStatus.CANCELLED.ordinal());
        // Adding or moving a constant ahead of these would change the numbers the switch depends
        // on, and this assertion would catch it.
        assertEquals(8, BookingStatus.CHANGED.ordinal());
    }

    @Test
    public void availabilityKeepsMissingCountsNull() throws Exception {
        MFBookingAvailability availability = new MFBookingAvailability(
                new JSONObject("{\"capacity\":20,\"attendees\":18,\"available\":2}"));
        // Capacity comes back as a primitive int, while the other counts are Integer, so a key
        // missing from the JSON reads as null and can be told apart from 0.
        assertEquals(20, availability.getCapacity());
        assertEquals(Integer.valueOf(2), availability.getAvailable());
        assertNull(availability.getWaitlist());
        assertNull(availability.getWaitingListCapacity());
    }

    @Test
    public void priceReadsItsCurrencyFromTheIsoCode() throws Exception {
        MFPrice price = new MFPrice(new JSONObject("{\"price\":12.5,\"currencyId\":\"EUR\",\"formattedCost\":\"12,50\"}"));
        assertEquals("EUR", price.getCurrency().getCurrencyCode());
        assertEquals(12.5f, price.price, 0.0001f);
        // "XX1" is not an ISO currency code, so getCurrency returns null and the constructor does
        // not throw.
        MFPrice unknown = new MFPrice(new JSONObject("{\"currencyId\":\"XX1\"}"));
        assertNull(unknown.getCurrency());
    }

    @Test
    public void onlyVideoContentWithAKnownOpenTypeIsSupported() throws Exception {
        assertTrue(new VideoContent(new JSONObject("{\"webUrlOpenType\":\"" + VideoContent.OPEN_TYPE_WEB_VIEW + "\"}")).isSupport());
        assertFalse(new VideoContent(new JSONObject("{\"webUrlOpenType\":\"popup\"}")).isSupport());
        // A missing webUrlOpenType is treated the same as an unknown one such as "popup".
        assertFalse(new VideoContent(new JSONObject("{}")).isSupport());
    }
}
