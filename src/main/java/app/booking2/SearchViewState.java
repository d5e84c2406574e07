package app.booking2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

/**
 * Holds the state the copied library branch of SearchTextWatcher (its SearchView text watcher)
 * works on; the served library keeps its own.
 */
public class SearchViewState extends SearchView {
    /** The query field, the text last read from it and the text last sent to the listener. */
    public EditText A;
    public CharSequence m0;
    public String l0;
    /** Voice search enabled, and the view iconified. */
    public boolean k0;
    public boolean d0;
    /** The go button, the voice button, the close button and the submit area. */
    public View F;
    public View H;
    public View G;
    public View E;
    /** Told of each new query text. */
    public QueryListener V;

    public interface QueryListener {
        boolean j(String newText);
    }

    public SearchViewState(Context context) {
        super(context);
    }

    public SearchViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The go button shows while there is text to send. */
    public void w(boolean hasText) {
        if (F != null) {
            F.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
    }

    /** The close button shows while there is text to clear. */
    public void s() {
        if (G != null) {
            G.setVisibility(TextUtils.isEmpty(m0) ? View.GONE : View.VISIBLE);
        }
    }

    /** The submit area shows while the go or the voice button does. */
    public void v() {
        if (E != null) {
            final boolean shown = (F != null && F.getVisibility() == View.VISIBLE) || (H != null && H.getVisibility() == View.VISIBLE);
            E.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
