/*
 * Shows the account-deletion confirmation screen. The button title, the HTML message for the
 * WebView and the acknowledgement text all come from intent extras. The delete button starts
 * dimmed and disabled. The button and the acknowledgement checkbox each get a
 * DeleteAccountClickListener, with modes 0 and 1. Opening the screen records a page-opened
 * analytics event and flushes it at once.
 */
package com.albelix.accounts;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.albelix.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import app.account.ui.DeleteAccountClickListener;

public class DeleteAccountConfirmationActivity  extends BaseActivity {

    public WebView webView;
    public TextView messageText;
    public MaterialButton deleteButton;
    public CheckBox acknowledgeCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_confirm_layout);
        webView = (WebView) findViewById(R.id.webView);
        messageText = (TextView) findViewById(R.id.confirmMessageTextView);
        deleteButton = (MaterialButton) findViewById(R.id.deleteButton);
        acknowledgeCheckBox = (CheckBox) findViewById(R.id.acknowledgeCheckbox);

        this.initToolbar();

        AppUtils.setupToolbar(this, true);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String deleteString = getIntent().getStringExtra("delete_button_title");

        this.deleteButton.setText(deleteString);

        String confirmString = getIntent().getStringExtra("confirm_message");
        // The extra is treated as HTML markup and encoded as UTF-8 inside the WebView.
        webView.loadData(confirmString,"text/html", "UTF-8");

        String ackString = getIntent().getStringExtra("confirm_Ack_message");
        this.messageText.setText(ackString);

        this.deleteButton.setOnClickListener(new DeleteAccountClickListener(this,0));
        // The button is dimmed to half opacity and disabled, so it does nothing when tapped until
        // its enabled state is changed elsewhere.
        this.deleteButton.setAlpha(0.5f);
        this.deleteButton.setEnabled(false);

        this.acknowledgeCheckBox.setOnClickListener(new DeleteAccountClickListener(this,1));

        // The event carries a null source id; recordEvent queues it and flushEvents sends the
        // queued events now instead of waiting.
        AnalyticsEventRecorder analyticsEventRecorder = createRecorder();
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.DELETE_ACCOUNT_PAGE_OPENED.getValue(),"eventType");
        analyticsEventRecorder.putHeadParam(null,"sourceId");
        analyticsEventRecorder.recordEvent();
        analyticsEventRecorder.flushEvents();

    }
}
