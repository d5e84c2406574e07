/*
 * Holds the views of one cart row and wires its clickable views to CartItemClickListener actions:
 * cancel uses code 0, pay 1, the date text 2 and details 3, which that listener routes to its
 * default voucher branch. Those listeners reach the cart activity through the adapter reference at
 * click time, so the adapter's state can be set after the holder is built.
 */
package app.booking.adapters;

import com.albelix.myfitapplib.R;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class CartItemViewHolder2 extends ViewHolderBase
{
    public final TextView nameView;
    public final BookingListAdapter adapter;
    public final TextView priceView;
    public final TextView statusView;
    public final TextView editView;
    public final TextView removeView;
    public final TextView dateView;
    public final TextView quantityView;
    public final RelativeLayout actionsLayout;
    public final Button cancelButton, payButton, detailsButton;
    public final TextView originalPriceView;
    public final TextView memberNameView;
    public final TextView ticketNameView;
    public final TextView paymentView;
    public final View removeOfferView;
    public final View applyOfferView;
    public final View offersButton;

    /**
     * The row layout must contain the cancel, pay, details and date views and the original price
     * text, since each one is dereferenced here without a null check.
     */
    public CartItemViewHolder2(BookingListAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.le_fullname);
        priceView = (TextView) itemView.findViewById(R.id.le_price_time);
        statusView = (TextView) itemView.findViewById(R.id.le_status);
        editView = itemView.findViewById(R.id.appedittextView);
        removeView = (TextView) itemView.findViewById(R.id.btnRemove);
        detailsButton = itemView.findViewById(R.id.details_button);
        quantityView = (TextView) itemView.findViewById(R.id.le_select_qty);
        actionsLayout = (RelativeLayout) itemView.findViewById(R.id.action_buttons);
        cancelButton = itemView.findViewById(R.id.cancel_button);
        originalPriceView = (TextView) itemView.findViewById(R.id.le_original_price_time);
        memberNameView = (TextView) itemView.findViewById(R.id.cart_member_name);
        ticketNameView = (TextView) itemView.findViewById(R.id.cart_ticket_name);
        paymentView = (TextView) itemView.findViewById(R.id.cart_payment);
        removeOfferView = itemView.findViewById(R.id.cart_remove_offer);
        applyOfferView = itemView.findViewById(R.id.cart_apply_offer);
        offersButton = itemView.findViewById(R.id.cart_offers);
        // ORs in the strike-through flag so the view's other paint flags are kept.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        cancelButton.setOnClickListener(new CartItemClickListener(this, 0));

        payButton = itemView.findViewById(R.id.pay_button);
        payButton.setOnClickListener(new CartItemClickListener(this, 1));

        // dateView is bound to le_guest_fullname; clicking it opens the ticket list dialog.
        dateView = (TextView) itemView.findViewById(R.id.le_guest_fullname);
        dateView.setOnClickListener(new CartItemClickListener(this, 2));

        detailsButton.setOnClickListener(new CartItemClickListener(this, 3));
    }
}
