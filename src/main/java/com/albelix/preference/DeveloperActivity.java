package com.albelix.preference;

import androidx.appcompat.app.AppCompatActivity;

/** The developer settings screen; its close button finishes it. */
public class DeveloperActivity extends AppCompatActivity {
}
