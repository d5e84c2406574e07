// Stands in for the Maps SDK's AdvancedMarker (not served for this build).
package markers;

import android.os.IInterface;

public final class AdvancedMapMarker extends MapMarker {
    public AdvancedMapMarker(IInterface delegate) {
        super(delegate);
    }
}
