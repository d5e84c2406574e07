package app.scheduling;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.albelix.home.MainActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.views.OnTabSelectedListener;

import persistence.EventStore;
import synchronization.SynchronizationGuard;

/**
 * One callback object for several owners; kind says what target is and what it does.
 * Kind 1: target is an EventStore, cleaned up when run under the store's guard.
 * Kinds 4 and 5: target is the fragment a banner's tile taps are routed to (the banner and the
 * home screen), read through {@link #fragment}.
 * Kinds 6 and 24: target is the activity whose bottom navigation bar reports a selected tab.
 * Kind 18: target is the content view of an activity, padded by the system bars' insets.
 */
public final class IndexedCallback implements SynchronizationGuard.CriticalSection, OnApplyWindowInsetsListener,
        OnTabSelectedListener {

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
}
