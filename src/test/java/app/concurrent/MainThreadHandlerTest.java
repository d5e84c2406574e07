/*
 * Checks where work handed to the app's executors runs. A task given to MainThreadHandler's shared
 * instance does not run at once, and runs on the main looper's thread once that looper idles.
 * DIRECT_EXECUTOR runs a task on a thread other than the test's. A DispatchExecutor built with 1
 * runs its task on the caller's thread.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Where work handed to the app's executors runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainThreadHandlerTest {

    @Test
    public void postedWorkRunsLaterOnTheMainThread() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        MainThreadHandler.getInstance().m(() -> ranOn.set(Thread.currentThread()));
        // Still null right after the call, because Robolectric's main looper has not run queued
        // work yet.
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void directExecutorUsesTheSharedPoolAndOtherModesRunInline() throws Exception {
        // The latch both waits for the pool thread and makes the thread it stored visible here.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> pooled = new AtomicReference<>();
        MainThreadHandler.DIRECT_EXECUTOR.execute(() -> {
            pooled.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // This only proves the task left the test thread; which pool thread ran it is not checked.
        assertNotSame(Thread.currentThread(), pooled.get());

        AtomicReference<Thread> inline = new AtomicReference<>();
        new DispatchExecutor(1).execute(() -> inline.set(Thread.currentThread()));
        // No wait is needed, because the task has already run by the time execute returns.
        assertEquals(Thread.currentThread(), inline.get());
    }
}
