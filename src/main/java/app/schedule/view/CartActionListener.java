/*
 * Handles a click on a cart list row in one of two ways, chosen by the action code given at
 * construction. Action 0 opens the schedule detail screen for the row's article, but only when the
 * item's details are enabled. Any other code copies the item's allowed actions into the cart
 * activity and passes them to handleScheduleButtons. Both paths reach the activity through the
 * adapter's host field and do nothing when it is null.
 */
package app.schedule.view;

import android.content.Intent;
import android.view.View;

import app.booking.adapters.MixedItemAdapter;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.CartItem;

public final class CartActionListener implements View.OnClickListener {

    public final MixedItemAdapter host;
    public final CartItem item;
    public final int action;

    public CartActionListener(MixedItemAdapter host, CartItem scheduleItem, int action) {
        this.action = action;
        this.host = host;
        this.item = scheduleItem;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                final MFCartListActivity activity = (MFCartListActivity) host.host;
                if (activity != null) {
                    CartItem item = this.item;
                    if ((Boolean) item.details.detailsEnabled) {
                        Intent intent = new Intent(activity, MFActivityScheduleDetail.class);
                        // These extras tell the detail screen that it was opened from the cart
                        // list and which article to show.
                        intent.putExtra("from", MFActivityScheduleDetail.ListSource.MF_CART_LIST);
                        intent.putExtra("detail_view_article_id", (String) item.details.articleId);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default:
                MFCartListActivity host = (MFCartListActivity) this.host.host;
                if (host != null) {
                    host.scheduleButtons = item.allowedAction;
                    host.handleScheduleButtons(host.scheduleButtons);
                }
                break;
        }
    }
}
