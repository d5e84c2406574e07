/*
 * Wraps one platform AccessibilityNodeInfo and forwards each setter straight to it. Nothing is
 * cached or copied, so every change lands on the same node the wrapper was built with.
 */
package app.nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

/** The accessibility facts of one view (info), with the setters the delegates use. */
public class NodeInfoWrapper {
    /**
     * Final, so a wrapper never switches nodes; callers can also reach the node directly for calls
     * the wrapper lacks.
     */
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        info.setScrollable(scrollable);
    }

    public void setHintText(CharSequence hint) {
        info.setHintText(hint);
    }

    public void setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo itemInfo) {
        info.setCollectionItemInfo(itemInfo);
    }
}
