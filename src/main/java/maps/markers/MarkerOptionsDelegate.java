package maps.markers;

import android.os.IInterface;

/** The marker options interface of the map renderer. */
public interface MarkerOptionsDelegate extends IInterface {
}
