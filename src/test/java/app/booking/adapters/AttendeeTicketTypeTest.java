/*
 * Runs one flow end to end under Robolectric against a local BackendServer. It signs in to a
 * Legend module's back-end with LoginRequest and builds a ticketed schedule item on which the
 * member holds a reserved place. It opens the details screen, then the attendee selection with the
 * offers and attendees that the details built, taps the Adult offer and inspects the first row of
 * the attendee dialog. The member from the sign-in callback is passed through a one-element array
 * and saved before the details use it.
 */
package app.booking.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.callbacks.AttendeeListDialog;
import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LoginRequest;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Booking for others on a ticketed class: the ticket types of the offers and of the member's own place. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AttendeeTicketTypeTest {

    /**
     * Builds one offer whose name doubles as its identifier, with a GBP price and an age range
     * from 0 to 1200.
     */
    private static JSONObject offer(String name, int ticketTypeId, double price) throws Exception {
        return new JSONObject().put("identifier", name).put("name", name).put("ticketTypeId", ticketTypeId)
                .put("price", price).put("priceCurrency", "GBP").put("ageMin", 0).put("ageMax", 1200);
    }

    @Test
    public void theMembersReservedPlaceShowsUnderItsOwnTicketType() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        BackendServer server = BackendServer.start(0);
        // The module's API lives under /legend on the local server, and its token URL is that API
        // URL plus /token.
        String api = server.baseUrl() + "/legend";
        LegendModule module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token"));
        // the member signs in to the module's back-end (as its login screen does)
        CountDownLatch signedIn = new CountDownLatch(1);
        UserAccount[] member = new UserAccount[1];
        // Only onSuccess counts the latch down. On a failure the latch stays at one, and the await
        // below returns false after ten seconds.
        LoginRequest login = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new Callback() {
            @Override
            public void onSuccess(BaseRequest request, Object data) {
                member[0] = (UserAccount) data;
                signedIn.countDown();
            }

            @Override
            public void onFailure2(BaseRequest request, ApiError error) {
            }
        });
        login.password = "anna@example.com";
        login.userKey = "secret1";
        login.putString2("username", "anna@example.com");
        login.putString2("password", "secret1");
        login.providerId = "7";
        login.execute();
        assertTrue(signedIn.await(10, TimeUnit.SECONDS));
        member[0].extras = new JSONObject().put("fName", "Anna").put("lName", "Berg").toString(); // as the sign-in keeps its profile
        // Saved after the extras are set, so the stored account carries the profile names.
        member[0].save();
        // a ticketed class the member holds a reserved (unpaid) Adult place on; ticket type ids above 127
        LegendScheduleItem item = new LegendScheduleItem(new JSONObject().put("identifier", "ls-9").put("name", "Spin")
                .put("ticketed", true).put("location", new JSONObject().put("name", "Studio 1"))
                .put("startDate", "2026-12-23T07:00:00+0000").put("endDate", "2026-12-23T08:00:00+0000")
                .put("offer", new JSONArray().put(offer("Adult", 1001, 12)).put(offer("Child", 1002, 7)))
                .put("ticket", new JSONObject().put("name", "Adult").put("id", 1001))
                .put("onBehalfOf", new JSONObject().put("status", "Reserved").put("statusMessage", "")));

        // the details build the attendees and offers, and open the selection as their BookForOthers step does
        Intent open = new Intent(App.instance, LegendActivityScheduleDetails.class);
        open.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        open.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The item is set on both fields after setup, before buildAttendeeList fills
        // details.attendees and details.offers from the signed-in member.
        details.item = item;
        details.waitListItem = item;
        details.buildAttendeeList(member[0], true);
        // The selection screen receives the offers and attendees that the details built, under the
        // keys it reads.
        Intent intent = new Intent(details, LegendAttendeeSelectionActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        intent.putExtra("ticketSectionsList", details.offers);
        intent.putExtra("attendeeList", details.attendees);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        intent.putExtra("isFromDetail", true);
        LegendAttendeeSelectionActivity selection = Robolectric.buildActivity(LegendAttendeeSelectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a tap on the Adult offer opens the attendee list for that ticket type
        RecyclerView offers = selection.findViewById(R.id.attendeeRecyclerView);
        // A RecyclerView lays out no rows until it is measured and laid out, so a 1080×1920 pass
        // is forced before getChildAt(0).
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 1080, 1920);
        // Row 0 is the Adult offer, the first in the item's offer array.
        offers.getChildAt(0).findViewById(R.id.booking_list_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AttendeeListDialog dialog = null;
        // Searches the selection's fragments for the attendee dialog opened by the tap.
        for (Fragment fragment : selection.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttendeeListDialog) {
                dialog = (AttendeeListDialog) fragment;
            }
        }
        assertNotNull(dialog);
        // The dialog must belong to the Adult offer that was tapped.
        assertEquals("Adult", dialog.offer.getName());

        // the member's reserved Adult place is in this ticket type: marked as chosen, not as reserved elsewhere
        RecyclerView rows = dialog.getView().findViewById(R.id.rvAttendeeList);
        // The same forced layout, so the dialog's rows exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ImageView icon = ((SeatViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).iconView;
        assertEquals(R.drawable.srblue, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // This class has no teardown, so the server is stopped here.
        server.stop();
    }
}
