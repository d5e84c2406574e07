/*
 * Shows the signed-in user's conversations in a RecyclerView backed by the shared conversations
 * list, with pull-to-refresh, paging and a menu item for composing a new message. A refresh sends
 * a ContentRequest whose ConversationSyncCallback chains into syncConversations and then
 * MessagingManager. At the same time, loadConversations registers an async Realm query whose
 * ConversationsChangeListener merges stored conversations, sorts them and may call
 * loadMoreConversations. pendingConversations holds UserConversationData entries matched to rows
 * by id: their messages go to MessageListActivity on click, and the row's unread count is cleared
 * on return. refreshConversations and the callbacks use refreshLayout, adapter and recyclerView,
 * which viewCreated sets.
 */
package com.albelix.personalComm;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.L_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppBaseFragment;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ConversationSyncListener;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.PCConversation;
import com.albelix.utils.SourceInfo;

import app.account.UserAccount;
import app.adapter.MultiItemAdapter;
import app.api3.ApiError;
import app.callbacks.CallbackAdapter;
import app.callbacks.CallbackDispatcher;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.ItemIdPredicate;
import app.club.AppSettings;
import app.club.Club;
import app.actions.ItemComparator;
import app.login.ContentRequest;
import app.conversation.PaginatedUserConversationsRequest;
import app.conversation.UpdateUserConversationOnEditRequest;
import app.disposables.DisposableSet;
import app.api.module.AppHelper;
import app.parcel.ParcelUtils;
import app.api.base.ServerlessRequest;

import io.realm.C_2;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Optional;

import w0.ListViewHolder;

public class ConversationListFragment extends AppBaseFragment implements ConversationSyncListener, View.OnClickListener {
    /**
     * Rows shown by the adapter. viewCreated and the change listener assign this same list to
     * adapter.items, so every merge, sort or unread reset here is what the adapter draws once it
     * is notified.
     */
    public final ArrayList conversations = new ArrayList();
    /**
     * Holds the conversationSubject subscription made in afterStart; afterStop clears it.
     */
    public final DisposableSet disposables = new DisposableSet();
    /**
     * Cleared after the first delivered result has scrolled the list to the top.
     */
    public Boolean firstLoad = true;
    public FlashMessage flashMessage;
    /**
     * Read per club in viewCreated; together with a locally stored trainer it decides whether the
     * new-conversation menu item is shown.
     */
    public boolean maOnTheGoEnabled = false;
    public MultiItemAdapter adapter;
    /**
     * UserConversationData entries, as ConversationMatcher types 0 and 1 cast them; an entry is
     * removed when a stored conversation with the same conversationId arrives.
     */
    public final ArrayList pendingConversations = new ArrayList();
    /**
     * Set to true before a page request so that further scroll events do not send duplicate
     * requests while one is in flight.
     */
    public boolean loadingMore = false;
    /**
     * Adapter position of the last clicked row, -1 until a click; afterResume uses it to update
     * that row.
     */
    public int selectedPosition = -1;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Requests the next page of conversations, with results going to CallbackDispatcher(25,
     * fragment). The cursor is the conversationId and lastMessageAt of a PCConversation taken from
     * the list.
     */
    public static void loadMoreConversations(ConversationListFragment self) {
        UserAccount account = AppSettings.getInstance().getCachedSettings();
        ServerlessRequest request = new PaginatedUserConversationsRequest(account.getUserId(),
                new CallbackDispatcher(25, self));
        PCConversation lastConversation = (PCConversation) io.realm.j_2.e(self.conversations, 1);
        // With no pending entries, the cursor becomes the first listed conversation accepted by
        // ItemIdPredicate, built from the status of the user's stored ConversationItem (null when
        // none is stored); if none matches, the earlier choice stays.
        if (self.pendingConversations.isEmpty()) {
            MessagingManager messagingManager = MessagingManager.getInstance();
            String userId = account.getUserId();
            messagingManager.getClass();
            App app = App.instance;
            RealmQuery localQuery = C_2.x().A(ConversationItem.class);
            localQuery.d("userId", userId);
            ConversationItem localItem = (ConversationItem) localQuery.f();
            String disallowedSync = localItem != null ? localItem.getStatus() : null;
            Optional firstPending = self.conversations.stream()
                    .filter(new ItemIdPredicate(disallowedSync, 4))
                    .findFirst();
            if (firstPending.isPresent()) {
                lastConversation = (PCConversation) firstPending.get();
            }
        }
        // The body carries the cursor pair plus the user id.
        request.putBodyParam(lastConversation.realmGet$conversationId(), "conversationId");
        request.putBodyParam(lastConversation.realmGet$lastMessageAt(), "lastMessageAt");
        request.putBodyParam(account.getUserId(), "userId");
        request.execute();
    }

    /**
     * Asks the server for conversations edited since lastSyncDateTime, sending the conversation
     * ids MessagingManager knows for this user. ConversationSyncCallback type 1 then stores the
     * response and hands over to MessagingManager.
     */
    public static void syncConversations(ConversationListFragment self, String userId) {
        ServerlessRequest request = new UpdateUserConversationOnEditRequest(new ConversationSyncCallback(self, userId, 1));
        // Fixed fallback timestamp; it is replaced by the stored ConversationItem's photo value
        // when that item exists and the value is non-null.
        String lastSyncDateTime = "2018-01-01T05:09:21.369Z";
        MessagingManager.getInstance().getClass();
        App app = App.instance;
        RealmQuery localQuery = C_2.x().A(ConversationItem.class);
        localQuery.d("userId", userId);
        ConversationItem localItem = (ConversationItem) localQuery.f();
        if (localItem != null && localItem.getPhoto() != null) {
            lastSyncDateTime = localItem.getPhoto();
        }
        request.putBodyParam(lastSyncDateTime, "lastSyncDateTime");
        MessagingManager.getInstance().getClass();
        request.putBodyParam(MessagingManager.getConversationIds(userId), "conversationIds");
        request.putBodyParam(userId, "userId");
        request.execute();
    }

    /**
     * Does nothing without a cached account or user id. Otherwise it starts an async Realm query
     * for this user's PCConversation rows, and ConversationsChangeListener type 0 receives the
     * results and merges them into conversations.
     */
    public final void loadConversations() {
        UserAccount mfUser = AppSettings.getInstance().getCachedSettings();
        if (mfUser != null) {
            String userId = mfUser.getUserId();
            if (userId != null) {
                RealmQuery query = C_2.x().A(PCConversation.class);
                query.d("userId", userId);
                io.realm.BaseRealm realm = query.a;
                realm.b();
                ((app.ui.SharedHolder) realm.p.capabilities).checkCanDeliver("Async query cannot be created on current thread.");
                RealmResults results = query.a(query.b, false);
                results.d(new ConversationsChangeListener(this, results, 0));
            }
        }
    }

    /**
     * Base analytics event shared by the success and failure reports: source type 4, no source id,
     * and the module and its provider id when a module is set. Callers add eventType and any error
     * fields.
     */
    public final AnalyticsEventRecorder buildEventTracker() {
        AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
        eventRecorder.putHeadParam(Integer.valueOf(4), "sourceTypeId");
        eventRecorder.putHeadParam(null, "sourceId");
        if (getModule() != null) {
            eventRecorder.module = getModule();
            eventRecorder.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        }
        return eventRecorder;
    }

    /**
     * Shows the spinner. When both a user and a current club exist, it starts the server chain:
     * ContentRequest, then syncConversations through ConversationSyncCallback type 0, on success
     * or error. loadConversations runs in every case, so stored rows appear even without a user or
     * club. The spinner is stopped by the change listener, onComplete or onResult.
     */
    public final void refreshConversations() {
        refreshLayout.setRefreshing(true);
        UserAccount userAccount = UserAccount.findMfUser();
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (userAccount != null && currentClub != null) {
            String accountId = currentClub.getAccountId();
            String userId = userAccount.getUserId();
            new ContentRequest(accountId, userId, new ConversationSyncCallback(this, userId, 0)).execute();
        }
        loadConversations();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        useOptionsMenu();
    }

    @Override
    public final void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.albelix.myfitapplib.R.menu.menu_conversation_list, menu);
        setToolbarTitle(string(com.albelix.myfitapplib.R.string.pc_conversations_title));
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        useOptionsMenu();
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_conversation_list, viewGroup, false);
    }

    @Override
    public final void afterDetach() {
        C_2.x().close();
        this.superCalled = true;
    }

    @Override
    public final boolean handleOptionsItemSelected(MenuItem menuItem) {
        // Only menu item com.albelix.myfitapplib.R.id.action_new_conversation is handled here; other items return false so they can be
        // handled elsewhere.
        if (menuItem.getItemId() != com.albelix.myfitapplib.R.id.action_new_conversation) {
            return false;
        }
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.getClass();
        // Empty default: with no club or account id, or no stored URL under
        // composeMessageWebUrl-<accountId>, the web view is launched with an empty URL.
        String string = "";
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (!(currentClub == null || currentClub.getAccountId() == null)) {
            string = appSettings.getPreferences().getString("composeMessageWebUrl-" + currentClub.getAccountId(), "");
        }
        // Nothing is launched without a host activity, yet the item is still reported as handled.
        if (!(string == null || getFragmentActivity() == null)) {
            Intent intent = new Intent(getFragmentActivity(), CockpitWebViewActivity.class);
            WebModule webModule = new WebModule();
            webModule.setWebViewUrl(string);
            // The WebModule is wrapped under Module_PARCEL_KEY, and isModalView is passed as
            // false.
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
            intent.putExtra("isModalView", false);
            launchActivity(intent);
        }
        return true;
    }

    @Override
    public final void prepareOptionsMenu(Menu menu) {
        // Visible only when maOnTheGoEnabled is set and a trainer is in the local store; the
        // invalidateOptionsMenu call in viewCreated makes this run again after the flag is read.
        MenuItem findItem = menu.findItem(com.albelix.myfitapplib.R.id.action_new_conversation);
        if (findItem != null) {
            findItem.setVisible(this.maOnTheGoEnabled && Trainer.getTrainerFromLocalStore() != null);
        }
    }

    @Override
    public final void afterResume() {
        this.superCalled = true;
        // On return from a conversation, the clicked row's unread count is set to 0 when a pending
        // entry has the same userConversationId; the single row is redrawn either way.
        int position = this.selectedPosition;
        if (position >= 0) {
            if (this.pendingConversations.stream().anyMatch(new ConversationMatcher((PCConversation) this.conversations.get(position), 0))) {
                ((PCConversation) this.conversations.get(this.selectedPosition)).realmSet$unreadCount(0);
            }
            this.adapter.notifyItemRangeChanged(this.selectedPosition, 1, null);
        }
    }

    @Override
    public final void afterStart() {
        this.superCalled = true;
        AppSettings.getInstance().refresh();
        ((NotificationManager) getFragmentActivity().getSystemService("notification")).cancel(237);
        // Subscribe to conversation updates through a filter; the subscription is kept for disposal in n0().
        u7.ObservableStream conversationSubject = MessagingManager.getInstance().conversationSubject;
        AppHelper conversationFilter = new AppHelper(19);
        conversationSubject.getClass();
        CallbackAdapter onConversation = new CallbackAdapter(25, this);
        io.reactivex.internal.observers.a_2 observer = new io.reactivex.internal.observers.a_2(onConversation);
        // Follows RxJava's subscribe contract: a NullPointerException is rethrown as is and fatal
        // errors are rethrown. Any other failure goes to M8.UndeliverableErrors.report and is then
        // wrapped in a NullPointerException, the only exception subscribe may throw.
        try {
            conversationSubject.observe(new io.reactivex.internal.operators.observable.c_2(observer, conversationFilter));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            M8.UndeliverableErrors.report(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // Kept so that afterStop can dispose it; without this, each start would leave another live
        // subscription.
        this.disposables.add(observer);
        // Only an empty list triggers a refresh, so returning to a screen that already has rows
        // keeps them without refetching.
        if (this.conversations.isEmpty()) {
            refreshConversations();
        }
    }

    @Override
    public final void afterStop() {
        this.disposables.clear();
        this.superCalled = true;
    }

    @Override
    public final void viewCreated(View view, Bundle bundle) {
        // A NullPointerException while refreshing the toolbar is ignored so that the rest of the
        // view setup still runs.
        try {
            ((BaseActivity) getFragmentActivity()).refreshToolbar();
        } catch (NullPointerException ignored) {
        }
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.getClass();
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        // Per-club flag stored under isEnabledMAOnTheGo-<accountId>; it is false when there is no
        // club or account id.
        this.maOnTheGoEnabled = (currentClub == null || currentClub.getAccountId() == null) ? false : appSettings.getPreferences().getBoolean("isEnabledMAOnTheGo-" + currentClub.getAccountId(), false);
        // Invalidating makes prepareOptionsMenu apply the flag that was just read.
        if (isFragmentAdded()) {
            requireFragmentActivity().invalidateOptionsMenu();
        }
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.recycler_view_3);
        this.recyclerView.setHasFixedSize(true);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.recyclerView.setBackgroundColor(-1);
        getFragmentActivity();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(mLayoutManager);
        androidx.fragment.app.FragmentHostActivity activity = getFragmentActivity();
        MultiItemAdapter conversationAdapter = new MultiItemAdapter(4);
        conversationAdapter.items = new ArrayList<>();
        conversationAdapter.host = activity;
        this.adapter = conversationAdapter;
        this.recyclerView.setAdapter(conversationAdapter);
        // ConversationScrollListener type 0 requests more conversations when scrolling nears the
        // end of the list.
        this.recyclerView.addOnScrollListener(new ConversationScrollListener(0, this, mLayoutManager));
        MultiItemAdapter listAdapter = this.adapter;
        // The adapter shares the conversations list itself rather than a copy, so changes made by
        // the change listener and afterResume reach the screen once the adapter is notified.
        listAdapter.items = this.conversations;
        Collections.sort(this.conversations, new ItemComparator(21));
        listAdapter.g();
        // ConversationViewHolder casts this context to ConversationListFragment and uses it as the
        // row click listener, so it must be set before any view holder is created.
        this.adapter.context = this;
        this.recyclerView.setItemAnimator(null);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        this.refreshLayout.setColorSchemeResources(com.albelix.myfitapplib.R.color.base_module_fragment_color, com.albelix.myfitapplib.R.color.base_module_fragment_color_2, com.albelix.myfitapplib.R.color.base_module_fragment_color_3);
        this.refreshLayout.setOnRefreshListener(new GenericCallbackHandler(26, this));
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
    }

    @Override
    public final void onClick(View view) {
        this.recyclerView.getClass();
        // The view must belong to a bound holder. Position -1 is ignored.
        RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
        int position;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        } else {
            position = -1;
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Remembered so that afterResume can update this row when the user comes back.
        this.selectedPosition = position;
        PCConversation conversation = (PCConversation) this.conversations.get(position);
        // Source type 4 is the same sourceTypeId that buildEventTracker reports.
        SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(4), conversation.realmGet$conversationId());
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, sourceInfo));
        intent.putExtra("PCConversation_PARCEL_KEY", ParcelUtils.wrap(PCConversation.class, conversation));
        // A pending entry with the same userConversationId adds its messages as JSON through
        // MessagesToIntentConsumer; otherwise the intent carries only the two parcels.
        this.pendingConversations.stream()
                .filter(new ConversationMatcher(conversation, 0))
                .findFirst()
                .ifPresent(new MessagesToIntentConsumer(this, intent));
        view.getContext().startActivity(intent);
    }

    @Override
    public final void onComplete() {
        // Success side of ConversationSyncListener, the role in which ConversationSyncCallback
        // passes this fragment to MessagingManager. Posting through a main-looper Handler runs
        // L_2(7, this) on the main thread after the current message.
        this.refreshLayout.setRefreshing(false);
        new Handler(Looper.getMainLooper()).post(new L_2(7, this));
        AnalyticsEventRecorder eventRecorder = buildEventTracker();
        eventRecorder.putHeadParam(AnalyticsEvent.PC_CONVERSATION_LIST_SUCCESS.getValue(), "eventType");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    @Override
    public final void onResult(ApiError apiError) {
        // Failure side of the listener: it stops both spinners and reports
        // PC_CONVERSATION_LIST_FAILURE. Only the error and description are copied into a fresh
        // ApiError for the recorder.
        this.refreshLayout.setRefreshing(false);
        hideProgress();
        ApiError error = new ApiError();
        error.setError(apiError.getError());
        error.setDescription(apiError.getDescription());
        AnalyticsEventRecorder mEventRecorder = buildEventTracker();
        mEventRecorder.putHeadParam(AnalyticsEvent.PC_CONVERSATION_LIST_FAILURE.getValue(), "eventType");
        mEventRecorder.addErrorParams(error);
        mEventRecorder.recordEvent();
        mEventRecorder.flushEvents();
    }
}
