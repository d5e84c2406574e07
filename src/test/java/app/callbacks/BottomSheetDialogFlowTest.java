/*
 * Shows a BaseDialogFragment on a Robolectric-built Host activity through a
 * FragmentManagerWrapper, then runs pending fragment transactions and idles the main looper so the
 * fragment is added and its dialog is showing. The first test dismisses that dialog and, after
 * draining again, expects the fragment to be removed. The second sets cancelable to false before
 * showing and expects a dialog that cannot be cancelled.
 */
package app.callbacks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.FragmentHostActivity;

import app.ui.BaseDialogFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's bottom sheet dialogs (the attendee list, the schedule filter, the cart): shown
 * through a manager they get a showing dialog; dismissing the dialog removes the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomSheetDialogFlowTest {

    /** A bare host of the app's activity type, which the sheets' fragments are attached to. */
    public static class Host extends FragmentHostActivity {
    }

    private static Host startActivity() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup runs onCreate, so the Material views inflated afterwards
        // can resolve their theme attributes.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        return controller.setup().get();
    }

    @Test
    public void showingAddsTheFragmentAndDismissingRemovesIt() {
        Host activity = startActivity();
        BaseDialogFragment sheet = new BaseDialogFragment();

        sheet.showInManager(new FragmentManagerWrapper(activity.getSupportFragmentManager()), "sheet");
        // Fragment transactions are committed asynchronously; running them and idling the looper
        // lets isAdded and shownDialog reflect the show.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sheet.isAdded());
        assertTrue(sheet.shownDialog.isShowing());

        sheet.shownDialog.dismiss();
        // Idling first lets the dismissal reach the fragment, and the removal transaction it
        // queues is then executed before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(sheet.isAdded());
    }

    @Test
    public void aSheetMarkedNotCancelableGetsADialogThatCannotBeCancelled() {
        Host activity = startActivity();
        BaseDialogFragment sheet = new BaseDialogFragment();
        // Set before showing, so the dialog is created already non-cancelable.
        sheet.cancelable = false;

        sheet.showInManager(new FragmentManagerWrapper(activity.getSupportFragmentManager()), "sheet");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shadowOf(sheet.shownDialog).isCancelable());
    }
}
