package inputs;

import app.ui.SharedHolder;

/**
 * A comment to add to a stream item: the kind of item it is on ("live"), the optional comment
 * it answers, the item's id, the text, the author's user id, the client's id for the comment
 * (to match the answer back) and the locale it was written in. The optional values are holders
 * that may hold none.
 */
public final class AddCommentInput {
    public final SharedHolder itemType;
    public final SharedHolder parentId;
    public final String itemId;
    public final String text;
    public final String userId;
    public final SharedHolder clientId;
    public final SharedHolder locale;

    public AddCommentInput(SharedHolder itemType, SharedHolder parentId, String itemId, String text, String userId,
            SharedHolder clientId, SharedHolder locale) {
        this.itemType = itemType;
        this.parentId = parentId;
        this.itemId = itemId;
        this.text = text;
        this.userId = userId;
        this.clientId = clientId;
        this.locale = locale;
    }
}
