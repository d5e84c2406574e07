// Stands in for the Flutter embedding's TextInputPlugin (the embedding is not served for this
// build): the field state of the text input channel. a is the view that takes input, b the input
// method manager, e the current target, f its configuration, h the edited text, i whether input
// must restart, j the open input connection, m the field's rect on screen, o the last state the
// framework sent, p whether the view may restart input for a platform view.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class j_2 {
    public final View a;
    public final InputMethodManager b;
    public g_2 e = new g_2(0, i_2.NO_TARGET);
    public o7.Configuration f;
    public e h;
    public boolean i;
    public b_2 j;
    public Rect m;
    public o7.TextEditState o;
    public boolean p = true;
    /** The autofill entries of the current configuration, by their ids. */
    public o7.Configuration[] autofillFields;

    public j_2(View view) {
        this.a = view;
        this.b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.h = new e(null, view);
    }

    /** Leaves the current field: its autofill entries are no longer offered. */
    public void c() {
        autofillFields = null;
    }

    /** Takes the autofill entries of the configuration (none without autofill). */
    public void d(o7.Configuration configuration) {
        autofillFields = configuration.autofill == null ? null : configuration.fields;
    }
}
