/*
 * Checks that ResultRunnable of kind 5 writes its value into the system SCREEN_BRIGHTNESS setting
 * under Robolectric.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The membership card screen's delayed brightness change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultRunnableTest {

    @Test
    public void kindFiveSetsTheSystemBrightness() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // run is called directly on the test thread, so no delay or handler is involved before the
        // setting is read.
        new ResultRunnable(200, 5, app).run();
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
