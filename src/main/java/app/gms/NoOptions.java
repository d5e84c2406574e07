/*
 * Options object for a Google Play services API that carries no settings, with INSTANCE as a
 * shared instance.
 */
package app.gms;

import common.Checks;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.ApiOptions {
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other NoOptions passes this check, and the result then rests on Checks.equal of null
        // pairs.
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        ((NoOptions) obj).getClass();
        return Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is constant, so every instance has the same hash code.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
