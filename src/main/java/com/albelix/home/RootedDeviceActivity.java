/*
 * Displays a single layout with no further logic.
 */
package com.albelix.home;

import android.os.Bundle;

import compat.CompatActivity;

public class RootedDeviceActivity extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooted_device);
    }
    @Override
    public void onBackPressed() {
        // Back closes this and every activity beneath it in the task, not just this screen.
        finishAffinity();
    }
}
