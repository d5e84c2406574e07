package com.albelix.personalComm;

import android.view.View;

import app.booking.adapters.MixedItemAdapter;

/** The sticky section header over a conversation's messages: one text view with the section title. */
public final class PCMessageItemViewHolder extends MessageViewHolder {

    public PCMessageItemViewHolder(MixedItemAdapter adapter, View itemView) {
        super(adapter, itemView);
    }
}
