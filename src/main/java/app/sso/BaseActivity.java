/*
 * Base screen that applies the selected language and the theme to every activity built on it. The
 * locale is applied to the base context before the activity exists and to the window's layout
 * direction in onCreate. After creation it gives the content root an insets listener, paints the
 * navigation bar black on newer systems and picks dark status bar icons for light theme colours.
 * The action bar and the intent's module are looked up lazily and cached; the other helpers colour
 * the toolbar, app bar, menu icons and refresh spinners.
 */
package app.sso;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.AppSettings;
import app.parcel.ParcelUtils;
import app.scheduling.IndexedCallback;
import app.ui2.CompatActivity;
import app.window.WindowHelper;
import com.albelix.achievements.presentation.AchievementDetailActivity;
import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.views.MFToolbar;
import actionbar.ActionBarBase;
import view.walk.CartListRef;
import view.walk.ViewRegistry;

import java.util.WeakHashMap;

public abstract class BaseActivity extends CompatActivity {
    public ActionBarBase actionBar;

    public Module module;

    /**
     * Runs before onCreate, so resources the activity loads already come from the context wrapped
     * for the selected language; being final, it cannot be skipped by subclasses.
     */
    @Override
    public final void attachBaseContext(Context context) {
        Log.d("XXXXXX", "attachBaseContext");
        AppSettings set = AppSettings.getInstance();
        context = set.updateLocale(set.getSelectedLanguage(), context);

        super.attachBaseContext(context);
    }

    /**
     * The toolbar is set up before getSupportActionBar is read, and the result is kept in
     * actionBar; while that stays null, each call repeats the setup.
     */
    public final ActionBarBase getActionBarCompat() {
        if (actionBar == null) {
            AppUtils.setupToolbar(this, false);
            actionBar = getSupportActionBar();
        }
        return actionBar;
    }

    /**
     * The module arrives as a wrapped Parcelable under the Module_PARCEL_KEY intent extra and is
     * unwrapped on the first call only; later calls return the cached object.
     */
    public Module getModule() {
        if (module == null) {
            Intent intent = getIntent();
            Parcelable parcel = intent.getParcelableExtra("Module_PARCEL_KEY");
            this.module = (Module) ParcelUtils.unwrap(parcel);
        }
        return module;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String selLangCode = AppSettings.getInstance().getSelectedLanguage();
        // With no stored language the window keeps its default direction; otherwise the code is
        // compared with the literal to force right-to-left or left-to-right.
        if (selLangCode != null ){
            if ("".equals(selLangCode)) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View rootWindow = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootWindow instanceof ViewGroup) {
            ViewGroup rootWindowGroup  = (ViewGroup) rootWindow;
            if (rootWindowGroup != null && rootWindowGroup.getChildCount() > 0) {
                View child = rootWindowGroup.getChildAt(0);
                // The first child of the content view stops fitting system windows itself and,
                // outside the two achievement screens, gets an insets listener instead.
                child.setFitsSystemWindows(false);
                if (this.getClass() != AchievementsActivity.class && this.getClass() != AchievementDetailActivity.class) {
                    IndexedCallback callback = new IndexedCallback(18, child);
                    WeakHashMap tagMap = ViewRegistry.viewMap;
                    CartListRef.setInsetsListener(child, callback);
                }
            }
        }
        // From Android 10 (API 29) the navigation bar is painted black before the window helper
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.BLACK);
            WindowHelper.configure(window);
        }

        // Calculate the luminance of the color
        int themeColor = ThemeStyle.getMfStyle().getThemeColor();
        int redValue = Color.red(themeColor);
        int blueValue = Color.blue(themeColor);
        int greenValue = Color.green(themeColor);
        // Weighted brightness of the theme colour on a 0 to 255 scale. Example: white (255, 255,
        // 255) gives 255, which is above 186, so the status bar switches to dark icons; pure red
        // (255, 0, 0) gives about 76 and the flag is not set.
        double luminance = (0.299 * redValue + 0.587 * greenValue + 0.114 * blueValue);

        // Check if the luminance is greater than 186 (considered a light color)
        if (luminance > 186) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Both the spinner and its wrapper must exist in the layout; the spinner's background is
     * tinted with the theme's contrast colour on every call.
     */
    public final void setSpinnerVisibility(int visibility) {
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setVisibility(visibility);
        // background color for spinner in toolbar
        spinner.getBackground().setColorFilter(ThemeStyle.getMfStyle().getThemeContrastColor(), PorterDuff.Mode.SRC_ATOP);

        RelativeLayout spinnerWrapper = findViewById(R.id.spinner_wrapper);
        spinnerWrapper.setVisibility(visibility);
    }

    /**
     * A failure to colour the action bar is only logged and a missing app bar is ignored, but the
     * toolbar with id toolbar_actionbar must be present.
     */
    public void applyThemeColors() {
        try {
            ActionBarBase actionBar = getActionBarCompat();
            actionBar.setBackgroundDrawable(new ColorDrawable(ThemeStyle.getMfStyle().getThemeColor()));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        MFToolbar mToolbar;
        mToolbar = (MFToolbar) findViewById(R.id.toolbar_actionbar);
        mToolbar.setItemColor(ThemeStyle.getMfStyle().getThemeContrastColor());

        try {
            ViewGroup ap = (ViewGroup) findViewById(R.id.app_bar);
            ap.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        } catch (NullPointerException e) {
        }

    }
    public final void tintMenuIcons(Menu menu) {
        // Each item is tinted inside its own try block, so an item that throws does not stop the
        // rest.
        for (int i = 0; i < menu.size(); i++) {
            try {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.setTint(ThemeStyle.getMfStyle().getThemeContrastColor());
                    menu.getItem(i).setIcon(drawable);
                }
            } catch (Exception ex) {
            }
        }
    }
    public final void setRefreshColors(SwipeRefreshLayout mSwipeRefreshLayout) {
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.mf_blue_red, R.color.mf_blue_green, R.color.mf_blue_yellow);
    }

    /** Colours the app bar in the theme colour once the toolbar is set up. */
    public void setupActionBar() {
        applyToolbarBackground();
    }

    public final ActionBarBase getToolbarActionBar() {
        return getActionBarCompat();
    }

    /**
     * setupSwipeRefresh, styleRefreshLayout and setupRefreshLayout all apply the same three
     * colours through setRefreshColors.
     */
    public final void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        setRefreshColors(swipeRefreshLayout);
    }

    public final void styleRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        setRefreshColors(swipeRefreshLayout);
    }

    public final void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        setRefreshColors(swipeRefreshLayout);
    }

    /**
     * A layout without an app bar view gives null here, and the caught exception leaves the screen
     * unchanged.
     */
    public final void applyToolbarBackground() {
        try {
            ViewGroup ap = (ViewGroup) findViewById(R.id.app_bar);
            ap.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        } catch (NullPointerException e) {
        }
    }
}
