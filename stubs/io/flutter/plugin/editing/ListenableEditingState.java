// Stands in for the Flutter embedding's ListenableEditingState (the embedding is not served for
// this build): the text being edited, with its selection, telling its listeners of each change.
package io.flutter.plugin.editing;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.ArrayList;

public final class ListenableEditingState extends SpannableStringBuilder {
    public final View view;
    private final ArrayList<Object> listeners = new ArrayList<>();

    /** Starts from the state given, or empty without one. */
    public ListenableEditingState(o7.w_2 initialState, View view) {
        this.view = view;
        if (initialState != null) {
            setEditingState(initialState);
        }
    }

    /** Adds a listener. */
    public void addEditingStateListener(Object listener) {
        listeners.add(listener);
    }

    /** Removes a listener. */
    public void removeEditingStateListener(Object listener) {
        listeners.remove(listener);
    }

    /** Replaces the text and the selection with the state given. */
    public void setEditingState(o7.w_2 state) {
        replace(0, length(), state.a);
        int start = Math.max(0, Math.min(state.b, length()));
        int end = Math.max(0, Math.min(state.c, length()));
        if (state.b >= 0) {
            Selection.setSelection(this, start, end);
        } else {
            Selection.removeSelection(this);
        }
    }

    public int listenerCount() {
        return listeners.size();
    }
}
