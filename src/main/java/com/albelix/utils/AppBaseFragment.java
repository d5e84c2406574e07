package com.albelix.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.module.Module;

import app.parcel.ParcelUtils;

/**
 * Fragment base whose module and progress wheel are created lazily.
 */
public class AppBaseFragment extends androidx.fragment.app.AppFragment {
    public ViewGroup container;
    public Module module;

    public MFProgressWheel progressWheel;

    /**
     * Reads Module_PARCEL_KEY, the key putModuleExtras writes. A null result is retried on the
     * next call.
     */
    public final Module getModule()  {
        if (module == null) {
            module = (Module) ParcelUtils.unwrap(
                    fragmentArguments.getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getFragmentActivity());
        }
        return progressWheel;
    }

    /**
     * The field is cleared only once the wheel has been detached.
     */
    public final void removeProgressWheel() {
        ViewGroup vg = (ViewGroup) getProgressWheel().getParent();
        if (vg != null) {
            vg.removeView(getProgressWheel());
            progressWheel = null;
        }
    }

    /**
     * Any failure to set the title is ignored.
     */
    public final void setActivityTitle(String title) {
        try {
            BaseActivity activity = (BaseActivity) getFragmentActivity();
            activity
                    .n()
                    .C(title);
        } catch (Exception ignored) { }
    }

    public final void attachProgressWheel(ViewGroup frameLayout) {
        ViewGroup vg = (ViewGroup) getProgressWheel().getParent();
        // A view can have only one parent, and addView throws if the wheel is still attached
        // elsewhere.
        if (vg != null) {
            vg.removeView(getProgressWheel());
        }
        FrameLayout rootView = (FrameLayout) getFragmentActivity().findViewById(android.R.id.content);
        frameLayout.addView(getProgressWheel());
    }

    public final void showProgress(ViewGroup frameLayout) {
        attachProgressWheel(frameLayout);
    }

    public final void hideProgress() {
        removeProgressWheel();
    }

    /** A request of the screen ended: the progress it showed goes away (as the activity's refreshUi). */
    public final void refreshView() {
        hideProgress();
    }

    /** Shows the progress wheel over the container while a request runs. */
    public final void showLoading(ViewGroup container) {
        attachProgressWheel(container);
    }

    /** Starts the activity of intent for a result that comes back under requestCode. */
    public void launchForResult(int requestCode, android.content.Intent intent) {
        launchActivityForResult(requestCode, intent);
    }

    public final void setToolbarTitle(String title) {
        setActivityTitle(title);
    }

    public final String getStringRes(int resId) {
        return string(resId);
    }

    /** Whether the fragment is attached to its activity. */
    public final boolean isAttached() {
        return isAdded();
    }

    /** Shows the progress wheel over the container while the fragment loads. */
    public final void showContainer(ViewGroup container) {
        showProgress(container);
    }

    /** The fragment adds its items to the options menu. */
    public final void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }
}
