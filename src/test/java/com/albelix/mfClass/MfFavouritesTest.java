/*
 * Robolectric tests of the favourite star on a class's detail screen, each against its own server
 * from ModuleScreens.startWithMember. When the module JSON carries a favouriteTemplate, the star
 * is visible. Marking class e-1 then lists Pilates in a favourites module of type 27, and that row
 * opens a schedule list showing Pilates but not HIIT. Without the template, the star is GONE.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A class marked as a favourite on its detail shows in the favourites module. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfFavouritesTest {
    /**
     * Started anew in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void aFavouriteClassShowsInTheFavouritesModuleAndOpensItsSchedule() throws Exception {
        // The empty favouriteTemplate object is the one difference from the module JSON in the
        // second test, where the star is hidden.
        Module module = Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("favouriteTemplate", new JSONObject()));
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, module);
        intent.setClass(App.instance, MFActivityScheduleDetail.class);
        intent.putExtra("detail_view_article_id", "e-1");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, intent).setup().get();
        // Waiting for Book means the class has loaded, so the star's visibility is settled before
        // it is read.
        assertTrue(MfScheduleTest.waitForText(detail.getWindow().getDecorView(), "Book"));
        View favourite = detail.findViewById(R.id.btn_favourite);
        assertTrue(favourite.getVisibility() == View.VISIBLE);
        favourite.performClick();

        // A separate favourites module, id 902 of type 27, built through the same deep-link path
        // as the home would use.
        JSONObject json = new JSONObject().put("id", 902).put("name", "Favourites").put("type", 27).put("layoutType", "LIST");
        MFActivityScheduleFavouriteList favourites = Robolectric.buildActivity(MFActivityScheduleFavouriteList.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        assertTrue(MfScheduleTest.waitForText(favourites.getWindow().getDecorView(), "Pilates"));

        // the favourite's row opens the schedule of its class type alone
        MfScheduleTest.clickRow(favourites.getWindow().getDecorView(), "Pilates");
        // The row starts the schedule for a result. Its recorded intent is used to build the list
        // activity.
        Intent open = shadowOf(favourites).getNextStartedActivityForResult().intent;
        MFActivityScheduleList schedule = Robolectric.buildActivity(MFActivityScheduleList.class, open).setup().get();
        View root = schedule.getWindow().getDecorView();
        // "2 places left" is waited for because the list loads asynchronously. Pilates must show
        // and HIIT must be absent, so the list holds only the favourite's class type.
        assertTrue(MfScheduleTest.waitForText(root, "2 places left"));
        assertTrue(MfScheduleTest.findText(root, "Pilates"));
        assertFalse(MfScheduleTest.findText(root, "HIIT"));
    }

    @Test
    public void aClassTypeWithoutFavouritesShowsNoStar() throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25));
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, module);
        intent.setClass(App.instance, MFActivityScheduleDetail.class);
        intent.putExtra("detail_view_article_id", "e-2");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, intent).setup().get();
        assertTrue(MfScheduleTest.waitForText(detail.getWindow().getDecorView(), "Book"));
        // GONE, not just INVISIBLE: the star takes no space when the module has no
        // favouriteTemplate.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_favourite).getVisibility());
    }
}
