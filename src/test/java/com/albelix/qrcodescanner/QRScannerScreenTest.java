/*
 * Opens the QR scanner through a module parsed from JSON and hands it a decoded code directly,
 * without a camera. It then waits for the stub back-end's refusal dialog. scanOpened is checked
 * right after the hand-over and again once the dialog shows. shows searches the dialog's view tree
 * for the refusal text.
 */
package com.albelix.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** QR scanner: a scanned gate code goes to the licence check, which refuses; the refusal is shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QRScannerScreenTest {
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
    public void aScannedGateCodeIsRefusedByTheLicenceCheck() throws Exception {
        // Type 17 is the one the home screen maps to the scanner, as the next assertion checks.
        Module module = Module.getModule(new JSONObject("{\"id\":170,\"type\":17,\"name\":\"Check in\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(QRCodeScannActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeScannActivity screen = Robolectric.buildActivity(QRCodeScannActivity.class, intent).setup().get();

        // A zxing Result with no raw bytes and no result points; only the text "gate-7" and the QR
        // format matter.
        screen.barcodeResult(new BarcodeResult(new Result("gate-7", null, null, BarcodeFormat.QR_CODE), null));
        // The flag is set as soon as a code is handed over, before the check answers.
        assertTrue(screen.scanOpened);
        // The dialog appears only when the licence check answers, so the test polls for one that
        // is showing.
        ModuleScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(shows(refusal.getWindow().getDecorView(), "This licence can't be granted."));
        // Once the refusal is shown the flag is cleared, so another scan can be taken.
        assertFalse(screen.scanOpened);
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the given
     * string exactly. contentEquals compares CharSequence content, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
