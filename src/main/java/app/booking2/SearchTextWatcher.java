/*
 * Text watcher whose behaviour depends on mode and on the type of target. Mode 0 refreshes a
 * GSActivityScheduleDetails screen on every change. Mode 1 copies the typed text into the
 * LegendReservationItem tagged on a BookingItemViewHolder's input. Any other mode updates a
 * SearchViewState. beforeTextChanged and afterTextChanged do nothing in every mode, so all work
 * happens in onTextChanged.
 */
package app.booking2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.legend.modal.LegendReservationItem;

import app.booking.adapters.BookingItemViewHolder;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public SearchTextWatcher(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void onBeforeText(final Editable s) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        switch (this.mode) {
            case 0:

                break;

            case 1:

                break;

            default:

                break;
        }
    }

    private final void onChangeBefore(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int end) {
        switch (this.mode) {
            case 0:
                final GSActivityScheduleDetails self = ((GSActivityScheduleDetails) this.target);
                final int value = GSActivityScheduleDetails.DEFAULT_ZERO;

                self.refreshView();
                break;

            case 1:
                final LegendReservationItem item = (LegendReservationItem) ((BookingItemViewHolder) this.target).textInput.getTag();

                // If the input has no tag, nothing is stored; a null text is stored as an empty
                // string.
                if (item != null) {
                    if (s != null) {
                        item.securityCode = s.toString();
                    } else {
                        item.securityCode = "";
                    }
                }

                break;

            default:
                final SearchViewState view = (SearchViewState) this.target;

                // Stores the input's current text in m0 and passes to w whether that text is
                // non-empty.
                view.m0 = view.A.getText();
                final boolean empty = TextUtils.isEmpty(view.m0);
                view.w(!empty);
                // H becomes VISIBLE only when k0 is true, d0 is false and the text is empty, and
                // in that case F is hidden. In all other cases H is GONE and F is left as it was.
                int iconVisibility = View.GONE;
                if (view.k0 && !view.d0 && empty) {
                    view.F.setVisibility(View.GONE);
                    iconVisibility = View.VISIBLE;
                }
                view.H.setVisibility(iconVisibility);
                view.s();
                view.v();
                // V.j is called only when V is set and the text differs from l0. l0 is then
                // updated, so the same text repeated notifies V once.
                if ((view.V != null) && (!(TextUtils.equals(s, view.l0)))) {
                    view.V.j(s.toString());
                }
                view.l0 = s.toString();

                break;
        }
    }

    private final void onChangeAt(final CharSequence s, final int start, final int before, final int end) {

    }

    private final void onChangeAfter(final CharSequence s, final int start, final int before, final int end) {

    }

    private final void onAfterText(final Editable s) {

    }

    /**
     * Nothing runs after a change, in any mode.
     */
    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.mode) {
            case 0:
                break;

            case 1:
                break;

            default:
                break;
        }
    }

    private final void onEditableChanged(final Editable s) {

    }
}
