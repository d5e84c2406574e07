/*
 * Checks that a package with a root manager's name in the emulated package manager stops the
 * splash from starting up. A splash built through its full lifecycle then records no start-up
 * step, starts the rooted-device screen as its next activity and finishes itself.
 */
package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.albelix.home.RootedDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a device with a root manager installed, the app shows only the rooted-device screen. */
@RunWith(RobolectricTestRunner.class)
public class RootedDeviceStartTest {

    @Test
    public void theSplashOnARootedDeviceRunsNoStartUpStepAndOpensTheRootedDeviceScreen() {
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "com.topjohnwu.magisk";
        // The package must be in place before the activity is built, because the assertions read
        // the outcome straight after setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rootManager);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // An empty step list shows the splash stopped before its first step, not partway through.
        assertEquals(0, splash.executedTasks.length());
        assertEquals(RootedDeviceActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
