/*
 * Row holder for the conversation list that finds the subject, date, preview, unread count, avatar
 * and icon views of one item. The click listener is set on conversation_item_container, not on the
 * stored container view. It is the adapter's context cast to ConversationListFragment, so the
 * adapter must have that fragment as its context before rows are created, as
 * ConversationListFragment.viewCreated arranges; otherwise the cast fails.
 */
package com.albelix.personalComm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.MultiItemAdapter;
import w0.ListViewHolder;

public final class ConversationViewHolder extends app.recycler.ViewHolderBase {
    public final MultiItemAdapter adapter;
    public final LinearLayout container;
    public final ImageView iconView;
    public final ImageView avatarView;
    public final TextView dateView;
    public final TextView unreadCountView;
    public final TextView previewView;
    public final TextView subjectView;

    public ConversationViewHolder(final MultiItemAdapter adapter, final View itemView) {
        super(itemView);
        LinearLayout itemContainer = (LinearLayout) itemView.findViewById(R.id.conversation_item_container);
        this.subjectView = (TextView) itemView.findViewById(R.id.conversation_subject);
        this.dateView = (TextView) itemView.findViewById(R.id.conversation_date);
        this.previewView = (TextView) itemView.findViewById(R.id.conversation_preview);
        this.container = (LinearLayout) itemView.findViewById(R.id.conversation_container);
        this.unreadCountView = (TextView) itemView.findViewById(R.id.conversation_unread_count);
        this.avatarView = (ImageView) itemView.findViewById(R.id.conversation_avatar);
        this.iconView = (ImageView) itemView.findViewById(R.id.conversation_icon);
        this.adapter = adapter;
        itemContainer.setOnClickListener((ConversationListFragment) adapter.context);
    }
}
