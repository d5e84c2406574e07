package com.albelix.preference;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albelix.myfitapplib.R;

import app.inappmessage.ClickHandler;
import app.settings.SettingsFragment;

/** The developer settings screen: the settings fragment under a close button that finishes it. */
public class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        findViewById(R.id.close_icon).setOnClickListener(new ClickHandler(13, this));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
    }
}
