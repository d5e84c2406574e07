/*
 * Checks that a news article and an info page load from the stub back-end, and that an unknown
 * article fails. setUp sets a current club and then starts the server; tearDown stops it. Each
 * test points a request's url at the base URL plus an item path, turns off auth, executes the
 * request, and blocks on a Result callback until the request succeeds or fails.
 */
package com.albelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.info.Info;
import com.albelix.info.InfoRequest;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The app back-end's news article and info page (/proxy/news/item/{id}, /proxy/info/item/{id}) from the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class NewsItemRequestTest {
    private BackendServer server;

    /**
     * Records whichever callback fires and releases a one-count latch; the field for the other
     * outcome stays null, so tests read data on success and error on failure.
     */
    static final class Result implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        ApiError error;

        @Override
        public void onSuccess(BaseRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure2(BaseRequest request, ApiError error) {
            this.error = error;
            done.countDown();
        }

        /**
         * Waits up to 10 seconds and fails with "no answer" if neither callback ran; it returns
         * itself so callers can chain straight to data or error.
         */
        Result await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // the club the app has chosen (the account id the serverless requests send)
        Club club = new Club();
        // The account id has to be set on the chosen club before any request runs, since the
        // requests send it.
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared by the article tests: only the id in the path changes, so "12" and "99" reach the
     * same request code.
     */
    private Result load(String id) throws InterruptedException {
        Result result = new Result();
        NewsItemRequest request = new NewsItemRequest(result);
        request.requiresAuth = false; // the anonymous sign-in is not part of this path
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/news/item/" + id;
        request.execute();
        return result.await();
    }

    @Test
    public void anArticleIsLoadedWithItsPageConfig() throws Exception {
        // On success the callback's data is the request itself; the parsed article is on its news
        // field.
        News news = ((NewsItemRequest) load("12").data).news;
        assertEquals("Holiday hours", news.getTitle());
    }

    @Test
    public void anInfoPageIsLoaded() throws Exception {
        Result result = new Result();
        InfoRequest request = new InfoRequest(result);
        request.requiresAuth = false;
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/info/item/212";
        request.execute();
        // Unlike the news request, the info request hands over the Info object itself as data.
        assertEquals("Parking", ((Info) result.await().data).getTitle());
    }

    @Test
    public void anUnknownArticleFails() throws Exception {
        // The stub knows no article 99; the failure carries code 1008 and data stays null.
        assertEquals(1008, load("99").error.getCode());
    }
}
