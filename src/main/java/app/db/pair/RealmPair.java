/*
 * Pairs a cached Realm entry with a version id as a mutable value object: equals compares both
 * fields null-safely and hashCode XORs their hashes with null as 0, so equal pairs hash alike.
 */
package app.db.pair;

import io.realm.CachedRealmEntry;
import io.realm.internal.VersionId;

import java.util.Objects;

public final class RealmPair {
    public   CachedRealmEntry first;
    public   VersionId second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmPair)) {
            return false;
        }

        RealmPair p = (RealmPair) o;

        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return (first  == null ? 0 : first.hashCode()) ^
               (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
