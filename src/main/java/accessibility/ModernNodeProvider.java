package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import app.callbacks.GenericCallbackHandler;

/** The provider for API level 26 and up, where a node may be asked for extra data; none is added. */
public class ModernNodeProvider extends LegacyNodeProvider {
    public ModernNodeProvider(GenericCallbackHandler handler) {
        super(handler);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    }
}
