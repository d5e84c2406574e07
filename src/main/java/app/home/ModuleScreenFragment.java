/*
 * Loads one screen's tiles from the server. When the view is created, the screen id is resolved
 * and a listener is set on the refresh layout. On resume, the session is checked and a task is
 * posted one second later. loadScreen reads the placeholder view's measured size and builds a
 * ScreenDataRequest for that screen id, with loadTask as its callback. With no network and tiles
 * already shown, it shows a snackbar and ends the refresh instead of requesting.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.billing.TaskRunnable;
import app.dispatch2.HomeScreenFragment;
import app.mediarouter.MultiCallback;
import app.refresh.RefreshDispatcher;

import com.google.android.material.snackbar.Snackbar;
import com.albelix.module.ScreenModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import io.realm.j_2;

import java.util.ArrayList;

public class ModuleScreenFragment extends HomeScreenFragment {

    public String screenId;
    public final MultiCallback loadTask = new MultiCallback(9, this);

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).checkSession();
        // A Handler built with no arguments uses the looper of the current thread, here the one
        // running onResume; the task runs 1000 ms later.
        new Handler().postDelayed(new TaskRunnable(18, this), 1000);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The module must be a ScreenModule, or this cast throws. Without a module the screen id
        // is the one the hosting ScreenActivity took from its intent.
        this.screenId = getModule() != null ? ((ScreenModule) getModule()).getScreenId()
                : ((ScreenActivity) requireActivity()).screenId;

        this.refreshLayout.setOnRefreshListener(new RefreshDispatcher(4, this));
    }

    public static void loadScreen(ModuleScreenFragment moduleScreenFragment) {
        // Without a network, the outcome depends on whether tiles are already shown: if they are,
        // the request is skipped; if not, the request still runs.
        if(!AppUtils.hasActiveNetwork()) {
            if (moduleScreenFragment.tiles == null) {
                // Nothing is shown yet, so the request goes ahead, and because useCache is read
                // from refreshPending below, it is sent with useCache false.
                moduleScreenFragment.refreshPending = false;
            } else {
                String error = moduleScreenFragment.getString(com.albelix.myfitapplib.R.string.no_intrnt);
                ViewGroup container = moduleScreenFragment.container;
                if (container != null) {
                    Snackbar.make(container, error, Snackbar.LENGTH_LONG)
                            .show();
                }
                // Ends the refresh started by the user even though no request is sent.
                moduleScreenFragment.finishRefresh();
                return;
            }
        }
        // The measured size is 0 until the placeholder has been measured; these values are stored
        // on the fragment and sent under keys w and h.
        moduleScreenFragment.tileWidth = moduleScreenFragment.placeholderView.getMeasuredWidth();
        moduleScreenFragment.minHeight = moduleScreenFragment.placeholderView.getMeasuredHeight();
        ScreenDataRequest screenDataRequest = new ScreenDataRequest(moduleScreenFragment.loadTask);
        screenDataRequest.tiles = new ArrayList<>();
        screenDataRequest.screenId = moduleScreenFragment.screenId;
        screenDataRequest.url = j_2.j(Preferences.getBaseUrl(App.instance), "/proxy/mob/screen/", moduleScreenFragment.screenId);
        screenDataRequest.putInt2(moduleScreenFragment.tileWidth, "w");
        screenDataRequest.putInt2(moduleScreenFragment.minHeight, "h");
        // useCache mirrors refreshPending at the moment of the call, including the false set in
        // the no-network branch.
        screenDataRequest.useCache = moduleScreenFragment.refreshPending;
        screenDataRequest.execute();
    }
}
