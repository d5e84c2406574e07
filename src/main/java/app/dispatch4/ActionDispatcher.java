/*
 * Routes callbacks from many unrelated listeners (the navigation drawer, search boxes, network and
 * serverless requests, a Realm transaction, window insets, bitmap and typeface loading, TLS socket
 * matching, animation parsing and cache-key hashing) through one class whose instances carry only
 * an integer kind and an untyped target. Each callback casts target to the type that its kind
 * implies. Where one method serves several kinds, it switches on kind to pick the screen or helper
 * to call. Request callbacks mostly wrap their outcome in a task and post it with the target
 * activity's runOnUiThread, so screens are only touched on the main thread. The four-byte
 * ByteBuffer built for kind 21 is shared by every call to update, which locks on it.
 */
package app.dispatch4;

import com.albelix.myfitapplib.R;
import app.account.ui.AccountsFragment;

import app.actions.ActivityListFragment;
import app.actions.BookingsFragment;
import app.actions.ResponseTask;
import app.actions.TaskRunnable;

import animation.CompositionParser;
import animation.DeferredAction;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import network.RequestCallback;

import app.api.request.AvailabilityRequest;

import bitmap.BitmapListener;
import bitmap.ToggleHost;

import app.booking.BookingFragment;

import app.clubs.ClubListFragment;

import app.club.AppSettings;

import fonts.TypefaceCallback;

import app.dispatch2.HomeFragment;
import app.dispatch2.HomeScreenFragment;
import app.dispatch2.UiDispatchTask;

import layout.MarginHelper;

import app.legend.request.IdentifierListRequest;
import app.legend.request.OrderedItemRequest;
import app.callbacks.ParseState;

import callbacks.ResultRunnable;

import loaders.MediaLoaderImpl;

import logging.Logger;

import media.MediaLoader;
import media.MediaLoaderParams;
import media.PlayerMediaController;

import options.OptionsFragment;

import app.parcel.ParcelUtils;

import reactions.Reaction;
import reactions.ReactionHelper;

import refresh.RefreshListener;

import app.booking2.ScheduleBookingBase;
import app.callbacks.DispatchRunnable;

import search.SearchFilterListener;
import app.search.SearchQueryListener;

import app.api.base.CallbackAdapter;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import app.settings.SettingsFragment;

import app.ui.SheetActionRunnable;

import tasks.LaunchRequest;
import tasks.TaskCallback;

import app.booking3.TokenRequest;

import typeface.FontLoader;

import app.account.UserAccount;

import webmodule.WebModuleFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.load.Option;
import com.google.android.material.navigation.NavigationView;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.home.MainActivity;
import com.albelix.legend.AddToCartTask;
import com.albelix.legend.GuestIdSuccess;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.module.WebModule;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.net.ssl.SSLSocket;

import kotlin.text.StringsKt;

import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

/**
 * One instance answers only the callbacks that match its kind; calling a method whose cast does
 * not fit the target fails with a ClassCastException, so kind and target must always be chosen
 * together.
 */
public final class ActionDispatcher implements SearchQueryListener, Option.CacheKeyUpdater,
        FlashMessageListener, RequestCallback, DeferredSocketAdapter.Factory,
        ServerlessCallback, OnApplyWindowInsetsListener, TaskCallback, Realm.Transaction, BitmapListener,
        PlayerMediaController, RefreshListener, TypefaceCallback, MenuBuilder.Callback,
        SearchFilterListener, androidx.appcompat.widget.SearchView.OnCloseListener {
    /**
     * Selects the branch in methods that switch on it, for example 7 for a booking fragment or 24
     * for the schedule list; unlisted values reach each switch's default branch.
     */
    public final int kind;
    /**
     * Cast afresh in every callback; its real type depends on kind and on the interface being
     * served.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreFailure(BaseRequest baseRequest, ApiError apiError) {
    }

    private final void ignoreFailureSilently(BaseRequest baseRequest, ApiError apiError) {
    }

    /**
     * Builds its own target, so this constructor suits only the kinds whose callbacks need that
     * object.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                // Four bytes hold exactly one int, which update writes and then reads back as an
                // array for the digest.
                this.target = ByteBuffer.allocate(4);
                return;
            default:
                // Every kind other than 21 gets a cache adapter, which parseAnimation and
                // createLoader cast target back to.
                this.target = new ModalItemAdapter(14);
                return;
        }
    }

    /**
     * Fixes kind at 0 with the given adapter as target.
     */
    public ActionDispatcher(ModalItemAdapter modalItemAdapter, MarginHelper marginHelper) {
        this.kind = 0;
        this.target = modalItemAdapter;
    }

    /**
     * Runs inside the transaction Realm opens for it, so the token write is committed with it. An
     * account not found for tokenRequest.userKey leaves the database unchanged.
     */
    @Override
    public void execute(Realm realm) {
        TokenRequest tokenRequest = (TokenRequest) this.target;
        UserAccount userAccount = UserAccount.findByProviderId(tokenRequest.userKey);
        if (userAccount != null) {
            userAccount.setTokenValue(tokenRequest.jwtToken);
        }
    }

    /**
     * Handles a drawer selection. Items that swap content pick a fragment, replace layContent with
     * it, move the checked mark to this item and close the drawer. The scanner, trainer login and
     * version items start an activity or count taps instead. It returns true only when the item
     * should stay shown as selected.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        NavigationView.OnNavigationItemSelectedListener listener = ((NavigationListenerView) this.target).u;
        // A menu without a listener does nothing, and false tells the menu that the selection was
        // not handled.
        if (listener != null) {
            MainActivity activity = (MainActivity) ((ActivityHolder) listener).target;
            Bundle bundle = new Bundle();
            Fragment fragment;
            switch (menuItem.getItemId()) {
                case R.id.nav_accounts:
                    fragment = new AccountsFragment();
                    break;
                case R.id.nav_home:
                    try {
                        // Indexes 0 to 3 pick the club for the four club items. A failure is
                        // swallowed so that the home fragment is still shown.
                        MainActivity.selectClub(activity, 0);
                    } catch (Exception ignored) {
                    }
                    fragment = new HomeFragment();
                    break;
                case R.id.nav_selected_club:
                    try {
                        MainActivity.selectClub(activity, 1);
                    } catch (Exception ignored) {
                    }
                    fragment = new HomeFragment();
                    break;
                case R.id.nav_other_club:
                    try {
                        MainActivity.selectClub(activity, 2);
                    } catch (Exception ignored) {
                    }
                    fragment = new HomeFragment();
                    break;
                case R.id.nav_club_4:
                    try {
                        MainActivity.selectClub(activity, 3);
                    } catch (Exception ignored) {
                    }
                    fragment = new HomeFragment();
                    break;
                case R.id.nav_message:
                    fragment = new ConversationListFragment();
                    break;
                case R.id.nav_homeClub:
                    fragment = new ClubListFragment();
                    break;
                case R.id.nav_language: {
                    fragment = new WebModuleFragment();
                    WebModule module = new WebModule();
                    // Only when a language is selected is a language query parameter added to the
                    // stored switcher address, for example language=fr; otherwise the stored
                    // address is used as it is.
                    String string = AppSettings.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null);
                    module.setWebViewUrl(AppSettings.getInstance().getSelectedLanguage() != null
                            ? Uri.parse(string).buildUpon().appendQueryParameter("language",
                                    AppSettings.getInstance().getSelectedLanguage()).build().toString()
                            : string);
                    module.setName(activity.getString(R.string.pref_language));
                    // The three web-module items all pass their module under "Module_PARCEL_KEY",
                    // which becomes the new fragment's arguments further down.
                    bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
                    break;
                }
                case R.id.nav_primary_info: {
                    fragment = new WebModuleFragment();
                    WebModule module = new WebModule();
                    module.setWebViewUrl(AppSettings.getVersionLabel());
                    module.setName(activity.getString(R.string.nav_primary_info_title));
                    bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
                    break;
                }
                case R.id.nav_options:
                    fragment = new OptionsFragment();
                    break;
                case R.id.nav_developer_options:
                    fragment = new SettingsFragment();
                    break;
                case R.id.nav_secondary_info: {
                    fragment = new WebModuleFragment();
                    WebModule module = new WebModule();
                    module.setWebViewUrl(AppSettings.getVersionDescription());
                    module.setName(activity.getString(R.string.nav_secondary_info_title));
                    bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
                    break;
                }
                case R.id.nav_scanner: {
                    // The scanner opens as a separate activity with isFromDrawer set; returning
                    // false leaves the previously checked item checked.
                    activity.drawerLayout.closeDrawers();
                    Intent intent = new Intent(activity, QRCodeScannActivity.class);
                    intent.putExtra("isFromDrawer", true);
                    activity.startActivity(intent);
                    return false;
                }
                case R.id.nav_trainer_login: {
                    // Trainer login moves the checked mark itself because it returns before the
                    // shared fragment code that normally does this.
                    menuItem.setChecked(true);
                    MenuItem menuItem2 = activity.selectedMenuItem;
                    if (menuItem2 != null && menuItem2.getItemId() != menuItem.getItemId()) {
                        activity.selectedMenuItem.setChecked(false);
                    }
                    activity.selectedMenuItem = menuItem;
                    activity.drawerLayout.closeDrawers();
                    Intent intent = new Intent(activity, TrainerLoginActivity.class);
                    intent.putExtra("Module_PARCEL_KEY",
                            ParcelUtils.wrap(com.albelix.module.Module.class, new com.albelix.module.Module()));
                    activity.startActivity(intent);
                    return true;
                }
                case R.id.nav_version: {
                    // Four taps within a second each open the password dialog
                    long currentTimeMillis = System.currentTimeMillis();
                    Long now = currentTimeMillis;
                    // The gap must be at most 1000 ms. Taps at 0, 400, 900 and 1500 ms count 1, 2,
                    // 3 and 4 and open the dialog, while a 1200 ms gap resets the count so that
                    // tap counts as 1.
                    if (currentTimeMillis - MainActivity.lastValue > 1000L) {
                        MainActivity.retryCount = 0;
                    }
                    int count = ++MainActivity.retryCount;
                    MainActivity.lastValue = now;
                    if (count == 4) {
                        // Zeroing lastValue makes the next tap's gap huge, so a fifth quick tap
                        // starts a fresh count of 1 instead of reaching 5.
                        MainActivity.lastValue = 0L;
                        MainActivity.retryCount = 0;
                        new MainActivity.PasswordDialogFragment(0).show(activity.getFragmentManager(), "password");
                        return false;
                    }
                    return false;
                }
                default:
                    fragment = new HomeFragment();
                    break;
            }
            fragment.setArguments(bundle);
            activity.getFragmentManager().getBackStackEntryCount();
            // The transaction runs on the manager reached through fragmentManager().real, not on
            // the one queried just above.
            FragmentManager fragmentManager = activity.fragmentManager().real;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Fade in and out apply to this replace only; zero for pop animations means going back
            // changes screens without animation.
            fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
            fragmentTransaction.replace(R.id.layContent, fragment, null);
            // Only HomeFragment is not put on the back stack before the transaction is committed.
            if (!(fragment instanceof HomeFragment)) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
            // The previous item is unchecked only when it is a different item, so selecting the
            // same entry twice keeps it checked.
            menuItem.setChecked(true);
            MenuItem menuItem2 = activity.selectedMenuItem;
            if (menuItem2 != null && menuItem2.getItemId() != menuItem.getItemId()) {
                activity.selectedMenuItem.setChecked(false);
            }
            activity.selectedMenuItem = menuItem;
            activity.drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        // Kind 4 sends the slot picker to the login screen; any other kind reloads a membership
        // screen.
        switch (this.kind) {
            case 4: {
                SingleDaySlotPickerActivity activity =
                        (SingleDaySlotPickerActivity) ((CallbackAdapter) ((ResponseTask) this.target).host).target;
                com.albelix.module.Module module = activity.getModule();
                Site2 site = activity.scheduleItem.getSite();
                Intent intent = new Intent(activity, GSLoginActivity.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(com.albelix.module.Module.class, module));
                intent.putExtra("SITE_PARCEL_KEY", site);
                // Request code 111 marks this login in the slot picker's activity result. The
                // module and the schedule item's site travel with it so the login knows what it is
                // for.
                activity.startActivityForResult(intent, 111);
                return;
            }
            default:
                try {
                    ((LegendMembershipActivity) this.target).loadMembership();
                } catch (Exception ignored) {
                }
                return;
        }
    }

    @Override
    public void applyFilter(String searchText) {
        // Unlike onQueryChanged, this stores the text as given, so an empty submitted string is
        // kept rather than turned into null.
        LegendActivityListActivity activity = (LegendActivityListActivity) this.target;
        activity.searchText = searchText;
        // pendingRefresh is set before applyFilters runs, so the filter pass sees that a refresh
        // is wanted.
        activity.pendingRefresh = true;
        LegendActivityListActivity.applyFilters(activity);
    }

    /** A submitted search is applied as applyFilter applies it. */
    @Override
    public void onQuerySubmitted(String query) {
        applyFilter(query);
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Kind 7 is a booking fragment, kind 9 the trainer login and any other kind a home-screen
        // fragment. Each posts its error handling to the UI thread.
        switch (this.kind) {
            case 7: {
                Fragment fragment = (BookingFragment) this.target;
                // A fragment detached from its activity has nowhere to post, so the error is
                // dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResponseTask(this, apiError, serverlessRequest, 22));
                }
                return;
            }
            case 9:
                ((TrainerLoginActivity) this.target).runOnUiThread(new ResponseTask(this, apiError, serverlessRequest, 24));
                return;
            default:
                ((HomeScreenFragment) this.target).getFragmentActivity().runOnUiThread(new TaskRunnable(25, this, apiError));
                return;
        }
    }

    /** A pull to refresh reloads the content of the screen this kind serves. */
    @Override
    public void onRefresh() {
        refreshContent();
    }

    public void refreshContent() {
        // Kinds 3, 10 and 12 just reload bookings, the schedule or the profile. Kind 24 pages the
        // legend schedule, and any other kind reloads the cart.
        switch (this.kind) {
            case 3:
                ((BookingsFragment) this.target).loadBookings();
                return;
            case 10:
                ((GSActivityScheduleList) this.target).loadSchedule();
                return;
            case 12:
                ((GSTopUpCreditsActivity) this.target).fetchProfile();
                return;
            case 24: {
                LegendActivityScheduleList list = (LegendActivityScheduleList) this.target;
                // The spinner is stopped at once rather than when the page arrives.
                list.refreshLayout.setRefreshing(false);
                ParseState pagingState = list.getDayState(list.selectedDay);
                // Clears the selected day's entries and counters, then requests the page that
                // nextPageNo gives; a day with no state goes straight to the page load.
                if (pagingState != null) {
                    pagingState.entries.clear();
                    pagingState.limit = 0;
                    pagingState.dirty = false;
                    pagingState.flagged = false;
                    pagingState.count = 0;
                }
                list.loadPage(list.nextPageNo());
                return;
            }
            default:
                ((LegendCartListActivity) this.target).loadCart();
                return;
        }
    }

    /** A launch request handed on as a task's value. */
    @Override
    public void accept(Object value) {
        onLaunchRequested((LaunchRequest) value);
    }

    public void onLaunchRequested(LaunchRequest launchRequest) {
        // Forwards the request as a "launchApplication" event through the helper held by the
        // reaction target.
        ReactionHelper.dispatch((ReactionHelper) ((Reaction) this.target).host, "launchApplication", launchRequest);
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object result) {
        // Kinds 5, 11, 20, 25 and 26 post a task to their activity's UI thread. Any other kind
        // treats the result as an ordered-item request and passes an AddToCartTask to
        // ThreadUtils.a.
        switch (this.kind) {
            case 5: {
                AvailabilityRequest availabilityRequest = (AvailabilityRequest) result;
                ((SlotPickerActivity) this.target).runOnUiThread(new ResponseTask(this, availabilityRequest, baseRequest, 13));
                return;
            }
            case 11: {
                UserAccount userAccount = (UserAccount) result;
                ((ScheduleBookingBase) this.target).runOnUiThread(new TaskRunnable(19, this, userAccount));
                return;
            }
            case 20:
                ((MainActivity) this.target).runOnUiThread(new UiDispatchTask(5, this, baseRequest));
                return;
            case 25: {
                IdentifierListRequest identifierListRequest = (IdentifierListRequest) result;
                ((LegendAttendeeSelectionActivity) this.target).runOnUiThread(
                        new GuestIdSuccess(this, identifierListRequest, baseRequest));
                return;
            }
            case 26:
                ((LegendBaseActivity) this.target).runOnUiThread(new DispatchRunnable(1, this));
                return;
            default: {
                OrderedItemRequest parseState = (OrderedItemRequest) result;
                ThreadUtils.a(new AddToCartTask(this, parseState, baseRequest));
                return;
            }
        }
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiError apiError) {
        // Kinds 11 and 26 ignore failures. Kind 20 posts a booking response task, kinds 5 and 25
        // post their own tasks, and any other kind passes a ResultRunnable to ThreadUtils.a.
        switch (this.kind) {
            case 5:
                ((SlotPickerActivity) this.target).runOnUiThread(new ResponseTask(this, apiError, baseRequest, 14));
                return;
            case 11:
                break;
            case 20:
                ((MainActivity) this.target).runOnUiThread(new app.booking2.ResponseTask(this, baseRequest, apiError, 16));
                break;
            case 25:
                ((LegendAttendeeSelectionActivity) this.target).runOnUiThread(
                        new ResultRunnable(this, apiError, baseRequest, 5));
                return;
            default:
                // Falling through to case 26 only returns, so the default branch ends after
                // handing over the runnable.
                ThreadUtils.a(new ResultRunnable(this, apiError, baseRequest, 22));
                // falls through
            case 26:
                return;
        }
    }

    @Override
    public void onQueryChanged(String searchText) {
        LegendActivityListActivity activity = (LegendActivityListActivity) this.target;
        // Null or empty text is stored as null, so clearing the box removes the text filter
        // instead of filtering by an empty string.
        if (TextUtils.isEmpty(searchText)) {
            activity.searchText = null;
        } else {
            activity.searchText = searchText;
        }
        activity.pendingRefresh = true;
        LegendActivityListActivity.applyFilters(activity);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsCoordinatorLayout layout = (InsetsCoordinatorLayout) this.target;
        // Only insets that differ from layout.y are processed, and they then replace it. A repeat
        // delivery of equal insets is returned untouched, with no layout pass.
        if (!Objects.equals(layout.y, windowInsetsCompat)) {
            layout.y = windowInsetsCompat;
            boolean hasTopInset = windowInsetsCompat.getSystemWindowInsetTop() > 0;
            layout.z = hasTopInset;
            // The layout draws only when something needs painting. With no top inset and no
            // background, for example a top inset of 0 on a transparent layout, drawing is
            // switched off.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            // Insets that are already consumed are not offered to the children, but the layout is
            // still re-laid out below.
            if (!windowInsetsCompat.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    // Children that fit system windows and have a behavior get the insets in child
                    // order. Each behavior may return changed insets that the next child receives,
                    // and the loop stops once one of them consumes them.
                    if (child.getFitsSystemWindows()
                            && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null) {
                        windowInsetsCompat = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior()
                                .onApplyWindowInsets(layout, child, windowInsetsCompat);
                        if (windowInsetsCompat.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            layout.requestLayout();
        }
        // Returns the insets as the children left them, or as received when nothing changed.
        return windowInsetsCompat;
    }

    public void clearFlag() {
        ((ActivityListFragment) this.target).hideEmpty = false;
    }

    /** Kind 1: the activity list's search view closed; the view then clears itself as usual. */
    @Override
    public boolean onClose() {
        clearFlag();
        return false;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap passes null on to the host, which clears the image in slot 0.
        Bitmap result = null;
        if (bitmap != null) {
            // Draw the bitmap vertically centred on a 16:9 canvas of the same width
            int width = bitmap.getWidth();
            float widthF = width;
            int height = bitmap.getHeight();
            // For a 1600 by 600 bitmap, the height is 9 times 1600 over 16, plus 0.5 for rounding,
            // giving 900, and top is (900 - 600) / 2 = 150. A taller 1600 by 1200 bitmap gets top
            // -150, so its top and bottom rows fall outside the canvas.
            int targetHeight = (int) (9.0F * widthF / 16.0F + 0.5F);
            float top = (targetHeight - height) / 2.0F;
            RectF destination = new RectF(0.0F, top, widthF, height + top);
            Bitmap.Config config = bitmap.getConfig();
            // Bitmaps with no reported config are redrawn as ARGB_8888; otherwise the source
            // config is kept.
            result = Bitmap.createBitmap(width, targetHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
            new Canvas(result).drawBitmap(bitmap, null, destination, null);
        }
        ((ToggleHost) this.target).setImage(0, result);
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object result) {
        // Kind 7 posts only while the booking fragment is attached, and kind 9 posts to the
        // trainer login. Any other kind first marks the active entry in the returned list, then
        // posts a sheet action to the home screen.
        switch (this.kind) {
            case 7: {
                Fragment fragment = (BookingFragment) this.target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new TaskRunnable(9, this, serverlessRequest));
                }
                return;
            }
            case 9:
                ((TrainerLoginActivity) this.target).runOnUiThread(new TaskRunnable(12, this, serverlessRequest));
                return;
            default:
                AppUtils.selectActiveEntry((ArrayList) result, true);
                ((HomeScreenFragment) this.target).getFragmentActivity().runOnUiThread(new SheetActionRunnable(24, this));
                return;
        }
    }

    @Override
    public SocketAdapter create(SSLSocket sslSocket) {
        Class socketClass = sslSocket.getClass();
        Class clazz = socketClass;
        // Walks up from the socket's own class through its superclasses until one has the simple
        // name OpenSSLSocketImpl; the adapter is built for that class, not for the subclass.
        while (!clazz.getSimpleName().equals("OpenSSLSocketImpl")) {
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                // Reaching Object without a match means the socket is not of the expected family,
                // and this is reported as an assertion error instead of returning an adapter.
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new AndroidSocketAdapter(clazz);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Target is a package name. Adding a dot means a target of a.b matches a.b.Impl but not
        // a.bc.Impl, and the comparison is case-sensitive.
        return StringsKt.startsWith(sslSocket.getClass().getName(), ((String) this.target).concat("."), false);
    }

    /**
     * Picks ZIP, then GZIP, then JSON from the content type or the URL's file ending and parses
     * the stream in that format. With a cache key it first copies the stream into a cache file and
     * parses the file instead.
     */
    public DeferredAction parseAnimation(Context context, String url, InputStream inputStream, String contentType,
            String cacheKey) throws IOException {
        ModalItemAdapter cache = (ModalItemAdapter) this.target;
        if (contentType == null) {
            // A missing content type counts as JSON, so only the URL ending can still select ZIP
            // or GZIP.
            contentType = "application/json";
        }
        FileFormat fileFormat;
        DeferredAction result;
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip")
                && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie")) {
            if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip")
                    && !url.split("\\?")[0].endsWith(".tgs")) {
                Logger.trace();
                fileFormat = FileFormat.JSON;
                if (cacheKey != null) {
                    File file = cache.writeCacheFile(url, inputStream, fileFormat);
                    // The URL goes to the parser only when the data is cached; uncached parses
                    // below pass null instead.
                    result = CompositionParser.parseJsonStream(new FileInputStream(file.getAbsolutePath()), url);
                } else {
                    result = CompositionParser.parseJsonStream(inputStream, null);
                }
            } else {
                Logger.trace();
                fileFormat = FileFormat.GZIP;
                if (cacheKey != null) {
                    File file = cache.writeCacheFile(url, inputStream, fileFormat);
                    result = CompositionParser.parseJsonStream(new GZIPInputStream(new FileInputStream(file)), url);
                } else {
                    result = CompositionParser.parseJsonStream(new GZIPInputStream(inputStream), null);
                }
            }
        } else {
            Logger.trace();
            fileFormat = FileFormat.ZIP;
            if (cacheKey != null) {
                File file = cache.writeCacheFile(url, inputStream, fileFormat);
                result = CompositionParser.parseZipStream(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = CompositionParser.parseZipStream(context, new ZipInputStream(inputStream), null);
            }
        }
        // The cache file is only renamed to its final name once parsing produced a result. A
        // failed parse leaves it under its temporary name.
        if (cacheKey != null && result.result != null) {
            // Rebuilds the temporary name from the URL and format, then strips ".temp" from the
            // path to get the final name.
            String fileName = ModalItemAdapter.cacheFileName(url, fileFormat, true);
            File tempFile = new File(cache.getCacheDirectory(), fileName);
            String finalPath = tempFile.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = tempFile.renameTo(finalFile);
            finalFile.toString();
            Logger.trace();
            // A failed rename is only logged; the parsed result is returned all the same.
            if (!renamed) {
                Logger.error("Unable to rename cache file " + tempFile.getAbsolutePath() + " to "
                        + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    @Override
    public MediaLoader createLoader(MediaLoaderParams mediaLoaderParams) {
        // Every call builds a new loader, and all of them share this instance's cache adapter.
        return new MediaLoaderImpl((ModalItemAdapter) this.target);
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer integer = (Integer) value;
        // A null value adds nothing to the digest, not even the key bytes.
        if (integer == null) {
            return;
        }
        messageDigest.update(keyBytes);
        // Locking on the shared four-byte buffer keeps two threads from writing it at once and
        // mixing their ints into each other's digests.
        synchronized ((ByteBuffer) this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putInt(integer.intValue()).array());
            return;
        }
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        FontLoader fontLoader = (FontLoader) this.target;
        // Only a typeface the loader is still waiting for changes its state. Any other typeface
        // leaves the loader as it is.
        if (fontLoader.isPending(typeface)) {
            fontLoader.setLoaded(false);
        }
    }
}
