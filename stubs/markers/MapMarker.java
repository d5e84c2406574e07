// Stands in for the Maps SDK's Marker (not served for this build): a marker on the remote map.
package markers;

import android.os.IInterface;

public class MapMarker {
    public final IInterface delegate;

    public MapMarker(IInterface delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        this.delegate = delegate;
    }
}
