/*
 * Scroll listener shared by three screens, with type choosing the behaviour and how target and
 * extra are cast. Type 0 requests more conversations for ConversationListFragment, type 1 loads
 * older messages for MessageListActivity, and any other value restarts a shop strip's auto-slide
 * timer. Only scrolledBy acts; the state-change hook does nothing for any type. Both paging cases
 * block duplicate requests with a flag on the target that is set before the request is sent.
 */
package com.albelix.personalComm;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.PCConversation;

import java.util.ArrayList;

import app.account.UserAccount;
import app.club.AppSettings;
import app.conversation.PaginatedConversationMessagesRequest;
import app.schedule2.ActionHandler;
import app.api.base.ServerlessRequest;
import app.bradalor.adapters.ShopTabsViewHolder;
import slider.AutoSlideTask;
import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import w0.ListScrollListener;

public final class ConversationScrollListener extends ListScrollListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public ConversationScrollListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    private final void clearScrollState(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void scrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.type) {
        }
    }

    @Override
    public final void scrolledBy(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0: {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) this.extra;
                ConversationListFragment mSelf = (ConversationListFragment) this.target;
                // Loads only while scrolling down with the last visible position within two of the
                // end. With 20 items and position 18 visible, 20 <= 18 + 2 holds and a page is
                // requested; at position 17 it does not.
                if (dy > 0 && !mSelf.loadingMore && mLayoutManager.getItemCount() <= mLayoutManager.findLastVisibleItemPosition() + 2 && !mSelf.loadingMore) {
                    mSelf.loadingMore = true;
                    ConversationListFragment.loadMoreConversations(mSelf);
                }
                return;
            }
            case 1: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.extra;
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                MessageListActivity messageListActivity = (MessageListActivity) this.target;
                // Triggers once the first row is visible and no earlier load is pending.
                if (!messageListActivity.pendingFlag && firstVisible == 0) {
                    messageListActivity.pendingFlag = true;
                    AppSettings appSettings = AppSettings.getInstance();
                    UserAccount userAccount = appSettings.getCachedSettings();
                    ServerlessRequest request = new PaginatedConversationMessagesRequest(userAccount.getUserId(), new ActionHandler(11, messageListActivity, linearLayoutManager));
                    ArrayList messages = messageListActivity.messages;
                    // The cursor is the creation time of the first message in the list; when that
                    // object is no longer valid, the previous pendingText is sent instead.
                    if (((PCMessage) messages.get(0)).isValid()) {
                        messageListActivity.pendingText = ((PCMessage) messages.get(0)).realmGet$createdTimeString();
                    }
                    PCConversation conversation = messageListActivity.conversation;
                    // Without a conversation the request is sent with a null conversationId.
                    String id = conversation != null ? conversation.realmGet$conversationId() : null;
                    request.putBodyParam(id, "conversationId");
                    request.putBodyParam(messageListActivity.pendingText, "createdTime");
                    request.putBodyParam(userAccount.getUserId(), "userId");
                    request.execute();
                }
                return;
            }
            default: {
                ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) this.target;
                AutoSlideTask pageChangeCallback = tabsHolder.pageChangeCallback;
                Handler handler = tabsHolder.handler;
                // For auto-sliding video strips, each scroll removes the queued slide and posts it
                // again 7000 ms later, so the next automatic slide comes seven seconds after the
                // last scroll.
                if (((StripConfig) this.extra).settings.layoutType == StripLayoutType.video_slider_auto) {
                    handler.removeCallbacks(pageChangeCallback);
                    handler.postDelayed(pageChangeCallback, 7000L);
                }
                return;
            }
        }
    }
}
