/*
 * Checks that PersonalCommUpsert stores a conversation summary keyed by user id on first use. A
 * second use with the same id overwrites the fields of that one row. Every test starts from an
 * emptied database and looks rows up by userId.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.albelix.personalComm.ConversationItem;

import io.realm.C_2;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's conversation summary kept in the local database: created once, then updated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalCommUpsertTest {

    /**
     * Shared by setup, the lookups and teardown; opened for each test and closed after it.
     */
    private C_2 realm;

    @Before
    public void open() {
        Realm.z(RuntimeEnvironment.getApplication());
        realm = C_2.x();
        realm.beginTransaction();
        // Clearing every row first keeps rows from another test from satisfying the lookups or the
        // row count.
        realm.deleteAll();
        realm.k();
    }

    @After
    public void close() {
        realm.close();
    }

    private ConversationItem stored(String userId) {
        return (ConversationItem) realm.A(ConversationItem.class).d("userId", userId).f();
    }

    @Test
    public void aFirstUpsertStoresEveryField() {
        realm.w(new PersonalCommUpsert(realm, "u7", "Coach", 2, "See you", "2024-01-02", "a.png"));

        ConversationItem item = stored("u7");
        assertEquals("Coach", item.getTitle());
        assertEquals(Integer.valueOf(2), item.realmGet$unreadCount());
        assertEquals("See you", item.getBody());
        assertEquals("2024-01-02", item.getSentTime());
        assertEquals("a.png", item.getAvatarUrl());
    }

    @Test
    public void aLaterUpsertUpdatesTheSameRowInPlace() {
        realm.w(new PersonalCommUpsert(realm, "u7", "Coach", 2, "See you", "2024-01-02", "a.png"));
        ConversationItem first = stored("u7");

        realm.w(new PersonalCommUpsert(realm, "u7", "Front desk", 0, "Open today", "2024-01-03", null));

        ConversationItem second = stored("u7");
        // Both lookups yield the very same object, which shows the second upsert reused the row.
        assertSame(first, second);
        assertEquals("u7", second.getUserId());
        assertEquals("Front desk", second.getTitle());
        assertEquals(Integer.valueOf(0), second.realmGet$unreadCount());
        assertEquals("Open today", second.getBody());
        // A null avatar URL in the later upsert replaces the stored one rather than keeping it.
        assertEquals(null, second.getAvatarUrl());
        // Exactly one row for u7 after two upserts: the second did not add a duplicate.
        assertEquals(1, realm.A(ConversationItem.class).d("userId", "u7").e().size());
    }
}
