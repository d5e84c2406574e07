/*
 * Finishes a request on the screen that started it. The source is a callback whose target is that
 * screen, the result is the payload or an ApiError, and the request feeds response analytics.
 * Fourteen branches (types 0 to 12 plus default) cover a playlist view-all activity, a recently
 * viewed activity, BradaLorListFragment, TagListActivity and ESLoginActivity. Most screens have a
 * success branch paired with a failure branch. Success branches place data into an adapter and
 * show an empty-state message when nothing came back. Failure branches show the ApiError with a
 * retry button. Each branch ends by recording an analytics event. Every branch casts its fields,
 * so pairing a type with the wrong source or result fails with ClassCastException when run.
 */
package app.elrenix;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import action.ActionCallback;
import app.adapter.MultiItemAdapter;
import analytics.Analytics;
import app.api3.ApiError;
import app.api3.BaseRequest;
import actionbar.ActionBarBase;
import callback.RequestCallback;
import app.callbacks.OfferFilterPredicate;
import handler.EventHandler;
import app.booking.adapters.MixedItemAdapter;
import listener.LoadListener;
import app.bradalor.model.ShopItem;
import model.TagFilter;
import app.api.base.ServerlessRequest;
import app.ixmeria.TagFilterRequest;

import androidx.fragment.app.Fragment;

import com.albelix.esWeb.ESLoginActivity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers a request's outcome back to the screen that started it; {@code type} selects the handler.
 */
public final class ResultHandler implements Runnable {
    public final int type;
    /**
     * A callback object; each branch casts it to the kind it expects and reads the screen from its
     * target.
     */
    public final Object source;
    /**
     * An ApiError in failure branches (0, 2, 4, 6, 8, 10 and default); otherwise a list, Integer,
     * TagFilter or UserAccount, depending on the branch.
     */
    public final Object result;
    /**
     * Passed on to analytics as a ServerlessRequest, except in case 11, which reads it as a
     * BaseRequest for its duration.
     */
    public final Object request;

    /**
     * The arguments come in the order source, result, request, type, which differs from the field
     * order.
     */
    public ResultHandler(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.source = obj;
        this.result = obj2;
        this.request = obj3;
    }

    /**
     * Always selects type 5, the tag-list success branch, and takes the request before the result.
     */
    public ResultHandler(ActionCallback actionCallback, ServerlessRequest serverlessRequest, Object obj) {
        this.type = 5;
        this.source = actionCallback;
        this.request = serverlessRequest;
        this.result = obj;
    }

    @Override
    public final void run() {
        ArrayList<Object> arrayList;
        String str = null;
        switch (this.type) {
            case 0:
                RequestCallback callback = (RequestCallback) this.source;
                // Playlist load failure: the header data is cleared before the header is rebound.
                PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) callback.target;
                playListViewAllActivity.swipeRefresh.setRefreshing(false);
                playListViewAllActivity.headerData = null;
                PlayListViewAllActivity.bindHeader(playListViewAllActivity);
                FlashMessage flashMessage = playListViewAllActivity.flashMessage;
                ApiError apiError = (ApiError) this.result;
                flashMessage.setTitleText(apiError.getError());
                playListViewAllActivity.flashMessage.setSubTitleText(apiError.getDescription());
                playListViewAllActivity.flashMessage.setReTryButtonText(playListViewAllActivity.getString(R.string.retry));
                // The retry button gets a ShopCallback holding this handler.
                playListViewAllActivity.flashMessage.setOnButtonClickListener(new ShopCallback(4, this));
                playListViewAllActivity.flashMessage.show();
                playListViewAllActivity.hideProgress();
                AnalyticsEventRecorder itemsListAnalyticsEventRecorder = playListViewAllActivity.getAnalyticsRecorder();
                itemsListAnalyticsEventRecorder.addErrorParams(apiError);
                itemsListAnalyticsEventRecorder.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                // The article id is recorded both as "sourceId" and as the widget id detail.
                itemsListAnalyticsEventRecorder.putHeadParam(playListViewAllActivity.articleId, "sourceId");
                itemsListAnalyticsEventRecorder.putDetailParam(playListViewAllActivity.articleId, "bradalor-widgetId");
                Analytics.recordResponse(itemsListAnalyticsEventRecorder, (ServerlessRequest) this.request, false);
                return;
            case 1:
                // Recently viewed page loaded: every page after the first is appended to the
                // adapter's current list, while page 1 starts from a new empty list.
                LoadListener loadListener = (LoadListener) this.source;
                RecentlyViewedActivity recentlyViewedActivity = (RecentlyViewedActivity) loadListener.target;
                recentlyViewedActivity.loading = false;
                ArrayList arrayList2 = new ArrayList();
                if (recentlyViewedActivity.pageNo != 1) {
                    arrayList = recentlyViewedActivity.adapter.items;
                } else {
                    arrayList = arrayList2;
                }
                if (arrayList != null && !arrayList.isEmpty()) {
                    // The title to compare against is read from an element of the existing list
                    // chosen by io.realm.j_2.e; an empty or null list starts from "".
                    str = ((ShopItem) io.realm.j_2.e(arrayList, 1)).sectionTitle;
                } else {
                    str = "";
                }
                ArrayList arrayList3 = (ArrayList) this.result;
                // An empty page marks the end of the list.
                recentlyViewedActivity.reachedEnd = arrayList3.isEmpty();
                Iterator it = arrayList3.iterator();
                String str2 = str;
                // A new item's sectionTitle string is inserted as a header row before it whenever
                // it differs from the previous title. Example: previous title "A" and new titles
                // A, A, B give item, item, "B", item.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ShopItem shopItem = (ShopItem) it.next();
                    String str3 = shopItem.sectionTitle;
                    if (!str2.equals(str3)) {
                        arrayList.add(str3);
                    }
                    arrayList.add(shopItem);
                    str2 = str3;
                }
                recentlyViewedActivity.swipeRefresh.setRefreshing(false);
                MixedItemAdapter mixedItemAdapter = recentlyViewedActivity.adapter;
                mixedItemAdapter.items = arrayList;
                mixedItemAdapter.g();
                recentlyViewedActivity.flashMessage.hide(false);
                // The no-data message is shown only when the whole combined list is empty, not
                // when just this page is.
                if (arrayList == null || arrayList.size() == 0) {
                    recentlyViewedActivity.flashMessage.setSubTitleText(recentlyViewedActivity.getString(R.string.no_data_found));
                    recentlyViewedActivity.flashMessage.hideButton();
                    recentlyViewedActivity.flashMessage.show();
                }
                recentlyViewedActivity.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder = recentlyViewedActivity.getAnalyticsRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.MF_RECENTLY_VIEWED_LOAD_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder.putDetailParam(recentlyViewedActivity.bradaLorId, "bradalor-widgetId");
                Analytics.recordResponse(analyticsEventRecorder, (ServerlessRequest) this.request, true);
                return;
            case 2:
                // Recently viewed failure: the adapter is emptied rather than left with earlier
                // pages.
                LoadListener loadListener2 = (LoadListener) this.source;
                RecentlyViewedActivity recentlyViewedActivity2 = (RecentlyViewedActivity) loadListener2.target;
                recentlyViewedActivity2.loading = false;
                ArrayList arrayList4 = new ArrayList();
                MixedItemAdapter mixedItemAdapter2 = recentlyViewedActivity2.adapter;
                mixedItemAdapter2.items = arrayList4;
                mixedItemAdapter2.g();
                recentlyViewedActivity2.swipeRefresh.setRefreshing(false);
                FlashMessage flashMessage2 = recentlyViewedActivity2.flashMessage;
                ApiError apiError2 = (ApiError) this.result;
                flashMessage2.setTitleText(apiError2.getError());
                recentlyViewedActivity2.flashMessage.setSubTitleText(apiError2.getDescription());
                recentlyViewedActivity2.flashMessage.setReTryButtonText(recentlyViewedActivity2.getString(R.string.retry));
                // The retry button gets an ActionCallback holding this handler.
                recentlyViewedActivity2.flashMessage.setOnButtonClickListener(new ActionCallback(16, this));
                recentlyViewedActivity2.flashMessage.show();
                recentlyViewedActivity2.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder2 = recentlyViewedActivity2.getAnalyticsRecorder();
                analyticsEventRecorder2.addErrorParams(apiError2);
                analyticsEventRecorder2.putHeadParam(AnalyticsEvent.MF_RECENTLY_VIEWED_LOAD_FAILED.getValue(), "eventType");
                analyticsEventRecorder2.putDetailParam(recentlyViewedActivity2.bradaLorId, "bradalor-widgetId");
                Analytics.recordResponse(analyticsEventRecorder2, (ServerlessRequest) this.request, false);
                return;
            case 3:
                RequestCallback callback2 = (RequestCallback) this.source;
                // Tag count loaded: the Integer result becomes selectedCount and is copied into
                // the open count dialog, if any, before the filter bar label is rebuilt from it.
                BradaLorListFragment bradaLorListFragment = (BradaLorListFragment) callback2.target;
                bradaLorListFragment.selectedCount = (Integer) this.result;
                TagFilterDialogFragment tagFilterDialogFragment = bradaLorListFragment.countFragment;
                if (tagFilterDialogFragment != null) {
                    tagFilterDialogFragment.selectedCount = bradaLorListFragment.selectedCount;
                    tagFilterDialogFragment.updateCountText();
                }
                bradaLorListFragment.setLoading(false);
                bradaLorListFragment.updateFilterBar();
                TagFilterDialogFragment countFragment = bradaLorListFragment.countFragment;
                AnalyticsEventRecorder analyticsEventRecorder3 = bradaLorListFragment.getEventRecorder();
                AnalyticsEvent event;
                // Discover mode and the plain tag filter record different success event names.
                if (bradaLorListFragment.discoverMode) {
                    event = AnalyticsEvent.MF_DISCOVER_COUNT_LOAD_SUCCESS;
                } else {
                    event = AnalyticsEvent.MF_TAG_FILTER_COUNT_SUCCESS;
                }
                analyticsEventRecorder3.putHeadParam(event.getValue(), "eventType");
                analyticsEventRecorder3.putHeadParam(bradaLorListFragment.homeScreenId, "sourceId");
                analyticsEventRecorder3.putHeadParam(bradaLorListFragment.filterConfigId, "filterConfigId");
                analyticsEventRecorder3.addResponseParams((ServerlessRequest) this.request, true);
                Analytics.putDetailAndRecord(analyticsEventRecorder3, "bradalorId", bradaLorListFragment.homeScreenId);
                return;
            case 4:
                RequestCallback callback3 = (RequestCallback) this.source;
                // Count failure resets the count to 0, so the filter bar label falls back to the
                // no-data text.
                BradaLorListFragment bradaLorListFragment2 = (BradaLorListFragment) callback3.target;
                bradaLorListFragment2.selectedCount = 0;
                TagFilterDialogFragment tagFilterDialogFragment2 = bradaLorListFragment2.countFragment;
                if (tagFilterDialogFragment2 != null) {
                    tagFilterDialogFragment2.selectedCount = 0;
                    tagFilterDialogFragment2.updateCountText();
                }
                bradaLorListFragment2.setLoading(false);
                bradaLorListFragment2.updateFilterBar();
                TagFilterDialogFragment countFragment2 = bradaLorListFragment2.countFragment;
                AnalyticsEventRecorder analyticsEventRecorder4 = bradaLorListFragment2.getEventRecorder();
                analyticsEventRecorder4.addErrorParams((ApiError) this.result);
                AnalyticsEvent event2;
                if (bradaLorListFragment2.discoverMode) {
                    event2 = AnalyticsEvent.MF_DISCOVER_COUNT_LOAD_FAILURE;
                } else {
                    event2 = AnalyticsEvent.MF_TAG_FILTER_COUNT_FAILURE;
                }
                analyticsEventRecorder4.putHeadParam(event2.getValue(), "eventType");
                analyticsEventRecorder4.putHeadParam(bradaLorListFragment2.homeScreenId, "sourceId");
                analyticsEventRecorder4.putHeadParam(bradaLorListFragment2.filterConfigId, "filterConfigId");
                analyticsEventRecorder4.addResponseParams((ServerlessRequest) this.request, false);
                Analytics.putDetailAndRecord(analyticsEventRecorder4, "bradalorId", bradaLorListFragment2.homeScreenId);
                return;
            case 5:
                ActionCallback action = (ActionCallback) this.source;
                // Tag list loaded; the request's configId is kept only when non-null, so an
                // earlier value survives a response without one.
                BradaLorListFragment bradaLorListFragment3 = (BradaLorListFragment) action.target;
                String str4 = ((TagFilterRequest) ((ServerlessRequest) this.request)).configId;
                if (str4 != null) {
                    bradaLorListFragment3.filterConfigId = str4;
                    Fragment fragment = bradaLorListFragment3.countFragment;
                    // The activity of the count dialog is cast to TagListActivity to receive the
                    // same config id.
                    if (fragment != null) {
                        ((TagListActivity) fragment.getActivity()).filterConfigId = str4;
                    }
                }
                ArrayList arrayList5 = (ArrayList) this.result;
                bradaLorListFragment3.swipeRefresh.setRefreshing(false);
                // Entries are filtered only when a tagList is set on the fragment.
                if (bradaLorListFragment3.tagList != null) {
                    arrayList5.removeIf(new OfferFilterPredicate(6, this));
                }
                MultiItemAdapter multiItemAdapter = bradaLorListFragment3.adapter;
                multiItemAdapter.items = arrayList5;
                multiItemAdapter.g();
                // Outside discover mode the filter bar stays as it was, since updateFilterBar
                // would only hide it there.
                if (bradaLorListFragment3.discoverMode) {
                    bradaLorListFragment3.updateFilterBar();
                }
                // The flash message is hidden first, then shown again with the empty-list text
                // only when no items came back.
                bradaLorListFragment3.flashMessage.hide(false);
                if (arrayList5 == null || arrayList5.size() == 0) {
                    bradaLorListFragment3.flashMessage.setSubTitleText(App.getContext().getString(R.string.list_no_items));
                    bradaLorListFragment3.flashMessage.show();
                }
                bradaLorListFragment3.hideLoading();
                AnalyticsEventRecorder calendarEventRecorder = bradaLorListFragment3.getEventRecorder();
                calendarEventRecorder.putHeadParam(AnalyticsEvent.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                calendarEventRecorder.putHeadParam(bradaLorListFragment3.homeScreenId, "sourceId");
                calendarEventRecorder.addResponseParams((ServerlessRequest) this.request, true);
                Analytics.putDetailAndRecord(calendarEventRecorder, "bradalorId", bradaLorListFragment3.homeScreenId);
                return;
            case 6:
                ActionCallback action2 = (ActionCallback) this.source;
                // Tag list failure: the error title and description go to the flash message, and
                // retry uses an EventHandler holding this handler.
                BradaLorListFragment bradaLorListFragment4 = (BradaLorListFragment) action2.target;
                bradaLorListFragment4.swipeRefresh.setRefreshing(false);
                FlashMessage flashMessage3 = bradaLorListFragment4.flashMessage;
                ApiError apiError3 = (ApiError) this.result;
                flashMessage3.setTitleText(apiError3.getError());
                bradaLorListFragment4.flashMessage.setSubTitleText(apiError3.getDescription());
                bradaLorListFragment4.flashMessage.setReTryButtonText(App.getContext().getString(R.string.retry));
                bradaLorListFragment4.flashMessage.setOnButtonClickListener(new EventHandler(11, this));
                bradaLorListFragment4.flashMessage.show();
                bradaLorListFragment4.hideLoading();
                AnalyticsEventRecorder analyticsEventRecorder5 = bradaLorListFragment4.getEventRecorder();
                analyticsEventRecorder5.addErrorParams(apiError3);
                analyticsEventRecorder5.putHeadParam(AnalyticsEvent.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                analyticsEventRecorder5.putHeadParam(bradaLorListFragment4.homeScreenId, "sourceId");
                analyticsEventRecorder5.addResponseParams((ServerlessRequest) this.request, false);
                Analytics.putDetailAndRecord(analyticsEventRecorder5, "bradalorId", bradaLorListFragment4.homeScreenId);
                return;
            case 7:
                RequestCallback callback4 = (RequestCallback) this.source;
                // Tag detail loaded: the TagFilter becomes the header, and its items fill the
                // adapter.
                TagListActivity tagListActivity = (TagListActivity) callback4.target;
                tagListActivity.headerInfo = (TagFilter) this.result;
                tagListActivity.bindHeader();
                ActionBarBase appBar = tagListActivity.getSupportActionBar();
                TagFilter tagFilter = tagListActivity.headerInfo;
                // The title falls back to "" when there is no header or it has no title.
                appBar.setTitle(tagFilter == null || tagFilter.title == null ? "" : tagFilter.title);
                tagListActivity.swipeRefresh.setRefreshing(false);
                MixedItemAdapter mixedItemAdapter3 = tagListActivity.adapter;
                // The adapter shares the header's items list by reference.
                mixedItemAdapter3.items = tagListActivity.headerInfo.items;
                mixedItemAdapter3.g();
                tagListActivity.flashMessage.hide(false);
                ArrayList arrayList6 = tagListActivity.headerInfo.items;
                if (arrayList6 == null || arrayList6.size() == 0) {
                    tagListActivity.flashMessage.setTitleText(tagListActivity.getString(R.string.no_data_found));
                    tagListActivity.flashMessage.setSubTitleText(tagListActivity.getString(R.string.no_data_found_cmt));
                    tagListActivity.flashMessage.hideButton();
                    tagListActivity.flashMessage.show();
                }
                tagListActivity.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder6 = tagListActivity.getAnalyticsRecorder();
                analyticsEventRecorder6.putHeadParam(AnalyticsEvent.MF_TAG_DETAIL_LOAD_SUCCESS.getValue(), "eventType");
                // The article id is recorded as both "sourceId" and the "tagId" detail.
                analyticsEventRecorder6.putHeadParam(tagListActivity.articleId, "sourceId");
                analyticsEventRecorder6.putDetailParam(tagListActivity.bradaLorId, "bradalor-widgetId");
                analyticsEventRecorder6.putDetailParam(tagListActivity.articleId, "tagId");
                Analytics.recordResponse(analyticsEventRecorder6, (ServerlessRequest) this.request, true);
                return;
            case 8:
                RequestCallback callback5 = (RequestCallback) this.source;
                TagListActivity tagListActivity2 = (TagListActivity) callback5.target;
                tagListActivity2.swipeRefresh.setRefreshing(false);
                // Tag detail failure clears the header before rebinding it, then shows the error
                // with a ShopCallback retry.
                tagListActivity2.headerInfo = null;
                tagListActivity2.bindHeader();
                FlashMessage flashMessage4 = tagListActivity2.flashMessage;
                ApiError apiError4 = (ApiError) this.result;
                flashMessage4.setTitleText(apiError4.getError());
                tagListActivity2.flashMessage.setSubTitleText(apiError4.getDescription());
                tagListActivity2.flashMessage.setReTryButtonText(tagListActivity2.getString(R.string.retry));
                tagListActivity2.flashMessage.setOnButtonClickListener(new ShopCallback(6, this));
                tagListActivity2.flashMessage.show();
                tagListActivity2.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder7 = tagListActivity2.getAnalyticsRecorder();
                analyticsEventRecorder7.addErrorParams(apiError4);
                analyticsEventRecorder7.putHeadParam(AnalyticsEvent.MF_TAG_DETAIL_LOAD_FAILED.getValue(), "eventType");
                analyticsEventRecorder7.putHeadParam(tagListActivity2.articleId, "sourceId");
                analyticsEventRecorder7.putDetailParam(tagListActivity2.bradaLorId, "bradalor-widgetId");
                analyticsEventRecorder7.putDetailParam(tagListActivity2.articleId, "tagId");
                Analytics.recordResponse(analyticsEventRecorder7, (ServerlessRequest) this.request, false);
                return;
            case 9:
                // Widget list loaded: headerInfo must already be set, for example by type 7,
                // because its items are replaced here as well as the adapter's.
                ArrayList arrayList7 = (ArrayList) this.result;
                ActionCallback action3 = (ActionCallback) this.source;
                TagListActivity tagListActivity3 = (TagListActivity) action3.target;
                tagListActivity3.swipeRefresh.setRefreshing(false);
                tagListActivity3.headerInfo.items = arrayList7;
                MixedItemAdapter mixedItemAdapter4 = tagListActivity3.adapter;
                mixedItemAdapter4.items = arrayList7;
                mixedItemAdapter4.g();
                tagListActivity3.flashMessage.hide(false);
                if (arrayList7 == null || arrayList7.size() == 0) {
                    tagListActivity3.flashMessage.setTitleText(tagListActivity3.getString(R.string.no_data_found));
                    tagListActivity3.flashMessage.setSubTitleText(tagListActivity3.getString(R.string.no_data_found_cmt));
                    tagListActivity3.flashMessage.hideButton();
                    tagListActivity3.flashMessage.show();
                }
                tagListActivity3.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder8 = tagListActivity3.getAnalyticsRecorder();
                analyticsEventRecorder8.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                // Unlike type 7, this branch records the bradaLor id as "sourceId".
                analyticsEventRecorder8.putHeadParam(tagListActivity3.bradaLorId, "sourceId");
                analyticsEventRecorder8.putDetailParam(tagListActivity3.bradaLorId, "bradalor-widgetId");
                Analytics.recordResponse(analyticsEventRecorder8, (ServerlessRequest) this.request, true);
                return;
            case 10:
                ActionCallback action4 = (ActionCallback) this.source;
                // Widget list failure: same flash-message handling as the other failures, with
                // retry through an EventHandler holding this handler.
                TagListActivity tagListActivity4 = (TagListActivity) action4.target;
                tagListActivity4.swipeRefresh.setRefreshing(false);
                FlashMessage flashMessage5 = tagListActivity4.flashMessage;
                ApiError apiError5 = (ApiError) this.result;
                flashMessage5.setTitleText(apiError5.getError());
                tagListActivity4.flashMessage.setSubTitleText(apiError5.getDescription());
                tagListActivity4.flashMessage.setReTryButtonText(tagListActivity4.getString(R.string.retry));
                tagListActivity4.flashMessage.setOnButtonClickListener(new EventHandler(12, this));
                tagListActivity4.flashMessage.show();
                tagListActivity4.hideProgress();
                AnalyticsEventRecorder analyticsEventRecorder9 = tagListActivity4.getAnalyticsRecorder();
                analyticsEventRecorder9.addErrorParams(apiError5);
                analyticsEventRecorder9.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                analyticsEventRecorder9.putHeadParam(tagListActivity4.bradaLorId, "sourceId");
                analyticsEventRecorder9.putDetailParam(tagListActivity4.bradaLorId, "bradalor-widgetId");
                Analytics.recordResponse(analyticsEventRecorder9, (ServerlessRequest) this.request, false);
                return;
            case 11:
                ShopCallback handler = (ShopCallback) this.source;
                ESLoginActivity eSLoginActivity = (ESLoginActivity) handler.target;
                // Login success: the account is stored on the activity even when null, and only a
                // non-null account starts the follow-up AccountRequest with its token.
                UserAccount userAccount = (UserAccount) this.result;
                eSLoginActivity.customer = userAccount;
                if (userAccount != null) {
                    ActionCallback accountCallback = new ActionCallback(20, eSLoginActivity);
                    String token = userAccount.getToken();
                    AccountRequest accountRequest = new AccountRequest(token, accountCallback);
                    UserAccount findMfUser = UserAccount.findMfUser();
                    // The signed-in user's id is added to the body only when findMfUser returns
                    // one.
                    if (findMfUser != null) {
                        accountRequest.putBodyParam(findMfUser.getUserId(), "id");
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("id", eSLoginActivity.customer.getUserId());
                        Module module = eSLoginActivity.getModule();
                        // "providerId" is added only when the module exists and has a provider id.
                        if (!(module == null || module.getProviderIdAsString() == null)) {
                            jSONObject.put("providerId", eSLoginActivity.customer.getLocalId());
                        }
                        jSONObject.put("type", 1);
                        accountRequest.putBodyParam(jSONObject, "externalIdentity");
                    } catch (JSONException unused) {
                    }
                    try {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("username", eSLoginActivity.customer.getEmail());
                        accountRequest.putBodyParam(jSONObject2, "profile");
                    } catch (JSONException unused2) {
                    }
                    accountRequest.execute();
                }
                // Login analytics always record success with HTTP status 200 and the module's auth
                // URL. The duration comes from the request, read here as a BaseRequest.
                AnalyticsEventRecorder recorder = eSLoginActivity.getAnalyticsRecorder();
                recorder.putHeadParam(AnalyticsEvent.ES_LOGIN_SUCCESS.getValue(), "eventType");
                recorder.module = eSLoginActivity.getModule();
                recorder.putHeadParam(eSLoginActivity.getModule().getProviderIdAsString(), "externalIdentityProvider");
                recorder.putHeadParam(userAccount.getUserId(), "externalIdentityId");
                recorder.putHeadParam(userAccount.getEmail(), "username");
                recorder.putHeadParam(null, "sourceId");
                recorder.putApiRequestParam(Boolean.TRUE, "success");
                recorder.putApiRequestParam(200, "httpStatus");
                recorder.putApiRequestParam(null, "body");
                recorder.putApiRequestParam(null, "params");
                recorder.putApiRequestParam(eSLoginActivity.getModule().getAuthUrl(), "url");
                recorder.putApiRequestParam(((BaseRequest) this.request).duration, "duration");
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            case 12:
                ActionCallback action5 = (ActionCallback) this.source;
                // Account call finished: the returned user id is stored as the customer's address
                // and saved, then the user details are sent.
                ESLoginActivity eSLoginActivity2 = (ESLoginActivity) action5.target;
                try {
                    UserAccount userAccount2 = (UserAccount) this.result;
                    eSLoginActivity2.customer.setAddress(userAccount2.getUserId());
                    eSLoginActivity2.customer.save();
                    ESLoginActivity.sendUserDetails(eSLoginActivity2);
                } catch (Exception unused3) {
                }
                // Logout runs in every case after the account step.
                AccountRequest.logout();
                AnalyticsEventRecorder recorder2 = eSLoginActivity2.getAnalyticsRecorder();
                recorder2.putHeadParam(AnalyticsEvent.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                recorder2.addResponseParams((ServerlessRequest) this.request, true);
                recorder2.putHeadParam(null, "sourceId");
                recorder2.recordEvent();
                recorder2.flushEvents();
                return;
            default:
                ActionCallback action6 = (ActionCallback) this.source;
                ApiError apiError6 = (ApiError) this.result;
                // Every type value not listed above is treated as a login failure, with the target
                // cast to ESLoginActivity.
                BaseActivity baseActivity = (ESLoginActivity) action6.target;
                baseActivity.hideProgress();
                try {
                    baseActivity.showAlert(apiError6.getError(), apiError6.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException unused4) {
                }
                AnalyticsEventRecorder analyticsEventRecorderForApiRequest = baseActivity.getAnalyticsRecorder();
                analyticsEventRecorderForApiRequest.addErrorParams(apiError6);
                Analytics.putEventHeader(AnalyticsEvent.SL_LOGIN_USER_FAILED, analyticsEventRecorderForApiRequest, "eventType", "sourceId", null);
                Analytics.recordResponse(analyticsEventRecorderForApiRequest, (ServerlessRequest) this.request, false);
                return;
        }
    }
}
