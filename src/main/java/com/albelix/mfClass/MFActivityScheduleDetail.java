/*
 * Shows the detail of one scheduled class or event and runs the booking steps offered on it.
 * onCreate takes the item from the intent parcel, or only an article id, binds it to the views
 * through bindScheduleItem, and loadScheduleDetail asks the server for fresh detail whenever a
 * step needs it. Action buttons are built from the item's scheduleButtons, and handleNextAction
 * walks the chain of actions on eventButtons: API calls, eligibility checks, live streams, app and
 * deep links, and success handling. onActivityResult routes the results of the screens started
 * here (spot picking, admin, sharing, calendar, payment) back into reloads and analytics.
 * setResult(24) is how the screen tells its caller that data changed.
 */
package com.albelix.mfClass;

import app.inappmessage.AnimatorUpdateHandler;

import app.dispatch3.TaggedCallback;

import app.callbacks.GenericCallbackHandler;

import app.parcel.ParcelUtils;

import app.schedule2.ScheduleDetailCallbacks;
import app.schedule2.ScheduleClickListener;
import app.schedule2.BookingBaseActivity;
import app.schedule2.ScheduleDialogClickListener;
import app.schedule2.BitmapImageTarget;

import app.schedule.ClickActionListener;

import app.splash.ApiRequest;

import app.account.UserAccount;

import app.club.AppSettings;

import app.api.base.ServerlessRequest;

import app.api2.ApiResponse;
import app.api2.BookingResponse;
import app.api2.EventDetailRequest;
import app.api2.PaymentRequest;

import app.api3.ApiError;

import spatial.RequestHandler;

import customtab.TabMediator;

import tabstyle.TabColors;


import app.fonts.FontManager;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.MFScheduleItemCategory;
import com.albelix.mfClass.model.VideoContent;
import com.albelix.mfClass.model.BookingStatus;
import com.albelix.mfClass.model.ReservationState;
import com.albelix.module.MFBookingModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.MultiHelper;
import com.albelix.videoPlayer.VideoPlayerActivity;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.v_2;

/**
 * Lifecycle, menu and activity-result handling live here, while request plumbing such as cart
 * fetching, progress dialogs, analytics recorders and filterParams comes from BookingBaseActivity.
 */
public class MFActivityScheduleDetail extends BookingBaseActivity {
    public static final int zeroValue = 0;
    /** Set when a booking step asked for the detail to be reloaded once its result is in. */
    public boolean hasPendingRefresh;
    /** Cleared when the eligibility check's prompt is closed (TaggedCallback.onClose). */
    public Object licenceHelper;
    /**
     * Event id read from the "detail_view_article_id" extra when no parcel item was passed. It is
     * used for loading and as the analytics sourceId whenever scheduleItem or its id is missing.
     */
    public String articleId;
    /**
     * Filled from the spot-picking result (request 66) and sent with every later detail request
     * once it is non-null. The label is only sent together with an id.
     */
    public String selectedSpotId;
    public String selectedSpotLabel;
    /**
     * The item currently displayed. openCart, createDeepLink, performApiRequest and
     * trackActionEvent read it without a null check, so it must be loaded before those run.
     */
    public MFScheduleItem scheduleItem;
    /**
     * handlePaymentStatus does nothing while this is null.
     */
    public MFPaymentStatus paymentStatus;
    /**
     * These three menu items are only assigned in onCreateOptionsMenu and stay null until the menu
     * has been created.
     */
    public MenuItem closeItem;
    public MenuItem adminItem;
    public MenuItem basketItem;
    /**
     * Set after the admin screen returns (request 33). onStop turns it into setResult(24) and then
     * clears it, so the caller is told once per stop.
     */
    public Boolean shouldRefreshResult = false;
    public ListSource listSource;
    /**
     * bindScheduleItem overwrites this with each button's position in turn. After building it
     * holds the last index, for example 2 for three buttons, and it is -1 only if no buttons have
     * been built yet.
     */
    public int selectedButtonIndex = -1;
    /**
     * Of these values, the shown code only assigns Share and AddToCalendar, through the two
     * deep-link buttons, plus the None default.
     */
    public enum ClickAction {
        Book,
        Pay,
        Cancel,
        UpdatePrice,
        AddToCalendar,
        Share,
        UpdateView,
        None,
        MediaAction
    }
    /**
     * Where the screen was opened from, taken from the "from" extra. MF_CART_LIST suppresses the
     * dynamic action buttons in bindScheduleItem.
     */
    public enum ListSource{
        MF_CLASS_LIST,
        MF_MY_BOOKINGS,
        MF_CART_LIST
    }
    /**
     * Set right before createDeepLink, so it records which button started the deep-link request.
     */
    public ClickAction pendingClickAction = ClickAction.None;
    /**
     * Unix time in seconds at the last onPause. The initial 0 makes onResume skip the staleness
     * check until the screen has been paused once.
     */
    public Long pausedAtSeconds = 0L;
    public ImageView headerImage;
    public JSONObject pendingJson;
    /**
     * Taken from the module's getIsShowBasket in onCreateOptionsMenu. It stays false when there is
     * no module.
     */
    public boolean showBasket = false;
    /**
     * The button whose action chain handleNextAction is walking. It is set to null when the chain
     * has no next action and after a successAction step.
     */
    public MFEventScheduleButtons eventButtons;
    /**
     * Copied from the tapped button in performApiRequest.
     */
    public String eventName;
    public LottieAnimationView loadingAnimation;
    /**
     * Intent flag "isShowFavourite". It only counts when getModule() returns null; with a module,
     * the item's own isShowFavourite decides.
     */
    public Boolean showFavourite = false;
    /**
     * Intent flag "isFromEventTypeDetail". It dims and disables share and favourite, and it is
     * passed to every fillItemParams call.
     */
    public Boolean fromEventTypeDetail = false;
    public FlashMessage flashMessage;
    /**
     * True when the item came from the intent parcel rather than from an article id.
     */
    public boolean hasParcelItem = false;
    public Boolean isActionRunning = false;
    /**
     * Opened by findFavouriteRecord, which closes the previous one first. onDestroy closes the
     * last one.
     */
    public Realm realm;

    /**
     * The base class's openCart reads programId, so it is copied from the item first. scheduleItem
     * must therefore be non-null.
     */
    @Override
    public final void openCart() {
        super.programId = scheduleItem.getProgramId();
        super.openCart();
    }

    /**
     * RequestHandler is a shared instance, so every field is overwritten before handleRequest
     * runs. The attempt count starts again at 0, and the listener, grant and context point at this
     * screen and this response.
     */
    @Override
    public final void onBookingError(GrantResponse grantResponse) {
        RequestHandler requestHandler = RequestHandler.getInstance();
        ScheduleDetailCallbacks callbacks = new ScheduleDetailCallbacks(this);
        requestHandler.attempts = 0;
        requestHandler.listenerOrPoints = callbacks;
        requestHandler.grant = grantResponse;
        requestHandler.contextOrMax = this;
        requestHandler.handleRequest(grantResponse, false);
    }

    /**
     * Sets visibility and listeners of the share, calendar and favourite buttons from the current
     * item, and runs before the item may even be loaded. Each button's ScheduleClickListener gets
     * its own index: 0 for share, 1 for calendar and 2 for favourite.
     */
    public final void setupButtons() {
        //share button
        Button shareButton = findViewById(R.id.btn_share);
        // With a null item the share button is hidden, because the flag cannot be read.
        if(this.scheduleItem != null && this.scheduleItem.isShowShare){
            shareButton.setOnClickListener(new ScheduleClickListener(MFActivityScheduleDetail.this, 0
            ));
            shareButton.setAlpha(1.0f);
            shareButton.setClickable(true);
            shareButton.setVisibility(View.VISIBLE);
        }else {
            shareButton.setVisibility(View.GONE);
        }

        //add to calendar
        Button addToCal = findViewById(R.id.btn_add_to_calendar);
        if(this.scheduleItem!= null && this.scheduleItem.isShowAddToCal){
            addToCal.setVisibility(View.VISIBLE);
            addToCal.setOnClickListener(new ScheduleClickListener(MFActivityScheduleDetail.this, 1));
        }else {
            addToCal.setVisibility(View.GONE);
        }

        //favourite
        Boolean showFavourite2;
        if((MFBookingModule) getModule() != null) {
            showFavourite2 = this.scheduleItem != null ? this.scheduleItem.isShowFavourite : false;
        } else {
            showFavourite2 = this.showFavourite;
        }
        Button favourite = findViewById(R.id.btn_favourite);
        favourite.setAlpha(1.0f);
        favourite.setClickable(true);
        // When the flag is false, the favourite button's visibility is not touched here, so it
        // keeps whatever the layout or an earlier pass set.
        if (showFavourite2) {
            favourite.setVisibility(View.VISIBLE);
            favourite.setAlpha(1.0f);
            favourite.setEnabled(true);
            favourite.setOnClickListener(new ScheduleClickListener(MFActivityScheduleDetail.this, 2));
        }

        // This runs after the visibility choices, so a favourite button that was just shown still
        // ends at half opacity and disabled when the screen came from an event-type detail.
        if (this.fromEventTypeDetail) {
            if (shareButton != null) {
                shareButton.setAlpha(0.5f);
                shareButton.setEnabled(false);
            }
            favourite.setAlpha(0.5f);
            favourite.setEnabled(false);
        }
    }

    /** Lets the enter transition run once the screen's views are set up. */
    public final void finishActTransition() {
        supportStartPostponedEnterTransition();
    }

    /**
     * The order matters. The layout must be inflated before setupButtons and bindScheduleItem look
     * up views, and the intent flags must be read before setupButtons uses showFavourite and
     * fromEventTypeDetail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail2);
        AppUtils.applyTheme(this, true);
        getSupportActionBar().setTitle("");
        finishActTransition();

         // The extra defaults to false, and any exception leaves the field at its false initial
         // value.
         try{
             showFavourite = getIntent().getBooleanExtra("isShowFavourite", false);
         }catch (Exception e){
         }

        try{
            fromEventTypeDetail = getIntent().getBooleanExtra("isFromEventTypeDetail", false);
        }catch (Exception e){
        }

        // Falls back to the article id extra only when no parcel item can be unwrapped. A parcel
        // item marks hasParcelItem.
        scheduleItem = (MFScheduleItem) ParcelUtils.unwrap(getIntent().getParcelableExtra("MFScheduleItem_PARCEL_KEY"));
        if(scheduleItem == null) {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        }else{
            hasParcelItem = true;
        }

        // An absent or unreadable "from" extra gives MF_CLASS_LIST.
        listSource = (ListSource) getIntent().getSerializableExtra("from");
        if (listSource == null){
            listSource = ListSource.MF_CLASS_LIST;
        }

        setupButtons();
        bindScheduleItem();

        // A parcel item that says its details are available is tracked as a detail success right
        // away and then refreshed from the server. A parcel item without that flag is shown as it
        // is, with no request made here.
        if(hasParcelItem && this.scheduleItem != null && this.scheduleItem.isDetailsAvailable){
            trackDetailSuccess(null);
            loadScheduleDetail(false);
            return;
        }
        if(this.scheduleItem == null){
            loadScheduleDetail(false);
        }

    }

    /**
     * Admin shows only when a Trainer is stored locally and has app admin permission. The basket
     * follows the module flag, and close is always hidden.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_detail_menu, menu);
        closeItem = menu.findItem(R.id.closeLabel);
        adminItem = menu.findItem(R.id.adminLabel);
        basketItem = menu.findItem(R.id.basketButton);

        Trainer trainer = Trainer.getFromLocalStore();
        MFBookingModule mfBookingModule = (MFBookingModule) getModule();
        if(mfBookingModule != null){
            showBasket = mfBookingModule.getIsShowBasket();
        }
        boolean hasAdmin = false;

        if (trainer != null) {
            hasAdmin = trainer.hasAppAdminPermission();
        } else {
            hasAdmin = false;
        }

        closeItem.setVisible(false);

        // if coach then show admin otherwise not
        adminItem.setVisible(hasAdmin);
        basketItem.setVisible(showBasket);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.closeLabel:
                finish();
                break;
            case R.id.adminLabel:
                // The admin page URL is a stored template. When the preference is missing, tapping
                // admin does nothing.
                String adminUrlStr = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_EVENT_SCHEDULE_APP_ADMIN_URL", null);
                if ( adminUrlStr  != null) {
                    // Every "[EVENT_ID]" in the template is replaced with the item id, so a
                    // template "a/[EVENT_ID]/b" with id "e42" becomes "a/e42/b". This needs
                    // scheduleItem to be set.
                    adminUrlStr = adminUrlStr.replace("[EVENT_ID]", scheduleItem.getId());
                    Intent intent = new Intent(this,  com.albelix.trainer.CockpitWebViewActivity.class);
                    WebModule  mod = new WebModule();
                    mod.setWebViewUrl(adminUrlStr);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, mod));
                    // Request 33 is handled in onActivityResult by reloading and reporting a
                    // change to the caller.
                    startActivityForResult(intent, 33);
                }
                break;

        }

        // Every item, including close and admin, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the favourite toggle's checked state and the calendar button's look after the item is
     * bound. With a module present the item is read directly, and findFavouriteRecord always reads
     * it, so scheduleItem must be non-null here.
     */
    public final void setupFavouriteButton(){
        Boolean showFavouriteFlag;
        if((MFBookingModule) getModule() == null) {
            showFavouriteFlag = this.showFavourite;
        } else {
            showFavouriteFlag = this.scheduleItem.isShowFavourite;
        }

        // Whichever of the three branches below runs, the toggle ends up opaque, clickable and
        // checked exactly when findFavouriteRecord finds a stored ClubRecord for the item's type.
        if (showFavouriteFlag) {

            ToggleButton favourite = findViewById(R.id.btn_favourite);
            favourite.setVisibility(View.VISIBLE);

            //check if we have favourite filters
            if((MFBookingModule) getModule() != null){
                if(scheduleItem.getActivityId() != null
                        && ((MFBookingModule) getModule()).getFavouriteFilters() != null
                        && !((MFBookingModule) getModule()).getFavouriteFilters().isEmpty()){
                    favourite.setAlpha(1.0f);
                    favourite.setClickable(true);
                    //check if the favourite is actually a favourite
                    ClubRecord favRecord = findFavouriteRecord();
                    if (favRecord != null) {
                        favourite.setChecked(true);
                    } else {
                        favourite.setChecked(false);
                    }
                }else{
                    favourite.setAlpha(1.0f);
                    favourite.setClickable(true);
                    //check if the favourite is actually a favourite
                    ClubRecord favRecord = findFavouriteRecord();
                    if (favRecord != null) {
                        favourite.setChecked(true);
                    } else {
                        favourite.setChecked(false);
                    }
                }
            }else{
                favourite.setAlpha(1.0f);
                favourite.setClickable(true);
                //check if the favourite is actually a favourite
                ClubRecord favRecord = findFavouriteRecord();
                if(favRecord != null) {
                    favourite.setChecked(true);
                }else{
                    favourite.setChecked(false);
                }
            }

            // Applied last, so it overrides the opaque and clickable state just set.
            if (fromEventTypeDetail) {
                favourite.setAlpha(0.5f);
                favourite.setClickable(false);
            }

        }

        // The calendar button is hidden when the item does not offer it, and otherwise made opaque
        // and clickable.
        Button btnAddToCal = findViewById(R.id.btn_add_to_calendar);
        if(this.scheduleItem!= null && this.scheduleItem.isShowAddToCal){
            if(this.scheduleItem != null) {
                btnAddToCal.setAlpha(1.0f);
                btnAddToCal.setClickable(true);
            }else{
                btnAddToCal.setAlpha(0.5f);
                btnAddToCal.setClickable(false);
            }
        }else{
            btnAddToCal.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every displayed field of scheduleItem onto the views. It is called from onCreate and,
     * by the shown code, is the only place that builds the action buttons. With no item, the
     * content is hidden and a load starts if an article id is known.
     */
    public final void bindScheduleItem(){
        final NestedScrollView scrollView = findViewById(R.id.scroll_view);
        if(this.scheduleItem == null) {
            scrollView.setVisibility(View.INVISIBLE);
            if (articleId != null) {
                loadScheduleDetail(false);
            }
        }else{
            scrollView.setVisibility(View.VISIBLE);

            headerImage = (ImageView) findViewById(R.id.detail_image);
            RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.detail_header);
            // URLs of 5 characters or fewer count as no image. An empty string or "null", which
            // has 4 characters, hides both the header layout and the image.
            if(scheduleItem.imageURL != null && scheduleItem.imageURL.length() > 5){
                headerImage.setVisibility(View.VISIBLE);
                //load image
                Uri imageUrl = Uri.parse(scheduleItem.imageURL);
                // Glide does not accept a load for a destroyed activity, so the image is skipped
                // when the screen is finishing or destroyed. BitmapImageTarget receives the loaded
                // bitmap.
                if(!this.isFinishing() && !this.isDestroyed()) {
                    RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(imageUrl);
                    requestBuilder.into(new BitmapImageTarget(this, 0));
                }
            }else{
                //if there is no image header then make it disappear
                imageLayout.setVisibility(View.GONE);
                headerImage.setVisibility(View.GONE);
            }

            TextView titleText = (TextView) findViewById(R.id.detail_title);
            titleText.setText(scheduleItem.getTitle());

            if(scheduleItem.getSecondaryName() != null){
                TextView secondaryName = (TextView) findViewById(R.id.secondary_name);
                secondaryName.setText(scheduleItem.getSecondaryName());
            }

            TextView textView = findViewById(R.id.description);
            // An empty or null description hides the text view. Otherwise the HTML is rendered
            // with clickable links.
            if(scheduleItem.getDescription() != null && scheduleItem.getDescription().length() > 0) {
                Spannable sp = (Spannable) Html.fromHtml(scheduleItem.getDescription(), Html.FROM_HTML_MODE_LEGACY);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setLinksClickable(true);
                // Auto-linking replaces link spans already in the text. It is therefore only
                // turned on when the description has no anchor ("href"), which still lets plain
                // web URLs become links.
                if (!scheduleItem.getDescription().contains("href")) {
                    textView.setAutoLinkMask(Linkify.WEB_URLS);
                }
                // One typeface span covers the whole text, from index 0 to its length.
                sp.setSpan(new TypefaceSpan("roboto_condensed_regular"), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);

            }else{
                textView.setVisibility(View.GONE);
            }

            // The resource name, site name and non-empty sub-site name only decide whether the
            // location row appears. The row itself shows getLocationToDisplay.
            List<String> infoStrings = new ArrayList<String>();
            if(this.scheduleItem.getResourceName() != null){
                infoStrings.add(scheduleItem.getResourceName());
            }
            if(scheduleItem.getSite() != null && scheduleItem.getSite().getName() != null){
                infoStrings.add(scheduleItem.getSite().getName());
            }

            if (scheduleItem.getSubSite() != null && scheduleItem.getSubSite().getName() != null
                    && !scheduleItem.getSubSite().getName().equals("")) {
                infoStrings.add(scheduleItem.getSubSite().getName());
            }

            // With none of the three names, the location row is left in its layout state and not
            // hidden here.
            if (infoStrings.size() > 0) {
                String locationInfo = scheduleItem.getLocationToDisplay();
                String resourceLocInfo = "";
                if (infoStrings.size() > 1) {
                    resourceLocInfo = TextUtils.join(", \n", infoStrings);
                }else {
                    resourceLocInfo = TextUtils.join("", infoStrings);
                }

                ViewGroup locDetailRow = (ViewGroup) findViewById(R.id.event_location_row);

                setDetailRow(locDetailRow, R.drawable.ic_location_on_black, scheduleItem.getLocationToDisplay());
            }


            ViewGroup durationDetailRow = (ViewGroup) findViewById(R.id.event_duration_row);
            String durationInfoString = scheduleItem.getDurationToDisplay();

            if (durationInfoString != null) {
                setDetailRow(durationDetailRow, R.drawable.ic_timer_black_24dp, durationInfoString);
                durationDetailRow.setVisibility(View.VISIBLE);
            } else {
                durationDetailRow.setVisibility(View.GONE);
            }

            ViewGroup categoryDetailRow = (ViewGroup) findViewById(R.id.event_categories_row);
            // Only the first category's name is shown. An empty list leaves the row untouched, so
            // getCategories must not return null.
            if (this.scheduleItem.getCategories().size() > 0) {
                String  categoryName = ((MFScheduleItemCategory) this.scheduleItem.getCategories().get(0)).getName();
                if (categoryName != null) {
                    setDetailRow(categoryDetailRow, R.drawable.ic_label_black_24dp, categoryName);
                    categoryDetailRow.setVisibility(View.VISIBLE);
                } else {
                    categoryDetailRow.setVisibility(View.GONE);
                }
            }

            ViewGroup leaderDetailRow = (ViewGroup) findViewById(R.id.event_leaders_row);
            if (this.scheduleItem.getLeader() != null) {
                setDetailRow(leaderDetailRow, R.drawable.ic_steps_blacl_24dp, this.scheduleItem.getLeader().getName());
                leaderDetailRow.setVisibility(View.VISIBLE);
            } else {
                leaderDetailRow.setVisibility(View.GONE);
            }

            ViewGroup levelsDetailRow = (ViewGroup) findViewById(R.id.mf_levels_row);

            if (scheduleItem.levels != null) {
                setDetailRow(levelsDetailRow, R.drawable.ic_calories_black, scheduleItem.levels.getName());
                levelsDetailRow.setVisibility(View.VISIBLE);
            } else {
                levelsDetailRow.setVisibility(View.GONE);
            }

            // (price, priceDescription, formattedPriceText)
            ViewGroup priceRow = (ViewGroup) findViewById(R.id.price_row);
            TextView priceDesc = (TextView) findViewById(R.id.price_desc);

            // Here the row is filled from getPriceDisplay, but the formatted-price check below
            // decides its final text and visibility. For example, a price display of "10.00" with
            // no formatted text is filled here and then hidden.
            if (scheduleItem.getPriceDisplay() != null) {
                setDetailRow(priceRow, R.drawable.ic_payment_black_24dp, scheduleItem.getPriceDisplay());
                priceDesc.setText(scheduleItem.getPriceDescription());
                priceDesc.setVisibility(View.GONE);
            } else {
                priceDesc.setVisibility(View.GONE);
                priceRow.setVisibility(View.GONE);
            }


            if (scheduleItem.getFormattedPriceText() != null) {
                setDetailRow(priceRow, R.drawable.ic_payment_black_24dp,
                        scheduleItem.getFormattedPriceText());
                priceRow.setVisibility(View.VISIBLE);
            } else {
                priceRow.setVisibility(View.GONE);
            }
            // The price description view always ends hidden, whichever branch ran.
            priceDesc.setVisibility(View.GONE);
            //favourite button logic
            setupFavouriteButton();

            // Booking Group
            final ViewGroup bookingGroup = (ViewGroup) findViewById(R.id.booking_group);
            final View bookingDivider = findViewById(R.id.id_booking_divider);
            final View tvBtnText = (Button) findViewById(R.id.btn_book);
            bookingDivider.setVisibility(View.VISIBLE);
            bookingGroup.setVisibility(View.VISIBLE);
            // Both branches hide btn_book, so the fixed book button never shows. Booking actions
            // come from the dynamic buttons built below, while the booking group and divider are
            // always shown.
            if (this.scheduleItem.isShowBook()) {
                tvBtnText.setVisibility(View.GONE);
            } else {
                tvBtnText.setVisibility(View.GONE);
            }

            TextView tvMonth = (TextView) findViewById(R.id.tv_month);
            tvMonth.setText(scheduleItem.getDateAndTimeToDisplay());
            TextView tvDay = (TextView) findViewById(R.id.tv_day);
            tvDay.setText(scheduleItem.getDay());

            TextView availabilityText = (TextView) findViewById(R.id.availability_text);
            // reservation must be non-null. Availability text shows only when there is
            // availability data and the item produces a non-null text.
            if (this.scheduleItem.reservation.availability != null) {
                String availText = scheduleItem.getAvailabilityInfo();
                if (availText != null) {
                    availabilityText.setText(availText);
                    availabilityText.setVisibility(View.VISIBLE);
                } else {
                    availabilityText.setVisibility(View.GONE);
                }
            } else {
                availabilityText.setVisibility(View.GONE);
            }

            TextView waitListText = (TextView) findViewById(R.id.waitlist_text);
            String waitlistString = scheduleItem.getWaitlistInDetailPage();
            if (waitlistString != null) {
                waitListText.setText(waitlistString);
                waitListText.setVisibility(View.VISIBLE);
            } else {
                waitListText.setVisibility(View.GONE);
            }

            // Spot ID and Name
            final ViewGroup spotNameGroup = (ViewGroup) findViewById(R.id.spot_name_group);
            final View spotDivider = findViewById(R.id.id_spot_name_divider);
            final Button id_pick_another_spot_btn = (Button) findViewById(R.id.btn_pick_another_spot);
            TextView tvSpotInfo = (TextView) findViewById(R.id.spotInfo);
            // The spot section is shown only when the spot data has a button name other than
            // exactly "PICK ANOTHER". If the name equals that text, nothing here changes the spot
            // views. Index 3 goes to the listener, and the picked spot comes back as request 66.
            if (scheduleItem.spotItemCellData != null && scheduleItem.spotItemCellData.getButtonName() != null) {
                if( !scheduleItem.spotItemCellData.getButtonName().equals("PICK ANOTHER") ){
                    id_pick_another_spot_btn.setVisibility(View.VISIBLE);
                    tvSpotInfo.setText(scheduleItem.spotItemCellData.getTitle());
                    tvSpotInfo.setVisibility(View.VISIBLE);
                    id_pick_another_spot_btn.setText(scheduleItem.spotItemCellData.getButtonName());
                    spotDivider.setVisibility(View.VISIBLE);
                    spotNameGroup.setVisibility(View.VISIBLE);

                    id_pick_another_spot_btn.setOnClickListener(new ScheduleClickListener(MFActivityScheduleDetail.this,  3));

                }
           } else {
                id_pick_another_spot_btn.setVisibility(View.GONE);
                spotDivider.setVisibility(View.GONE);
                spotNameGroup.setVisibility(View.GONE);
                tvSpotInfo.setVisibility(View.GONE);
            }

            // Paid Section
            final ViewGroup paidGroup = (ViewGroup) findViewById(R.id.paid_group);
            final View paidDivider = findViewById(R.id.id_paid_divider);
            // The paid amount is formatted with its own currency. With no paid price, the section
            // and its divider are hidden.
            if (scheduleItem.getPaidPrice() != null) {
                paidGroup.setVisibility(View.VISIBLE);
                paidDivider.setVisibility(View.VISIBLE);

                TextView paidValue = findViewById(R.id.paidValue);
                paidValue.setText(AppUtils.formatPrice(scheduleItem.getPaidPrice().getCurrency(),scheduleItem.getPaidPrice().price) );
            } else {
                paidGroup.setVisibility(View.GONE);
                paidDivider.setVisibility(View.GONE);
            }


            final ViewGroup statusGroup = (ViewGroup) findViewById(R.id.event_status_group);
            final TextView id_apply_by = (TextView) findViewById(R.id.id_apply_by);
            final ViewGroup viewCancelled = (ViewGroup) findViewById(R.id.event_cancelled_group);
            final TextView cancelledReason = (TextView) findViewById(R.id.cancel_reason);
            final TextView cancelledNote = (TextView) findViewById(R.id.cancel_note);
            final ImageView cancelledBtn = (ImageView) findViewById(R.id.btn_cancelled);
            final View cancelledStatus = (TextView) findViewById(R.id.event_status);
            final ViewGroup id_event_actions_group = (ViewGroup) findViewById(R.id.id_event_actions_group);
            // Clears the buttons of an earlier bind, so a reload rebuilds the list instead of
            // appending to it.
            id_event_actions_group.removeAllViews();
            id_event_actions_group.invalidate();
            // Buttons are never built for the cart-list source. Each view id is set to the
            // button's index in scheduleButtons, and every button shares the ClickActionListener
            // type with index 9.
            if (this.scheduleItem.scheduleButtons.size() > 0 && this.listSource != ListSource.MF_CART_LIST) {
                int buttonInd = 0;
                final ArrayList<MFEventScheduleButtons> btns = this.scheduleItem.scheduleButtons;
                 for (buttonInd = 0; buttonInd < btns.size(); buttonInd++) {
                    id_event_actions_group.setVisibility(View.VISIBLE);
                    final int position = buttonInd;
                    MFEventScheduleButtons mfEventButton = this.scheduleItem.scheduleButtons.get(buttonInd);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    RobotoButton robotoButton = new RobotoButton(MFActivityScheduleDetail.this, null);
                    robotoButton.setId(position);
                    selectedButtonIndex = position;
                    robotoButton.setOnClickListener(new ClickActionListener(9, this, robotoButton));
                    // The minimum height of 48 and the margins and padding of 10 are raw pixels,
                    // while the text size of 20 is in sp.
                    robotoButton.setMinHeight(48);
                    robotoButton.setTextSize(20);

                    robotoButton.setText("");
                    int strokeWidth = 2;
                    GradientDrawable gd = new GradientDrawable();
                    // Colors come without the leading '#', so "FF0000" becomes "#FF0000". A
                    // missing value becomes "#null", which Color.parseColor rejects with
                    // IllegalArgumentException.
                    gd.setColor(Color.parseColor("#" + mfEventButton.getButtonBgColor())); // Changes this drawbale to use a single color instead of a gradient
                    gd.setStroke(strokeWidth, Color.parseColor("#" + mfEventButton.getButtonBorderColor()));
                    gd.setCornerRadius(6);
                    robotoButton.setBackgroundDrawable(gd);

                    robotoButton.setTextColor(Color.parseColor("#" + mfEventButton.getButtonTextColor()));
                    robotoButton.setText(mfEventButton.getButtonName());
                    lParams.bottomMargin = 10;
                    lParams.setMargins(10,10,10,10);
                    id_event_actions_group.setPadding(10, 10, 10, 10);


                    Typeface newTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    robotoButton.setTypeface(newTf);
                     id_event_actions_group.addView(robotoButton, lParams);
                    id_event_actions_group.invalidate();
                }

            } else {
                id_event_actions_group.setVisibility(View.GONE);
            }

            // The user-status block applies only to booked items that are not cancelled. Null
            // title and message become empty strings, and the block hides only when both are
            // empty.
            if (this.scheduleItem.bookingStatus != BookingStatus.NONE && this.scheduleItem.getEventStatus() != ReservationState.CANCELLED) {
                String title = this.scheduleItem.getUserStatusTitle() != null ? this.scheduleItem.getUserStatusTitle() : "";
                String msg = this.scheduleItem.getUserStatusMsg() != null ? this.scheduleItem.getUserStatusMsg() : "";

                if( title.equals("") && msg.equals("") ) {
                    statusGroup.setVisibility(View.GONE);
                } else {
                    statusGroup.setVisibility(View.VISIBLE);
                }
                final TextView id_status_color = (TextView) findViewById(R.id.id_status_color);
                final TextView id_status_title = (TextView) findViewById(R.id.id_status_title);
                // The item's own hex colour wins when it is given; otherwise the colour comes from
                // getBookingStatusBgDetailColor.
                if (this.scheduleItem.userStatusStyleInfo != null && this.scheduleItem.userStatusStyleInfo.bgColor != null) {
                        id_status_color.setBackgroundColor(Color.parseColor("#" + this.scheduleItem.userStatusStyleInfo.bgColor));
                    } else {
                        id_status_color.setBackgroundColor(this.scheduleItem.getBookingStatusBgDetailColor());
                    }

                id_status_title.setText(title);

                    // message
                final TextView id_status_msg = (TextView) findViewById(R.id.id_status_msg);
                    if (this.scheduleItem.getUserStatusMsg() != null) {
                        id_status_msg.setVisibility(View.VISIBLE);
                        id_status_msg.setText(msg);

                        // A message whose text reads "null" is hidden as if it were missing.
                        if(id_status_msg.getText().toString().equals("null")){
                            id_status_msg.setVisibility(View.GONE);
                        }
                    } else {
                        id_status_msg.setVisibility(View.GONE);
                    }
            }

            // A non-empty originals list shows the change notice, with the short status name as a
            // badge. The reason is the status description unless that is null or the text "null",
            // in which case the spannable string is used.
            if ( this.scheduleItem.getOriginals().size() > 0 ) {
                viewCancelled.setVisibility(View.VISIBLE);
                cancelledStatus.setVisibility(View.GONE);
                cancelledBtn.setVisibility(View.VISIBLE);

                id_apply_by.setText(this.scheduleItem.getEventStatusDisplayShortName());
                id_apply_by.setVisibility(View.VISIBLE);
                id_apply_by.setBackgroundResource(this.scheduleItem.getEventStatusBgResource());

                if (this.scheduleItem.getStatusDesc() != null && !this.scheduleItem.getStatusDesc().equals("null")) {
                    cancelledReason.setText(this.scheduleItem.getStatusDesc());
                } else {
                    cancelledReason.setText(this.scheduleItem.getSpannableString(), TextView.BufferType.SPANNABLE);
                }

                if ( this.scheduleItem.getStatusDesc() == null) {
                    cancelledReason.setText(this.scheduleItem.getSpannableString(), TextView.BufferType.SPANNABLE);
                }

            }

            // Runs after the originals block, so for a cancelled event its values win. The reason
            // becomes the status name, the status badge shows and the cancel button is hidden.
            if ( this.scheduleItem.getEventStatus() == ReservationState.CANCELLED ) {
                viewCancelled.setVisibility(View.VISIBLE);
                cancelledReason.setText(this.scheduleItem.getStatusName());
                cancelledNote.setText(this.scheduleItem.getStatusDesc());
                cancelledStatus.setBackgroundResource(this.scheduleItem.getEventStatusBgResource());
                cancelledStatus.setVisibility(View.VISIBLE);
                id_apply_by.setText(this.scheduleItem.getEventStatusDisplayShortName());
                id_apply_by.setVisibility(View.VISIBLE);
                id_apply_by.setBackgroundResource(this.scheduleItem.getEventStatusBgResource());
                cancelledBtn.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The row must contain detail_row_text and detail_row_image. The row is always made visible,
     * so callers that want it hidden must do so afterwards.
     */
    public static void setDetailRow(ViewGroup row, int imageResource, String text){
        TextView textView = (TextView) row.findViewById(R.id.detail_row_text);
        textView.setText(text);
        row.setVisibility(View.VISIBLE);
        ImageView imageView = row.findViewById(R.id.detail_row_image);
        imageView.setImageResource(imageResource);
    }

    /**
     * Result code 29 is checked first and on its own, whatever the request code. The request codes
     * are then checked one by one; 25 and 26 return early, and 44 needs data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 29) {
            fetchCart();
            loadScheduleDetail(false);
        }
        // The result carries a HashMap with the keys "spotId" and "label". Without a spot id
        // nothing changes. A missing label keeps the previous one.
        if (requestCode == 66) { //PICK SPOT request code
            if(data != null && data.getSerializableExtra("selectedSpot") != null){
                HashMap<String, String> selectedSpot = (HashMap<String, String>) data.getSerializableExtra("selectedSpot");
                String sSpotId = selectedSpot.get("spotId");
                String label = selectedSpot.get("label");
                if(sSpotId != null){
                    this.selectedSpotId = sSpotId;
                    if( label != null) {
                        this.selectedSpotLabel = label;
                    }
                    // Old buttons are dropped before the reload that is flagged as coming from
                    // spot picking.
                    this.scheduleItem.scheduleButtons.clear();
                    loadScheduleDetail(true);
                }
            }
        }
        if (requestCode == 21) {
            loadScheduleDetail(false);
        }
        // Reloads, reports a change now, and also has onStop report it again through
        // shouldRefreshResult.
        if(requestCode == 33) {
            shouldRefreshResult = true;
            loadScheduleDetail(false);
            setResult(24, new Intent());
        }
        if (requestCode == 25) { // deeplink sharing results
            AnalyticsEventRecorder recorder = this.createEventRecorder();
            recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_SESSION_SHARE_SUCCESS.getValue(), "eventType");
            if (this.scheduleItem != null && this.scheduleItem.getId() != null) {
                recorder.putHeadParam(this.scheduleItem.getId(), "sourceId");
                fillItemParams(this.scheduleItem, recorder, fromEventTypeDetail);
            } else {
                recorder.putHeadParam(articleId, "sourceId");
            }
            recorder.putDetailParam(null, "sharedChannel");
            recorder.putDetailParam(null, "shareUrl");
            recorder.putHeadParam(true, "confirmed");

            recorder.recordEvent();
            recorder.flushEvents();
            // After the share success is recorded, the base class's handleAction continues with
            // the "AFTER_SUCCESSFULL_SHARE" step.
            handleAction("AFTER_SUCCESSFULL_SHARE", this);
            return;
        }
        if (requestCode == 26) { // Add to calendar
            AnalyticsEventRecorder recorder = this.createEventRecorder();
            recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_ADD_TO_CALENDAR_SUCCESS.getValue(), "eventType");
            if (this.scheduleItem != null && this.scheduleItem.getId() != null) {
                recorder.putHeadParam(this.scheduleItem.getId(), "sourceId");
                fillItemParams(this.scheduleItem, recorder, fromEventTypeDetail);
            } else {
                recorder.putHeadParam(articleId, "sourceId");
            }
            recorder.putHeadParam(true, "confirmed");
            recorder.recordEvent();
            recorder.flushEvents();
            return;
        }

        // Handles the return from payment. A result of type "CANCEL" stops here. A missing type
        // throws inside the try, which is ignored, so processing goes on.
        if (requestCode == 44 && data != null) {

            try{
                if(data.getStringExtra("type").equals("CANCEL")){
                    return;
                }
            }catch (Exception ex){
            }

            String eventId = this.scheduleItem != null ? this.scheduleItem.getId() : articleId ;
            String url = data.getStringExtra("url");
            String expr = data.getStringExtra("expr");
            String ssoTemplate = data.getStringExtra("ssoTemplate");
            String paymentMeta = data.getStringExtra("paymentMeta");
            String type =  data.getStringExtra("type");
            // Android's JSONObject drops a key whose value is null, so missing extras are simply
            // absent. "result" holds "expression" and "type" only when expr is non-null, and
            // otherwise it is an empty object.
            JSONObject transactionData = new JSONObject();
            try {
                transactionData.put("url", url);
                transactionData.put("ssoTemplate", ssoTemplate);
                transactionData.put("paymentMeta", paymentMeta);
                transactionData.put("eventId", eventId);

                JSONObject result = new JSONObject();
                if (expr != null) {
                    try {
                        result.put("expression", expr );
                        result.put("type", type);
                    } catch ( Exception err) {
                        err.printStackTrace();

                    }

                }
                transactionData.put("result", result);

            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }

            // "result" is always added, so the length is at least 1 and the payment request is
            // sent unless building the JSON threw. Its response goes to the GenericCallbackHandler
            // with index 13.
            if (transactionData.length() > 0) {
                GenericCallbackHandler listener = new GenericCallbackHandler(13, this);
                PaymentRequest request = new PaymentRequest(listener);
                request.transactionData=transactionData;
                request.execute();
                this.showProgressDialog();
            }
        }
    }


    /**
     * The event id comes from the item, or from articleId before any item exists. The response
     * goes to TaggedCallback with index 21, which also carries whether the load came from spot
     * picking. A progress dialog is shown once the request is running.
     */
    public final void loadScheduleDetail(Boolean isFromPickAnotherSpot) {

        String eventId;
        if(scheduleItem != null) {
            eventId = scheduleItem.getId();
        }else{
            eventId = this.articleId;
        }

        UserAccount userAccount = UserAccount.findMfUser();
        if (userAccount != null) {
            userAccount.getUserId();
        }

        ArrayList<String> fields = new ArrayList<String>();

        EventDetailRequest request = new EventDetailRequest(new TaggedCallback(21, this,
                isFromPickAnotherSpot, false));
        request.eventId = eventId;
        Preferences.getServerUrl(App.instance);
        AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);
        // A selected spot stays in effect for every later load, because these fields are never
        // cleared here.
        if( this.selectedSpotId != null ) {
            request.selectedSpotId = this.selectedSpotId;
            if ( this.selectedSpotLabel != null ) {
                request.selectedSpotLabel = this.selectedSpotLabel;
            }
        }
        request.execute();

        this.showProgressDialog();
    }

    /**
     * Both deep-link buttons only differ in the pending action they set; both then start
     * createDeepLink.
     */
    public void didClickOnAddToCalender(View view) {
        pendingClickAction = ClickAction.AddToCalendar;
        createDeepLink();
    }

    public void didClickOnShareButton(View view) {
        pendingClickAction = ClickAction.Share;
        createDeepLink();
    }


    /**
     * Opens the credit top-up screen with request 116. onActivityResult has no branch for 116
     * itself, but a result code of 29 from it still reloads.
     */
    public void didClickOnTopUp(View view) {
        Intent intent = new Intent(this, GSTopUpCreditsActivity.class);
        startActivityForResult(intent, 116);
    }

    /**
     * One callback instance, created with the activity, serves every createDeepLink call.
     */
    public final ScheduleDetailCallbacks deepLinkCallback = new ScheduleDetailCallbacks( this );

    /**
     * Shows progress first, then posts the item id as "externalId", plus "moduleId" when a module
     * exists. scheduleItem and its id must be non-null.
     */
    public final void createDeepLink() {
        showProgressDialog();
        final MFBookingModule moduleObj = (MFBookingModule)getModule();
        ApiRequest request = new ApiRequest("/event/createDeepLink", deepLinkCallback);
        request.addParam("externalId", this.scheduleItem.getId().toString());
        if (moduleObj != null) {
            request.addParam("moduleId", moduleObj.getId().toString());
        }
        request.execute();
    }

    // Opens the system calendar insert screen pre-filled with the event; tracks a failure if no calendar app exists
    public static void addToCalendar(MFActivityScheduleDetail detail, DeepLinkInfo deepLinkInfo) {
        Intent intent = null;
        try {
            // The availability extra 0 is CalendarContract's AVAILABILITY_BUSY. The begin time is
            // the item's start in epoch milliseconds.
            intent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra("beginTime", detail.scheduleItem.getStartTime().getTime())
                    .putExtra("title", detail.scheduleItem.title)
                    .putExtra("customAppPackage", detail.getPackageName())
                    .putExtra("availability", 0);
            // A missing site makes getSite() null. The NullPointerException is swallowed, so the
            // event is created without a time zone.
            try {
                intent.putExtra("eventTimezone", detail.scheduleItem.getSite().getTimeZone());
            } catch (NullPointerException e) {
            }
            // The description joins the item description and the deep-link URL with a newline, and
            // either part may be absent.
            ArrayList<String> descriptionParts = new ArrayList<String>();
            if (detail.scheduleItem.getDescription() != null) {
                descriptionParts.add(detail.scheduleItem.getDescription());
            }
            if (deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null) {
                descriptionParts.add(deepLinkInfo.getDeepLinkUrl());
            }
            if (descriptionParts.size() > 0) {
                intent.putExtra("description", TextUtils.join("\n", descriptionParts));
            }
            if (detail.scheduleItem.getDuration() != null) {
                // Duration is in minutes: 45 minutes gives 45 * 60000 = 2,700,000 ms after the
                // start. The product is int arithmetic, so it only fits for durations up to 35,791
                // minutes.
                int durationMillis = detail.scheduleItem.getDuration().intValue() * 60000;
                intent.putExtra("endTime", detail.scheduleItem.getStartTime().getTime() + durationMillis);
            } else if (detail.scheduleItem.getEndTime() != null) {
                intent.putExtra("endTime", detail.scheduleItem.getEndTime().getTime());
            }
            // A null site throws here, and the outer catch logs it. The intent already exists, so
            // the calendar still opens, only without a location.
            intent.putExtra("eventLocation", detail.scheduleItem.getSite().getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Request 26 records the success in onActivityResult. When no app handles the insert, a
        // message is shown and a failure event is recorded instead.
        if (intent != null) {
            try {
                detail.startActivityForResult(intent, 26);
            } catch (ActivityNotFoundException e) {
                MultiHelper.showMessage(detail, detail.getString(R.string.bl_activity_schedule_details_error_dialog));
                AnalyticsEventRecorder recorder = detail.createEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_ADD_TO_CALENDAR_FAILURE.getValue(), "eventType");
                if (detail.scheduleItem != null && detail.scheduleItem.getId() != null) {
                    recorder.putHeadParam(detail.scheduleItem.getId(), "sourceId");
                    detail.fillItemParams(detail.scheduleItem, recorder, detail.fromEventTypeDetail);
                } else {
                    recorder.putHeadParam(detail.articleId, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Long sinceMidnightDeviceTime = System.currentTimeMillis() / 1000L;

        // Despite the variable name, this is the current Unix time in whole seconds.
        this.pausedAtSeconds = sinceMidnightDeviceTime;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Runs only after at least one pause and only when the item asks for refreshing. More than
        // 300 seconds away triggers a reload: paused at 1000 and resumed at 1301 gives 301 and
        // reloads, while 1300 gives exactly 300 and does not.
        if (this.pausedAtSeconds > 0L) {
            Long sinceMidnightDeviceTime = System.currentTimeMillis() / 1000L;
            if (this.scheduleItem != null && this.scheduleItem.getRefreshDetail()) {
                Long elapsedTime = sinceMidnightDeviceTime - this.pausedAtSeconds;
                if (elapsedTime > 300L) {
                    loadScheduleDetail(false);
                    setResult(24, new Intent());
                }
            }
        }
    }


    /**
     * A change flagged by the admin return is reported here as result 24, and the flag is cleared.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (shouldRefreshResult) {
            setResult(24, new Intent());
            shouldRefreshResult = false;
        }
    }

    @Override
    public final void onDestroy() {
        // The realm opened by findFavouriteRecord is closed before the base class's teardown.
        if (this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
        super.onDestroy();
    }

    /**
     * Closes any earlier this.realm and stores the newly opened one. Queries ClubRecord by the
     * item's type id and returns null when none is stored, so scheduleItem and its type must be
     * set.
     */
    public final ClubRecord findFavouriteRecord() {
        App app = App.instance;
        if (this.realm != null) {
            this.realm.close();
        }
        this.realm = Realm.x();
        RealmQuery<ClubRecord> query = this.realm.A(ClubRecord.class);
        query.d("id", this.scheduleItem.getType().id);
        query.c(2, "type");
        ClubRecord feed = (ClubRecord) query.f();
        if (feed != null) {
            return feed;
        }
        return null;
    }

    /**
     * Called with null when the detail comes from the parcel, and presumably with the request
     * after a load. Response fields are only added when a request is given.
     */
    public final void trackDetailSuccess(ServerlessRequest request) {
        AnalyticsEventRecorder recorder = this.createEventRecorder();
        recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_DETAIL_SUCCESS.getValue(), "eventType");
        if (this.scheduleItem != null && this.scheduleItem.getId() != null) {
            recorder.putHeadParam(this.scheduleItem.getId(), "sourceId");
            fillItemParams(this.scheduleItem, recorder, fromEventTypeDetail);
            try {
                // The booking status is added to the shared filterParams as "currentStatus". A
                // null status throws, and the exception is only logged. trackActionEvent removes
                // this key again.
                filterParams.put("currentStatus", scheduleItem.bookingStatus.getToString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recorder.putHeadParam(articleId, "sourceId");
        }
        if (request != null) {
            recorder.addResponseParams(request, true);
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }


    /**
     * Continues the action chain of the tapped button. getNextAction gives the next step, and a
     * null result ends the chain by hiding progress and clearing eventButtons. Only appLink marks
     * its step done and goes on by itself.
     */
    public final void handleNextAction(){
        if( this.eventButtons != null ) {

            if ( this.eventButtons.getNextAction() != null) {
                MFEventScheduleAction nextAction=this.eventButtons.getNextAction();


                if ( nextAction != null) {

                    switch(nextAction.kind){
                        case apiRequest:
                            performApiRequest(this.eventButtons, nextAction);
                            break;
                        // Progress stays visible while the eligibility check runs. Its result
                        // arrives at TaggedCallback with index 25, which holds the pending action.
                        case eligibility:
                            showProgressDialog();
                            RequestHandler.getInstance()
                                    .start(this, this.eventButtons.getEligibility().licence,
                                            this.eventButtons.getEligibility().contextId ,null,
                                            new TaggedCallback(25, this,nextAction,false));
                            break;
                        // A native app URL is tried first. Starting it from the application
                        // context needs FLAG_ACTIVITY_NEW_TASK.
                        case livestream:
                            if ( this.scheduleItem.videoContent != null ) {
                                if (this.scheduleItem.videoContent.getAppUrlAndroid() != null) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.scheduleItem.videoContent.getAppUrlAndroid()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.instance.startActivity(intent);
                                        trackVideoOpened("app");
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        // If no app handles the URL and a store URL exists, a
                                        // dialog offers the store. Without a store URL, control
                                        // falls through to the player choice below.
                                        if (this.scheduleItem.videoContent.getPlayStoreURL() != null) {
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                                builder.setMessage(this.scheduleItem.videoContent.getMessage()).setTitle((CharSequence) null);
                                                builder.setPositiveButton(R.string.btn_open_play_store, new ScheduleDialogClickListener(MFActivityScheduleDetail.this, 0));
                                                builder.setNegativeButton(R.string.btn_cancel, new ScheduleDialogClickListener(MFActivityScheduleDetail.this, 1));
                                                builder.setNeutralButton(R.string.btn_ok, null);

                                                AlertDialog dialog = builder.create();
                                                dialog.show();
                                                return;
                                            } catch (WindowManager.BadTokenException ex) {
                                                ex.printStackTrace();
                                                return;
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                return;
                                            }
                                        }
                                    }
                                }
                                // "MfaLive" content set to the native player opens
                                // VideoPlayerActivity with the stream id and module. Everything
                                // else goes to openVideoContent.
                                if (this.scheduleItem.videoContent.getVideoType() != null
                                        && this.scheduleItem.videoContent.getVideoType().equals("MfaLive")
                                        && this.scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_NATIVE_PLAYER)) {
                                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                                    intent.putExtra("MF_VIDEO_STREAM_ID", this.scheduleItem.videoContent.getContentId());
                                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(com.albelix.module.Module.class, getModule()));
                                    startActivity(intent);
                                } else {
                                    openVideoContent();
                                }
                            }
                            break;
                        case appLink:

                            if ( this.eventButtons != null ) {
                                if (this.eventButtons.getLinkUrl() != null) {
                                    if (AppUtils.isAppLink(this.eventButtons.getLinkUrl())) {
                                        openAppLink(this.eventButtons.getLinkUrl());
                                    }
                                }
                            }

                            // Marking the action done before recursing is what lets
                            // getNextAction move on to the next step. If it kept returning this
                            // action, the recursion would not end.
                            nextAction.done = true;
                            handleNextAction();

                            break;
                        // Unlike appLink, the step is neither marked done nor followed by the next
                        // one, and eventButtons is kept.
                        case deepLink:
                            if ( this.eventButtons != null ) {
                                if (this.eventButtons.getLinkUrl() != null) {

                                    if (AppUtils.isDeepLink(this.eventButtons.getLinkUrl())) {
                                        openAppLink(this.eventButtons.getLinkUrl());
                                    }
                                }
                            }
                            Log.d("deepLink","deepLink");
                            break;
                        case successAction:

                            // A checkout navigation opens the cart list with request 27.
                            // Add-to-cart only refreshes the cart. Any other title follows the
                            // button's app link if it has one.
                            if (this.eventButtons.getSuccessActionType().equals(MFEventScheduleButtons.OnSuccessAction.NAVIGATION.getValue())
                                    && this.eventButtons.getTitle().equals(MFEventScheduleButtons.BasketAction.CHECKOUT.getValue())) {
                                Intent  intent = new Intent(this, MFCartListActivity.class);
                                intent.putExtra("programId", this.scheduleItem.getProgramId());
                                startActivityForResult(intent, 27);
                            }else if (this.eventButtons.getTitle().equals(MFEventScheduleButtons.BasketAction.ADDTOCART.getValue())) {
                                fetchCart();
                            } else {

                                if(this.eventButtons != null){
                                    if (this.eventButtons.getLinkUrl() != null) {
                                        if (AppUtils.isAppLink(this.eventButtons.getLinkUrl())) {
                                            openAppLink(this.eventButtons.getLinkUrl());
                                        }
                                    }
                                }
                            }
                            // The chain ends after a success step, so later calls to
                            // handleNextAction do nothing.
                            this.eventButtons = null;
                            Log.d("successAction","successAction");
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // No further step: progress is hidden and the chain is dropped.
                hideProgressDialog();
                this.eventButtons = null;
            }
        }
    }



    /**
     * Success and failure differ in the event type and the response flag. Only a failure adds the
     * error details.
     */
    public final void trackPaymentResult(MFScheduleItem item, ServerlessRequest request, ApiError error, Boolean isSuccess) {
        AnalyticsEventRecorder recorder = this.createEventRecorder();

        if (isSuccess == true) {
            recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_PAYMENT_SUCCESS.getValue(), "eventType");
            recorder.addResponseParams(request, true);
        } else {
            recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_PAYMENT_FAILURE.getValue(), "eventType");
            recorder.addResponseParams(request, false);
            recorder.addErrorParams(error);
        }

        if (item != null && item.getId() != null) {
            //record the item details
            recorder.putHeadParam(item.getId(), "sourceId");
            fillItemParams(item, recorder, fromEventTypeDetail);
        } else {
            // Reached when item or its id is null. A non-null item with a null id sends a null
            // sourceId, and a null item sends articleId.
            recorder.putHeadParam(item != null ? item.getId() : articleId, "sourceId");
        }

        recorder.recordEvent();
        recorder.flushEvents();
    }


    /**
     * The three open-type checks are separate ifs, so each matching type opens its own screen.
     * "web" is recorded even when no type matched. videoContent must be non-null.
     */
    public final void openVideoContent() {
        if (this.scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_WEB_VIEW)) {

            Intent intent = new Intent(this, ActivityWebView.class);
            WebModule module = new WebModule();
            module.setName(this.scheduleItem.videoContent.getLinkLabel());
            module.setWebViewUrl(this.scheduleItem.videoContent.getWebUrl());

            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
            startActivity(intent);
        }
        if (this.scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_EXTERNAL_BROWSER)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.scheduleItem.videoContent.getWebUrl()));
            startActivity(intent);
        }

        // The secure option opens the URL in a custom tab with a black toolbar.
        if (this.scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_SECURE_WEB_VIEW)) {

            String videoURL = this.scheduleItem.videoContent.getWebUrl();
            TabMediator builder = new TabMediator();
            ((TabColors) builder.colors).toolbarColor = Color.BLACK;
            v_2 customTabsIntent = builder.build();
            Uri uri = Uri.parse(videoURL);
            Intent tabIntent = (Intent) customTabsIntent.m;
            tabIntent.setData(uri);
            startActivity(tabIntent, (Bundle) customTabsIntent.n);
        }
        trackVideoOpened("web");
    }

    /**
     * When paymentStatus is non-null, a reload is requested if the status asks for it, and its app
     * link is then opened as a deep link.
     */
    public final void handlePaymentStatus() {
        if( paymentStatus != null ) {

            // The reload is requested before any app link is followed. The app link is only opened
            // when it is non-empty and not the text "null".
            if ( paymentStatus.getReload() ) {
                loadScheduleDetail(false);
            }

            if ( paymentStatus.getApplink() != null ) {

                if ( !paymentStatus.getApplink().isEmpty() && !paymentStatus.getApplink().equals("null") ) {
                    openDeepLink(new DeepLinkInfo(paymentStatus.getApplink()), null);
                }
            }
        }
    }

    public final void trackVideoOpened(String medium) {
        AnalyticsEventRecorder recorder = this.createEventRecorder();
        recorder.putHeadParam(AnalyticsEvent.SCHEDULE_EVENT_VIDEO_OPENED.getValue(), "eventType");
        // videoContent is read before the null check on scheduleItem, so both must be non-null.
        // The medium is "app" or "web" from the callers.
        recorder.putDetailParam(scheduleItem.videoContent.getEventJson(), "videoContent");
        recorder.putDetailParam(medium, "medium");
        if (this.scheduleItem != null && this.scheduleItem.getId() != null) {
            recorder.putHeadParam(this.scheduleItem.getId(), "sourceId");
            fillItemParams(this.scheduleItem, recorder, fromEventTypeDetail);
        } else {
            recorder.putHeadParam(articleId, "sourceId");
        }

        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Shows progress and sends the button's own URL, method and body. The response goes to a
     * FontManager callback built with the recorder, the button, the action and index 10. The
     * item's program id is added as the "programid" header when present.
     */
    public final void performApiRequest(final MFEventScheduleButtons evt, final MFEventScheduleAction action){
        final AnalyticsEventRecorder recorder=this.createEventRecorder();

        this.showProgressDialog();
           this.eventName =evt.eventName;
          final ServerlessRequest api=new BookingResponse( evt.getUrl(),evt.getMethod(),evt.bodyString,
                  new FontManager(this,recorder,evt,action,10,false));

          final String programId=this.scheduleItem.getProgramId();
          if( programId != null ) {
              api.putHeader("programid",programId);
          }
          api.execute();
    }

    // Records the outcome of a schedule action, including error details and the reservation state
    public final void trackActionEvent(AnalyticsEventRecorder recorder, ServerlessRequest request, String eventType) {
        recorder.putHeadParam(eventType, "eventType");
        if (this.scheduleItem != null && this.scheduleItem.getId() != null) {
            recorder.putHeadParam(this.scheduleItem.getId(), "sourceId");
        } else {
            recorder.putHeadParam(articleId, "sourceId");
        }
        // The request must be a BookingResponse or null, otherwise the cast fails. Each non-null
        // message, title, code and request id becomes an error parameter.
        ApiResponse response = (BookingResponse) request;
        if (response != null) {
            String message = response.message;
            if (message != null) {
                recorder.putErrorParam(message, "message");
            }
            String title = response.title;
            if (title != null) {
                recorder.putErrorParam(title, "title");
            }
            String code = response.code;
            if (code != null) {
                recorder.putErrorParam(code, "code");
            }
            String requestId = response.requestId;
            if (requestId != null) {
                recorder.putErrorParam(requestId, "requestId");
            }
        }
        // scheduleItem must be non-null here. Reservation details are only added when both the
        // reservation and its availability exist.
        MFScheduleItem item = this.scheduleItem;
        MFReservation reservation = item.reservation;
        if (reservation != null) {
            MFBookingAvailability availability = reservation.availability;
            if (availability != null) {
                Boolean attended = reservation.attended;
                JSONObject availabilityJson = new JSONObject();
                try {
                    availabilityJson.put("capacity", availability.getCapacity());
                    availabilityJson.put("attendees", availability.getAttendees());
                    availabilityJson.put("available", availability.getAvailable());
                    availabilityJson.put("waitingList", availability.getWaitlist());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject reservationJson = new JSONObject();
                try {
                    reservationJson.put("enabled", reservation.getEnabled());
                    reservationJson.put("availability", availabilityJson);
                    reservationJson.put("bookFrom", reservation.bookFrom);
                    reservationJson.put("bookUntil", reservation.bookUntil);
                    reservationJson.put("cancelFrom", reservation.cancelFrom);
                    reservationJson.put("cancelUntil", reservation.cancelUntil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reservation snapshot, the attended flag and "userStatus" go into
                // filterParams, replacing the "currentStatus" that trackDetailSuccess may have
                // left there.
                filterParams.put("reservation", reservationJson);
                filterParams.put("attended", attended);
                try {
                    filterParams.put("userStatus", item.bookingStatus.getToString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterParams.remove("currentStatus");
            }
        }
        fillItemParams(this.scheduleItem, recorder, fromEventTypeDetail);
        // Unlike the other trackers, which call recordEvent and flushEvents, this one finishes
        // with submitEvent.
        recorder.submitEvent();
    }

    public final void showLoading(){
         loadingAnimation = findViewById(R.id.loading_animation);
        loadingAnimation.setVisibility(View.VISIBLE);
        AnimatorUpdateHandler updateHandler = new AnimatorUpdateHandler(1);
        // Each call adds one more update listener to the same animation view before playing it.
        loadingAnimation.addAnimatorUpdateListener(updateHandler);
        loadingAnimation.playAnimation();
    }

}
