/*
 * Hands accessibility event setup, node-info setup and action requests to a platform
 * View.AccessibilityDelegate, chosen at construction. Node info arrives wrapped and is unwrapped
 * to its info field before the platform call.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import app.nodeinfo.NodeInfoWrapper;

/**
 * An accessibility delegate: by default each call goes to the platform's own handling
 * (originalDelegate); subclasses add to it.
 */
public class DelegateBase {
    public final View.AccessibilityDelegate originalDelegate;

    /**
     * With no delegate given, a fresh platform delegate is made, so none of the three calls is
     * ever made on null.
     */
    public DelegateBase() {
        this(new View.AccessibilityDelegate());
    }

    public DelegateBase(View.AccessibilityDelegate originalDelegate) {
        this.originalDelegate = originalDelegate;
    }

    public void onInitializeEvent(View host, AccessibilityEvent event) {
        originalDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
    }

    /**
     * The boolean is the platform delegate's own answer on whether it handled the action.
     */
    public boolean performAction(View host, int action, Bundle args) {
        return originalDelegate.performAccessibilityAction(host, action, args);
    }
}
