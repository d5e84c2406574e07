package app.booking.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.adapter.MultiItemAdapter;
import app.booking2.SearchTextWatcher;

import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.myfitapplib.R;

/**
 * A stored card row of the payment screen: its label and last digits, a check box and check mark
 * for the chosen card, the row and select views that carry the card to click handlers, and the
 * edit view, the card's security-code field, whose typed code goes to the card of its tag.
 */
public final class PaymentOptionViewHolder extends BookingItemViewHolder implements View.OnClickListener {
    public final MultiItemAdapter adapter;
    public final TextView labelView;
    public final TextView digitsView;
    public final TextView checkView;
    public final CheckBox checkBox;
    public final View rowView;
    public final View editView;
    public final View selectView;

    public PaymentOptionViewHolder(MultiItemAdapter adapter, View itemView) {
        super(itemView, itemView.findViewById(R.id.payment_option_edit));
        this.adapter = adapter;
        labelView = itemView.findViewById(R.id.payment_option_label);
        digitsView = itemView.findViewById(R.id.payment_option_digits);
        checkView = itemView.findViewById(R.id.payment_option_check);
        checkBox = itemView.findViewById(R.id.payment_option_checkbox);
        rowView = itemView.findViewById(R.id.payment_option_row);
        editView = itemView.findViewById(R.id.payment_option_edit);
        textInput.addTextChangedListener(new SearchTextWatcher(1, this));
        selectView = checkView;
        rowView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    /** A tap on a card's row or field chooses that card (the view's tag) and no other. */
    @Override
    public void onClick(View view) {
        for (Object card : adapter.items) {
            ((LegendReservationItem) card).selected = card == view.getTag();
        }
        adapter.notifyDataSetChanged();
    }
}
