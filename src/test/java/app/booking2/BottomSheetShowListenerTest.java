/*
 * Checks with Robolectric that a BottomSheetDialog whose show listener is a
 * BottomSheetShowListener ends up with its sheet expanded once the main looper has run, and that
 * calling onShow with a plain Dialog throws ClassCastException. Both tests create their dialogs on
 * the Material-themed context that themed() returns.
 */
package app.booking2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The booking sheets (linked members, bookable items) open fully expanded when shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomSheetShowListenerTest {

    /**
     * Material Components widgets check the theme of the context they are inflated in, so the
     * bottom sheet dialog is built on this wrapper and not on the bare application context.
     */
    private static ContextThemeWrapper themed() {
        Application app = RuntimeEnvironment.getApplication();
        return new ContextThemeWrapper(app, com.albelix.myfitapplib.R.style.Theme_MaterialComponents_Light);
    }

    @Test
    public void showingTheSheetExpandsIt() {
        ContextThemeWrapper context = themed();
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(new View(context));
        dialog.setOnShowListener(new BottomSheetShowListener(0));
        dialog.show();
        // Idling the main looper runs the work that show queued, so the behavior's state is read
        // only after it has settled.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout sheet = dialog.findViewById(com.albelix.myfitapplib.R.id.design_bottom_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        dialog.dismiss();
    }

    @Test(expected = ClassCastException.class)
    public void aDialogThatIsNoBottomSheetIsRefused() {
        // A plain Dialog is no BottomSheetDialog, and the test passes only if onShow throws
        // ClassCastException for it.
        new BottomSheetShowListener(0).onShow(new Dialog(themed()));
    }
}
