package app.adapter;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsClass.modal.PaymentOption;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the top-ups a GS member can buy, one pay button a row. The screen sets the list, its
 * context, module and identity provider; a pay button opens the payment page for its option.
 */
public final class CreditsAdapter extends RecyclerView.Adapter<PaymentViewHolder> {
    public ArrayList creditsList;
    /** The options shown; null shows nothing. */
    public ArrayList items;
    public Context context;
    public Module module;
    public int identityProviderId;
    /** The screen that opens the payment page, and the account it pays for. */
    public BaseActivity activity;
    public int entityId;

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (activity == null && context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        entityId = identityProviderId;
        Button payButton = new Button(parent.getContext());
        payButton.setId(R.id.pay_button_2);
        payButton.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PaymentViewHolder(this, payButton);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        PaymentOption option = (PaymentOption) items.get(position);
        holder.payButton.setTag(option);
        holder.payButton.setText(option.name);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
