/*
 * Shows a web page inside a fragment under a title bar with a close button. onCreate reads the URL
 * and name from the launching intent's extras and shows the name as the title. On first creation
 * it wraps both in a WebModule, which reaches a WebModuleFragment through its arguments bundle.
 */
package com.albelix.webview;

import com.albelix.myfitapplib.R;
import app.inappmessage.ClickHandler;

import webmodule.ProfileWebViewCompanion;
import webmodule.WebModuleFragment;

import app.parcel.ParcelUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albelix.module.WebModule;
import com.albelix.utils.BaseActivity;

import theme.ThemeManager;

public final class ProfileWebViewActivity extends BaseActivity {
  public static final ProfileWebViewCompanion Companion = new ProfileWebViewCompanion();
  public static final String WEB_NAME = "web_name";
  public static final String WEB_URL = "web_url";

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setTheme(ThemeManager.currentTheme());
    setContentView(R.layout.activity_profile_web_view);
    setupToolbar();
    String stringExtra = getIntent().getStringExtra(WEB_URL);
    String stringExtra2 = getIntent().getStringExtra(WEB_NAME);
    View findViewById = findViewById(R.id.profile_web_close_image);
    ((ImageView)findViewById).setOnClickListener(new ClickHandler(1, this));
    View findViewById2 = findViewById(R.id.profile_web_title_text);
    ((TextView)findViewById2).setText(stringExtra2 != null ? stringExtra2 : "");
    // Only runs without saved state, so on recreation the fragment manager's restored fragment is
    // kept instead of adding a second one; without a URL no fragment is shown.
    if (stringExtra != null && bundle == null) {
      Fragment webFragment = new WebModuleFragment();
      WebModule webModule = new WebModule();
      webModule.setWebViewUrl(stringExtra);
      webModule.setName(stringExtra2);
      Bundle bundle2 = new Bundle();
      bundle2.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(webModule));
      webFragment.setArguments(bundle2);
      getSupportFragmentManager().beginTransaction().replace(R.id.profile_web_container, webFragment, null).commit();
    }
  }
}
