package g;

import android.content.Intent;

/**
 * An activity result: e is the result code, m the returned data (may be null).
 */
public final class a_2 {
    public final int e;
    public final Intent m;

    public a_2(int resultCode, Intent data) {
        this.e = resultCode;
        this.m = data;
    }
}
