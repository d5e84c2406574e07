package view.walk;

import android.view.View;

import java.util.WeakHashMap;

/** Views the app keeps per-view state for; a view leaves the map once nothing else holds it. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
