package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window state behind a screen's action bar: its context, the decor view group, the bar's
 * view at the top, whether the bar overlays the content, and the status guard view drawn under
 * the status bar, with two rects kept for reuse while insets are applied.
 */
public class ToolbarHost {
    public final Context context;
    public ViewGroup decorGroup;
    public View topBarView;
    public View statusGuard;
    public boolean overlayMode;
    public Rect tempRect1;
    public Rect tempRect2;

    public ToolbarHost(Context context) {
        this.context = context;
    }
}
