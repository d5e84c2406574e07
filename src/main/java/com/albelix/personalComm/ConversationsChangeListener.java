/*
 * Realm change listener with two uses chosen by type. Type 0 merges a ConversationListFragment's
 * stored conversations into its list, starts paging when the list cannot scroll, and shows empty
 * or offline states. Any other type passes a message query's results to MessageListActivity. Both
 * cases return at once until the o flag of the results' OsResults is set.
 */
package com.albelix.personalComm;

import android.widget.Toast;

import androidx.fragment.app.L_2;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.PCConversation;

import app.adapter.MultiItemAdapter;
import app.api3.ApiError;
import app.actions.ItemComparator;
import app.charset.TaggedDispatcher;
import app.dispatch2.TileFilter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.internal.OsResults;
import io.realm.internal.SnapshotIterator;
import io.realm.log.RealmLog;
import io.realm.ResultsIterator;

import java.util.Collections;

public final class ConversationsChangeListener implements RealmChangeListener {
    public final int type;
    public final Object target;
    public final RealmResults results;

    public ConversationsChangeListener(Object target, RealmResults results, int type) {
        this.type = type;
        this.target = target;
        this.results = results;
    }

    @Override
    public final void onChange(Object object) {
        switch (this.type) {
            case 0: {
                RealmResults conversations = (RealmResults) object;
                ConversationListFragment mSelf = (ConversationListFragment) this.target;
                this.results.e_3.b();
                OsResults conversationResults = this.results.n;
                if (!conversationResults.o) return;
                mSelf.refreshLayout.setRefreshing(false);
                mSelf.hideProgress();
                // Entries matching TileFilter(20) are dropped before the merge.
                mSelf.conversations.removeIf(new TileFilter(20));
                SnapshotIterator it = new ResultsIterator(this.results);
                while (it.hasNext()) {
                    PCConversation conversation = (PCConversation) it.next();
                    if (!conversation.isValid()) continue;
                    // When a pending UserConversationData has this conversationId, it is removed,
                    // and so is any listed PCConversation with the same id, so the stored object
                    // takes their place rather than showing twice.
                    if (mSelf.pendingConversations.removeIf(new ConversationMatcher(conversation, 1))) {
                        mSelf.conversations.removeIf(new ConversationMatcher(conversation, 2));
                    }
                    // contains uses equals, so an object already in the list is not added again.
                    if (!mSelf.conversations.contains(conversation)) {
                        mSelf.conversations.add(conversation);
                    }
                }
                MultiItemAdapter listAdapter = mSelf.adapter;
                listAdapter.items = mSelf.conversations;
                // Same sort and notify step as in viewCreated.
                Collections.sort(mSelf.conversations, new ItemComparator(21));
                listAdapter.g();
                // Detach all listeners from the results once the first complete load is delivered.
                io.realm.BaseRealm realm = this.results.e_3;
                if (realm.isClosed()) {
                    RealmLog.c("Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.",
                            realm.n.c);
                }
                conversationResults.g();
                // Scrolls to the top only for the first delivered result.
                if (mSelf.firstLoad) {
                    mSelf.recyclerView.scrollToPosition(0);
                    mSelf.firstLoad = false;
                }
                // When the list cannot scroll down, for example because a few rows fit on screen,
                // no scroll event would start paging, so the next page is requested here.
                // loadingMore is set even when the list is empty and nothing is sent.
                if (!mSelf.recyclerView.canScrollVertically(1)) {
                    mSelf.loadingMore = true;
                    if (!mSelf.conversations.isEmpty()) {
                        ConversationListFragment.loadMoreConversations(mSelf);
                    }
                }

                // Empty list: when offline, a failure event is recorded and the error is shown;
                // when online, the empty-state text is shown without a button.
                if (mSelf.conversations.size() <= 0) {
                    if (!AppUtils.isNetworkConnecting(mSelf.getFragmentActivity())) {
                        String errTitle = mSelf.string(R.string.pc_conversations_error_title);
                        String errBody = mSelf.string(R.string.pc_conversations_error_body);

                        ApiError apiError = new ApiError();
                        apiError.setError(errTitle);
                        apiError.setDescription(errBody);

                        AnalyticsEventRecorder analyticsEventRecorder = mSelf.buildEventTracker();
                        analyticsEventRecorder.putHeadParam(AnalyticsEvent.PC_CONVERSATION_LIST_FAILURE.getValue(), "eventType");
                        analyticsEventRecorder.addErrorParams(apiError);
                        analyticsEventRecorder.recordEvent();
                        analyticsEventRecorder.flushEvents();

                        if (mSelf.conversations.toArray().length > 0) {
                            Toast makeText = Toast.makeText(App.instance.getApplicationContext(), errTitle, Toast.LENGTH_LONG);
                            makeText.setGravity(17, 0, 0);
                            makeText.show();
                        } else {
                            mSelf.flashMessage.setTitleText(errTitle);
                            mSelf.flashMessage.setSubTitleText(errBody);
                            mSelf.flashMessage.setReTryButtonText(mSelf.string(R.string.response_task_re_try_button_text));
                            // TaggedDispatcher(14, mSelf) handles the retry tap.
                            mSelf.flashMessage.setOnButtonClickListener(new TaggedDispatcher(14, mSelf));
                            mSelf.flashMessage.show();
                        }
                    } else {
                        mSelf.flashMessage.setTitleText("");
                        mSelf.flashMessage.setSubTitleText(mSelf.string(R.string.pc_conversations_empty));
                        mSelf.flashMessage.hideButton();
                        mSelf.flashMessage.show();
                    }
                }
                return;
            }
            default: {
                RealmResults conversationMessages = (RealmResults) object;
                this.results.e_3.b();
                if (!this.results.n.o) return;
                // For message lists the target is an L_2, and its m field holds the
                // MessageListActivity.
                MessageListActivity messageListActivity = (MessageListActivity) ((L_2) this.target).m;
                int mode = MessageListActivity.MODE;
                messageListActivity.showMessages(conversationMessages);
                return;
            }
        }
    }
}
