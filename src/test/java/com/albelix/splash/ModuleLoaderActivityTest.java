/*
 * Starts ModuleLoaderActivity with the intents a tapped push produces and checks which load mode
 * it picks from the deep link extra and where it goes next. With no link it opens the home at once
 * as a new task and finishes. With a module link it asks the back-end for that module, and when no
 * answer comes it finishes and opens the home instead.
 */
package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albelix.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the module loader (as the messaging service builds its intent). */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderActivityTest {

    @Test
    public void aPushWithoutALinkOpensTheHomeScreenAsANewTask() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleLoaderActivity.class);
        // The cast selects the String overload of putExtra, so the extra is present but holds
        // null.
        push.putExtra("DEEP_LINK_PARCEL_KEY", (String) null);
        push.putExtra("SOURCE_TYPE", 3);
        push.putExtra("SOURCE_ID", "push-1");
        // These flags belong to the push intent; the home intent checked below must carry the
        // new-task pair instead.
        push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, push).setup().get();

        // A null link gives LoadMode.None, and the push's source id still reaches sourceInfo.
        assertEquals(ModuleLoaderActivity.LoadMode.None, loader.loadMode);
        assertEquals("push-1", loader.sourceInfo.getSourceId());
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the two task flags are compared, so other flags on the home intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void aPushLinkingAModuleAsksForItsConfigAndFallsBackToTheHomeScreenWhenItCannotBeLoaded() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleLoaderActivity.class);
        push.putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/500");

        ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, push).setup().get();
        assertEquals(ModuleLoaderActivity.LoadMode.LoadModuleInfo, loader.loadMode);
        // The number in the link becomes the module id, held as a Long.
        assertEquals(Long.valueOf(500), loader.moduleId);

        // The app back-end's fixed host resolves to this machine, where nothing answers.
        long end = System.currentTimeMillis() + 15000;
        // The request does not finish by idling the looper alone, so the test sleeps in real time
        // and idles the main looper between checks to run what gets posted, giving up after 15
        // seconds.
        while (!loader.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loader.isFinishing());
        // Once the loader is finishing, the intent it started is the home.
        assertEquals(MainActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }
}
