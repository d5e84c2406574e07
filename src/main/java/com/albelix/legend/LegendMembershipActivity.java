/*
 * Shows the logged-in member's card: name, membership name and number, a Code 39 barcode sized to
 * the screen, and the module's banner image. onCreate measures the screen width, draws the card
 * from the current user, then asks for a fresh contact profile. populateMembership requests the
 * profile when the user has no stored data, and shows a login prompt when nobody is logged in.
 * While the screen is resumed it raises system brightness to full, if the app may write settings.
 * It restores the saved level on pause and destroy.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.UserAccount;
import app.callbacks.BitmapImageTarget;
import app.dialog.DialogClickHandler;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.ContactProfileRequest;
import app.club.AppSettings;

import executors.ImageExecutors;
import barcode.BarcodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;

import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class LegendMembershipActivity extends LegendBaseActivity {
    public static final int NONE = 0;
    public FlashMessage flashMessage;
    public RelativeLayout cardLayout;
    public UserAccount member;
    /**
     * Holds the system brightness read before the first change, where 0 means nothing was saved
     * yet. setScreenBrightness(0) does nothing, so restoring before anything was saved leaves
     * brightness alone.
     */
    public int savedBrightness;
    public int screenWidth;
    /**
     * These are boxed flags set to false in the constructor. While requestInProgress is true,
     * requestMembership sends nothing.
     */
    public Boolean brightnessWarningShown;
    public Boolean requestInProgress;


    public LegendMembershipActivity() {
        this.requestInProgress = false;
        this.savedBrightness = 0;
        this.brightnessWarningShown = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        this.showBasket = false;
        setContentView(R.layout.activity_contact_profile);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        cardLayout = (RelativeLayout) findViewById(R.id.layoutCard);
        AppUtils.setupToolbar(this, true);
        getSupportActionBar().C(getModule().getName());
        setupActionBar();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels sets the barcode width in populateMembership.
        screenWidth = displayMetrics.widthPixels;
        populateMembership();
        requestMembership();
    }

    /** Loads the membership card again (the contact profile request). */
    public final void loadMembership() {
        requestMembership();
    }

    public final void requestMembership() {
        // Nothing is sent when logged out or while requestInProgress is true. The flag is set
        // before the request is built. A NullPointerException while building or sending is
        // swallowed, and the flag stays set.
        if ( isLoggedIn() ) {
            try{
                if (!requestInProgress) {
                        requestInProgress = Boolean.TRUE;
                        ContactProfileRequest request = new ContactProfileRequest( AppSettings.getInstance().getLegendApi(), new ActivityHolder(29, this));
                        request.method = 0;
                        request.providerId = this.getModule().getProviderIdAsString();
                        request.execute();
                }
            }catch(NullPointerException npe){ }
        }
    }

    @Override
    public final void syncUserProfile(final UserAccount obj) {
        super.syncUserProfile(obj);
        // Pending items are cleared and the card is redrawn from the updated user before another
        // profile request is tried.
        App.instance.clearPendingItems();
        flashMessage.hide(false);
        showProgress();
        populateMembership();
        requestMembership();
    }

    public final void populateMembership() {
        // When logged out, only the login prompt is shown. With a user that has a getCity value,
        // the card is filled. With a user but no getCity value, a spinner is shown and the profile
        // is requested.
        if (!isLoggedIn()) {
            showError();
            return;
        }
        hideProgress();
        flashMessage.hide(true);
        cardLayout.bringToFront();
        UserAccount member = getCurrentUser();
        if (member != null) {
            this.member = member;
            if (this.member.getCity() != null) {
                ImageView profileImageView = (ImageView) findViewById(R.id.image_view);
                ImageView imageView = (ImageView) findViewById(R.id.barcode_image);
                try {
                    // The getCity value is parsed as a JSON object holding firstName, lastName and
                    // a membership object. If it is not JSON, no text is set, but the banner still
                    // loads.
                    JSONObject memberInfo = new JSONObject(this.member.getCity());
                    JSONObject membershipInfo;
                    String name = "";
                    TextView barcodeText = (TextView) findViewById(R.id.barcode_text);
                    TextView memberNameText = (TextView) findViewById(R.id.member_name);
                    TextView memberNoText = (TextView) findViewById(R.id.member_no);
                    TextView membershipNameText = (TextView) findViewById(R.id.membership_name);
                    // the last name is only read when the first name could be read
                    try{if( memberInfo.getString("firstName") != null) {name = memberInfo.getString("firstName"); }
                        try{if( memberInfo.getString("lastName") != null) {name += " " + memberInfo.getString("lastName"); }} catch (Exception ignored) { }
                    } catch (Exception ignored) { }
                    // org.json's getString throws for a missing key, so each missing field leaves
                    // its text unchanged. For example, firstName "Ann" and lastName "Lee" give
                    // "Ann Lee", and no firstName gives an empty name.
                    memberNameText.setText(name);

                    try {
                        if (memberInfo.getJSONObject("membership") != null) {
                            membershipInfo = memberInfo.getJSONObject("membership");
                            try{if( membershipInfo.getString("name") != null ) { membershipNameText.setText(membershipInfo.getString("name")); }} catch (Exception ignored) { }
                            try{if( membershipInfo.getString("memberNo") != null ) { memberNoText.setText("No: " + membershipInfo.getString("memberNo")); }} catch (Exception ignored) { }
                            // A missing barcode key throws to the outer catch, which skips the
                            // barcode. The value is upper-cased with Locale.ROOT because the basic
                            // Code 39 set has only capital letters.
                            if( membershipInfo.getString("barcode") != null ) {
                                final String barcode = membershipInfo.getString("barcode").toUpperCase(Locale.ROOT);
                                barcodeText.setText(barcode);

                                try {
                                    // The bitmap is 150 pixels high and 150 pixels narrower than
                                    // the screen, so a 1080-pixel-wide screen gives 930 by 150. An
                                    // encoding error is only logged.
                                    Bitmap bitmap = BarcodeEncoder.encodeBitmap(barcode,
                                            BarcodeFormat.CODE_39, screenWidth - 150, 150);
                                    imageView.setImageBitmap(bitmap);

                                } catch (Exception ex) {
                                    Log.d("error", ex.toString());
                                }
                            }

                        }
                    } catch (Exception ignored) { }
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
                LegendModule module = (LegendModule) this.getModule();
                final String appUrl = Preferences.getAppUrl(App.instance);
                final String imageUrl = module.getBannerImage();
                // The banner URL is the app URL and the module's banner path joined as strings.
                // Glide refuses loads for a destroyed activity, which is why the finishing and
                // destroyed check comes first.
                Uri uri = Uri.parse(appUrl + imageUrl);
                if (!isFinishing() && !isDestroyed()) {
                    RequestBuilder builder = Glide.with(this).asBitmap().load(uri);
                    builder.into(new BitmapImageTarget(profileImageView, 0));
                }
            } else {
                showProgress();
                requestMembership();
            }
        }
    }

    public final void setScreenBrightness(final int brightness) {
        // Without permission to write system settings, a dialog leading to settings is shown once
        // per activity instance. Otherwise a nonzero level is written to the system setting and
        // read back into the window's brightness, so 255 becomes 1.0.
        if (Settings.System.canWrite(this)) {
            if (brightness != 0) {
                try {
                    // Only the first value read is kept, so later calls never overwrite the level
                    // to restore.
                    if (this.savedBrightness == 0) {
                        this.savedBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness");
                    }
                    Settings.System.putInt(this.getContentResolver(), "screen_brightness", brightness);
                    final int n = Settings.System.getInt(this.getContentResolver(), "screen_brightness");
                    final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.screenBrightness = n / 255.0f;
                    getWindow().setAttributes(attributes);
                } catch (Exception ignored) {
                    return;
                }
            }
        } else if (!this.brightnessWarningShown) {
            this.brightnessWarningShown = true;
            new AlertDialog.Builder(this).setMessage(R.string.qr_code_brightness_warning_message).setPositiveButton(R.string.qr_code_brightness_settings_button, new DialogClickHandler(8, this)).setNegativeButton(R.string.qr_code_brightness_cancel, null).show();
        }
    }

    public final void showError(){
        try{
            flashMessage.setTitleText(getString(R.string.title_access_required));
            flashMessage.setButtonText(getString(R.string.button_login));
            // The access-required prompt's button gets an ActionDispatcher bound to this activity.
            // Any failure while setting up the prompt is ignored.
            flashMessage.setOnButtonClickListener(new ActionDispatcher(29, this));
            flashMessage.hideButtonIcon();
            flashMessage.show();
        }catch (Exception ignored){}
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        setScreenBrightness(this.savedBrightness);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Resume and restart both raise brightness to full, while pause and destroy put back the
        // saved level.
        this.setScreenBrightness(255);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.setScreenBrightness(255);
    }

    @Override
    public final void onPause() {
        super.onPause();
        setScreenBrightness(this.savedBrightness);
    }

}
