/*
 * Shows one news article: its image, title, publish time, and a body rendered in a WebView from a
 * raw HTML template. The article either arrives wrapped in the intent and is shown at once, or,
 * when only an article id extra is given, comes from a NewsItemRequest whose callback fills the
 * screen on the UI thread. The share action stays hidden until an article is present. Both showing
 * and sharing an article record analytics events. The WebView is set only when populateView
 * reaches it, so the lifecycle methods tolerate it being null.
 */
package com.albelix.news;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.callbacks.BitmapImageTarget;
import app.club.AppSettings;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import imageloading.UiExecutors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.eventTypeList.DetailUrlClient;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import io.realm.j_2;

import java.util.Date;

public class NewsDetailActivity extends BaseActivity {
    /**
     * Null until the intent or the request supplies it; populateView, the menu and the share
     * action all read it.
     */
    public News news = null;
    public WebView webView = null;
    public FlashMessage flashMessage;

    /**
     * Article id from the intent, used to load the article when none was passed and sent as the
     * analytics source id.
     */
    public String sourceId;

    public final Callback newsCallback = new Callback() {
        // The request's article replaces the field before the view is filled, so the analytics
        // below see the loaded id and title. Both answers come on the request's thread, so the
        // views are touched on the UI thread.
        public void onSuccess(BaseRequest request, Object payload) {
            runOnUiThread(() -> {
                removeProgressWheel();
                news = (((NewsItemRequest) request).news);
                populateView();
                invalidateOptionsMenu();

                // Analytics
                trackArticleView(request);
            });
        }

        // Shows the error text in the flash banner; news stays null, so the share action remains
        // hidden.
        public void onFailure2(BaseRequest request, ApiError error) {
            runOnUiThread(() -> {
                removeProgressWheel();
                flashMessage = findViewById(R.id.flash_message);
                flashMessage.setTitleText(error.getError());
                flashMessage.show();
            });
        }
    };

    /**
     * Expects news to be set. request is null when the article came in the intent, so only the
     * event head and the article details are recorded then. With a request, its URL, end time and
     * body are added, and success with status 200 are written as fixed values, since a request is
     * passed only from the success callback.
     */
    public final void trackArticleView(BaseRequest request) {
        AnalyticsEventRecorder analyticsEventRecorder = createAnalyticsEvent();
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.NEWS_ARTICLE_VIEW_SUCCESS.getValue(), "eventType");
        analyticsEventRecorder.putHeadParam(sourceId, "sourceId");
        analyticsEventRecorder.putDetailParam(news.getId(), "newsArticleId");
        analyticsEventRecorder.putDetailParam(news.getTitle(), "newsArticleName");

        if (request != null) {
            analyticsEventRecorder.putApiRequestParam(request.url, "url");
            analyticsEventRecorder.putApiRequestParam(request.endTime, "duration");
            // Method 1 puts the body under body and leaves params null; any other method files the
            // same text under params.
            if (request.method == 1) {
                analyticsEventRecorder.putApiRequestParam(request.body, "body");
                analyticsEventRecorder.putApiRequestParam(null, "params");
            } else {
                analyticsEventRecorder.putApiRequestParam(null, "body");
                analyticsEventRecorder.putApiRequestParam(request.body, "params");
            }
            analyticsEventRecorder.putApiRequestParam(true, "success");
            analyticsEventRecorder.putApiRequestParam(200, "httpStatus");
        }

        // record event
        analyticsEventRecorder.recordEvent();
        // flush events
        analyticsEventRecorder.flushEvents();
    }

    /**
     * When news is null, shows the missing-article message, hides the image and stops. Otherwise
     * the image is hidden when featuredImageAuto is true and loaded as a bitmap when it is false;
     * then the title, the date and the WebView are filled, in that order.
     */
    public final void populateView() {
        String titleText;
        ImageView imageView = this.findViewById(R.id.newsDetailImage);
        if (news == null) {
            titleText = getString(R.string.news_item_missing);
            flashMessage = findViewById(R.id.flash_message);
            flashMessage.setTitleText(titleText);
            flashMessage.show();
            imageView.setVisibility(View.GONE);

            return;
        }
        if (imageView != null) {
            if (news.getFeaturedImageAuto()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(news.getImageUrl());
                // Glide rejects an activity that is finishing or destroyed, so the image load is
                // skipped in that case, as when the request answers after the screen has closed.
                if (!isFinishing() && !isDestroyed()) {
                    RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(uri);
                    requestBuilder.into(new BitmapImageTarget(imageView, 2));
                }
            }
        }
        // A null view or a null publish date raises a NullPointerException, which is swallowed;
        // whatever was set before that point stays and the rest is left blank.
        try {
            TextView textView = (TextView) findViewById(R.id.newsDetailTitleText);
            textView.setText(news.getTitle());

            TextView dateText = (TextView) findViewById(R.id.newsDetailDate);
            Date date = news.getPublishDate();
            // Shows the date, time and year in the device's locale and time zone.
            dateText.setText(DateUtils.formatDateTime(App.instance, (long) date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));


            webView = (WebView) this.findViewById(R.id.newsDetailWebView);
            enableZoom(webView);
            //enable javascript support
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new DetailUrlClient(this, 2));


            // The template's [CSS_FILE] and [BODY] markers are replaced, each with an empty string
            // when the value is null; replace swaps every occurrence.
            String html = AppUtils.readStream(getResources().openRawResource(R.raw.news_template));

            String cssPath = news.getCssPath();

            if (cssPath != null) {
                html = html.replace("[CSS_FILE]", cssPath);
            } else {
                html = html.replace("[CSS_FILE]", "");
            }

            if (news.getBody() != null) {
                html = html.replace("[BODY]", news.getBody());
            } else {
                html = html.replace("[BODY]", "");
            }

            // The server URL is the base, so relative links and images in the body resolve against
            // it.
            webView.loadDataWithBaseURL(Preferences.getServerUrl(App.instance), html, "text/html", "utf8", null);
        } catch (NullPointerException ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_detail_view);
        setupBaseLayout();
        AppUtils.setupToolbar(this, true);
        getSupportActionBar().setTitle("");
        navigator = AnalyticsEvent2.NEWS_ARTICLE_VIEW;

        Intent intent = getIntent();
        // The key matches News.PARCEL_KEY, under which NewsViewHolder wraps the tapped article.
        news = (News) ParcelUtils.unwrap(intent.getParcelableExtra("News_PARCEL_KEY"));

        try {
            sourceId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException ex) {

        }

        SourceInfo sourceInfo = getSourceInfo();
        // Records the article's id, or else the intent's id. With neither, the meta becomes the
        // text null, because String.valueOf turns a null into that text.
        sourceInfo.setMeta1(String.valueOf((news == null) ? sourceId : news.getId()));

        // With neither an article nor an id, nothing is loaded and the screen stays empty.
        if (this.news == null) {

            if (sourceId != null) {
                // Only the article id is known: load the article first
                this.attachProgressWheel();
                NewsItemRequest request = new NewsItemRequest(newsCallback);
                // handleSuccessResponse sets this field, and the success callback reads the
                // article from it.
                request.news = null;
                // The URL is the result of j_2.j on the base URL, the item path and the article
                // id.
                request.url = j_2.j(Preferences.getBaseUrl(App.instance), "/proxy/news/item/", sourceId);
                request.execute();
            }

        } else {

            // call populateView
            populateView();

            // Analytics
            trackArticleView(null);
        }

        postDelayedAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.module_share_menu, menu);
        // Share is hidden without an article. The menu is built again once a loaded article is
        // set.
        if (news == null) {
            MenuItem item = menu.findItem(R.id.action_share);
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * webView is null when populateView never reached the WebView, so the NullPointerException is
     * caught here, in onPause and in onResume.
     */
    public void onDestroy() {
        try {
            webView.destroy();
        } catch (NullPointerException ex) {

        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_share:
                // The subject and body come from the article's first type 1 sharing entry and are
                // null when the JSON had none.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, news.getShareSubject());
                share.putExtra(android.content.Intent.EXTRA_TEXT, news.getShareBody());
                startActivity(Intent.createChooser(share, getString(R.string.share)));

                // Analytics
                AppUtils.trackEvent(AnalyticsEvent2.SHARE,
                        this.getModule(),
                        AppSettings.getInstance().getCurrentClub().getId(),
                        EventSourceType.NATURAL, news.getUrl(), String.valueOf(news.getId()),
                        "NEWS_ARTICLE");

                // Analytics (new)
                AnalyticsEventRecorder analyticsEventRecorder = createAnalyticsEvent();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.NEWS_ARTICLE_SHARE_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder.putHeadParam(sourceId, "sourceId");
                // The chooser does not pass the chosen target back here, so confirmed is fixed to
                // true and the channel is left null.
                analyticsEventRecorder.putHeadParam(true, "confirmed");
                analyticsEventRecorder.putDetailParam(null, "sharedChannel");
                analyticsEventRecorder.putDetailParam(news.getId(), "newsArticleId");
                analyticsEventRecorder.putDetailParam(news.getTitle(), "newsArticleName");

                // record event
                analyticsEventRecorder.recordEvent();
                // flush events
                analyticsEventRecorder.flushEvents();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException ex) {

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (news != null) {
            MenuItem item = menu.findItem(R.id.action_share);
            item.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException ex) {

        }
    }
}
