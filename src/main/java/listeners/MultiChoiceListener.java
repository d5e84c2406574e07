package listeners;

import android.content.DialogInterface;

/** Told when an item of a multiple-choice dialog list is checked or unchecked. */
public interface MultiChoiceListener extends DialogInterface.OnMultiChoiceClickListener {
}
