/*
 * Tag object that ModeArrayAdapter keeps on a recycled row to reuse its label.
 */
package app.adapter;

import android.widget.TextView;

public final class LabelHolder {
   public TextView label;
}
