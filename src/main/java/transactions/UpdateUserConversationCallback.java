package transactions;

import com.albelix.personalComm.ConversationItem;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Stores, inside a Realm write, when the user's conversations were last synced: the sync time the
 * service answered goes into the user's ConversationItem (its photo field carries it, which is
 * where the next sync reads it from). A user without an item gets one, with no unread messages.
 */
public final class UpdateUserConversationCallback implements Realm.Transaction {
    public final String userId;
    public final String syncTime;

    public UpdateUserConversationCallback(String userId, String syncTime) {
        this.userId = userId;
        this.syncTime = syncTime;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = realm.A(ConversationItem.class);
        query.d("userId", userId);
        ConversationItem item = (ConversationItem) query.f();
        if (item == null) {
            item = new ConversationItem();
            item.setUserId(userId);
            item.realmSet$unreadCount(0);
            item.setPhoto(syncTime);
            realm.u(item);
        } else {
            item.setPhoto(syncTime);
        }
    }
}
