package app.data;

import app.club.Club;

import io.realm.Realm;

/** The stored clubs: removing one deletes its record, found by id, from the local database. */
public final class ClubRepository {

    private ClubRepository() {
    }

    public static void remove(Club club) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(Club.class).equalTo("id", club.getId()).findAll().deleteAllFromRealm());
        }
    }
}
