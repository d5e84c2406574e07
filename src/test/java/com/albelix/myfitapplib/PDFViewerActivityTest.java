/*
 * Checks the PDF viewer screen. The document URL reaches the screen inside a parceled WebModule.
 * On first open the screen shows its progress bar and queues a single DownloadManager request,
 * saving to a file named after the URL with the space turned into an underscore. When the
 * completion broadcast arrives it hides the progress bar and opens the file as application/pdf
 * through a content URI. A second screen for the same URL finds the kept file, shows it straight
 * away and queues nothing new.
 */
package com.albelix.myfitapplib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.parcel.ParcelUtils;

import com.albelix.module.WebModule;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** A PDF module's document: downloaded once into the app's Downloads folder, then shown from there. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {

    /**
     * The module is a type 5 module whose webViewUrl is the document URL, wrapped with ParcelUtils
     * under the extra key the viewer reads.
     */
    private static Intent open(String url) throws Exception {
        WebModule module = new WebModule(new JSONObject().put("id", 800).put("name", "House rules").put("type", 5)
                .put("webViewUrl", url));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(module));
        return intent;
    }

    @Test
    public void aNewDocumentIsDownloadedUnderItsNameWithSpacesReplacedThenShownAndAKeptOneIsShownWithoutFetchingItAgain() throws Exception {
        // The last path segment holds an encoded space (%20), and the kept file name is asserted
        // as house_rules.pdf, with an underscore in its place.
        String url = "http://backend.example/files/house%20rules.pdf";
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, open(url)).setup().get();

        assertEquals(View.VISIBLE, viewer.progressBar.getVisibility());
        DownloadManager manager = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one request is queued, for the URL unchanged, with the destination's last
        // segment set to the cleaned-up name.
        assertEquals(1, shadow.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertEquals("house_rules.pdf", request.getDestination().getLastPathSegment());

        // the download completes: the document is shown in the device's PDF viewer
        File kept = new File(viewer.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "house_rules.pdf");
        // The test creates the file itself where the download would put it, so both the completion
        // handler and the second screen find it on disk.
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The request is marked successful before the broadcast, and the main looper is idled so
        // the screen handles the broadcast before the asserts.
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, viewer.progressBar.getVisibility());
        assertShownInViewer(shadowOf(viewer).getNextStartedActivity());

        // The second screen's progress bar is already invisible and the request count is still 1,
        // so the kept file was shown without downloading again.
        PDFViewerActivity again = Robolectric.buildActivity(PDFViewerActivity.class, open(url)).setup().get();
        assertEquals(View.INVISIBLE, again.progressBar.getVisibility());
        assertEquals(1, shadow.getRequestCount());
        assertShownInViewer(shadowOf(again).getNextStartedActivity());
    }

    private static void assertShownInViewer(Intent shown) {
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("application/pdf", shown.getType());
        // The viewer gets a content URI under the files authority and a downloads path, ending in
        // the same cleaned-up file name, not a raw file path.
        assertEquals("content://com.albelix.myfitapplib.files/downloads/house_rules.pdf", shown.getData().toString());
    }
}
