/*
 * Drives the app's link handling from end to end against a back-end started for each test. Links
 * are built the way the system would deliver them and started in Robolectric, and the screens they
 * open are read back from the started-activity queue. handedOver checks through the package
 * manager that the manifest routes a link to the expected screen, and load starts a link's screen
 * and returns the first screen that screen starts. opened then drains the queue for the screen of
 * a given class, and moduleOf reads the module that screen was handed. follow chains these steps
 * for detail screens, and shared pulls the web link a screen puts into its share sheet, so each
 * class test can check that the shared link reopens the same item.
 */
package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;

import app.account.UserAccount;
import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import app.parcel.ParcelUtils;
import app.tiles.SelectableOverlayView;
import backend.BackendServer;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.home.MainActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MfBookingTest;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Links to a module (an app link from a push, a web link of the club's pages as the system hands it
 * over) open it through the module loader; a tag's link, through the home.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleLinkTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        ModuleScreens.chooseClub();
        // Recording a config sync matters because MainActivity restarts the splash for a club
        // whose config is not synced, which would hide the screen a link opens.
        AppSettings.getInstance().updateLastConfigSync();
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when a test fails, so the back-end is stopped after every test.
        server.stop();
    }

    /**
     * The link as the system hands it to the app (from a browser or a message ACTION_VIEW, from a
     * tag NDEF_DISCOVERED), with the screen that the package manager resolves it to by the manifest.
     */
    static Intent handedOver(String action, String link, Class<? extends Activity> screen) {
        Intent system = new Intent(action, Uri.parse(link));
        if (action.equals(Intent.ACTION_VIEW)) {
            // Android adds the browsable category to links it hands over from a browser or a
            // message; tag links do not get it.
            system.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // MATCH_DEFAULT_ONLY only matches intent filters that also declare CATEGORY_DEFAULT, as
        // the system does when it starts a link.
        ResolveInfo to = App.instance.getPackageManager().resolveActivity(system, PackageManager.MATCH_DEFAULT_ONLY);
        // The link is the failure message, so a link the manifest does not route names itself.
        assertNotNull(link, to);
        assertEquals(screen.getName(), to.activityInfo.name);
        // Setting the resolved component makes the intent explicit, which start() needs in order
        // to find the class to build.
        return system.setComponent(new ComponentName(to.activityInfo.packageName, to.activityInfo.name));
    }

    /** An https link of the app tapped in a browser or a message: the module loader's intent. */
    public static Intent universalLink(String link) {
        // Fails the test unless the manifest routes the https link to ModuleLoaderActivity.
        return handedOver(Intent.ACTION_VIEW, link, ModuleLoaderActivity.class);
    }

    /** Starts the screen that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // takes the screen through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Intent load(Intent link) throws Exception {
        shadowOf(App.instance).clearNextStartedActivities(); // the screens a previous link opened
        Activity loader = start(link);
        Intent[] next = new Intent[1];
        // Lambdas cannot assign locals, so the one-element array carries the intent out; the
        // condition both takes the next started intent and tests it, so the first screen the
        // loader starts is the one returned.
        ModuleScreens.waitUntil(() -> (next[0] = shadowOf(loader).getNextStartedActivity()) != null);
        return next[0];
    }

    private static long moduleOf(Intent opened) {
        // Fails the test if the opened screen was not handed a module under this key.
        Module module = ParcelUtils.unwrap(opened.getParcelableExtra("Module_PARCEL_KEY"));
        assertNotNull(module);
        return module.getId();
    }

    @Test
    public void aModuleLinkAndAWebLinkOpenTheirModulesAndAnUnknownOneTheHome() throws Exception {
        // A push's link travels as a string extra on an explicit intent to the loader.
        Intent push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/601");
        Intent opened = load(push);
        assertEquals(InfoListViewActivity.class.getName(), opened.getComponent().getClassName());
        // The number in the link is the module's id: 601 opens an info list here, and 500 below
        // opens a news list.
        assertEquals(601L, moduleOf(opened));

        // Each of the three web hosts must be routed by the manifest to the loader and must open
        // the same module.
        for (String host : List.of("alpha-host.example", "beta-host.example", "gamma-host.example")) {
            opened = load(universalLink("https://" + host + "/module/500"));
            assertEquals(NewsListViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(500L, moduleOf(opened));
        }

        // A link to a module no club's home holds opens the home instead.
        push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/999");
        assertEquals(MainActivity.class.getName(), load(push).getComponent().getClassName());
    }

    @Test
    public void theLinkOfAnAutoClubSwitchTakesTheMemberToTheClubTheServerPicks() throws Exception {
        // Searching, picking the first result and running its start behind the licence check makes
        // club 1 the default before the link is followed.
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        // The second argument submits the query, which starts the search.
        search.searchView.setQuery("city", true);
        ModuleScreens.waitUntil(() -> search.results != null);
        search.listView.performItemClick(search.listView.getAdapter().getView(0, null, search.listView), 0, 0);
        StartBehindLicenceTest.startBehindTheCheck(shadowOf(search).getNextStartedActivity(), StartBehindLicenceTest.CLUB_STEPS);
        assertEquals(1, AppSettings.getInstance().getDefaultClubId());

        Intent home = load(new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/800"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the two task flags are compared, so any other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Following the module 800 link switched the default club from 1 to 2, and club 2 is named
        // Riverside.
        assertEquals(2, AppSettings.getInstance().getDefaultClubId());
        assertEquals("Riverside", AppSettings.getInstance().getCurrentClub().realmGet$name());
        // The restarted home syncs the new club's config first (the splash, behind the licence
        // check), then shows Riverside's own tiles.
        ShadowDialog.getLatestDialog().dismiss(); // the first start's refusal, gone with its splash
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The restarted home starts the splash first; that intent and a JSON array of step names
        // go to startBehindTheCheck, whose returned intent builds the home shown next.
        Intent next = StartBehindLicenceTest.startBehindTheCheck(shadowOf(restarted).getNextStartedActivity(),
                "[\"appConfigCalled\",\"clubsUpdated\",\"completed\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home's tiles live in the fragment placed in R.id.layContent.
        HomeFragment homeScreen = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> homeScreen.tiles != null);
        List<String> names = new ArrayList<>();
        // Only SelectableOverlayView children count as tiles, in container order, so the assertion
        // checks the order of the names as well as the names.
        for (int i = 0; i < homeScreen.tileContainer.getChildCount(); i++) {
            if (homeScreen.tileContainer.getChildAt(i) instanceof SelectableOverlayView) {
                names.add(homeScreen.tileContainer.getChildAt(i).getContentDescription().toString());
            }
        }
        assertEquals(List.of("News", "About us", "Members' area"), names);
    }

    /** The screen of that class among those the link opened (the home, then the screen). */
    private static Intent opened(Intent first, Class<?> screen) {
        // The given intent goes first, so the screen the loader itself started is searched before
        // any screens started after it.
        List<Intent> all = new ArrayList<>(List.of(first));
        // Draining the queue removes these intents, so a later load or opened call does not see
        // them.
        for (Intent next; (next = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
            all.add(next);
        }
        for (Intent intent : all) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        // The message lists every intent that was seen, which shows where the link went instead.
        throw new AssertionError("opened " + all);
    }

    @Test
    public void aSharedClassLinkOpensTheClassAsAWebLinkAPushLinkAndATagsLinkOnTheHome() throws Exception {
        // Points the app config's auth URL at this test's back-end; commit writes synchronously,
        // so the value is set before the class screen opens.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        MFActivityScheduleDetail shared = MfBookingTest.openPilates();
        String text = ((Intent) MfBookingTest.tap(shared, "Share").getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.lastIndexOf(": ") + 2);

        // The same class as an app link, with its module id passed as a query parameter.
        Intent push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://eventSchedule/e-1?moduleId=900");
        // the link on a tag the member holds the phone to, handed to the home the member has open
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // A tag's link is resolved with ACTION_NDEF_DISCOVERED and, by the manifest, reaches
        // MainActivity rather than the loader.
        Intent tag = handedOver(NfcAdapter.ACTION_NDEF_DISCOVERED, link, MainActivity.class);
        for (Intent followed : List.of(universalLink(link), push, tag)) {
            // The tag intent is picked out by identity: it goes to the running home through
            // tapped, while the other two start the loader through load.
            Intent detail = followed == tag ? tapped(home, tag, MFActivityScheduleDetail.class) : opened(load(followed), MFActivityScheduleDetail.class);
            assertEquals(900L, moduleOf(detail));
            MFActivityScheduleDetail pilates = Robolectric.buildActivity(MFActivityScheduleDetail.class, detail).setup().get();
            // Waiting for the "Book" text means the class has loaded, so scheduleItem is set by
            // the time it is read.
            MfScheduleTest.waitForText(pilates.getWindow().getDecorView(), "Book");
            assertEquals("e-1", pilates.scheduleItem.getId().toString());
            assertEquals("Pilates", pilates.scheduleItem.getTitle());
        }
    }

    @Test
    public void aLinkToAClassThatIsGoneOpensItsDetailScreenWithTheErrorAndItsRetry() throws Exception {
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // The detail screen opens for e-99 under module 900, and the back-end's answer for it
        // shows as the "Not found" error.
        MFActivityScheduleDetail gone = follow("myfitapp://eventSchedule/e-99?moduleId=900", MFActivityScheduleDetail.class, 900);
        android.view.View root = gone.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "There is no such class."));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "Not found"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "There is no such class."));
        // Try again asks for the class again; the server is gone now, so the app's own title and description show
        server.stop();
        MfScheduleTest.clickRow(root, "Try again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the button acts 500 ms after the tap
        assertTrue(MfScheduleTest.waitForText(root, "Request failed"));
        // After the second request fails, the flash message's two views hold the app's own title
        // and description rather than the back-end's.
        assertEquals("Request failed", gone.flashMessage.titleView.getText().toString());
        assertEquals("The request could not be completed.", gone.flashMessage.subTitleView.getText().toString());
        ModuleScreens.assertOnScreen(gone.flashMessage.titleView);
        ModuleScreens.assertOnScreen(gone.flashMessage.subTitleView);
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "Try again"));
    }

    @Test
    public void pushLinksToANewsArticleAndToAVideoOpenThem() throws Exception {
        Intent push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://newsarticle/11?moduleId=500");
        // The article screen is found among everything the loader started, and its title text
        // shows once the article has loaded.
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class,
                opened(load(push), NewsDetailActivity.class)).setup().get();
        assertTrue(MfScheduleTest.waitForText(article.getWindow().getDecorView(), "New spin studio"));

        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit(); // the video's info (the app config's API)
        push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://videoPlayer/v-1?moduleId=500");
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class,
                opened(load(push), VideoPlayerActivity.class)).setup().get();
        // The grant is only fed once the stream is set, so the title check below follows the
        // grant.
        ModuleScreens.waitUntil(() -> video.stream != null);
        // behind its licence check: what the app runs on a grant plays the video and shows its title
        new com.albelix.utils.MultiCallbackHandler(1, video).onResult(new com.albelix.utils.GrantResponse(
                new org.json.JSONObject("{\"granted\":true,\"token\":\"t-1\"}")));
        ModuleScreens.waitUntil(() -> "Morning stretch".equals(video.titleView.getText().toString()));
    }

    /** The screen of that class that the tag's link opens, handed to the running home. */
    private static Intent tapped(ActivityController<MainActivity> home, Intent tag, Class<?> screen) throws Exception {
        shadowOf(App.instance).clearNextStartedActivities();
        // newIntent delivers the tag to the home that is already running, rather than starting a
        // new one.
        home.newIntent(tag);
        // peek leaves the intent in the queue, so it can still be taken just after and searched
        // first by opened.
        ModuleScreens.waitUntil(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
        return opened(shadowOf(App.instance).getNextStartedActivity(), screen);
    }

    /** Follows the link as a push's app link or (an https link) as a universal link: the detail screen it opens, of the link's module. */
    private static <T extends Activity> T follow(String link, Class<T> screen, long module) throws Exception {
        // Links with the myfitapp scheme go to the loader as a push would send them; any other
        // link must be one the manifest routes to the loader.
        Intent followed = link.startsWith("myfitapp:")
                ? new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", link)
                : universalLink(link);
        Intent detail = opened(load(followed), screen);
        // Fails unless the opened screen carries the expected module, for example 1022 for both
        // the pushed and the shared BL link.
        assertEquals(module, moduleOf(detail));
        return Robolectric.buildActivity(screen, detail).setup().get();
    }

    /** The link that the tap on the screen's share button puts into the share sheet's text. */
    private static String shared(Activity screen, Runnable tap) throws Exception {
        tap.run();
        Intent[] chooser = new Intent[1];
        // The share is started by the screen, so its chooser intent is read from the screen's
        // started-activity queue.
        ModuleScreens.waitUntil(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The screen must wrap the share in a chooser; the text sits in the intent it wraps, and
        // the link is cut out as in the shared-class test.
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        return text.substring(text.lastIndexOf(": ") + 2);
    }

    private static String shared(Activity screen) throws Exception {
        // The default tap clicks the view labelled Share; the slot picker instead passes a tap on
        // its menu item.
        return shared(screen, () -> MfScheduleTest.viewWithText(screen.getWindow().getDecorView(), "Share").performClick());
    }

    @Test
    public void aBLClassLinkOpensTheClassAsAPushLinkAndAsTheWebLinkItShares() throws Exception {
        BLActivityScheduleDetails pushed = follow("myfitapp://blclass/c-2?moduleId=1022", BLActivityScheduleDetails.class, 1022);
        ModuleScreens.waitUntil(() -> pushed.scheduleItem != null && "Rowing".equals(pushed.scheduleItem.getTitle()));
        // The link the push-opened screen shares must be a web link that reopens the same class
        // under module 1022.
        BLActivityScheduleDetails web = follow(shared(pushed), BLActivityScheduleDetails.class, 1022);
        ModuleScreens.waitUntil(() -> web.scheduleItem != null && "Rowing".equals(web.scheduleItem.getTitle()));
    }

    @Test
    public void gsClassAndActivityLinksOpenThemAsPushLinksAndAsTheWebLinksTheyShare() throws Exception {
        // Points the GS API and its key at this back-end in the settings preferences before any GS
        // screen opens.
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // Each row holds the push link, its module id as text for parsing, and the title the
        // detail screen must load.
        String[][] links = {{"myfitapp://gsclass/gs-2?moduleId=1007", "1007", "Zumba"}, {"myfitapp://gsactivity/a-2?moduleId=1010", "1010", "Spin"}};
        for (String[] link : links) {
            GSActivityScheduleDetails pushed = follow(link[0], GSActivityScheduleDetails.class, Long.parseLong(link[1]));
            ModuleScreens.waitUntil(() -> pushed.scheduleItem != null && link[2].equals(pushed.scheduleItem.getTitle()));
            GSActivityScheduleDetails web = follow(shared(pushed), GSActivityScheduleDetails.class, Long.parseLong(link[1]));
            ModuleScreens.waitUntil(() -> web.scheduleItem != null && link[2].equals(web.scheduleItem.getTitle()));
        }
    }

    @Test
    public void legendClassSlotAndCourtLinksOpenThemAsPushLinksAndAsTheWebLinksTheyShare() throws Exception {
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // tomorrow's 09:00 on City Centre's tennis court (activity.site.yyyyMMddHH)
        String slot = "la-1.s-1." + DateTimeFormatter.ofPattern("yyyyMMdd").format(LocalDate.now(ZoneOffset.UTC).plusDays(1)) + "09";
        // The slot link carries a locationId as well as the module id.
        String[][] links = {{"myfitapp://leclass/ls-3?moduleId=1028", "1028", "Pilates"},
                {"myfitapp://leslot/" + slot + "?moduleId=1038&locationId=s-1", "1038", "Tennis court"}};
        for (String[] link : links) {
            LegendActivityScheduleDetails pushed = follow(link[0], LegendActivityScheduleDetails.class, Long.parseLong(link[1]));
            ModuleScreens.waitUntil(() -> pushed.item != null && link[2].equals(pushed.item.getTitle()));
            LegendActivityScheduleDetails web = follow(shared(pushed), LegendActivityScheduleDetails.class, Long.parseLong(link[1]));
            ModuleScreens.waitUntil(() -> web.item != null && link[2].equals(web.item.getTitle()));
        }

        // the court's slot picker, with tomorrow's hourly slots from 07:00, and the link its share menu makes
        LegendSlotPickerActivity pushed = follow("myfitapp://leactivity/la-1?moduleId=1038&locationId=s-1", LegendSlotPickerActivity.class, 1038);
        // The slot picker shares through its share menu item rather than a Share button, so the
        // tap is a menu click.
        LegendSlotPickerActivity web = follow(shared(pushed, () -> shadowOf(pushed).clickMenuItem(R.id.menu_share)), LegendSlotPickerActivity.class, 1038);
        for (LegendSlotPickerActivity court : List.of(pushed, web)) {
            // Page 1 is shown without a smooth scroll, and its text must include a 07:00 AM slot
            // for both pickers.
            court.viewPager.setCurrentItem(1, false);
            assertTrue(MfScheduleTest.waitForText(court.viewPager, "07:00 AM"));
        }
    }
}
