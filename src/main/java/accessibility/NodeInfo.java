package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** The accessibility description of one virtual view. */
public final class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
