/*
 * Shows the detail screen for one event type: a banner image, a title, an attend button and the
 * long description rendered as HTML in a WebView. onCreate takes the Event from the intent's
 * parcel extra. If there is no event but there is an article id, it shows a progress wheel and
 * runs an EventTypeListRequest with that id as the path suffix. Otherwise it binds the event and
 * sends the detail analytics at once. bindEventDetails fills the views from the event field, and
 * sendEventDetailAnalytics builds on the recorder from the base class. The WebView field follows
 * the activity through pause, resume and destroy.
 */
package com.albelix.eventTypeList;

import app.ui.ClickDispatcher;

import app.callbacks.CallbackDispatcher;

import app.parcel.ParcelUtils;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.base.ServerlessRequest;
import com.bumptech.glide.Glide;
import com.albelix.module.EventTypeModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsScreen;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import app.club.AppSettings;

public class EventTypeDetailActivity extends BaseEventTypeActivity {
    /**
     * Null until onCreate unwraps the intent extra; bindEventDetails and both menu methods branch
     * on it.
     */
    public Event event = null;
    /**
     * Read from the intent and used as the sourceId and the request path when no event was passed.
     */
    public String articleId;
    public WebView webView = null;
    public EventTypeModule module;
    public FlashMessage flashMessage;


    public static final int VIEW_TYPE_DEFAULT = 0;

    public EventTypeDetailActivity() {
        // Activity type 0 selects the event-type analytics recorder in the base class.
        super(0);
    }


    /**
     * Builds the success event. With a loaded event that has an id, that id is the sourceId and
     * the item details are added; otherwise articleId is the sourceId. Response params are added
     * only when a request is passed. The event is then recorded and flushed.
     */
    public final void sendEventDetailAnalytics(ServerlessRequest servlessRequest){

        AnalyticsEventRecorder recorder = createAnalyticsEvent();

        recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_EVENT_DETAIL_SUCESS.getValue(),"eventType");

        if(event != null && event.getId() != null) {
            recorder.putHeadParam(this.event.getId(), "sourceId");
            addEventParams(this.event, recorder);
        }else {
            recorder.putHeadParam(articleId, "sourceId");
        }
        if(servlessRequest != null){
            recorder.addResponseParams(servlessRequest,true);
        }
        recorder.recordEvent();
        recorder.flushEvents();


    }

    public final void showFlashMessage(String title, String subTitle) {
         // Looked up on every call, so the layout must contain the flash_message view.
         flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        flashMessage.setTitleText(title);

        if (subTitle != null)
            flashMessage.setSubTitleText(subTitle);

        flashMessage.show();
    }

    public final void bindEventDetails() {

        ImageView bannerImageView = (ImageView) findViewById(R.id.news_banner_image);

        // With no event, only the "not loaded" message is shown; this branch expects the banner
        // view to exist.
        if (event == null){
            showFlashMessage(getString(R.string.general_item_not_loaded),null);
            bannerImageView.setVisibility(View.GONE);
            return;
        }


        if (bannerImageView != null){

            if (event.getImage() != null){
                bannerImageView.setVisibility(View.VISIBLE);

                Uri targetUri = Uri.parse(this.event.getImage());

                // Glide is started only while the activity is neither finishing nor destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    Glide
                            .with(this)
                            .load(targetUri)
                            .into(bannerImageView);
                }
            } else {
                bannerImageView.setVisibility(View.GONE);
            }
        }

        // Any NullPointerException below, such as a missing view, is
        // swallowed and leaves the remaining views unbound.
        try {
            TextView titleTextView = (TextView) findViewById(R.id.news_detail_title_textview);
            titleTextView.setText(event.getName());


            webView = (WebView) findViewById(R.id.course_detail_webview);

            String rawDefaultLabel = getString(R.string.events_attend_button);

            // Example: a resource text of "ATTEND now" becomes "Attend now", with the first
            // character upper-cased and the rest lower-cased.
            String defaultLabel = rawDefaultLabel.substring(0, 1).toUpperCase() + rawDefaultLabel.substring(1).toLowerCase();

            Button viewButton = (Button) findViewById(R.id.view_course_btn);

            // The capitalised label replaces the raw resource text set just before it.
            viewButton.setText(R.string.events_attend_button);
            if (defaultLabel != null) {
                viewButton.setText(defaultLabel);
            }

            // Only an eventSource of exactly "NONE" hides the button; a null source keeps it
            // visible.
            if (!"NONE".equals(event.getEventSource())) {
                viewButton.setVisibility(View.VISIBLE);
            } else {
                viewButton.setVisibility(View.GONE);
            }

            viewButton.setOnClickListener(new ClickDispatcher(27, this));

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new DetailUrlClient(this, 0));

            // css_template must contain the [CSS_FILE] and [BODY] placeholders. Each one is
            // replaced with the CSS path or the description, or with empty text when that value is
            // missing.
            String template = AppUtils.readStream(getResources().openRawResource(R.raw.css_template));
            String designCss = event.getCssPath();
            String html = "";
            if (designCss != null) {
                html = template.replace("[CSS_FILE]", designCss);
            } else {
                html = template.replace("[CSS_FILE]", "");
            }
            // A description whose text is the literal "null" is treated as absent.
            if (this.event.getLongDescription() != null && !this.event.getLongDescription().toString().equals("null") ) {
                html = html.replace("[BODY]", this.event.getLongDescription());
            } else {
                html = html.replace("[BODY]", "");
            }
            String sitePath = Preferences.getServerUrl(App.instance);
            // With the server URL as the base, relative links and CSS paths in the HTML resolve
            // against that server.
            webView.loadDataWithBaseURL(sitePath, html, "text/html", "utf8", null);

        }catch (NullPointerException npe){
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The content view is set after super.onCreate and before setupViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_detail);
        setupViews();
        AppUtils.setupToolbar(this, true);
        getSupportActionBar().setTitle("");
        this.navigator = AnalyticsScreen.NEWS_ARTICLE_VIEW;

        // Either extra may be absent, and then its field stays null.
        this.event = (Event) ParcelUtils.unwrap(getIntent().getParcelableExtra(Event.PARCEL_KEY));
        this.module = (EventTypeModule) ParcelUtils.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));

        try {
            this.articleId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException npe) {}
        // Meta1 becomes the event id, or the article id when no event came in; String.valueOf
        // turns a null into the text "null".
        getSourceInfo().setMeta1(String.valueOf(event == null ? articleId : this.event.getId()));

        // With neither an event nor an article id, nothing is loaded or bound.
        if (event == null && articleId != null){

            attachProgressWheel();
            CallbackDispatcher callback = new CallbackDispatcher(22, this);
            EventTypeListRequest request = new EventTypeListRequest(callback);
            request.event = null;
            Preferences.getServerUrl(App.instance);
            AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);
            request.pathSuffix = articleId;
            request.execute();

        } else if (event != null) {

            bindEventDetails();
            sendEventDetailAnalytics(null);
        }

        postDelayedAction();


        EventTypeModule module = (EventTypeModule) getModule();



    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // Hides the share item while no event is loaded.
        if (event == null){
            MenuItem menuItem = menu.findItem(R.id.action_share_news);
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Together with onCreateOptionsMenu, this hides the share item whether an event is loaded
        // or not.
        if (this.event != null) {
            MenuItem menuItem = menu.findItem(R.id.action_share_news);
            menuItem.setVisible(false);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share_news:
                // The share item is consumed here with no further action.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // webView stays null until bindEventDetails assigns it; the NullPointerException catch
            // covers that case.
            webView.destroy();
        } catch (NullPointerException npe){}

        // The WebView is destroyed before super.onDestroy runs.
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
        try {
            // As in onDestroy, a null webView is caught and skipped; the same applies in onResume.
            webView.onPause();
        } catch (NullPointerException npe) {}
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException npe) {}
    }


}
