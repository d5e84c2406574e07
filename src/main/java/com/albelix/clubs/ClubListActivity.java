/*
 * Shows a full-screen club picker. On creation it applies the current theme, hides the action bar
 * and hands the close button's clicks to a ClickHandler given this activity. It then places a
 * ClubPickerFragment in the container with a fade-in and fade-out animation.
 */
package com.albelix.clubs;

import app.inappmessage.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.TransactionBuilder;

import com.albelix.utils.BaseActivity;

import theme.ThemeManager;

import app.clubs.ClubPickerFragment;

public final class ClubListActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    /** The screen has its own close button, so the action bar is hidden. */
    public final void t() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(ThemeManager.currentTheme());
        setContentView(R.layout.activity_club_list);
        // The action bar is hidden only after the content view is set.
        t();
        View findViewById = findViewById(R.id.clubsCrossBtn);
        ((ImageView) findViewById).setOnClickListener(new ClickHandler(12, this));
        Bundle bundleExtras = new Bundle();
        ClubPickerFragment clubPickerFragment = new ClubPickerFragment();
        clubPickerFragment.putArguments(bundleExtras);
        FragmentManagerWrapper supportFragmentManager = fragmentManager();
        // Shows the club picker in the container with a fade in and out.
        TransactionBuilder aVar = new TransactionBuilder(supportFragmentManager);
        aVar.enterAnim = android.R.animator.fade_in;
        aVar.exitAnim = android.R.animator.fade_out;
        // Zero leaves the pop transitions of this change without animation.
        aVar.popEnterAnim = 0;
        aVar.popExitAnim = 0;
        // replace removes any fragment already in the container, so only this picker is shown
        // there.
        aVar.replace(R.id.container, clubPickerFragment, null);
        aVar.commitTransaction();
    }
}
