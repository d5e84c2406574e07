package app.tasks;

import lifecycle.AppState;

import tracing.TraceSession;

import app.callbacks.CallbackAdapter;
import app.callbacks.CallbackDispatcher;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MultiCallback;

import app.parcel.ParcelUtils;

import app.schedule2.ActionHandler;
import app.schedule2.SubscribeTask;

import app.charset.TaggedDispatcher;

import app.booking.adapters.MixedItemAdapter;

import app.schedule.ClickActionListener;

import app.ui.SharedHolder;
import support.WrappedRunnable;

import app.booking2.DelayedActionRunnable;

import app.dispatch2.TileFilter;

import cart.CartResponse;

import app.api3.ApiError;
import app.api3.BaseRequest;

import app.rewards.LoyaltyRequest;
import app.rewards.RewardListRequest;

import app.account.UserAccount;

import app.sso.ModuleLoadTask;

import spatial.RequestHandler;

import holders.AccountIdHolder;

import app.conversation.model.ConversationMessagesResponse;

import loyalty.LoyaltyBalance;
import loyalty.RedeemResponse;

import com.bumptech.glide.Glide;

import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.ScreenName;
import com.albelix.utils.SessionCallback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.CourseListRequest;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.DetailUrlClient;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationItem;
import com.albelix.personalComm.ConversationUnreadResetter;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.PCMessageMatcher;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.RewardsResultListener;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.splash.DeepLinkInfo;

import io.realm.AsyncTransactionTask;
import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.internal.Capabilities;
import io.realm.internal.RealmNotifier;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI follow-ups, chosen by kind. Target is the callback or holder that started
 * the work and payload is its result; each case casts both to the types it expects, so a kind
 * paired with the wrong objects fails with ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kinds 0 to 28 have their own branch. Any other value falls to default, which expects a
        // TaggedDispatcher target and a Boolean payload.
        switch (kind) {
            case 0: {
                // Starts tracing and marks the app resumed before the overlay is marked ready.
                AppState app = AppState.getInstance();
                TraceSession.start();
                app.resumed.set(true);
                ((OverlayListener) target).state.ready = true;
                ((OverlayListener) target).target
                        .getViewTreeObserver().removeOnDrawListener((OverlayListener) payload);
                ((OverlayListener) target).state.queue.clear();
                break;
            }
            case 1: {
                MFCartListActivity that = (MFCartListActivity) ((MultiCallback) target).target;
                that.hideLoading();
                that.swipeRefresh.setRefreshing(false);
                CartResponse data = (CartResponse) payload;
                // Loading and refresh were stopped above, so a response without data still clears
                // the spinners and leaves the screen unchanged.
                if (data.data != null) {
                    that.cartAdapter = data.data;
                    that.cartItems = (ArrayList) data.data.second;
                    // If the item count differs from the new list size, result code 29 tells the
                    // caller that the cart changed. For example, 3 items before and 2 now sets the
                    // result.
                    if (that.cartCount != that.cartItems.size()){
                        that.setResult(29, new Intent());
                    }
                    that.pendingItems = (ArrayList) data.data.third;

                    View emptyMessage = that.findViewById(R.id.imageLayoutForEmpty);
                    ImageView emptyImage = (ImageView) that.findViewById(R.id.emptyImage);

                    // The empty state is shown only when the response has an empty list. A null
                    // adapter or list leaves the screen as it is.
                    if (that.cartAdapter == null || that.cartItems == null || that.cartItems.size() <= 0) {
                        if (that.cartAdapter != null && that.cartItems != null && that.cartItems.size() == 0) {
                            that.showEmptyState(that.getString(R.string.mf_cart_empty_title), that.getString(R.string.mf_cart_empty_subtitle), false);
                        }
                    } else {
                        emptyMessage.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        RecyclerView view = that.findViewById(R.id.grocery_list);
                        view.setVisibility(View.VISIBLE);

                        MixedItemAdapter adapter = new MixedItemAdapter(3);
                        adapter.items = new ArrayList<>();
                        adapter.host = that;
                        view.setAdapter(adapter);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
                        view.setLayoutManager(
                                new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
                        adapter.items = that.cartItems;
                        ViewGroup buttonLayout = that.findViewById(R.id.buttonLinearLayout);
                        // Old buttons are cleared first so repeated responses do not stack
                        // duplicate buttons.
                        buttonLayout.removeAllViews();
                        buttonLayout.invalidate();

                        if (that.pendingItems.size() > 0) {
                            // One button per related event. The id is the index in pendingItems,
                            // so the third entry gets id 2.
                            for (int i = 0; i < that.pendingItems.size(); i++) {
                                buttonLayout.setVisibility(View.VISIBLE);
                                MFEventScheduleButtons button = (MFEventScheduleButtons) that.pendingItems.get(i);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                RobotoButton actionButton = new RobotoButton(that, null);
                                actionButton.setId(i);
                                actionButton.setOnClickListener(new ClickActionListener(10, that, actionButton));
                                actionButton.setMinHeight(48);
                                actionButton.setTextSize(20);
                                actionButton.setText("");

                                GradientDrawable shape = new GradientDrawable();
                                // The colours are stored without '#'; the prefix makes "RRGGBB" or
                                // "AARRGGBB" values parseable. Any other value throws
                                // IllegalArgumentException.
                                shape.setColor(Color.parseColor("#" + button.getButtonBgColor()));
                                shape.setStroke(2, Color.parseColor("#" + button.getButtonBorderColor()));
                                shape.setCornerRadius(6);

                                actionButton.setBackgroundDrawable(shape);

                                actionButton.setTextColor(Color.parseColor("#" + button.getButtonTextColor()));
                                actionButton.setText(button.getButtonName());

                                params.bottomMargin = 10;
                                // setMargins overwrites the bottomMargin set above, so all four
                                // margins end as 10.
                                params.setMargins(10, 10, 10, 10);

                                buttonLayout.setPadding(10, 10, 10, 10);
                                actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                buttonLayout.addView(actionButton, params);

                                buttonLayout.invalidate();
                            }
                        }
                        else {
                            // When there are no related events, the button bar is hidden.
                            buttonLayout.setVisibility(View.GONE);
                        }
                    }

                }
                break;
            }
            case 2: {
                SubscribeTask task = (SubscribeTask) ((MultiCallback) target).target;
                task.host.searchAllowed = true;
                task.host.updateFilterIcon();
                // A null name clears the search text so later filtering treats it as no search.
                String name = (String) payload;
                if (name != null && name != "") {
                    task.host.searchText = name;
                } else {
                    task.host.searchText = null;
                }
                // Without an active filter, filterBySearch does the work. With a filter, the
                // visible list is rebuilt from the group-filtered items. If that source list is
                // empty, the previous filteredItems is kept unchanged.
                if (!task.host.hasActiveFilter) {
                    task.host.filterBySearch();
                } else if (task.host.displayItems.size() != 0) {
                    task.host.filteredItems.clear();
                    for (MFScheduleItem scheduleItem : task.host.displayItems) {
                        if (task.host.searchText != null && task.host.searchText.length() > 0) {
                            // The search text is quoted literally inside a case-insensitive
                            // regular expression, so characters such as '.' or '(' match
                            // themselves. For example, "yoga" matches any search index
                            // containing "Yoga" in any case.
                            if (scheduleItem.getSearchIndex().matches(
                                    String.format("(?i:.*%s.*)", Pattern.quote(task.host.searchText)))) {
                                task.host.filteredItems.add(scheduleItem);
                            }
                        } else {
                            // An empty or null search text keeps every group-filtered item.
                            task.host.filteredItems.add(scheduleItem);
                        }
                    }
                    if (task.host.filteredItems.size() == 0) {
                        task.host.flashMessage.setTitleText(task.host.getString(R.string.schedule_findmore_title));
                        task.host.flashMessage.setSubTitleText(task.host.getString(
                                task.host.layoutStyle == 1 ?
                                        R.string.schedule_findmore_msg :
                                        R.string.schedule_search_subtitle));
                        task.host.flashMessage.hideButton();
                        task.host.flashMessage.show();
                    } else {
                        task.host.flashMessage.hide(true);
                    }
                }
                // Runs on every path, including when the filtered source was empty.
                task.host.refreshAdapter();
                break;
            }
            case 3: {
                CoursesListActivity that = (CoursesListActivity) ((GenericCallbackHandler) target).payload;
                CourseListRequest data = (CourseListRequest) payload;
                that.courses = data.items;
                that.dayNotes = data.banners;
                that.shareInfo = data.share;
                that.flashMessage.hide(false);
                // contentEmptyView was hidden just above and is shown again only for a null or
                // empty course list.
                if (data.items == null || data.items.size() == 0) {
                    that.flashMessage.setSubTitleText(that.getString(R.string.course_empty_list_subtitle));
                    that.flashMessage.show();
                }
                // If setCourses throws NullPointerException, it is logged and the refresh
                // indicator is not stopped.
                try {
                    CoursesListActivity.setCourses(that, that.courses);
                    that.refreshLayout.setRefreshing(false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                CoursesListActivity that = (CoursesListActivity) ((GenericCallbackHandler) target).payload;
                that.refreshLayout.setRefreshing(false);
                that.flashMessage.setTitleText(
                        ((ApiError) payload).getError());
                that.flashMessage.setSubTitleText(
                        ((ApiError) payload).getDescription());
                that.flashMessage
                        .setReTryButtonText(that.getString(R.string.retry));
                that.flashMessage
                        .setOnButtonClickListener(new MultiCallback(18, this));
                that.flashMessage.show();
                break;
            }
            case 5: {
                InfoListViewActivity that = (InfoListViewActivity) ((MultiCallback) target).target;
                ArrayList<Info> infoArrayList = (ArrayList<Info>) payload;
                // If the list is exactly one header followed by one non-header item and
                // redirectIfSingleItem is set, the list is skipped. The detail screen opens for that item and this
                // activity finishes. For example, [header, item] opens item. The return skips
                // every list and loading update below.
                if (infoArrayList.size() == 2 && infoArrayList.get(0).getIsHeader() && !infoArrayList.get(1).getIsHeader()
                        && that.redirectIfSingleItem) {
                        Intent intent = new Intent(that, InfoDetailActivity.class);
                        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(Module.class, that.getModule()));
                        intent.putExtra("Info_PARCEL_KEY", ParcelUtils.toParcel(Info.class, infoArrayList.get(1)));
                        that.startActivity(intent);
                        that.finish();
                        return;

                }
                // A NullPointerException anywhere in this block is logged and swallowed. Later
                // steps in the block, such as hideLoading, then do not run.
                try {
                    that.recyclerView.items = infoArrayList;
                    that.recyclerView.notifyChanged();
                    InfoListViewActivity.applyLayoutManager(that, false);
                    that.swipeRefreshLayout.setRefreshing(false);

                    that.flashMessage.hide(false);
                    that.hideLoading();
                    if (infoArrayList.size() == 0) {
                        that.flashMessage.setSubTitleText(that.getString(R.string.empty_list_subtitle));
                        that.flashMessage.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                ApiError err = (ApiError) payload;
                InfoListViewActivity that = (InfoListViewActivity) ((MultiCallback) target).target;
                try {
                    that.recyclerView.items = new ArrayList<>();
                    that.recyclerView.notifyChanged();
                    that.swipeRefreshLayout.setRefreshing(false);
                    that.flashMessage.setTitleText(err.getError());
                    that.flashMessage.setSubTitleText(err.getDescription());
                    that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                    that.flashMessage.setOnButtonClickListener(new TaggedDispatcher(12, this));
                    that.flashMessage.show();
                    that.hideLoading();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            }
            case 7: {
                ArrayList results = (ArrayList) payload;
                NewsListViewActivity that = (NewsListViewActivity) ((MultiCallback) target).target;
                try {
                    that.swipeRefresh.setRefreshing(false);
                    that.recyclerView.items = results;
                    that.recyclerView.notifyChanged();
                    NewsListViewActivity.applyLayout(that ,false);
                    that.flashMessage.hide(false);
                    // menu is null until the options menu exists. The first menu item is hidden
                    // only when there is a menu and the results are empty.
                    if (that.menu != null && (results == null || results.size() == 0)) {
                        that.menu.getItem(0).setVisible(false);
                    }
                    if (results == null || results.size() == 0) {
                        that.flashMessage.setSubTitleText(that.getString(R.string.empty_list_subtitle));
                        that.flashMessage.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Outside the try, so loading is hidden even if the block above throws.
                that.hideLoading();
                break;
            }
            case 8: {
                ApiError err = (ApiError) payload;
                NewsListViewActivity that = (NewsListViewActivity) ((MultiCallback) target).target;
                try {
                    that.recyclerView.items = new ArrayList<>();
                    that.recyclerView.notifyChanged();
                    that.swipeRefresh.setRefreshing(false);
                    that.flashMessage.setTitleText(err.getError());
                    that.flashMessage.setSubTitleText(err.getDescription());
                    that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                    that.flashMessage.setOnButtonClickListener(new TaggedDispatcher(13, this));
                    that.flashMessage.show();
                } catch (NullPointerException e) {
                }
                that.hideLoading();
                break;
            }
            case 9: {
                MessageListActivity that = (MessageListActivity) target;
                String userId = that.userId;
                // The unread count is read before the query so the synchronous transaction below
                // receives the value the conversation held at this moment.
                Integer unreadCount = that.conversation.realmGet$unreadCount();
                Realm realm = Realm.getDefaultInstance();
                RealmQuery query = realm.where(ConversationItem.class);
                query.equalTo("userId", userId);
                ConversationItem item = (ConversationItem) query.findFirst();
                if (item != null) {
                    // Updates the stored ConversationItem for this user inside a synchronous
                    // transaction. If no row matches the user id, nothing is written.
                    realm.executeTransaction(new ActionHandler(13, item, unreadCount, false));
                }
                // Only this synchronous instance is closed here; the asynchronous write below
                // opens its own instance.
                realm.close();
                String conversationId = (String) payload;
                // The asynchronous write runs only when a user id is known. Before submitting, it
                // checks that the Realm is still valid and refuses a frozen Realm, then hands the
                // task to the shared Realm async executor.
                if (that.userId != null) {
                    // Runs the unread reset as an asynchronous write transaction
                    final Realm realmObj = Realm.getDefaultInstance();
                    ConversationUnreadResetter conversationUnreadResetter =
                            new ConversationUnreadResetter(that, conversationId);
                    final AccountIdHolder accountIdHolder = new AccountIdHolder();
                    // Must come before the frozen check and the task submission, so an invalid
                    // Realm fails here on the calling thread rather than inside the executor.
                    realmObj.checkIfValid();
                    if (realmObj.isFrozen()) {
                        throw new IllegalStateException("Write transactions on a frozen Realm is not allowed.");
                    }
                    Capabilities capabilities = realmObj.sharedRealm.capabilities;
                    SharedHolder holder = (SharedHolder) capabilities;
                    // Callbacks are only deliverable when the Realm's thread has a looper and is
                    // not restricted; this flag goes into the async task.
                    boolean canDeliver = holder.looper != null && !holder.restricted;
                    // checkCanDeliver is given the message used when callbacks cannot be delivered
                    // on the current thread, so this path expects a thread whose Realm can post
                    // callbacks.
                    holder.checkCanDeliver("Callback cannot be delivered on current thread.");
                    RealmConfiguration configuration = realmObj.configuration;
                    RealmNotifier realmNotifier = realmObj.sharedRealm.realmNotifier;
                    AbstractExecutorService executor = BaseRealm.asyncTaskExecutor;
                    final AsyncTransactionTask transactionTask = new AsyncTransactionTask(realmObj, configuration, conversationUnreadResetter, canDeliver, accountIdHolder, realmNotifier);
                    executor.submit(new WrappedRunnable(13, transactionTask));
                    realmObj.close();
                }
                // Runs whether or not a user id was set, so the unread badge is refreshed after
                // every call.
                MessagingManager.getInstance().refreshUnreadCount();
                break;
            }
            case 10: {
                MessageListActivity that = (MessageListActivity) ((ActionHandler) target).context;
                // Older messages are inserted at the top: positions 0 to n-1 for the n messages in
                // the response. Clearing pendingFlag allows the next page load.
                that.adapter.notifyItemRangeInserted(0, ((ConversationMessagesResponse) payload).getData().size());
                that.pendingFlag = false;
                break;
            }
            case 11: {
                final PCMessage pcMessage = (PCMessage) payload;
                final ConversationUnreadResetter conversationUnreadResetter =
                        ((ConversationUnreadResetter) target);
                final MessageListActivity activity = conversationUnreadResetter.activity;
                // Only a message for the open conversation changes the list. Messages for other
                // conversations only refresh the unread count below.
                if (pcMessage.realmGet$conversationId()
                        .equals(conversationUnreadResetter.conversationId)) {
                    activity.flashMessage.hide(false);
                    // A message is added only if it is not already present, by equals or by
                    // PCMessageMatcher.
                    if (!activity.messages.contains(pcMessage)
                            && ((List) activity.messages.stream().filter(new PCMessageMatcher(pcMessage, 1)).collect(Collectors.toList())).isEmpty()) {
                        activity.messages.add(pcMessage);
                    }

                    activity.messages.removeIf(new TileFilter(22));
                    // Refreshes the whole list, since the add and removeIf above may or may not
                    // have changed it.
                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.scrollToPosition(activity.messages.toArray().length - 1);
                    activity.logMessageViewed(pcMessage, true);
                    activity.markMessageRead(pcMessage);
                }
                // Runs for every incoming message, whichever conversation it belongs to.
                activity.updateUnreadCount();
                break;
            }
            case 12: {
                ArrayList modules = (ArrayList) payload;
                IncentivesActivity that = (IncentivesActivity) ((TaggedDispatcher) target).target;
                that.swipeRefresh.setRefreshing(false);
                that.grid.items = modules;
                that.grid.notifyChanged();
                that.flashMessage.hide(false);
                // The empty view was hidden above and reappears only for a null or empty module
                // list.
                if (modules == null || modules.size() == 0) {
                    that.flashMessage.setSubTitleText(that.getString(R.string.empty_list_subtitle));
                    that.flashMessage.show();
                }
                that.hideLoading();
                break;
            }
            case 13: {
                ApiError err = (ApiError) payload;
                IncentivesActivity that = (IncentivesActivity) ((TaggedDispatcher) target).target;
                that.swipeRefresh.setRefreshing(false);
                that.flashMessage.setTitleText(err.getError());
                that.flashMessage.setSubTitleText(err.getDescription());
                that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                that.flashMessage.setOnButtonClickListener(new CallbackAdapter(26, this));
                that.flashMessage.show();
                that.hideLoading();
                break;
            }
            case 14: {
                RewardDetailActivity that = (RewardDetailActivity) ((CallbackAdapter) target).target;
                that.rewardDetailModel = (RewardDetailModel) payload;
                that.swipeRefresh.setRefreshing(false);
                that.redeemButton.setVisibility(View.VISIBLE);
                that.redeemButton.setText(that.rewardDetailModel.redeemButtonTitle());
                that.rewardDetailText.setText(that.rewardDetailModel.getDescription());
                that.eligibilityText.setText(that.rewardDetailModel.getEligibilePoints());
                // Colour strings from the model must be in a form Color.parseColor accepts; any
                // other value throws IllegalArgumentException, which the catch below does not
                // handle.
                that.eligibilityText.setTextColor(Color.parseColor(that.rewardDetailModel.eligibiltyTextColor()));
                that.redeemButton.setBackgroundColor(Color.parseColor(that.rewardDetailModel.redeemButtonBgColor()));
                // Setting the resource replaces the colour set just above. The next line then
                // tints the new background, which requires rounded_corner_button to inflate as a
                // GradientDrawable.
                that.redeemButton.setBackgroundResource(R.drawable.rounded_corner_button);
                ((GradientDrawable) that.redeemButton.getBackground()).setColor(Color.parseColor(that.rewardDetailModel.redeemButtonBgColor()));

                try {
                    // A null URL leaves no image, so only the image load is skipped.
                    Uri uri = that.rewardDetailModel.getImageUrl() != null ? Uri.parse(that.rewardDetailModel.getImageUrl()) : null;

                    // Glide rejects a finishing or destroyed activity, so the image load is
                    // skipped in that state.
                    if (uri != null && !that.isFinishing() && !that.isDestroyed()) {
                        Glide.with(that).load(uri).into(that.rewardImage);
                    }

                    that.webView = that.findViewById(R.id.rewardWebView);
                    that.webView.getSettings().setJavaScriptEnabled(true);
                    that.webView.setWebViewClient(new DetailUrlClient(that , 3));
                    InputStream is = that.getResources().openRawResource(R.raw.default_module_html);
                    String htmlMessage = AppUtils.readStream(is);
                    // The raw HTML template holds the placeholders [CSS_FILE] and [BODY]. A null
                    // CSS path or long description becomes an empty string, so no placeholder text
                    // is left in the page.
                    if (that.rewardDetailModel.getCssPath() != null) {
                        htmlMessage = htmlMessage.replace("[CSS_FILE]", that.rewardDetailModel.getCssPath());
                    } else {
                        htmlMessage = htmlMessage.replace("[CSS_FILE]", "");
                    }
                    if (that.rewardDetailModel.getLongDesc() != null){
                        htmlMessage = htmlMessage.replace("[BODY]",that.rewardDetailModel.getLongDesc());
                    } else {
                        htmlMessage = htmlMessage.replace("[BODY]", "");
                    }
                    // The server URL is used as base so relative paths in the page, such as the
                    // CSS file, resolve against it.
                    that.webView.loadDataWithBaseURL(Preferences.getServerUrl(App.instance), htmlMessage, "text/html", "utf8", null);

                } catch(NullPointerException e) {
                }
                that.flashMessage.hide(false);
                if (that.rewardDetailModel == null) {
                    that.flashMessage.setSubTitleText(that.getString(R.string.empty_list_subtitle));
                    that.flashMessage.show();
                }
                that.hideLoading();
                break;
            }
            case 15: {
                RewardDetailActivity that = (RewardDetailActivity) ((CallbackAdapter) target).target;
                that.swipeRefresh.setRefreshing(false);
                that.flashMessage.setTitleText(((ApiError) payload).getError());
                that.flashMessage.setSubTitleText(((ApiError) payload).getDescription());
                that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                that.flashMessage.setOnButtonClickListener(new CallbackDispatcher(27, this));
                that.flashMessage.show();
                that.hideLoading();
                break;
            }
            case 16: {
                RedeemResponse res = (RedeemResponse) payload;
                RewardDetailActivity that = (RewardDetailActivity) ((TaggedDispatcher) target).target;
                // The redeem dialog shows success only when a reward detail is loaded. Otherwise
                // it shows failure with an empty title and message.
                if (that.rewardDetailModel != null) {
                    that.redeemDialog.showResult(true);
                } else {
                    that.redeemDialog.failTitle = "";
                    that.redeemDialog.failMessage ="";
                    that.redeemDialog.showResult(false);
                }
                break;
            }
            case 17: {
                ApiError err = (ApiError) payload;
                RewardDetailActivity that = (RewardDetailActivity) ((TaggedDispatcher) target).target;
                that.redeemDialog.failTitle = err.getError();
                that.redeemDialog.failMessage = err.getDescription();
                that.redeemDialog.showResult(false);
                break;
            }
            case 18: {
                ArrayList mfTransactions = (ArrayList) payload;
                RewardsActivity that = ((RewardsResultListener) target).activity;
                that.swipeRefresh.setRefreshing(false);
                that.rewardsAdapter.transactions = mfTransactions;
                that.rewardsAdapter.notifyChanged();
                that.updateLayoutManager(false);
                that.emptyFlashMessage.hide(false);
                that.flashMessage.hide(false);
                if (mfTransactions == null || mfTransactions.size() == 0) {
                    that.flashMessage.setSubTitleText(that.getString(R.string.reward_empty_list_message));
                    that.flashMessage.show();
                }
                that.hideLoading();
                break;
            }
            case 19: {
                RewardsActivity that = ((RewardsResultListener) target).activity;
                that.rewardsAdapter.transactions = new ArrayList<>();
                that.rewardsAdapter.notifyChanged();
                that.swipeRefresh.setRefreshing(false);
                that.flashMessage.setTitleText(((ApiError) payload).getError());
                that.flashMessage.setSubTitleText(((ApiError) payload).getDescription());
                that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                that.flashMessage.setOnButtonClickListener(new MultiCallback(24, this));
                that.flashMessage.show();
                that.hideLoading();
                break;
            }
            case 20: {
                LoyaltyBalance loyaltyBalanceMF = (LoyaltyBalance) payload;
                RewardsActivity that = (RewardsActivity) ((TaggedDispatcher) target).target;
                // The wallet balance is stored in pendingTabIndex and is read back as
                // walletBalance for the grid request below.
                that.pendingTabIndex = loyaltyBalanceMF.walletBalance;
                String balance = "" + loyaltyBalanceMF.walletBalance;
                that.leftTopLabel.setText(balance);
                that.rightTopValue.setText(balance);
                // Plural only above 1, so 0 and 1 both use the singular unit.
                that.leftBottomLabel.setText(loyaltyBalanceMF.walletBalance > 1? loyaltyBalanceMF.rewardUnitPlural: loyaltyBalanceMF.rewardUnit);
                that.rightBottomValue.setText(loyaltyBalanceMF.walletBalance > 1? loyaltyBalanceMF.rewardUnitPlural: loyaltyBalanceMF.rewardUnit);
                Uri uri = Uri.parse(loyaltyBalanceMF.userImage);
                if (!that.isFinishing() && !that.isDestroyed()) {
                    Glide.with(that).load(uri).into(that.headerImage);
                }
                that.emptyFlashMessage.hide(false);
                that.updateLayoutManager(true);
                // List view requests the loyalty transactions and grid view requests the reward
                // list. If there is no account, no request is made and the refresh indicator is
                // not started.
                switch (that.viewMode) {
                    case LIST_VIEW: {
                        UserAccount userAccount = UserAccount.findMfUser();
                        if (userAccount != null) {
                            that.swipeRefresh.setRefreshing(true);
                            String userId = userAccount.getUserId();
                            String programId = ((RewardsModule) that.getModule()).getProgramId();
                            String createdAt = userAccount.getCreatedAt();
                            RewardsResultListener rewardsResultListener = new RewardsResultListener(that, 0);
                            LoyaltyRequest myLoyaltyReq = new LoyaltyRequest(rewardsResultListener, 1);
                            myLoyaltyReq.userId = userId;
                            myLoyaltyReq.programId = programId;
                            myLoyaltyReq.accountId = createdAt;
                            myLoyaltyReq.execute();
                        }
                        break;
                    }
                    case GRID_VIEW: {
                        UserAccount account = UserAccount.findMfUser();
                        if (account != null) {
                            that.swipeRefresh.setRefreshing(true);
                            String programId = ((RewardsModule) that.getModule()).getProgramId();
                            String createdAt = account.getCreatedAt();
                            int walletBalance = that.pendingTabIndex;
                            RewardsResultListener rewardsResultListener = new RewardsResultListener(that, 1);
                            RewardListRequest rewardListReq = new RewardListRequest(rewardsResultListener);
                            rewardListReq.programId = programId;
                            rewardListReq.accountId = createdAt;
                            rewardListReq.walletBalance = walletBalance;
                            rewardListReq.execute();
                        }
                        break;
                    }
                    default:
                        break;
                }
                that.hideLoading();
                break;
            }
            case 21: {
                RewardsActivity that = (RewardsActivity) ((TaggedDispatcher) target).target;
                that.swipeRefresh.setRefreshing(false);
                that.emptyFlashMessage.setTitleText(((ApiError) payload).getError());
                that.emptyFlashMessage.setSubTitleText(((ApiError) payload).getDescription());
                that.emptyFlashMessage.setReTryButtonText(that.getString(R.string.retry));
                that.emptyFlashMessage.setOnButtonClickListener(new CallbackAdapter(28, this));
                that.emptyFlashMessage.show();
                that.hideLoading();
                break;
            }
            case 22: {
                ArrayList mfRewards = (ArrayList) payload;
                RewardsActivity that = ((RewardsResultListener) target).activity;
                that.swipeRefresh.setRefreshing(false);
                that.rewardsAdapter.rewards = mfRewards;
                that.rewardsAdapter.notifyChanged();
                that.updateLayoutManager(false);
                that.emptyFlashMessage.hide(false);
                that.flashMessage.hide(false);
                if (mfRewards == null || mfRewards.size() == 0) {
                    that.flashMessage.setSubTitleText(that.getString(R.string.reward_store_empty_list_message));
                    that.flashMessage.show();
                }
                that.hideLoading();
                break;
            }
            case 23: {
                RewardsActivity that = ((RewardsResultListener) target).activity;
                that.rewardsAdapter.rewards = new ArrayList<>();
                that.rewardsAdapter.notifyChanged();
                that.swipeRefresh.setRefreshing(false);
                that.flashMessage.setTitleText(((ApiError) payload).getError());
                that.flashMessage.setSubTitleText(((ApiError) payload).getDescription());
                that.flashMessage.setReTryButtonText(that.getString(R.string.retry));
                that.flashMessage.setOnButtonClickListener(new MultiCallback(25, this));
                that.flashMessage.show();
                that.hideLoading();
                break;
            }
            case 24: {
                ((BaseActivity) ((CallbackAdapter) target).target).didFailedToOpenAppLink((ApiError) payload);
                break;
            }
            case 25: {
                ((BaseActivity) ((ActionHandler) target).context).didFailedToOpenAppLink((ApiError) payload);
                break;
            }
            case 26: {
                BaseActivity that = (BaseActivity) ((GenericCallbackHandler) target).payload;
                ApiError err = (ApiError) payload;
                // Error code 1005 sends the user to club search. Every other code only hides
                // loading.
                if (err.getCode() == 1005) {
                    Intent searchIntent =
                            new Intent(that, ClubSearchActivity.class);
                    that.startActivity(searchIntent);
                } else {
                    that.hideLoading();
                }
                break;
            }
            case 27: {
                BaseActivity that = (BaseActivity) ((ActionHandler) target).context;
                String link = (String) ((ActionHandler) target).target;
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo) payload;
                // The open is logged before any routing, with the link from the handler.
                that.logOpen(link, deepLinkInfo, null);
                deepLinkInfo.setReferenceUrl(link);
                // Kept on the activity so it is still available after a license session or an
                // async module load finishes.
                that.pendingDeepLink = deepLinkInfo;

                        if (deepLinkInfo.getEligibility() != null) {
                    try {
                        JSONObject json = new JSONObject(deepLinkInfo.getEligibility());
                        // getString throws JSONException when "license" is absent. That is caught
                        // below and routing continues as if there were no eligibility.
                        String requiredLicense = json.getString("license");

                        // A non-empty license starts a licensed session for this link and returns,
                        // so none of the routing below runs.
                        if (requiredLicense != null && !requiredLicense.isEmpty()) {
                            JSONObject paramsK = new JSONObject();
                            try {
                                paramsK.put("deepLinkInfo", new JSONObject(deepLinkInfo.getReferenceJSON()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestHandler.getInstance()
                                    .start(that, requiredLicense, deepLinkInfo.getReferenceUrl(), paramsK, new SessionCallback(0, that));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Routing order matters: a module id opens directly; otherwise the Login screen
                // opens an empty module with the flag true; otherwise a provider id loads its
                // module asynchronously; otherwise an empty module opens with the flag false.
                Long moduleId = DeepLinkIntents.getModuleId(deepLinkInfo.getAppUrl());
                ScreenName screenName = ScreenName.fromString(Uri.parse(deepLinkInfo.getAppUrl()).getHost());
                if (moduleId != null) {
                    that.openDeepLinkDirect(deepLinkInfo, null);
                } else if (screenName == ScreenName.Login) {
                    that.openModuleForLink(new Module(), deepLinkInfo, null, true);
                }else {
                    String providerId = DeepLinkIntents.getProviderId(deepLinkInfo.getAppUrl());
                    if (providerId != null) {
                        // The module is loaded in the background and the deep link is attached so
                        // it can be opened once loading completes.
                        ModuleLoadTask moduleLoadTask = new ModuleLoadTask(providerId, new CallbackAdapter(29, that));
                        moduleLoadTask.tag = deepLinkInfo;
                        moduleLoadTask.execute();
                    } else {
                        that.openModuleForLink(new Module(), deepLinkInfo, null, false);
                    }
                }

                break;
            }
            case 28: {
                ActionHandler param = (ActionHandler) target;
                BaseActivity activity =
                        (BaseActivity) param.context;
                // Loading is hidden before logging so the failure is never reported while the
                // spinner is still showing.
                activity.hideLoading();
                String link = (String) param.target;
                ApiError error = (ApiError) payload;
                activity.logOpen(link, null, error);
                activity.didFailedToOpenAppLink(error);
                break;
            }
            default: {
                DelayedActionRunnable helper = (DelayedActionRunnable) ((TaggedDispatcher) target).target;
                // Unboxing throws NullPointerException if the payload is null, so it must be a
                // non-null Boolean.
                boolean mfUser = (Boolean) payload;
                // True with the login flag sends the auth request. True without login reports a null
                // result to the listener. False closes the listener.
                if (mfUser) {
                    RequestHandler callback = (RequestHandler) helper.owner;
                    if (helper.flag) {
                        callback.sendAuthRequest();
                    } else {
                        ((BridgeCallback) callback.listenerOrPoints).onResult(null);
                    }
                } else {
                    ((BridgeCallback) ((RequestHandler) helper.owner).listenerOrPoints).onClose();
                }
                break;
            }
        }
    }

    /**
     * Same fields as the main constructor with kind last; the handler becomes the target.
     */
    public DispatchRunnable(ActionHandler handler, BaseRequest request, Object payload, int kind) {
        this.kind = kind;
        this.target = handler;
        this.payload = payload;
    }
}
