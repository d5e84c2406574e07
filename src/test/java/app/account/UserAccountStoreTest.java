/*
 * Tests UserAccount's save, lookup and delete methods against the default Realm. AppSettings'
 * current club is fixed to account id a-1 before each test, and the database is emptied.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.club.AppSettings;
import app.club.Club;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts written through UserAccount's own transaction, found back by its own queries. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountStoreTest {

    @Before
    public void setUp() {
        // the member has picked a club: its account id keys the MF account
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        Realm realm = Realm.getDefaultInstance(); // the accounts of earlier tests go
        realm.beginTransaction();
        realm.deleteAll();
        realm.k();
    }

    /**
     * Shorthand for an account under account id a-1. The five-argument form saves the account
     * before returning it.
     */
    private static UserAccount account(String providerType, String providerId, String userId, String firstName) {
        return account(providerType, "a-1", providerId, userId, firstName);
    }

    private static UserAccount account(String providerType, String accountId, String providerId, String userId, String firstName) {
        UserAccount account = new UserAccount();
        account.setProviderType(providerType);
        account.accountId = accountId;
        account.providerId = providerId;
        account.userId = userId;
        account.firstName = firstName;
        account.save();
        return account;
    }

    @Test
    public void theSavedMfAccountIsTheSignedInUserUntilItIsDeleted() {
        account("mf", "mf-a-1", "u-7", "Ann");
        // Both accounts are saved under a-1, which is why findAllByAccountId below returns two.
        account("bl", "bl-9", "u-9", "Bo");

        assertEquals("u-7", UserAccount.findMfUser().getUserId());
        // Saving the MF account is expected to feed AppSettings' cached display name as well.
        assertEquals("Ann", AppSettings.getInstance().getCachedSettings().getDisplayName());
        assertEquals("Bo", UserAccount.findByProviderId("bl-9").getFirstName());
        assertEquals(2, UserAccount.findAllByAccountId("a-1").size());

        UserAccount.deleteByProviderId("mf-a-1");
        // refresh runs after the delete. The test then expects no MF user and no cached settings,
        // while the bl account is untouched.
        AppSettings.getInstance().refresh();
        assertNull(UserAccount.findMfUser());
        assertNull(AppSettings.getInstance().getCachedSettings());
        assertEquals("Bo", UserAccount.findByProviderId("bl-9").getFirstName());
    }

    @Test
    public void aGladstoneAccountIsFoundByAccountIdOnlyWhileItHasNoUserId() {
        // Each Gladstone account gets its own account id. Only this one has a null user id.
        account("gs", "a-2", "gs-1", null, "Kim");
        account("gs", "a-3", "gs-2", "u-3", "Lee");

        assertEquals("Kim", UserAccount.findByAccountId("a-2").getFirstName());
        // a-3 holds user id u-3, so the lookup gives null even though the account was saved.
        assertNull(UserAccount.findByAccountId("a-3"));
    }
}
