package spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import popup.LongPressHost;

/**
 * A text field that works as a drop-down list (exposed drop-down menu): host is its popup.
 */
public class SpinnerView extends AppCompatAutoCompleteTextView {
    public LongPressHost host;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picked item as the field's text without filtering the list again. */
    public static void updateSelection(SpinnerView spinner, Object selectedItem) {
        spinner.setText(spinner.convertSelectionToString(selectedItem), false);
    }
}
