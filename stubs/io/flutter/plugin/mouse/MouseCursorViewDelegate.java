// Stands in for the Flutter embedding's mouse-cursor view delegate (not served here): the view
// whose pointer icon the mouse-cursor channel sets.
package io.flutter.plugin.mouse;

import android.view.PointerIcon;

public interface MouseCursorViewDelegate {
    void setPointerIcon(PointerIcon icon);
}
