package com.albelix.myfitapplib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web modules: the home's web tile opens the module's page in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebModuleScreenTest {

    @Test
    public void theWebTileLoadsTheModulesPage() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject(
                "{\"id\":50,\"type\":5,\"name\":\"Timetable\",\"webViewUrl\":\"https://backend.example/pages/timetable\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        assertEquals("Timetable", screen.getTitle().toString());
        assertEquals("https://backend.example/pages/timetable", shadowOf(screen.webView).getLastLoadedUrl());
    }
}
