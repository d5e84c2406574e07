package agreementsui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.myfitapplib.R;
import com.albelix.videoPlayer.ClickActionListener;

import java.util.ArrayList;

import recycler.ViewHolderBase;

/**
 * Rows of the agreements screen: each agreement's name, agreed date and next payment. The cancel button shows
 * only where the module allows cancelling and the agreement renews itself; it carries its
 * agreement as tag and asks to cancel it.
 */
public class AgreementsAdapter extends RecyclerView.Adapter<AgreementsAdapter.RowHolder> {
    public ArrayList items = new ArrayList();
    public boolean allowCancellation;
    public MFAgreementsListActivity listener;
    public MFAgreementsListActivity activity;

    public static final class RowHolder extends ViewHolderBase {
        public final TextView nameText;
        public final TextView dateText;
        public final TextView nextPaymentText;
        public final Button cancelButton;
        /** The adapter showing this row (its activity handles the row's cancel button). */
        public AgreementsAdapter host;

        public RowHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.agreement_name_text);
            dateText = view.findViewById(R.id.agreement_date_text);
            nextPaymentText = view.findViewById(R.id.agreement_next_payment_text);
            cancelButton = view.findViewById(R.id.agreement_cancel_button);
        }
    }

    /** Shows the list items now holds. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The same as notifyDataChanged, for the tab switch between the two agreement lists. */
    public final void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_agreement_row, parent, false));
        holder.host = this;
        holder.cancelButton.setOnClickListener(new ClickActionListener(8, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        MFAgreement agreement = (MFAgreement) items.get(position);
        holder.nameText.setText(agreement.name);
        holder.dateText.setText(agreement.agreedDateDisplayString);
        // The next payment shows where the agreement has one.
        holder.nextPaymentText.setText(agreement.getNextPaymentDateDisplayString() == null ? null
                : holder.itemView.getContext().getString(R.string.mf_agreement_next_payment, agreement.getAutoRenewPrice(), agreement.getNextPaymentDateDisplayString()));
        holder.cancelButton.setTag(agreement);
        holder.cancelButton.setVisibility(allowCancellation && agreement.isAutoRenewed() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
