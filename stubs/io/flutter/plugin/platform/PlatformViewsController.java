// Stands in for the Flutter embedding's PlatformViewsController (the embedding is not served for
// this build): platformViews holds the platform views by their ids.
package io.flutter.plugin.platform;

import android.util.SparseArray;

public class PlatformViewsController {
    public final SparseArray<Object> platformViews = new SparseArray<>();
}
