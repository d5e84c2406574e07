/*
 * Checks that a module with no tab place, opened from the home, starts ScreenActivity with its
 * toolbar showing and, once loaded, lists its own tiles. The module is built from JSON and
 * ModuleScreens turns it into the intent to start. The test then advances the main looper one
 * second and polls the fragment manager for a ModuleScreenFragment with its tiles set, and finally
 * reads the tile labels from that fragment's container.
 */
package com.albelix.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.ModuleScreenFragment;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.splash.DeviceKeyStore;
import app.tiles.SelectableOverlayView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A screen module: its tile opens a screen of its own tiles, served by the app's back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScreenModuleScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the back-end is stopped after every test.
        server.stop();
    }

    @Test
    public void theScreenShowsItsTiles() throws Exception {
        // The module names no tab place: it opens as a screen of its own, below the toolbar.
        Module module = Module.getModule(new JSONObject("{\"id\":510,\"type\":51,\"name\":\"Club life\",\"screenId\":\"scr-1\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(ScreenActivity.class.getName(), intent.getComponent().getClassName());
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(com.albelix.myfitapplib.R.id.toolbar).getVisibility());
        // The screen loads a second after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The lambda below cannot assign a local variable, so the fragment it finds is passed out
        // through this holder.
        AtomicReference<ModuleScreenFragment> tiles = new AtomicReference<>();
        ModuleScreens.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // Tiles that are still null mean the screen has not loaded yet; if several
                // fragments qualify, the last one in the list is kept.
                if (fragment instanceof ModuleScreenFragment && ((ModuleScreenFragment) fragment).tiles != null) {
                    tiles.set((ModuleScreenFragment) fragment);
                }
            }
            return tiles.get() != null;
        });
        List<CharSequence> shown = new ArrayList<>();
        // Only SelectableOverlayView children count as tiles; other children are skipped, and the
        // labels are their content descriptions in container order.
        for (int i = 0; i < tiles.get().tileContainer.getChildCount(); i++) {
            if (tiles.get().tileContainer.getChildAt(i) instanceof SelectableOverlayView) {
                shown.add(tiles.get().tileContainer.getChildAt(i).getContentDescription());
            }
        }
        assertEquals(List.of("Club news", "Opening hours"), shown);
    }
}
