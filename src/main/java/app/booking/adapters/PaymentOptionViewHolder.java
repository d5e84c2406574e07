package app.booking.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.adapter.MultiItemAdapter;
import app.recycler.ViewHolderBase;

import com.albelix.myfitapplib.R;

/**
 * A stored card row of the payment screen: its label and last digits, a check box and check mark
 * for the chosen card, and the row, edit and select views that carry the card to click handlers.
 */
public final class PaymentOptionViewHolder extends ViewHolderBase {
    public final MultiItemAdapter adapter;
    public final TextView labelView;
    public final TextView digitsView;
    public final TextView checkView;
    public final CheckBox checkBox;
    public final View rowView;
    public final View editView;
    public final View selectView;

    public PaymentOptionViewHolder(MultiItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        labelView = itemView.findViewById(R.id.payment_option_label);
        digitsView = itemView.findViewById(R.id.payment_option_digits);
        checkView = itemView.findViewById(R.id.payment_option_check);
        checkBox = itemView.findViewById(R.id.payment_option_checkbox);
        rowView = itemView.findViewById(R.id.payment_option_row);
        editView = itemView.findViewById(R.id.payment_option_edit);
        selectView = checkView;
    }
}
