package compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;

import actionbar.ActionBarBase;

/**
 * The compat delegate of a CompatActivity. It holds the action bar the activity shows (the window
 * decor's, or one a toolbar backs) and hands the rest of the window work on to AppCompat's own
 * delegate.
 */
public class ActivityDelegate {
    /** The activity this delegate works for. */
    public final Object host;

    public final AppCompatDelegate real;

    public ActionBarBase actionBar;

    public MenuInflater menuInflater;

    public CharSequence title;

    public final WindowCallback windowCallback;

    public ActivityDelegate(Activity activity, AppCompatCallback callback) {
        this.host = activity;
        this.real = AppCompatDelegate.create(activity, callback);
        this.windowCallback = new WindowCallback(this);
    }

    /** Takes up the window decor's action bar, if the theme gives the window one and none is set yet. */
    public void initWindowDecorActionBar() {
        if (actionBar == null) {
            ActionBar decorBar = real.getSupportActionBar();
            if (decorBar != null) {
                actionBar = new DecorActionBar(decorBar);
            }
        }
    }

    public ActionBarBase getSupportActionBar() {
        initWindowDecorActionBar();
        return actionBar;
    }

    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            menuInflater = real.getMenuInflater();
        }
        return menuInflater;
    }

    public void invalidateOptionsMenu() {
        real.invalidateOptionsMenu();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        real.setTitle(title);
    }

    public Context attachBaseContext2(Context context) {
        return real.attachBaseContext2(context);
    }

    public void installViewFactory() {
        real.installViewFactory();
    }

    public void onCreate(Bundle savedInstanceState) {
        real.onCreate(savedInstanceState);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        real.onPostCreate(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        real.onConfigurationChanged(newConfig);
        if (actionBar != null) {
            actionBar.onConfigurationChanged(newConfig);
        }
    }

    public void onStart() {
        real.onStart();
    }

    public void onStop() {
        real.onStop();
    }

    public void onPostResume() {
        real.onPostResume();
    }

    public void onDestroy() {
        if (actionBar != null) {
            actionBar.onDestroy();
        }
        real.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        real.onSaveInstanceState(outState);
    }

    public void setTheme(int themeResId) {
        real.setTheme(themeResId);
    }

    public <T extends View> T findViewById(int id) {
        return real.findViewById(id);
    }

    public void setContentView(int layoutResId) {
        real.setContentView(layoutResId);
    }

    public void setContentView(View view) {
        real.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        real.setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        real.addContentView(view, params);
    }

    /** The window callback a toolbar-backed action bar reports its options menu through. */
    public static final class WindowCallback {
        public final ActivityDelegate delegate;

        /** The bar that builds the options menu, when a toolbar backs the action bar. */
        public ActionBar actionBarCallback;

        WindowCallback(ActivityDelegate delegate) {
            this.delegate = delegate;
        }
    }
}
