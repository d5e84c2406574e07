/*
 * Base fragment for the home screen. It lays out server-described tiles at absolute x and y
 * positions inside one container and opens the module a tile links to. onViewCreated binds the
 * views and resets tiles to null. After that, tiles and headerConfig must both be set before
 * renderTiles draws anything; until then it only logs an error. Every resume re-sends the dynamic
 * content request for the current tiles. prepareAndOpenTile and openTile decide how a linked
 * module opens: licence check, club switch, SSO token fetch or deep link. finishRefresh ends the
 * spinner and progress indicator that those paths start.
 */
package app.dispatch2;

import view.walk.ViewCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.TaggedDispatcher;
import app.api.ApiRequest;
import app.api3.SsoTokenRequest;
import app.club.AppSettings;
import app.club.Club;
import app.common.Analytics;
import app.dispatch4.ActionDispatcher;
import app.schedule.ClickActionListener;
import app.tiles.OverlayMode;
import app.tiles.SelectableOverlayView;
import app.tiles.TileView;
import imageutil.MainThreadExecutor;
import imageutil.MainThreadExecutors;
import spatial.RequestHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.CustomScrollView;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.ScreenModule;
import com.albelix.myfitapplib.R;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppBaseFragment;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;
import com.albelix.views.MFToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, the tile list and the header model are held in public fields. This lets renderTiles,
 * the request methods and the helpers built with this fragment reach them after inflation.
 */
public abstract class HomeScreenFragment extends AppBaseFragment {

    /** The message shown in place of the tiles goes away. */
    public final void hideEmptyState() {
        flashMessage.hide(false);
    }

    /**
     * The arguments come in the reverse order of startActivityForResult: request code first, then
     * intent.
     */
    public final void launchForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public static final int DEFAULT_INDEX = 0;
    public Integer tabIndex = DEFAULT_INDEX;

    /**
     * Raw list of HomeTile entries. While it is null, requestDynamicContent sends nothing and
     * renderTiles only logs.
     */
    public ArrayList tiles = null;
    /**
     * Supplies the background image url and mode, the background color, and the visible content
     * height used to size the tile container.
     */
    public LayoutAttributes headerConfig;
    public View placeholderView;
    public SwipeRefreshLayout refreshLayout;
    public CustomScrollView scrollView;
    public RelativeLayout tileContainer;
    public ImageView backgroundImage;
    public FrameLayout backgroundContainer;
    public FlashMessage flashMessage;
    public View rootContent;

    /**
     * tileWidth and minHeight both start at -1. renderTiles uses tileWidth as the background width
     * and as each TileView's width, and uses minHeight as the smallest height for the container
     * and the background.
     */
    public int tileWidth = -1;

    public int minHeight = -1;
    /**
     * HomeLoadCallback.onRefresh sets this to true just before calling refreshHome.
     */
    public boolean refreshPending = false;

    public HomeScreenFragment() {
    }

    /**
     * Only acts when the host is a MainActivity. When the isBottomNavBarEnabled setting is on
     * (default false), the toolbar is hidden, the drawer is locked closed and the bottom bar is
     * set up. Otherwise the toolbar is shown, the drawer unlocked, the toolbar restyled and any
     * bottom bar hidden.
     */
    public final void updateToolbarVisibility() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null && activity instanceof MainActivity) {
            boolean isBottomNav = Analytics.getBooleanSetting("isBottomNavBarEnabled", false);
            MainActivity mainActivity = (MainActivity) activity;
            if (isBottomNav) {
                MFToolbar toolbar = mainActivity.findViewById(com.albelix.myfitapplib.R.id.toolbar);
                toolbar.setVisibility(View.GONE);
                if (mainActivity.drawerLayout != null) {
                    mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                mainActivity.setupBottomNavBar();
            } else {
                MFToolbar toolbar = mainActivity.findViewById(com.albelix.myfitapplib.R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);
                if (mainActivity.drawerLayout != null) {
                    mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                mainActivity.applyToolbarStyle();
                // The bottom bar is looked up again and stored on the activity each time. A layout
                // without it yields null, and the hide step is skipped.
                mainActivity.bottomNavBar = mainActivity.findViewById(com.albelix.myfitapplib.R.id.bottomNavBar);
                if (mainActivity.bottomNavBar != null) {
                    mainActivity.bottomNavBar.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        useOptionsMenu();
        // The view is inflated with attachToRoot false, because the fragment manager attaches a
        // fragment's view to its container itself.
        return inflater.inflate(com.albelix.myfitapplib.R.layout.view_home_swp, container, false);

    }

    @Override
    public void afterResume() {
        super.afterResume();
        // Runs on every resume. It does nothing while tiles is null, for example right after a new
        // view is created.
        requestDynamicContent();
    }


    @Override
    public final void afterStop() {
        super.afterStop();

    }


    @Override
    public void afterActivityCreated() {
        super.afterActivityCreated();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.rootContent = view.findViewById(com.albelix.myfitapplib.R.id.rootContent);
        flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flashMessageView);

        // Resetting here keeps renderTiles and requestDynamicContent idle for a freshly inflated
        // view until a new tile list is supplied.
        tiles = null;

        placeholderView = view.findViewById(com.albelix.myfitapplib.R.id.placeholderView);
        tileContainer = view.findViewById(com.albelix.myfitapplib.R.id.tileContainer);
        backgroundImage = view.findViewById(com.albelix.myfitapplib.R.id.ivBackgroundimage);
        backgroundContainer = view.findViewById(com.albelix.myfitapplib.R.id.backgroundImageContainer);
        scrollView = view.findViewById(com.albelix.myfitapplib.R.id.scroller);
        scrollView.setEnableScrolling(false);

        ViewGroup promoContainer = view.findViewById(com.albelix.myfitapplib.R.id.pnlPromoTiles);
        refreshLayout = view.findViewById(com.albelix.myfitapplib.R.id.tile_refresh_layout);
        // The refresh spinner cycles through these three colors.
        refreshLayout.setColorSchemeResources(com.albelix.myfitapplib.R.color.md_red_400, com.albelix.myfitapplib.R.color.md_orange_500, com.albelix.myfitapplib.R.color.base_module_fragment_color_3);

    }

    /**
     * Does nothing when the tile links no module. A licence-checked module goes through
     * RequestHandler with the "module.open" action and a HomeTileActionListener. Otherwise, a
     * club-switch module goes to handleClubSwitch. A NativeAppModule with an SSO settings id and
     * no SSO extra params first fetches an SSO token. Every other module opens as a deep link,
     * with the current club's id and the tile id as source.
     */
    public final void openTile(HomeTile tile) {
        Module module = tile.getLinkedModule();
        if (module != null) {
            try {
                if (module.isLicenceCheckEnabled()) {
                    RequestHandler.getInstance().start(getFragmentActivity(), "module.open", String.valueOf(module.getId()), null, new HomeTileActionListener(this, module, tile));
                } else {
                    if (module.getType() == Module.ModuleType.CLUB_SWITCH) {
                        handleClubSwitch((ClubSwitchModule) module, String.valueOf(tile.getId()));
                    } else if (module instanceof NativeAppModule && ((NativeAppModule) module).getSsoSettingsId() != null
                            && ((NativeAppModule) module).getSsoExtraParams().size() == 0) {
                        // The activity must be a BaseActivity so a progress indicator can show
                        // while the token is fetched; finishRefresh contains the matching
                        // hideProgress.
                        BaseActivity activity = (BaseActivity) getFragmentActivity();
                        activity.showProgress();
                        NativeAppModule nam = (NativeAppModule) module;
                        SsoTokenRequest request = new SsoTokenRequest(new android.support.v4.media.session.p_2(this, nam, tile, 12, false));
                        // putQueryParam takes the value first and the name second, so the SSO
                        // settings id is sent as settingsId.
                        request.putQueryParam(nam.getSsoSettingsId(), "settingsId");
                        request.execute();

                    } else {
                        DeepLinkIntents.openModule(getFragmentActivity(), module, AppSettings.getInstance().getCurrentClub().getId(), EventSourceType.NATURAL, String.valueOf(tile.getId()));
                    }
                }
            } catch (NullPointerException e) {
                // A NullPointerException anywhere above, such as a null current club in the
                // deep-link branch, is only printed, and the tap has no effect.
                e.printStackTrace();
            }
        }

    }

    /**
     * FIXED switches the account to the module's club and restarts MainActivity. CLUB_SEARCH opens
     * club search, passing searchTerm only when it is set. AUTO starts the spinner and sends a
     * request with the module id, answered through ActionDispatcher code 19. Any other type does
     * nothing in the switch. In every case, the module-open event is then reported through both
     * AnalyticsEventRecorder and AppUtils.trackEvent.
     */
    public final void handleClubSwitch(ClubSwitchModule module, String sourceId) {
        switch (module.getClubSwitchType()) {
            case FIXED:
                Club.switchAccount(module.club);

                Intent main = new Intent(getFragmentActivity(), MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so the app
                // comes back up fresh under the switched club.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchActivity(main);
                break;
            case CLUB_SEARCH:
                String keyword = module.getSearchTerm();
                Intent intent = new Intent(getFragmentActivity(), ClubSearchActivity.class);
                if (keyword != null) {
                    intent.putExtra("searchTerm", keyword);
                }
                getFragmentActivity().startActivity(intent);
                break;
            case AUTO:
                // The spinner started here is stopped by finishRefresh.
                refreshLayout.setRefreshing(true);
                ApiRequest request = new ApiRequest(new ActionDispatcher(19, this), 0);
                request.putQueryParam(module.getId(), "moduleId");
                request.execute();
                break;
        }
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        // The source type value is boxed into an Integer. putHeadParam, like putQueryParam, takes
        // the value first and the key second.
        recorder.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
        recorder.putHeadParam(module.getProviderIdAsString(), "externalIdentityProvider");

        recorder.putHeadParam(AnalyticsEvent.MODULE_OPEN.getValue(), "eventType");
        recorder.putHeadParam(module.getId(), "sourceId");
        recorder.module = module;
        recorder.recordEvent();

        AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module, AppSettings.getInstance().getCurrentClub().getId(),
                EventSourceType.NATURAL, sourceId, "", "");
    }


    /**
     * Builds one POST whose body maps each dynamic tile's id, as a string, to a JSON object. For a
     * non-banner tile with dynamic content, that object holds dataSet, source, templateId and
     * params. A banner tile, or one without dynamic content, still gets an entry, but it is an
     * empty object. Nothing is sent when no tile passes the filter. TaggedDispatcher code 20
     * receives the reply together with the filtered list.
     */
    public final void requestDynamicContent() {
        if (tiles != null) {
            // TileFilter mode 0 chooses which tiles count as dynamic. The cast is needed because
            // tiles is a raw list.
            List<HomeTile> dynamicTiles = (List<HomeTile>) tiles.stream().filter(new TileFilter(0)).collect(Collectors.toList());
            if (dynamicTiles != null && dynamicTiles.size() > 0) {
                ApiRequest request = new ApiRequest(new TaggedDispatcher(20, this, dynamicTiles), 1, false);
                request.httpMethod = "POST";
                for (HomeTile tile : dynamicTiles) {
                    String key = String.valueOf(tile.getId());
                    DynamicContentConfig dcc = tile.dynamicContent;
                    JSONObject body = new JSONObject();
                    if (key != null && dcc != null) {
                        if (!tile.isBanner) {
                            try {
                                body.put("dataSet", dcc.dataSet);
                                body.put("source", dcc.source);
                                body.put("templateId", dcc.templateId);
                                // The time is written into the tile's own params object, which is
                                // the same object sent as params. The value is overwritten on each
                                // request and stays there between requests.
                                if (dcc.params.optBoolean("deviceTimeRequired", false)) {
                                    JSONObject param = dcc.params;
                                    Date date = new Date();
                                    // The format gives UTC time with milliseconds and a literal Z
                                    // suffix. Locale.ENGLISH keeps the digits ASCII on every
                                    // device locale.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    param.put("deviceTime", sdf.format(date));
                                }
                                body.put("params", dcc.params);

                            } catch (JSONException e) {
                                // On a JSON failure, the partly filled body is still sent under
                                // the tile id.
                                e.printStackTrace();
                            }
                        }
                    }
                    request.putBodyParam(body, key);
                }
                request.execute();

            }
        }
    }

    /**
     * Rebuilds the whole tile container from tiles and headerConfig. It refreshes the options
     * menu, sets the header background, sizes and clears the container, and then walks the tiles
     * in list order. Because later views draw above earlier ones, each tile's HTML layer and click
     * overlay are added after its base view.
     */
    public final void renderTiles() {

        if (getFragmentActivity() != null) {
            getFragmentActivity().invalidateOptionsMenu();
        }

        if (tiles != null && headerConfig != null) {

            placeholderView.setVisibility(View.VISIBLE);
            try {
                if (headerConfig.backgroundImageUrl != null && headerConfig.backgroundImageUrl.length() > 0) {
                    MainThreadExecutor executor = MainThreadExecutors.MAIN_THREAD;
                    // In aspectFill mode, the background container is sized to tileWidth by the
                    // content height, with minHeight as a floor, and the tile container is made
                    // transparent so the image shows through. In any other mode, the container is
                    // hidden and the bitmap goes to BannerImageTarget mode 1.
                    if (headerConfig.backgroundImageMode.equalsIgnoreCase("aspectFill")) {
                        backgroundContainer.setLayoutParams(new FrameLayout.LayoutParams(tileWidth, (int) headerConfig.visibleContentHeight < minHeight ? minHeight : (int) headerConfig.visibleContentHeight));
                        backgroundImage.setVisibility(View.VISIBLE);
                        backgroundContainer.setVisibility(View.VISIBLE);
                        // Glide.with refuses a destroyed activity, so the image load is skipped
                        // while the activity is finishing or already destroyed.
                        if (!getFragmentActivity().isFinishing() && !getFragmentActivity().isDestroyed()) {
                            FragmentActivity glideActivity = getFragmentActivity();
                            RequestBuilder builder = Glide.with(glideActivity).asBitmap().load(headerConfig.backgroundImageUrl);
                            builder.into(new BannerImageTarget(this, 0));
                        }
                        tileContainer.setBackgroundResource(android.R.color.transparent);
                    } else {
                        backgroundImage.setVisibility(View.GONE);
                        backgroundContainer.setVisibility(View.GONE);
                        if (!getFragmentActivity().isFinishing() && !getFragmentActivity().isDestroyed()) {
                            FragmentActivity glideActivity = getFragmentActivity();
                            RequestBuilder builder = Glide.with(glideActivity).asBitmap().load(headerConfig.backgroundImageUrl);
                            builder.into(new BannerImageTarget(this, 1));
                        }
                    }
                } else {
                    tileContainer.setBackgroundResource(android.R.color.transparent);
                }
            } catch (NullPointerException e) {
                //do nothing
            }
            rootContent.setBackgroundColor(headerConfig.backgroundColor);
            ViewGroup.LayoutParams params = tileContainer.getLayoutParams();
            // The float height is truncated and then raised to minHeight. For example, a
            // visibleContentHeight of 512.8 becomes 512, and with a minHeight of 600 the container
            // ends up 600 high.
            params.height = (int) headerConfig.visibleContentHeight;
            if (params.height < minHeight) {
                params.height = minHeight;
            }
            // Clearing first makes the method repeatable: each call replaces every child view
            // instead of adding duplicates.
            tileContainer.removeAllViews();
            // Tiles are placed by left and top margins, so the container is forced left-to-right
            // even under a right-to-left locale.
            tileContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            tileContainer.setContentDescription(null);
            // The container and the scroll view are kept out of accessibility. The banner hosts
            // and the overlays carry descriptions, taken from the linked module's name or an empty
            // string.
            tileContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            scrollView.setContentDescription(null);
            scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            for (Object ti : tiles) {
                HomeTile tile = (HomeTile) ti;
                // Null tiles and invisible tiles are skipped, and so is every tile reached after
                // the activity is gone.
                if (tile != null && tile.visible && getFragmentActivity()!=null) {

                    try {
                        if (tile.isBanner()) {

                            Context context = getContext();
                            Activity activity = getFragmentActivity();
                            // a banner without dynamic content is skipped
                            if (tile.dynamicContent == null) {
                                // Rendering continues with the next tile in the list.
                                continue;
                            }
                            if (context != null && activity != null && isFragmentAdded() && !activity.isFinishing()) {
                                FragmentContainerView fragmentContainerView=new FragmentContainerView((Context)context);

                                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(tile.getWidth(), tile.getHeight());
                                params1.leftMargin = tile.x;
                                params1.topMargin = tile.y;
                                fragmentContainerView.setLayoutParams(params1);
                                fragmentContainerView.setContentDescription(tile.getLinkedModule() != null ? tile.getLinkedModule().getName() : "");
                                // A FragmentContainerView needs a unique id before a fragment can
                                // be placed in it, so a freshly generated id is assigned.
                                int id = ViewCompat.generateViewId();
                                fragmentContainerView.setId(id);
                                tileContainer.addView(fragmentContainerView);
                                // TileActionRunnable mode 0 is posted to the host, so it runs from
                                // the UI thread queue after the host has been added to the
                                // container.
                                fragmentContainerView.post(new TileActionRunnable(this,activity,fragmentContainerView,tile, 0));

                            }
                        }else {
                            // Every non-banner tile gets a TileView, built from the tile and
                            // tileWidth.
                            TileView tileView = new TileView(getFragmentActivity(), tile, tileWidth);
                            tileContainer.addView(tileView);
                        }

                        // A type 2 non-banner tile whose dynamic content is HTML also gets a
                        // WebView, placed over its TileView at the tile's position and size.
                        if (tile.type == 2 && !tile.isBanner) {
                            DynamicContentConfig dcc = tile.dynamicContent;
                            if (dcc != null && dcc.isHtml) {
                                try {
                                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
                                    params1.leftMargin = tile.x;
                                    params1.topMargin = tile.y;
                                    WebView dynamicTileWebVIew = new WebView(getFragmentActivity());
                                    // The tile id is narrowed to int for use as the view id.
                                    dynamicTileWebVIew.setId((int) tile.id);
                                    dynamicTileWebVIew.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                    dynamicTileWebVIew.setBackgroundColor(Color.TRANSPARENT);
                                    dynamicTileWebVIew.setClickable(false);
                                    WebSettings ws = dynamicTileWebVIew.getSettings();
                                    ws.setJavaScriptEnabled(true);
                                    ws.setBuiltInZoomControls(false);
                                    ws.setSupportZoom(false);

                                    // With a null base URL, the page has no origin, so relative
                                    // links in the HTML resolve against nothing.
                                    dynamicTileWebVIew.loadDataWithBaseURL(null, tile.dynamicContent.html, "text/html", "UTF-8", null);
                                    tileContainer.addView(dynamicTileWebVIew, params1);
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }
                        }
                    }catch (OutOfMemoryError e){
                        // An OutOfMemoryError while building one tile's views is printed. The
                        // overlay step for that tile and the following tiles still run.
                        e.printStackTrace();
                    }

                    // A selectable non-banner tile gets an overlay that matches its bounds and
                    // corner radius. Its paint is black at alpha 126 of 255, roughly half opacity,
                    // and taps on it go to ClickActionListener mode 1 with the tile.
                    if (tile.isSelectable() && !tile.isBanner) {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.MATCH_PARENT);
                        params1.alignWithParent = true;
                        SelectableOverlayView selectableView = new SelectableOverlayView(getFragmentActivity());
                        RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
                        sparams.leftMargin = tile.x;
                        sparams.topMargin = tile.y;
                        selectableView.setLayoutParams(sparams);
                        selectableView.mode = OverlayMode.DEFAULT;
                        selectableView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        selectableView.paint.setColor(Color.argb(126, 0, 0, 0));
                        selectableView.bounds = new RectF(0, 0, tile.getWidth(), tile.getHeight());
                        selectableView.cornerRadius = tile.cornerRadius;
                        selectableView.setContentDescription(tile.getLinkedModule() != null ? tile.getLinkedModule().getName() : "");
                        tileContainer.addView(selectableView);

                        selectableView.setOnClickListener(new ClickActionListener(1, this, tile));
                    }
                }
            }

        } else {
            Log.e("N5.h", "Unable to update list without ModelHomeScreen instance!");
        }
    }

    /**
     * Inside a ScreenActivity, a linked ScreenModule is marked as not being a tab root and is
     * given the activity's selected tab index before it opens.
     */
    public final void prepareAndOpenTile(HomeTile tile) {
        FragmentActivity activity = getFragmentActivity();
        if (activity instanceof ScreenActivity) {
            ScreenActivity screenActivity = (ScreenActivity) activity;
            if (screenActivity != null) {
                if (tile != null) {
                    if (tile.getLinkedModule() != null) {
                        Module module = tile.getLinkedModule();
                        if (module instanceof ScreenModule) {
                            ScreenModule screenModule = (ScreenModule) module;
                            screenModule.setIsTabRoot(false);
                            screenModule.setSelectedTabIndex(screenActivity.selectedTabIndex);
                        }
                    }
                }
            }
        }
        // Clearing the extra params means openTile sees size 0. So a NativeAppModule with an SSO
        // settings id always takes the token request path here, unless its licence check is
        // enabled.
        if(tile.getLinkedModule() instanceof NativeAppModule){
            ((NativeAppModule) tile.getLinkedModule()).getSsoExtraParams().clear();
        }
        openTile(tile);
    }

    /**
     * Stops the pull-to-refresh spinner and hides the progress indicator. When an activity is
     * present, it must be a BaseActivity, or the cast throws ClassCastException.
     */
    public final void finishRefresh() {
        refreshLayout.setRefreshing(false);
        if (getFragmentActivity() != null) {
            ((BaseActivity) getFragmentActivity()).hideProgress();
        }
    }
}
