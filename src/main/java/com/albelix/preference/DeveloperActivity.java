package com.albelix.preference;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albelix.myfitapplib.R;

import app.inappmessage.ClickHandler;

/** The developer settings screen; its close button finishes it. */
public class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        findViewById(R.id.close_icon).setOnClickListener(new ClickHandler(13, this));
    }
}
