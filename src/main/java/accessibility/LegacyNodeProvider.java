/*
 * Connects the platform's accessibility node provider to a callback handler: node creation and
 * focus lookups go to the handler and are unwrapped from NodeInfo, and actions are forwarded as
 * they are.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.callbacks.GenericCallbackHandler;

/** Exposes the virtual views the handler describes to the accessibility framework. */
public class LegacyNodeProvider extends AccessibilityNodeProvider {
    public final GenericCallbackHandler handler;

    public LegacyNodeProvider(GenericCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = handler.createNodeInfo(virtualViewId);
        // When the handler has no NodeInfo for the id, null is returned, so the framework gets no
        // node for that virtual view.
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = handler.findFocusedNode(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return handler.performAction(virtualViewId, action, arguments);
    }
}
