/*
 * Web view screen that reads the provider id passed in its launching intent when it is created.
 */
package com.albelix.legend;

import android.os.Bundle;

import com.albelix.myfitapplib.ActivityWebView;

public class LegendAzureLoginActivity extends ActivityWebView {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String providerId = getIntent().getStringExtra("providerId");
    }
}
