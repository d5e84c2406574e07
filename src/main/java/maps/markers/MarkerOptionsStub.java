/*
 * Abstract base for MarkerOptionsDelegate implementations that passes null and 0 to BinderStub and
 * defines a zero FLAG_NONE constant.
 */
package maps.markers;

import com.google.android.gms.internal.cast.BinderStub;

public abstract class MarkerOptionsStub extends BinderStub implements MarkerOptionsDelegate {
    public static final int FLAG_NONE = 0;

    protected MarkerOptionsStub() {
        super(null, 0);
    }
}
