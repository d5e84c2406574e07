/*
 * Fragment that, once created, sends an attendance request for eventId whose response goes to
 * TaggedDispatcher tag 6. It inflates the bookings list layout and wires a close image and an
 * action button, both of which remove the fragment through ClickActionListener. buildRequestParams
 * assembles an analytics recorder from the module, source type, login identity and module filters.
 */
package app.schedule2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ApiUser;
import app.account.LoginProvider;
import app.api.base.ServerlessRequest;
import app.api2.RecordAttendanceRequest;
import app.booking.adapters.BookingListAdapter;
import app.charset.TaggedDispatcher;
import app.ui.BaseFragment;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingsListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public MFProgressWheel progressWheel;
    public Button actionButton;
    public ImageView headerImage;
    public TextView titleView;
    /**
     * Must be set before buildRequestParams runs, because it is unboxed there.
     */
    public Integer sourceType;
    public MFBookingsListViewActivity activity;
    public MFBookingModule module;
    public BookingListAdapter adapter;
    /**
     * Must be assigned before afterCreate, which sends it as the request body's "eventId".
     */
    public String eventId;
    public final HashMap extras = new HashMap();
    public final ArrayList entries = new ArrayList();

    /**
     * "filter" is first set to an empty object and then replaced by the module filters, so a
     * missing module or a JSON error leaves the filter empty rather than absent.
     */
    public final AnalyticsEventRecorder buildRequestParams() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        Module current = module;
        if (current != null) {
            recorder.module = current;
            // The identity provider goes into the head only when a module is present.
            recorder.putHeadParam(current.getIdentityProviderId(), "externalIdentityProvider");
        }
        recorder.putHeadParam(new Integer(sourceType.intValue()), "sourceTypeId");
        ApiUser user = ApiUser.findByProvider(LoginProvider.BL);
        if (user != null) {
            recorder.putHeadParam(user.getUsername(), "externalIdentityId");
        }
        recorder.putDetailParam(new JSONObject(), "filter");
        if (module != null) {
            try {
                recorder.putDetailParam(new JSONObject(module.getFilters()), "filter");
            } catch (JSONException ignored) {
            }
        }
        return recorder;
    }

    @Override
    public final void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        // The response is handled by TaggedDispatcher tag 6 with this fragment as owner.
        ServerlessRequest request = new RecordAttendanceRequest(new TaggedDispatcher(6, this));
        new ArrayList();
        request.putBodyParam(eventId, "eventId");
        request.payload = 0;
        request.execute();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(com.albelix.myfitapplib.R.layout.bookings_list_fragment_item, group, false);
    }

    @Override
    public final void afterResume() {
        // Only sets superCalled; no other resume work happens here.
        superCalled = true;
    }

    @Override
    public final void viewCreated(View view, Bundle bundle) {
        // recycler_view_2 is looked up here but has no adapter attached in this method.
        recyclerView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.recycler_view_2);
        ((ImageView) view.findViewById(com.albelix.myfitapplib.R.id.bookings_list_fragment_view)).setOnClickListener(new ClickActionListener(this, 0));
        headerImage = (ImageView) view.findViewById(com.albelix.myfitapplib.R.id.header_image);
        titleView = (TextView) view.findViewById(com.albelix.myfitapplib.R.id.title_view_5);
        actionButton = (Button) view.findViewById(com.albelix.myfitapplib.R.id.action_button_2);
        // Kind 1, like kind 0 on the close image, ends in dismissFragment.
        actionButton.setOnClickListener(new ClickActionListener(this, 1));
    }

    /** Closes this sheet: the fragment is removed from the manager it was added to. */
    public final void dismissFragment() {
        // Removal is skipped once the fragment is detached, and commitAllowingStateLoss lets it
        // run even after the host has saved its state.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
