/*
 * Acts as one object that implements many unrelated callback interfaces. Each constructor stores
 * an integer kind and usually a target, and methods whose behaviour varies switch on kind and cast
 * target to the type they expect. A delegate therefore has to be built with a kind and target that
 * match the interface it is handed to. Constructors taking a Messenger wire Flutter method or
 * message channels. Other methods shift RecyclerView holder positions and flags, route menu and
 * panel events to an app-compat delegate, build cache keys from resolved arguments, look up
 * localized strings and forward Flutter binary messages to a MessageDispatcher.
 */
package app.ui2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.core.view.MenuProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.blClass.ScheduleActionRunnable;
import com.albelix.blClass.ShareTask;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.module.Module;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.MultiCallbackHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.UserAccount;
import analytics.Analytics;
import api.InputFieldMarshaller;
import api.InputFieldWriter;
import apolloinput.InputObject;
import apolloinput.ListItemWriter;
import apolloinput.ListWriter;
import app.api.callback.PlatformHandler;
import app.api3.ApiError;
import app.api3.BaseRequest;
import network.RequestCallback;
import app.booking4.SessionListRequest;
import buffers.TextBuffer;
import cachekeys.FieldKeyBuilder;
import callbacks.FetchCallback;
import callbacks.FetchStatus;
import platformchannel.CallChannel;
import platformchannel.MessageChannel;
import systemchannels.MethodResult;
import compare.KeyComparator;
import coreview.InsetsListener;
import view.walk.ViewCompat;
import view.walk.WindowInsetsWrapper;
import executor.MessageDispatcher;
import fetchsource.FetchSource;
import validation.NullChecks;
import handlers.IndexedHandler;
import device.DeviceInfo;
import device.OptionalValue;
import jsonwriter.BufferJsonWriter;
import app.locale.LocaleController;
import menu.MenuModel;
import menu.MenuModelCallback;
import menu.MenuPresenterListener;
import messaging.BinaryReply;
import channels.JsonCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.MethodCallHandler;
import channels.StandardCodec;
import app.auth.login.LoginActivityBase;
import modules.ModuleViewModel;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.club.AppSettings;
import pushdevice.DeviceInput;
import records.CacheRecord;
import recycler.UpdateOp;
import app.schedule3.ScheduleBaseActivity;
import app.ui2.RecyclerViewState.CacheState;
import app.ui2.RecyclerViewState.ChildrenState;
import app.ui2.RecyclerViewState.HolderState;
import app.ui2.RecyclerViewState.ParamsState;
import app.tasks2.TaskRunnable;
import widget.ActionMenuItemListener;
import widget.MenuItemClickListener;

// Shared implementation of many callbacks; the behaviour of each one is selected by kind.
public final class ActionDelegate implements ActionBarToggleDelegate, MenuPresenterListener, RequestCallback, Messenger,
        kotlin.collections.WalkableSource, FlashMessageListener, MethodCallHandler, MenuModelCallback,
        com.apollographql.apollo.api.internal.ValueAction, ListWriter, InputFieldMarshaller, FieldKeyBuilder, InsetsListener,
        com.apollographql.apollo.api.internal.ValueFunction {
    /**
     * Picks the branch that onSuccess, onFailure, onFlashMessageClick and toString take; it is
     * fixed at construction and never changes.
     */
    public final int kind;
    /**
     * Holds the object each method acts on; its runtime type depends on the method called and, for
     * the switching methods, on kind, and a mismatch fails with ClassCastException.
     */
    public Object target;

    /**
     * Plain constructor: the caller supplies both the kind and a target of the matching type.
     */
    public ActionDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Registers a call handler on a Flutter method channel built over the given messenger. Kind 16
     * uses the platform_views channel with the standard codec and leaves target null. Any other
     * kind uses the navigation channel with the JSON codec and keeps that channel as target.
     */
    public ActionDelegate(Messenger executor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                {
                    MultiCallbackHandler handler = new MultiCallbackHandler(21, this);
                    new CallChannel(false, executor, "flutter/platform_views", StandardCodec.INSTANCE).setCallHandler(handler);
                    return;
                }
            default:
                {
                    IndexedHandler handler = new IndexedHandler(27);
                    CallChannel channel = new CallChannel(false, executor, "flutter/navigation", JsonCodec.INSTANCE);
                    this.target = channel;
                    channel.setCallHandler(handler);
                    return;
                }
        }
    }

    /**
     * Only kind 25 gets a target, a KeyComparator that resolveVariables and buildCacheKey later
     * depend on; every other kind leaves target null.
     */
    public ActionDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                this.target = new KeyComparator(27);
                return;
            default:
                return;
        }
    }

    /**
     * Fixes kind at 14 and wraps the messenger in a message channel named flutter/keyevent, kept
     * as target.
     */
    public ActionDelegate(Messenger messenger) {
        this.kind = 14;
        this.target = new MessageChannel(messenger, "flutter/keyevent");
    }

    private final void ignoreFailure(BaseRequest request, ApiError apiError) {
    }

    /**
     * Hands a successful response back to the owning screen. Every branch except kind 4 posts a
     * runnable with runOnUiThread, so the UI work runs on the main thread.
     */
    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (this.kind) {
            // Kind 3 posts a runnable built from this delegate and the original request onto the
            // payment activity's UI thread.
            case 3:
                {
                    TokenRequest response = (TokenRequest) result;
                    ((GSActivityPayment) this.target).runOnUiThread(new app.account.ui.TaskRunnable(24, this, request));
                    return;
                }
            // Kind 4 runs on the calling thread: it stores the returned token in the view model,
            // then passes it the current user held by AppSettings.
            case 4:
                {
                    UserAccount response = (UserAccount) result;
                    V8.Intrinsics.checkNotNullParameter(request, "request");
                    V8.Intrinsics.checkNotNullParameter(response, "response");
                    ModuleViewModel session = (ModuleViewModel) this.target;
                    String token = response.getToken();
                    V8.Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
                    session.setToken(token);
                    UserAccount account = AppSettings.getInstance().getCurrentUser();
                    V8.Intrinsics.checkNotNull(account);
                    session.handleAccount(account);
                    return;
                }
            // Kind 10 posts a ShareTask holding the deep-link result onto the schedule-details
            // activity's UI thread.
            case 10:
                {
                    DeepLinkInfo deepLinkInfo = (DeepLinkInfo) result;
                    ((BLActivityScheduleDetails) this.target).runOnUiThread(new ShareTask(this, deepLinkInfo));
                    return;
                }
            // Kind 12 does not use the result; the runnable carries only this delegate.
            case 12:
                ((ScheduleBaseActivity) this.target).runOnUiThread(new app.billing.TaskRunnable(4, this));
                return;
            // Kind 13 posts the booking list response to the bookings activity's UI thread.
            case 13:
                {
                    SessionListRequest bookingResponse = (SessionListRequest) result;
                    ((BLMyBookingsViewActivity) this.target).runOnUiThread(new app.account.ui.TaskRunnable(28, this, bookingResponse));
                    return;
                }
            // Any kind not listed here expects a Module result and a LoginActivityBase target.
            default:
                {
                    Module module = (Module) result;
                    ((LoginActivityBase) this.target).runOnUiThread(new TaskRunnable(10, this, module));
                    return;
                }
        }
    }

    /**
     * Writes one object per entry of the club list, reached through the target PlatformHandler and
     * its DeviceInfo, with each entry wrapped in a MultiCallbackHandler.
     */
    @Override
    public void emitItems(ListItemWriter writer) {
        for (Object item : (List<Object>) ((DeviceInfo) ((PlatformHandler) this.target).target).clubs.value) {
            // getClass throws NullPointerException for a null entry before anything is written for
            // it.
            item.getClass();
            writer.writeObject(new MultiCallbackHandler(29, item));
        }
    }

    /**
     * Turns a Collection of CacheRecord into a list with one new record per input, in iteration
     * order. Each new record keeps the key, gets a LinkedHashMap copy of the fields and takes the
     * mutation UUID held by the target.
     */
    @Override
    public Object map(Object value) {
        Collection collection = (Collection) value;
        // Presizing to the input size avoids regrowth while records are added.
        ArrayList arrayList = new ArrayList<>(collection.size());
        for (CacheRecord record : (Collection<CacheRecord>) collection) {
            String key = record.key;
            Map fields = record.fields;
            LinkedHashMap map = new LinkedHashMap<>(fields);
            UUID mutationId = (UUID) ((com.fasterxml.jackson.databind.ser.impl.u_2) this.target).c;
            arrayList.add(new CacheRecord(key, map, mutationId));
        }
        return arrayList;
    }

    /**
     * Closes the panel whose menu is the root of the given menu. For a submenu, the panel is first
     * told that its root menu closed and is then closed fully; otherwise allMenusAreClosing is
     * passed through.
     */
    @Override
    public void updatePanelState(MenuModel menu, boolean allMenusAreClosing) {
        CompatDelegate delegate = (CompatDelegate) this.target;
        MenuModel rootMenu = menu.getRootMenu();
        int i = 0;
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        // A null panels array counts as empty, so no panel is found and nothing is closed.
        PanelState[] panels = delegate.panels;
        int length = panels != null ? panels.length : 0;
        PanelState panel;
        // Linear search for the first non-null panel whose menu is the root menu; if none matches,
        // panel ends as null.
        while (true) {
            if (i >= length) {
                panel = null;
                break;
            }
            panel = panels[i];
            if (panel != null && panel.menu == menu) {
                break;
            }
            i++;
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, allMenusAreClosing);
        }
    }

    /**
     * Builds a key of the form name(args), where args is the JSON of the field's arguments after
     * resolveVariables has replaced variable references and sorted the keys. For example, name
     * hero with an argument episode that refers to variable ep, where ep = JEDI, gives hero(
     * followed by the JSON of {episode = JEDI} and then ).
     */
    @Override
    public String buildCacheKey(com.fasterxml.jackson.databind.introspect.c_2 field, com.bumptech.glide.OperationVariables variables) {
        NullChecks.checkNotNull(field, "field == null");
        String name = (String) field.d;
        NullChecks.checkNotNull(variables, "variables == null");
        Map arguments = (Map) field.e;
        // A field with an empty argument map is keyed by its name alone, with no JSON written.
        if (arguments.isEmpty()) {
            return name;
        }
        TreeMap resolved = resolveVariables(arguments, variables);
        try {
            TextBuffer buffer = new TextBuffer();
            BufferJsonWriter writer = new BufferJsonWriter(buffer);
            writer.serializeNulls = true;
            com.fasterxml.jackson.databind.util.JsonTreeWriter.write(resolved, writer);
            writer.close();
            return name + "(" + buffer.readUtf8() + ")";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles a tap on a flash message by hiding it and reloading the screen reached through the
     * target's owner PlatformHandler; kind decides which activity type that owner's target is.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (this.kind) {
            // Kind 7 hides the message with false and reloads agreements; any Exception thrown by
            // either call is swallowed.
            case 7:
                {
                    PlatformHandler platformHandler = (PlatformHandler) ((ApiResultTask) this.target).owner;
                    try {
                        ((MFAgreementsListActivity) platformHandler.target).flashMessage.hide(false);
                        ((MFAgreementsListActivity) platformHandler.target).loadAgreements(false);
                    } catch (Exception e) {
                    }
                    return;
                }
            // Kind 11 shows the refresh indicator before starting the schedule load, then hides
            // the message view.
            case 11:
                {
                    PlatformHandler platformHandler = (PlatformHandler) ((app.schedule3.ApiResultTask) this.target).owner;
                    ((BLActivityScheduleList) platformHandler.target).refreshLayout.setRefreshing(true);
                    ((BLActivityScheduleList) platformHandler.target).loadSchedule();
                    ((BLActivityScheduleList) platformHandler.target).messageView.hide(true);
                    return;
                }
            // Any other kind expects a TaskRunnable target whose owner wraps a ClubSearchActivity,
            // and it reruns the search.
            default:
                {
                    PlatformHandler platformHandler = (PlatformHandler) ((TaskRunnable) this.target).owner;
                    ((ClubSearchActivity) platformHandler.target).refreshLayout.setRefreshing(true);
                    ((ClubSearchActivity) platformHandler.target).flashMessage.hide(true);
                    ClubSearchActivity.runSearch((ClubSearchActivity) platformHandler.target);
                    return;
                }
        }
    }

    /**
     * Offers the selected item to each MenuProvider of the toolbar's menu host in list order,
     * stopping at the first that handles it. Only if none handles it does the toolbar's item-click
     * listener pass it to its window callback with feature id 0. Returns false when the action
     * menu view has no listener or nothing handles the item.
     */
    @Override
    public boolean dispatchMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ActionMenuItemListener listener = ((ActionMenuViewState) this.target).mOnMenuItemClickListener;
        if (listener != null) {
            // The listener must be a MultiCallbackHandler whose target is the toolbar state; any
            // other listener type fails the cast.
            ToolbarState toolbar = (ToolbarState) ((MultiCallbackHandler) (Object) listener).target;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during dispatch do not disturb this loop.
            Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();
            boolean handled;
            while (true) {
                if (!it.hasNext()) {
                    MenuItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
                    handled = clickListener != null
                            ? ((ToolbarBarController) ((PlatformHandler) clickListener).target).windowCallback.onMenuItemSelected(0, menuItem)
                            : false;
                    break;
                }
                if (((MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                    handled = true;
                    break;
                }
            }
            if (handled) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Writes appInstallationId unconditionally and each optional field only when its value is
     * defined, so an undefined field is left out of the input instead of being written as null.
     */
    @Override
    public void marshal(InputFieldWriter writer) {
        DeviceInput input = (DeviceInput) this.target;
        writer.writeString("appInstallationId", input.appInstallationId);
        OptionalValue activePushARN = input.activePushARN;
        if (activePushARN.defined) {
            writer.writeString("activePushARN", (String) activePushARN.value);
        }
        OptionalValue deviceName = input.deviceName;
        if (deviceName.defined) {
            writer.writeString("deviceName", (String) deviceName.value);
        }
    }

    /**
     * Prefers the action bar's themed context so resources resolve with the action bar theme;
     * without an action bar, the activity itself is returned.
     */
    @Override
    public Context getActivityContext() {
        Activity activity = (Activity) this.target;
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    /**
     * Reads homeAsUpIndicator through the actionBarStyle default style of that context and
     * recycles the TypedArray after the read. The drawable is null when the theme defines none.
     */
    @Override
    public Drawable getHomeUpIndicator() {
        TypedArray obtainStyledAttributes = getActivityContext()
                .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        return drawable;
    }

    /**
     * Delegates the registration straight to the MessageDispatcher held as target.
     */
    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        ((MessageDispatcher) this.target).setMessageHandler(channel, handler);
    }

    /**
     * Serves only SpellCheck.initiateSpellCheck, whose arguments must be a list with the locale at
     * index 0 and the text at index 1, and answers notImplemented to any other method. While the
     * spell-check plugin is null, the call returns without responding.
     */
    @Override
    public void onMethodCall(org.jsoup.parser.v_2 call, MethodResult result) {
        PlatformHandler platformHandler = (PlatformHandler) this.target;
        if ((io.flutter.plugin.editing.SpellCheckPlugin) platformHandler.target == null) {
            return;
        }
        String method = (String) call.m;
        Object arguments = call.n;
        // getClass throws NullPointerException for a null method name before the comparison.
        method.getClass();
        if (!method.equals("SpellCheck.initiateSpellCheck")) {
            result.notImplemented();
            return;
        }
        try {
            ArrayList argumentList = (ArrayList) arguments;
            String locale = (String) argumentList.get(0);
            String text = (String) argumentList.get(1);
            ((io.flutter.plugin.editing.SpellCheckPlugin) platformHandler.target).performSpellCheck(locale, text, result);
            return;
        } catch (IllegalStateException e) {
            result.error("error", e.getMessage(), null);
            return;
        }
    }

    /**
     * Forwards outgoing binary messages, together with their reply callback, to the dispatcher.
     */
    @Override
    public void sendBinary(String channel, ByteBuffer message, BinaryReply reply) {
        ((MessageDispatcher) this.target).send(channel, message, reply);
    }

    /**
     * Translates an adapter update op into the matching layout-manager notification: cmd 1 adds, 2
     * removes, 4 updates and 8 moves, and any other value is ignored. The RecyclerView needs a
     * layout manager set for these calls.
     */
    public void dispatchUpdate(UpdateOp op) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        int cmd = op.cmd;
        if (cmd == 1) {
            layout.onItemsAdded(recyclerView, op.positionStart, op.itemCount);
            return;
        }
        if (cmd == 2) {
            layout.onItemsRemoved(recyclerView, op.positionStart, op.itemCount);
            return;
        }
        if (cmd != 4) {
            if (cmd != 8) {
                return;
            }
            // For a move, itemCount fills the destination argument of onItemsMoved and the moved
            // count is always 1.
            layout.onItemsMoved(recyclerView, op.positionStart, op.itemCount, 1);
        } else {
            layout.onItemsUpdated(recyclerView, op.positionStart, op.itemCount);
        }
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    @Override
    public void setActionBarDescription(int resId) {
        ActionBar actionBar = ((Activity) this.target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(resId);
        }
    }

    /**
     * Reports an opened menu to the window callback under feature id 108, but only for a root
     * menu, only when the delegate has an action bar, and never after it is destroyed. Returns
     * true in every case.
     */
    @Override
    public boolean notifyMenuOpened(MenuModel menu) {
        CompatDelegate delegate = (CompatDelegate) this.target;
        if (menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * Scans attached children for a holder at the given position that is not removed, stopping at
     * the first one whose view is not hidden. If the only matches are hidden, the last one is kept
     * but null is returned. For example, with a hidden and then a visible child both at position
     * 3, the visible one ends the loop and is returned.
     */
    public RecyclerView.ViewHolder findViewHolderForPosition(int position) {
        RecyclerViewState recyclerView = (RecyclerViewState) this.target;
        int childCount = recyclerView.getChildCount();
        HolderState found = null;
        for (int i = 0; i < childCount; i++) {
            HolderState holder = (HolderState) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                ChildrenState childHelper = recyclerView.mChildHelper;
                View view = holder.itemView;
                if (!((ArrayList) childHelper.hiddenViews).contains(view)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found != null) {
            ChildrenState childHelper = recyclerView.mChildHelper;
            View view = found.itemView;
            if (!((ArrayList) childHelper.hiddenViews).contains(view)) {
                return found;
            }
        }
        return null;
    }

    /**
     * Looks up a string resource by name in the app package. When localeString is given, the
     * lookup uses a context configured for that locale; a null localeString uses the helper's own
     * context. An unknown name yields identifier 0 and a null result.
     */
    public String getLocalizedString(String key, String localeString) {
        LocaleController helper = (LocaleController) this.target;
        Context context = helper.context;
        if (localeString != null) {
            Locale locale = LocaleController.parseLocale(localeString);
            // Copies the current configuration so that setting the locale leaves the helper
            // context's own configuration untouched.
            Configuration configuration = new Configuration(helper.context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = helper.context.createConfigurationContext(configuration);
        }
        String packageName = helper.context.getPackageName();
        int identifier = context.getResources().getIdentifier(key, "string", packageName);
        if (identifier != 0) {
            return context.getResources().getString(identifier);
        }
        return null;
    }

    /**
     * Marks holders in the changed range with flag 2, attached children first and then cached
     * views. A null payload also adds flag 1024; otherwise the payload is appended to the holder's
     * payload list unless flag 1024 is already set.
     */
    public void markItemsChanged(int positionStart, int itemCount, Object payload) {
        RecyclerViewState recyclerView = (RecyclerViewState) this.target;
        int childCount = recyclerView.getChildCount();
        // The end is exclusive: positionStart 5 and itemCount 3 give an end of 8, so holders at 5,
        // 6 and 7 are affected and 8 is not.
        int positionEnd = itemCount + positionStart;
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            HolderState holder = (HolderState) recyclerView.getChildViewHolder(view);
            if (holder != null && !holder.shouldIgnore()) {
                int position = holder.position;
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2);
                    if (payload == null) {
                        holder.addFlags(1024);
                    } else if ((holder.flags & 1024) == 0) {
                        // The payload list is created on first use, paired with an unmodifiable
                        // view of the same list that reflects later additions.
                        if (holder.payloads == null) {
                            ArrayList arrayList = new ArrayList();
                            holder.payloads = arrayList;
                            holder.unmodifiedPayloads = Collections.unmodifiableList(arrayList);
                        }
                        holder.payloads.add(payload);
                    }
                    ((ParamsState) view.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        CacheState recycler = recyclerView.mRecycler;
        ArrayList cachedViews = recycler.cachedViews;
        // Iterates from the end, so any removal of entry i by recycleCachedViewAt leaves the
        // indexes still to be visited unchanged.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            HolderState holder = (HolderState) cachedViews.get(i);
            if (holder != null) {
                int position = holder.position;
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2);
                    recycler.recycleCachedViewAt(i);
                }
            }
        }
        recyclerView.mItemsChanged = true;
    }

    /**
     * Shifts every holder at or after positionStart by itemCount, first attached children and then
     * cached views, then requests layout. For example, inserting 2 items at 4 moves holders at 4
     * and 9 to 6 and 11 and leaves 3 alone.
     */
    public void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerViewState recyclerView = (RecyclerViewState) this.target;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            HolderState holder = (HolderState) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false);
                // structureChanged is set only when an attached holder is actually shifted.
                recyclerView.mState.structureChanged = true;
            }
        }
        ArrayList cachedViews = recyclerView.mRecycler.cachedViews;
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            HolderState holder = (HolderState) cachedViews.get(i);
            if (holder != null && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * Applies a single-item move: the holder at from jumps by to - from, and every other holder
     * between the two steps one place toward from. For example, from 2 to 5 turns 2 into 5 and 3,
     * 4, 5 into 2, 3, 4; from 5 to 2 turns 5 into 2 and 2, 3, 4 into 3, 4, 5.
     */
    public void offsetPositionsMoved(int from, int to) {
        RecyclerViewState recyclerView = (RecyclerViewState) this.target;
        int childCount = recyclerView.getChildCount();
        int start;
        int end;
        int offset;
        if (from < to) {
            start = from;
            end = to;
            offset = -1;
        } else {
            start = to;
            end = from;
            offset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            HolderState holder = (HolderState) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null) {
                int position = holder.position;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(offset, false);
                    }
                    recyclerView.mState.structureChanged = true;
                }
            }
        }
        // Cached views get the same range and offsets as the attached children, so positions stay
        // consistent between the two groups.
        ArrayList cachedViews = recyclerView.mRecycler.cachedViews;
        int cachedStart;
        int cachedEnd;
        int cachedOffset = -1;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedStart = to;
            cachedEnd = from;
            cachedOffset = 1;
        }
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            HolderState holder = (HolderState) cachedViews.get(i);
            if (holder != null) {
                int position = holder.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(cachedOffset, false);
                    }
                }
            }
        }
        // Layout is requested once, after both passes, rather than once per holder.
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * Iterates the sequence held as target.
     */
    @Override
    public Iterator sourceIterator() {
        return ((kotlin.sequences.ObjectSequence) this.target).iterator();
    }

    /**
     * Kind 20 describes its ComponentName target in short flattened form; every other kind uses
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 20:
                return "ProviderMetadata{ componentName=" + ((ComponentName) this.target).flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }

    /**
     * Reports a failed request back to the same target type that onSuccess uses for each kind,
     * mostly through a runnable on its UI thread.
     */
    @Override
    public void onFailure(BaseRequest request, ApiError apiError) {
        switch (this.kind) {
            // Kind 3 sets useBearerToken, clears the progress and message, adds auth headers and
            // reloads the stored web view URL. It then records a token-failure analytics event
            // carrying the request and the error parameters.
            case 3:
                {
                    GSActivityPayment activity = (GSActivityPayment) this.target;
                    activity.useBearerToken = Boolean.TRUE;
                    activity.hideProgress();
                    activity.flashMessage.hide(true);
                    activity.addAuthHeaders();
                    activity.loadUrl(activity.webViewUrl);
                    AnalyticsEventRecorder event = activity.buildPaymentRequest((ApiRequest) request);
                    Analytics.putEvent(AnalyticsEvent.GS_TOKEN_FAILURE, event, "eventType", "sourceId", null);
                    event.addErrorParams(apiError);
                    event.prepare();
                    event.record();
                    return;
                }
            // Kind 4 records a refresh-token failure against the view model without going through
            // the UI thread.
            case 4:
                V8.Intrinsics.checkNotNullParameter(request, "request");
                V8.Intrinsics.checkNotNullParameter(apiError, "error");
                ModuleViewModel.recordTokenRefreshFailure((ModuleViewModel) this.target, AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, request, apiError);
                return;
            case 10:
                ((BLActivityScheduleDetails) this.target).runOnUiThread(new ScheduleActionRunnable(this, apiError));
                return;
            case 12:
                break;
            case 13:
                ((BLMyBookingsViewActivity) this.target).runOnUiThread(new app.account.ui.TaskRunnable(29, this, apiError));
                break;
            default:
                ((LoginActivityBase) this.target).runOnUiThread(new TaskRunnable(11, this, apiError));
                return;
        }
    }

    // Replaces argument values that reference a variable with that variable's value.
    public TreeMap resolveVariables(Map map, com.bumptech.glide.OperationVariables variables) {
        KeyComparator comparator;
        // The target must be a KeyComparator, as the kind 25 constructor sets, and the TreeMap
        // keeps entries in that comparator's order whatever the input order.
        TreeMap resolvedMap = new TreeMap<>(comparator = (KeyComparator) this.target);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A map value that passes the check is replaced by the operation variable named by its
            // variableName entry; any other map is resolved recursively; non-map values are kept
            // as they are.
            if (entry.getValue() instanceof Map) {
                Map value = (Map) entry.getValue();
                if (com.fasterxml.jackson.databind.introspect.c_2.q(value)) {
                    Object key = entry.getKey();
                    Object variableName = value.get("variableName");
                    Object resolved = variables.valueMap().get(variableName);
                    // A variable value that is itself a map, or an InputObject after marshalling,
                    // is resolved again, so references nested inside variable values are replaced
                    // too.
                    if (resolved instanceof Map) {
                        resolved = resolveVariables((Map) resolved, variables);
                    } else if (resolved instanceof InputObject) {
                        try {
                            org.jsoup.parser.v_2 writer = new org.jsoup.parser.v_2(comparator, 23);
                            ((InputObject) resolved).marshaller().marshal(writer);
                            resolved = resolveVariables(Collections.unmodifiableMap((TreeMap) writer.n), variables);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    resolvedMap.put(key, resolved);
                    continue;
                }
                resolvedMap.put(entry.getKey(), resolveVariables(value, variables));
                continue;
            }
            resolvedMap.put(entry.getKey(), entry.getValue());
        }
        return resolvedMap;
    }

    /**
     * Keeps the insets only when the app bar fits system windows, otherwise null. On a change it
     * updates whether the bar draws and requests layout, and it always returns the incoming insets
     * unchanged.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        AppBarLayoutState appBarLayout = (AppBarLayoutState) this.target;
        WeakHashMap viewMap = ViewCompat.viewMap;
        WindowInsetsWrapper newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
            appBarLayout.lastInsets = newInsets;
            // Drawing stays enabled only when there is a status bar foreground and the top inset
            // is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Passes menu changes on to the action menu view's own builder callback when one is set.
     */
    @Override
    public void forwardMenuChange(MenuModel menu) {
        MenuModelCallback callback = ((ActionMenuViewState) this.target).mMenuBuilderCallback;
        if (callback != null) {
            callback.forwardMenuChange(menu);
        }
    }

    /**
     * For CACHE and NETWORK sources, getClass throws NullPointerException when the callback is
     * null; any other source does nothing.
     */
    @Override
    public void apply(Object value) {
        FetchCallback callback = (FetchCallback) value;
        switch ((FetchSource) this.target) {
            case CACHE:
                {
                    FetchStatus status = FetchStatus.SCHEDULED;
                    callback.getClass();
                    return;
                }
            case NETWORK:
                {
                    FetchStatus status = FetchStatus.SCHEDULED;
                    callback.getClass();
                    return;
                }
            default:
                return;
        }
    }
}
