/*
 * Runs TransactionTask and ClubRecord writes against a Realm that is emptied before each test.
 * Writing kind 6 twice must leave one DevToken, the second. A record must exist only after its
 * transaction commits, and must be gone after a delete made inside a write transaction.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.albelix.utils.ClubRecord;

import io.realm.Realm;
import io.realm.RealmResults;

import models.DevToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local database as the app's writes and queries use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionTaskTest {

    private Realm realm;

    @Before
    public void open() {
        Realm.z(RuntimeEnvironment.getApplication());
        realm = Realm.getDefaultInstance();
        // deleteAll runs in its own committed transaction, so each test starts empty whatever an
        // earlier test wrote.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void close() {
        realm.close();
    }

    @Test
    public void kind6ReplacesTheStoredDevToken() {
        // Kind 6 is written twice with a new token and identity; the checks expect one DevToken
        // left, with none for identity-1.
        realm.executeTransaction(new TransactionTask(6, "token-1", "identity-1"));
        realm.executeTransaction(new TransactionTask(6, "token-2", "identity-2"));

        RealmResults<DevToken> tokens = realm.where(DevToken.class).findAll();
        assertEquals(1, tokens.size());
        assertEquals("token-2", tokens.get(0).token);
        assertNotNull(realm.where(DevToken.class).equalTo("identityId", "identity-2").findFirst());
        assertNull(realm.where(DevToken.class).equalTo("identityId", "identity-1").findFirst());
    }

    @Test
    public void favouriteRecordsAreFoundByTheirStoredIdAndGoneWhenCancelledOrDeleted() {
        realm.beginTransaction();
        ClubRecord kept = (ClubRecord) realm.v();
        kept.realmSet$id("42");
        realm.commitTransaction();

        realm.beginTransaction();
        ClubRecord dropped = (ClubRecord) realm.v();
        dropped.realmSet$id("43");
        // Cancelling discards the record made since beginTransaction, so id 43 is never stored.
        realm.cancelTransaction();

        RealmResults<ClubRecord> all = realm.where(ClubRecord.class).findAll();
        assertEquals(1, all.size());
        // "id" is the record's stored name for recordId
        assertTrue(realm.where(ClubRecord.class).d("id", "42").f() == kept);
        assertNull(realm.where(ClubRecord.class).d("id", "43").f());

        // A delete outside a write transaction must throw IllegalStateException; reaching fail
        // means it did not.
        try {
            kept.deleteFromRealm();
            fail("deleting needs a write transaction");
        } catch (IllegalStateException expected) {
        }
        realm.beginTransaction();
        kept.deleteFromRealm();
        realm.commitTransaction();
        // all is a live RealmResults, so it drops to 0 after the committed delete without a new
        // query.
        assertEquals(0, all.size());
        // The Java reference survives the delete but no longer points at a stored object.
        assertTrue(!kept.isValid());
    }
}
