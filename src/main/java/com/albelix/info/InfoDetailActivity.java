/*
 * Shows one info article in a WebView with its title, an optional featured image and a share
 * action. onCreate takes the Info from the intent parcel. When only an article id was passed, it
 * starts an InfoRequest that reports to responseListener. With an Info already at hand, it renders
 * at once through loadArticle and logs the view. The share item appears only once info is set, and
 * the lifecycle calls reach the WebView only after loadArticle has created it.
 */
package com.albelix.info;

import app.api3.BaseRequest;
import app.callbacks.CallbackDispatcher;
import app.club.AppSettings;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.eventTypeList.DetailUrlClient;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;

import io.realm.j_2;

public class InfoDetailActivity extends BaseActivity {
    public static final int DEFAULT_INT_VALUE;

    /**
     * Read from "detail_view_article_id" and used to fetch the article when no Info was passed.
     */
    public String articleId = null;
    /**
     * Null until the intent supplies it; the share handler and both logging methods read it
     * without checks.
     */
    public Info info = null;
    public WebView webView = null;
    public FlashMessage flashMessage;
    public final CallbackDispatcher responseListener = new CallbackDispatcher(23, this);

    static {
        DEFAULT_INT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Layout, base setup and the analytics navigator are all set before super.onCreate runs.
        setContentView((int) R.layout.activity_info_article_detail);
        initBase();
        this.navigator = AnalyticsEvent2.INFO_ARTICLE_VIEW;
        super.onCreate(bundle);
        getToolbar().setTitle("");
        this.info = (Info) ParcelUtils.unwrap(getIntent().getParcelableExtra(Info.PARCEL_KEY));
        try {
            this.articleId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException unused) {
        }
        // With neither an Info nor an id, nothing is loaded or rendered.
        if (this.info == null && this.articleId != null) {
            showLoading();
            String str = this.articleId;
            CallbackDispatcher callbackDispatcher = this.responseListener;
            InfoRequest infoRequest = new InfoRequest(callbackDispatcher);
            infoRequest.info = null;
            // The item URL is built by j_2.j from the base URL, "/proxy/info/item/" and the
            // article id.
            infoRequest.url = j_2.j(Preferences.getBaseUrl(App.instance), "/proxy/info/item/", str);
            infoRequest.execute();
        } else if (this.info != null) {
            loadArticle();
            // Rebuilds the menu so onCreateOptionsMenu now shows the share item.
            invalidateOptionsMenu();
            logArticleView(null);
        }
        // String.valueOf is applied to the Info id when info is set, else to the passed article
        // id, and gives the text "null" when both are absent.
        getSourceInfo().setMeta1(String.valueOf(this.info == null ? (Object) this.articleId : (Object) this.info.getId()));
        trackScreenView();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info_article_detail, menu);
        MenuItem findItem = menu.findItem(R.id.action_share);
        if (this.info != null) {
            findItem.setVisible(true);
        } else {
            findItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        try {
            // webView stays null until loadArticle reaches it, so the caught exception covers
            // screens that never rendered; onPause and onResume use the same guard.
            this.webView.destroy();
        } catch (NullPointerException unused) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(menuItem);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", this.info.getShareSubject());
        intent.putExtra("android.intent.extra.TEXT", this.info.getShareBody());
        startActivity(Intent.createChooser(intent, getString(R.string.share_info)));
        AppUtils.trackEvent(AnalyticsEvent2.SHARE, getModule(), AppSettings.getInstance().getCurrentClub().getId(), EventSourceType.NATURAL, this.info.getUrl(), String.valueOf(this.info.getId()), "INFO_ARTICLE");
        logArticleShare();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            this.webView.onPause();
        } catch (NullPointerException unused) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.webView.onResume();
        } catch (NullPointerException unused) {
        }
    }

    public final void loadArticle() {
        if (this.info == null) {
            showFlashMessage(getString(R.string.general_error), null);
            return;
        }
        AppUtils.setupToolbar(this, Boolean.valueOf(true));
        getToolbar().setTitle("");
        ImageView imageView = (ImageView) findViewById(R.id.featured_image_view);
        if (imageView != null) {
            // The featured image is shown only when featuredImageAuto is false, and true hides the
            // view. Glide is started only while the activity is neither finishing nor destroyed.
            if (!info.getFeaturedImageAuto()) {
                imageView.setVisibility(View.VISIBLE);
                Uri parse = Uri.parse(this.info.getImageUrl());
                if (!isFinishing() && !isDestroyed()) {
                    com.bumptech.glide.Glide.with(this).load(parse).into(imageView);
                }
            }
            else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The detail screen always hides the short description.
        try {
            ((TextView) findViewById(R.id.info_short_desc_view)).setVisibility(View.GONE);
        } catch (NullPointerException unused2) {
        }
        // A missing title or body view throws NullPointerException, which silently skips the rest
        // of the rendering.
        try {
            ((TextView) findViewById(R.id.info_title_view)).setText(info.getTitle());
            // The raw info_article template has its [CSS_FILE] and [BODY] placeholders filled.
            // String.replace substitutes every occurrence, and an absent CSS path or body becomes
            // an empty string.
            String readStream = AppUtils.readStream(getResources().openRawResource(R.raw.info_article));
            String cssPath = info.getCssPath();
            if (cssPath != null) {
                readStream = readStream.replace("[CSS_FILE]", cssPath);
            } else {
                readStream = readStream.replace("[CSS_FILE]", "");
            }
            if (this.info.getBody() != null) {
                readStream = readStream.replace("[BODY]", this.info.getBody());
            } else {
                readStream = readStream.replace("[BODY]", "");
            }
            String str = readStream;
            this.webView = (WebView) findViewById(R.id.info_body_view);
            // After setup, the page is loaded with the server URL as its base, so relative links
            // and images in the body resolve against that server.
            this.webView.getSettings().setJavaScriptEnabled(true);
            configureWebView(this.webView);
            this.webView.setWebViewClient(new DetailUrlClient(this, 1));
            this.webView.loadDataWithBaseURL(Preferences.getServerUrl(App.instance), str, "text/html", "utf8", null);
        } catch (NullPointerException unused3) {
        }
    }

    /**
     * Shows the flash message view with title str, and with subtitle str2 when it is non-null.
     */
    public final void showFlashMessage(String str, String str2) {
        initBase();
        AppUtils.setupToolbar(this, Boolean.valueOf(true));
        getToolbar().setTitle("");
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message_view);
        this.flashMessage.setTitleText(str);
        if (str2 != null) {
            this.flashMessage.setSubTitleText(str2);
        }
        this.flashMessage.show();
    }

    /**
     * baseRequest is null when the Info came through the intent. Otherwise the request's URL, end
     * time and payload are added: for method 1 the payload goes under "body", else under "params".
     * Success and HTTP status 200 are written as fixed values.
     */
    public final void logArticleView(BaseRequest baseRequest) {
        AnalyticsEventRecorder newRecorder = newRecorder();
        newRecorder.putHeadParam(AnalyticsEvent.INFO_ARTICLE_VIEW_SUCCESS.getValue(), "eventType");
        newRecorder.putHeadParam(this.info.getId(), "sourceId");
        newRecorder.putDetailParam(this.info.getId(), "infoArticleId");
        newRecorder.putDetailParam(this.info.getTitle(), "infoArticleName");
        if (baseRequest != null) {
            newRecorder.putApiRequestParam(baseRequest.url, "url");
            newRecorder.putApiRequestParam(baseRequest.endTime, "duration");
            if (baseRequest.method == 1) {
                newRecorder.putApiRequestParam(baseRequest.body, "body");
                newRecorder.putApiRequestParam(null, "params");
            } else {
                newRecorder.putApiRequestParam(null, "body");
                newRecorder.putApiRequestParam(baseRequest.body, "params");
            }
            newRecorder.putApiRequestParam(Boolean.valueOf(true), "success");
            newRecorder.putApiRequestParam(Integer.valueOf(200), "httpStatus");
        }
        newRecorder.recordEvent();
        newRecorder.flushEvents();
    }

    /**
     * Records the share as confirmed with sharedChannel null. Unlike the view event, sourceId is
     * the id as text.
     */
    private void logArticleShare() {
        AnalyticsEventRecorder newRecorder = newRecorder();
        newRecorder.putHeadParam(AnalyticsEvent.INFO_ARTICLE_SHARE_SUCCESS.getValue(), "eventType");
        newRecorder.putHeadParam(String.valueOf(this.info.getId()), "sourceId");
        newRecorder.putHeadParam(Boolean.valueOf(true), "confirmed");
        newRecorder.putDetailParam(null, "sharedChannel");
        newRecorder.putDetailParam(this.info.getId(), "infoArticleId");
        newRecorder.putDetailParam(this.info.getTitle(), "infoArticleName");
        newRecorder.recordEvent();
        newRecorder.flushEvents();
    }
}
