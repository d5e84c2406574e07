package app.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.albelix.home.MainActivity;
import com.albelix.mfClass.SpotBookingActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.views.OnTabSelectedListener;

import java.util.HashMap;
import java.util.Map;

import messaging.MethodCallHandler;
import persistence.EventStore;
import synchronization.SynchronizationGuard;
import systemchannels.MethodResult;

/**
 * One callback object for several owners; kind says what target is and what it does.
 * Kind 1: target is an EventStore, cleaned up when run under the store's guard.
 * Kinds 4 and 5: target is the fragment a banner's tile taps are routed to (the banner and the
 * home screen), read through {@link #fragment}.
 * Kinds 6 and 24: target is the activity whose bottom navigation bar reports a selected tab.
 * Kind 14: target is the spot-booking screen, whose "spot-booking" channel it handles.
 * Kind 18: target is the content view of an activity, padded by the system bars' insets.
 */
public final class IndexedCallback implements SynchronizationGuard.CriticalSection, OnApplyWindowInsetsListener,
        OnTabSelectedListener, MethodCallHandler {

    public final int kind;
    public final Object target;
    /** The fragment for kinds 4 and 5; null for the other kinds. */
    public final Object fragment;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.fragment = (kind == 4 || kind == 5) ? target : null;
    }

    @Override
    public Object execute() {
        return ((EventStore) target).cleanUp();
    }

    /** Kinds 6 and 24: the selected tab is opened by the activity's bottom bar. */
    @Override
    public void onTabSelected(int position) {
        if (kind == 6) {
            ((MainActivity) target).bottomNavBar.openTab(position);
        } else {
            ((ScreenActivity) target).bottomNavBar.openTab(position);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ((View) target).setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /**
     * Kind 14: the spot picker's "data-bus" call carries the picked spot (spotId, label); the
     * screen hands it back to the class detail as its result ("selectedSpot") and closes.
     */
    @Override
    public void onMethodCall(org.jsoup.parser.v_2 call, MethodResult result) {
        Map arguments = call.n instanceof Map ? (Map) call.n : null;
        if (!"data-bus".equals(call.m) || arguments == null || arguments.get("spotId") == null) {
            result.notImplemented();
            return;
        }
        HashMap<String, String> selectedSpot = new HashMap<>();
        selectedSpot.put("spotId", String.valueOf(arguments.get("spotId")));
        if (arguments.get("label") != null) {
            selectedSpot.put("label", String.valueOf(arguments.get("label")));
        }
        SpotBookingActivity activity = (SpotBookingActivity) target;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selectedSpot", selectedSpot));
        result.success(null);
        activity.finish();
    }
}
