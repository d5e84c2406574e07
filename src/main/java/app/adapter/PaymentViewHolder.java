/*
 * Holds the pay button of one CreditsAdapter row and, when tapped, builds a payment URL from the
 * tapped PaymentOption's id and the adapter's entityId, then starts GSActivityPayment with the
 * adapter's activity and module.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.club.AppSettings;
import com.albelix.gsClass.modal.PaymentOption;
import com.albelix.myfitapplib.gs.GSActivityPayment;

public final class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Button payButton;
    public final CreditsAdapter adapter;

    public PaymentViewHolder(CreditsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        payButton = (Button) view.findViewById(R.id.pay_button_2);
        payButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The button's tag must already hold a PaymentOption; the other URL arguments are fixed at
        // zero.
        Object tag = view.getTag();
        String optionId = ((PaymentOption) tag).id;
        CreditsAdapter owner = this.adapter;
        String paymentUrl = AppSettings.buildPaymentUrl(0, 0.0F, 0, optionId, owner.entityId);
        GSActivityPayment.launch(owner.activity, paymentUrl, owner.module, null, 0);
    }

}
