/*
 * Waits for an NFC tag and reads the first record of its first NDEF message as a URI. Tags arrive
 * two ways: foreground dispatch redelivers the activity as an intent to onNewIntent, while reader
 * mode calls onTagDiscovered, which hands the URL to the UI thread. onResume turns both modes on
 * and onPause turns both off. The intent path stores the scan type, calls handleDeepLink and
 * records a success or failure analytics event.
 */
package com.albelix.home;

import app.ui.ClickDispatcher;

import app.dispatch2.UiDispatchTask;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.devspark.robototextview.widget.RobotoButton;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.io.IOException;

import app.club.AppSettings;

@SuppressLint("NewApi")
public class NFCReader extends BaseActivity implements NfcAdapter.ReaderCallback {

    public static final int NONE = 0;
    public NfcAdapter nfcAdapter;
    public RobotoButton scanButton;
    public RipplePulseLayout ripplePulseLayout;
    /**
     * Overwritten in onCreate by the moduleName extra, which is null when the intent lacks it.
     */
    public String moduleName = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nfcreader);
        AppUtils.setupToolbar(this, true);
        clearLoadingState();
        super.onCreate(savedInstanceState);
        // A failure here is only printed, so the button and adapter setup below still run.
        try {
            moduleName = getIntent().getStringExtra("moduleName");
            getToolbar().setTitle(moduleName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        scanButton = findViewById(R.id.scan_button);
        ripplePulseLayout = findViewById(R.id.pulsator);
        scanButton.setOnClickListener(new ClickDispatcher(9, this));
        // Null without NFC hardware; later adapter calls are guarded, so the screen still opens.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Log.d("TESTNFC", "NFC is not available");
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String scanAction = intent.getAction();
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        // Starts as a failure event and is flushed on each failure exit; success builds a separate
        // event, so every handled intent logs one of the two.
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.NFC_SCAN_FAILURE.getValue(), "eventType");

        if (!NfcAdapter.ACTION_TAG_DISCOVERED.equals(scanAction)
                && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(scanAction)
                && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(scanAction)) {

            analyticsEventRecorder.recordAndFlush();
            return;
        }
        // Only the first record of the first message is read; a record that toUri cannot map, such
        // as plain text, ends as a failure.
        Parcelable[] parcelables = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (parcelables == null) {
            analyticsEventRecorder.recordAndFlush();
            return;
        }
        NdefMessage message = (NdefMessage)parcelables[0];
        Uri uri = message.getRecords()[0].toUri();
        String urlLink = uri != null ? uri.toString() : null;
        if(urlLink != null){
            SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
            editor.apply();

            handleDeepLink(urlLink);

            AnalyticsEventRecorder analyticsEventRecorder2 = new AnalyticsEventRecorder();
            analyticsEventRecorder2.putHeadParam(AnalyticsEvent.NFC_SCAN_SUCCESS.getValue(), "eventType");
            analyticsEventRecorder2.putDetailParam(urlLink, "url");
            analyticsEventRecorder2.recordAndFlush();
        }
        else{
            analyticsEventRecorder.recordAndFlush();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(nfcAdapter != null) {
            // Releases both modes enabled in onResume, so neither runs while the screen is hidden.
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag makes later resumes skip this block.
        if(!ripplePulseLayout.n) {
            ripplePulseLayout.o.setVisibility(View.VISIBLE);
            ripplePulseLayout.m.start();
            ripplePulseLayout.n = true;
        }
        // SINGLE_TOP sends a dispatched tag to this running instance through onNewIntent instead
        // of starting another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP ), PendingIntent.FLAG_IMMUTABLE);
        if(nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            // Presence-check delay in milliseconds: the reader checks about four times a second
            // whether the tag is still present.
            int nfcScanTimeResponse = 250;
            Bundle options = new Bundle();
            options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, nfcScanTimeResponse);

            nfcAdapter.enableReaderMode(this,
                    this,
                    NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE,
                    options);
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // Tags without NDEF support give null and are ignored.
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            // Uses the message read at discovery, so no tag I/O happens here; null means the tag
            // held none.
            NdefMessage message = ndef.getCachedNdefMessage();
            Uri uri = message != null ? message.getRecords()[0].toUri() : null;
            String urlLink = uri != null ? uri.toString() : null;
            if(urlLink != null){
                // This callback runs off the UI thread, so the URL is posted through
                // runOnUiThread.
                runOnUiThread(new UiDispatchTask(6,this, urlLink));
                Log.d("url", urlLink);
                try {
                    ndef.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
