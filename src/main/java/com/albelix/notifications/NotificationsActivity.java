/*
 * Hosts the notifications screen. It applies the current theme, wires the back button to the
 * normal back behaviour and, on a fresh start only, adds a NotificationsFragment to the container.
 */
package com.albelix.notifications;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.albelix.utils.BaseActivity;

import notificationlist.NotificationsFragment;

import theme.ThemeManager;

public final class NotificationsActivity extends BaseActivity {
    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getThemeId());
        setContentView(R.layout.a_notifications_wrap);
        setupWindow();
        ImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> onBackPressed());

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        NotificationsFragment notificationFragment = new NotificationsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, notificationFragment,null);
        transaction.commit();
    }


}
