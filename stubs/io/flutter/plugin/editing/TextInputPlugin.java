// Stands in for the Flutter embedding's TextInputPlugin (the embedding is not served for this
// build): the field state of the text input channel. view is the view that takes input,
// inputMethodManager the input method manager, inputTarget the current target, configuration its
// configuration, editingState the edited text, restartInputPending whether input must restart,
// lastInputConnection the open input connection, lastClientRect the field's rect on screen,
// lastFrameworkState the last state the framework sent, canRestartInput whether the view may
// restart input for a platform view.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public InputTarget inputTarget = new InputTarget(0, InputTargetType.NO_TARGET);
    public o7.t_2 configuration;
    public ListenableEditingState editingState;
    public boolean restartInputPending;
    public InputConnectionAdaptor lastInputConnection;
    public Rect lastClientRect;
    public o7.w_2 lastFrameworkState;
    public boolean canRestartInput = true;
    /** The autofill entries of the current configuration, by their ids. */
    public o7.t_2[] autofillFields;

    public TextInputPlugin(View view) {
        this.view = view;
        this.inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.editingState = new ListenableEditingState(null, view);
    }

    /** Leaves the current field: its autofill entries are no longer offered. */
    public void clearTextInputClient() {
        autofillFields = null;
    }

    /** Takes the autofill entries of the configuration (none without autofill). */
    public void updateAutofillFields(o7.t_2 configuration) {
        autofillFields = configuration.j == null ? null : configuration.fields;
    }
}
