package maps.markers;

import android.os.IInterface;

/** The map marker interface ("com.google.android.gms.maps.model.internal.IMarkerDelegate"). */
public interface MarkerDelegate extends IInterface {
}
