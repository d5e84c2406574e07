/*
 * Robolectric tests of ApiUser and ClubRecord storage in the default Realm. Each test starts from
 * an emptied database, writes objects inside a transaction, and then checks what the app's own
 * lookups return.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.albelix.utils.ClubRecord;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Users and favourites written to the local database and found back by the app's queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiUserStoreTest {

    private Realm realm;

    /**
     * Runs before each test. The deleteAll inside a transaction keeps records written by one test
     * from being found in the next.
     */
    @Before
    public void open() {
        Realm.z(RuntimeEnvironment.getApplication());
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.k();
    }

    @After
    public void close() {
        realm.close();
    }

    /**
     * Builds an unmanaged user with only a provider type and a first name set. The provider enum's
     * toString is the value stored.
     */
    private static ApiUser user(LoginProvider provider, String firstName) {
        ApiUser user = new ApiUser();
        user.setProviderType(provider.toString());
        user.setFirstName(firstName);
        return user;
    }

    @Test
    public void aUserWrittenInATransactionIsFoundByItsProvider() {
        realm.beginTransaction();
        realm.u(user(LoginProvider.BL, "Ann"));
        realm.u(user(LoginProvider.MF, "Lee"));
        realm.k();

        ApiUser bl = ApiUser.findByProvider(LoginProvider.BL);
        assertEquals("Ann", bl.getFirstName());
        assertEquals("Lee", ApiUser.findByProvider(LoginProvider.MF).getFirstName());
        // No LEGEND user was written, so this lookup must give null rather than throw.
        assertNull(ApiUser.findByProvider(LoginProvider.LEGEND));

        // the stored object is the one found: a change inside a transaction is read back
        realm.beginTransaction();
        bl.setFirstName("Bo");
        realm.k();
        assertSame(bl, ApiUser.findByProvider(LoginProvider.BL));
        assertEquals("Bo", ApiUser.findByProvider(LoginProvider.BL).getFirstName());
    }

    @Test
    public void aCancelledTransactionLeavesNoUser() {
        realm.beginTransaction();
        realm.u(user(LoginProvider.GLADSTONE, "Kim"));
        // cancelTransaction discards the write, so the GLADSTONE user never reaches the database.
        realm.cancelTransaction();

        assertNull(ApiUser.findByProvider(LoginProvider.GLADSTONE));
    }

    @Test
    public void favouritesOfTheTwoKindsAreToldApartByTheirStoredType() {
        realm.beginTransaction();
        ClubRecord legend = (ClubRecord) realm.v();
        legend.realmSet$id("7");
        ClubRecord mf = (ClubRecord) realm.v();
        // Both records get id 7, so only the number passed with "type" in the queries below can
        // tell them apart.
        mf.realmSet$id("7");
        // Only this record gets 2 here. The first keeps its default, which the query for 1 is
        // expected to match.
        mf.setSchemaVersion(2);
        realm.k();

        // the favourites lists delete the record of their own kind ("type" 1 or 2)
        assertSame(legend, realm.where(ClubRecord.class).d("id", "7").c(1, "type").f());
        assertSame(mf, realm.where(ClubRecord.class).d("id", "7").c(2, "type").f());
    }
}
