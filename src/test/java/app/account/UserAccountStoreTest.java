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

/** Issue 22: accounts written through UserAccount's own transaction, found back by its own queries. */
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
        account("bl", null, "bl-9", "u-9", "Bo"); // a provider account is kept without the club's account id

        assertEquals("u-7", UserAccount.findMfUser().getUserId());
        assertEquals("Ann", AppSettings.getInstance().getCachedSettings().getDisplayName());
        assertEquals("Bo", UserAccount.findByProviderId("bl-9").getFirstName());
        // the club's accounts to sign out at logout: the provider accounts, not its own member account
        assertEquals(1, UserAccount.findAllByAccountId("a-1").size());
        assertEquals("bl-9", ((UserAccount) UserAccount.findAllByAccountId("a-1").get(0)).getProviderId());

        UserAccount.deleteByProviderId("mf-a-1");
        AppSettings.getInstance().refresh();
        assertNull(UserAccount.findMfUser());
        assertNull(AppSettings.getInstance().getCachedSettings());
        assertEquals("Bo", UserAccount.findByProviderId("bl-9").getFirstName());
    }

    @Test
    public void aGladstoneAccountIsFoundByAccountIdOnlyWhileItHasNoUserId() {
        account("gs", "a-2", "gs-1", null, "Kim");
        account("gs", "a-3", "gs-2", "u-3", "Lee");

        assertEquals("Kim", UserAccount.findByAccountId("a-2").getFirstName());
        assertNull(UserAccount.findByAccountId("a-3"));
    }
}
