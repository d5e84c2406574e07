/*
 * Click listener for BookingsListFragment views; every kind, including 0 and 1 as wired by the
 * fragment, dismisses the fragment.
 */
package app.schedule2;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final BookingsListFragment owner;

    public ClickActionListener(BookingsListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                owner.dismissFragment();
                return;
            }
            default: {
                owner.dismissFragment();
            }
        }
    }
}
