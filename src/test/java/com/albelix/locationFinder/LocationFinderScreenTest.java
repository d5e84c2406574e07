package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.locationfinder.LocationTabsFragment;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Club finder: the home's location finder tile opens its map and favourites tabs. */
@RunWith(RobolectricTestRunner.class)
public class LocationFinderScreenTest {

    @Test
    public void theLocationFinderTileOpensTheMapAndFavouritesTabs() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject("{\"id\":130,\"type\":13,\"name\":\"Find a club\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
        TabActivity screen = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        LocationTabsFragment tabs = (LocationTabsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, tabs.viewPager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.locationMap), String.valueOf(tabs.viewPager.getAdapter().getPageTitle(0)).trim());
        assertEquals(screen.getString(R.string.favourites), String.valueOf(tabs.viewPager.getAdapter().getPageTitle(1)).trim());
    }
}
