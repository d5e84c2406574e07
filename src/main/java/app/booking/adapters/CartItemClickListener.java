/*
 * Routes clicks on a cart row by an action code fixed at construction: 0 cancels the order item
 * through a server request, 1 opens the schedule details screen, 2 opens a dialog listing the
 * item's tickets, and any other code requests voucher payment. Every handler reads the OrderItem
 * from the clicked view's tag and the cart activity from the holder's adapter, and does nothing
 * when that activity is null.
 */
package app.booking.adapters;

import com.albelix.myfitapplib.R;

import app.callbacks.CartButtonClickListener;
import app.callbacks.ModalResultCallback;

import app.legend.request.ReservationConfirmRequest;
import app.legend.request.VerifyIdentifierRequest;

import app.parcel.ParcelUtils;

import app.schedule.ClickActionListener;

import app.club.AppSettings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.ModalItem;
import com.albelix.legend.modal.OrderItem;
import com.albelix.views.SpacingItemDecoration;

import java.util.ArrayList;

public final class CartItemClickListener implements View.OnClickListener
{
    public final CartItemViewHolder2 holder;
    /**
     * Fixed per listener; CartItemViewHolder2 passes 0 to 3, so its 3 goes to the default branch.
     */
    public final int action;

    public CartItemClickListener(CartItemViewHolder2 holder, int action)
    {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
            {
                processCancel(v);
                break;

            }
            case 1:
            {
                showSessionDetails(v);
                break;
            }
            case 2:
            {
                displayAttendees(v);
                break;

            }
            default:
            {
                processVoucher(v);
                break;
            }
        }
    }

    private void processCancel(View v)
    {
        // The clicked view's tag must hold this row's OrderItem, since its id is read here without
        // a null check.
        OrderItem item = (OrderItem) v.getTag();

        LegendCartListActivity state = ((LegendCartListActivity)holder.adapter.state);
        if(state != null)
        {
            state.showProgress();
            // The callback gets the activity, the item and code 2, where the voucher flow uses
            // code 1.
            ModalResultCallback callback = new ModalResultCallback(state, item, 2);
            // Targets the order item in the activity's current cart: the API base, then
            // /orders/{cart identifier}/orderitems/{item id}.
            String address = AppSettings.getInstance().getLegendApi() + "/orders/" + state.cart.identifier+ "/orderitems/" + item.id;
            ReservationConfirmRequest request = new ReservationConfirmRequest(null, callback);
            new ArrayList<>();
            request.url = address;
            request.method = 3;
            request.providerId = state.getModule().getProviderIdAsString();

            request.execute();
        }
    }

    private void showSessionDetails(View v)
    {
        OrderItem item = (OrderItem) v.getTag();

        if (item != null)
        {
            LegendCartListActivity state = ((LegendCartListActivity)holder.adapter.state);
            if(state != null)
            {
                Intent intent = new Intent(state, LegendActivityScheduleDetails.class);
                // The module is wrapped as a parcel so that the details screen receives it.
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(state.module.getClass(), state.module));
                String type = item.type;
                // FacilityUse items open as an activity by their activity article id; any other
                // type, or null, opens as a class by its class article id and also passes the
                // attendee identifier.
                if (type != null && type.equals("FacilityUse"))
                {
                    intent.putExtra("detail_view_article_id", item.activityArticleId);
                    intent.putExtra("from", LegendActivityScheduleDetails.EntryPoint.CART_LIST);
                    intent.putExtra("LE_DETAIL_TYPE_PARCEL_KEY", LegendActivityScheduleDetails.DetailType.ACTIVITY);
                }
                else
                {
                    intent.putExtra("detail_view_article_id", item.classArticleId);
                    intent.putExtra("from", LegendActivityScheduleDetails.EntryPoint.CART_LIST);
                    intent.putExtra("attendeeIdentifier", item.attendeeIdentifier);
                    intent.putExtra("LE_DETAIL_TYPE_PARCEL_KEY", LegendActivityScheduleDetails.DetailType.CLASS);
                }
                state.startActivity(intent);
            }
        }
    }

    private void processVoucher(View v)
    {
        OrderItem item = (OrderItem) v.getTag();

        if (item != null)
        {
            LegendCartListActivity state = ((LegendCartListActivity)holder.adapter.state);
            if(state != null)
            {
                state.showProgress();
                ModalResultCallback callback = new ModalResultCallback(state, item, 1);
                // Same order item path as the cancel request, with /payments/vouchers appended and
                // no body.
                String address = AppSettings.getInstance().getLegendApi() + "/orders/" + state.cart.identifier + "/orderitems/" + item.id + "/payments/vouchers";
                VerifyIdentifierRequest request = new VerifyIdentifierRequest( null, callback);
                request.url = address;
                request.body = null;
                request.method = 3;
                request.providerId = state.getModule().getProviderIdAsString();
                request.execute();
            }
        }
    }

    private void displayAttendees(View v)
    {
        OrderItem orderItem = (OrderItem) v.getTag();
        if ( orderItem != null)
        {
            ArrayList<ModalItem> tickets = orderItem.tickets;
            LegendCartListActivity state = ((LegendCartListActivity)holder.adapter.state);

            if(state != null)
            {
                // Clears every ticket's selected flag so the dialog opens with nothing selected;
                // tickets must be non-null.
                for (ModalItem ticket : tickets)
                {
                    ticket.selected = false;
                }

                // Both SDK branches build the same themed dialog, which is stored on the activity.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                state.dialog = new Dialog(state, R.style.cart_item_click_listener_theme);
                else
                    state.dialog = new Dialog(state, R.style.cart_item_click_listener_theme);

                View v1 = (state.getLayoutInflater()).inflate(R.layout.modal_items_list, null);
                RecyclerView modalList = (RecyclerView)  v1.findViewById(R.id.ev_modal_item_list);
                ModalItemAdapter adapter = new ModalItemAdapter(0);
                adapter.items = new ArrayList<>();
                adapter.activity = state;
                LinearLayoutManager llm = new LinearLayoutManager(state);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                modalList.setLayoutManager(llm);
                modalList.addItemDecoration(new SpacingItemDecoration());
                modalList.setHasFixedSize(true);
                // The item's own ticket list backs the adapter, and refresh is called before the
                // adapter is attached.
                adapter.items = tickets;
                adapter.refresh();
                modalList.setAdapter(adapter);

                state.dialog.setCancelable(true);
                state.dialog.setContentView(v1);
                state.dialog.show();

                // Listeners are wired after show: the close button gets ClickActionListener code 3
                // with the order item, and the outer layout gets CartButtonClickListener code 0.
                Button close = (Button) v1.findViewById(R.id.eve_modal_item_close);

                close.setOnClickListener(new ClickActionListener(3, state, orderItem));

                RelativeLayout relativeLayout = v1.findViewById(R.id.relativeLayout);

                relativeLayout.setOnClickListener(new CartButtonClickListener(state, 0));

            }

        }
    }

}
