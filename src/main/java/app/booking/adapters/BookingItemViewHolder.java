package app.booking.adapters;

import android.view.View;
import android.widget.EditText;

import app.recycler.ViewHolderBase;

/** A row with a text field whose tag is the reservation item the typed text belongs to. */
public class BookingItemViewHolder extends ViewHolderBase {
    public final EditText textInput;

    public BookingItemViewHolder(View itemView, EditText textInput) {
        super(itemView);
        this.textInput = textInput;
    }
}
