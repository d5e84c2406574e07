package o;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading menu popup: subMenuHoverHandler posts the delayed sub-menu steps,
 * showingMenus holds the open menus (CascadingMenuInfo entries) in the order they were shown.
 */
public class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList showingMenus = new ArrayList();
}
