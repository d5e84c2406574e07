package com.albelix.utils;

import app.mediarouter.ContentItem;
import app.mediarouter.ContentState;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds, for its owner, the item last selected with its state and the contents that came with
 * the selection; updateSelection replaces all three.
 */
public final class ErrorDialogHolder {
    public final Object owner;
    public ContentItem selectedItem;
    public ContentState selectedState;
    public final ArrayList selectedContents = new ArrayList();

    public ErrorDialogHolder(Object owner) {
        this.owner = owner;
    }

    public void updateSelection(ContentItem item, ContentState state, Collection contents) {
        this.selectedItem = item;
        this.selectedState = state;
        selectedContents.clear();
        if (contents != null) {
            selectedContents.addAll(contents);
        }
    }
}
