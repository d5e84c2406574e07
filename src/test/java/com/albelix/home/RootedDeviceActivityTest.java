package com.albelix.home;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A rooted device gets only this screen; going back from it leaves the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RootedDeviceActivityTest {

    @Test
    public void backFromTheRootedDeviceScreenLeavesTheApp() {
        ActivityController<RootedDeviceActivity> controller = Robolectric.buildActivity(RootedDeviceActivity.class);
        RootedDeviceActivity activity = controller.get();
        // The manifest's theme gives a window decor toolbar, whose tint needs androidx.core's
        // R.styleable.ColorStateListItem_android_lStar, which this build's R lacks.
        activity.setTheme(com.albelix.myfitapplib.R.style.AppTheme_NoActionBar);
        controller.setup();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
