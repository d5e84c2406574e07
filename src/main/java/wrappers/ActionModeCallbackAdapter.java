package wrappers;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;

import java.util.ArrayList;

import actionmode.CompatActionMode;
import arraymap.ArrayMapCompat;

/**
 * Lets a framework ActionMode.Callback drive a compat action mode: each compat mode is handed to
 * the callback as one framework wrapper, each menu as one framework menu (menus caches them).
 */
public final class ActionModeCallbackAdapter {
    public final Context context;
    public final ActionMode.Callback callback;
    public final ArrayList<SupportActionModeWrapper> actionModes = new ArrayList<>();
    private final ArrayList<CompatActionMode> wrappedModes = new ArrayList<>();
    public final ArrayMapCompat<Object, Object> menus = new ArrayMapCompat<>();

    public ActionModeCallbackAdapter(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ActionMode wrap(CompatActionMode mode) {
        int index = wrappedModes.indexOf(mode);
        if (index >= 0) {
            return actionModes.get(index);
        }
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper(context, mode);
        wrappedModes.add(mode);
        actionModes.add(wrapper);
        return wrapper;
    }
}
