/*
 * Shows the user's cart and lets them apply or remove credit notes and check out. onCreate wires
 * the list adapter, pull-to-refresh, flash message and the two buttons, then calls loadCart.
 * loadCart's reply goes to a CreditNoteCallback holding this activity, and updateCartSummary
 * renders the cart field into the credit banner and checkout button. Checkout opens the payment
 * screen when there is an amount to pay, and otherwise activates the order directly. A successful
 * payment result closes this screen, returning to my bookings when it was opened from there.
 */
package com.albelix.legend;

import app.account.UserAccount;
import app.actions.DialogClickHandler;
import app.booking.adapters.BookingListAdapter;
import app.callbacks.CartButtonClickListener;
import app.callbacks.CreditNoteCallback;
import app.callbacks.CreditNoteClickListener;
import app.callbacks.CreditNoteRefundCallback;
import app.callbacks.DispatchRunnable;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.OrderRequest;
import app.club.AppSettings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import state.AppState;

import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

public class LegendCartListActivity extends LegendBaseActivity {
    /**
     * Zero threshold used both for the cart price and for the order item count.
     */
    public static final int NO_VALUE = 0;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView cartRecyclerView;
    public FlashMessage flashMessage;

    /**
     * Read from the intent in onCreate. Together with isNavigatingBack it routes the home button
     * to my bookings.
     */
    public Boolean isFromMyBookings;
    public BookingListAdapter cartAdapter;

    private ArrayList items = new ArrayList<>();
    public Boolean isNavigatingBack = false;
    /**
     * Null until a load sets it. updateCartSummary handles null, but both button handlers read it
     * directly and need it set.
     */
    public OrderSummary cart = null;
    /**
     * Cleared by showCartErrorDialog.
     */
    public boolean isProcessing = false;
    public Dialog dialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_cart_list);
        this.setTitle(this.getString(R.string.cart));

        Intent intent = this.getIntent();
        String gsListReservationItemParcelKey = intent.getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");
        try {
            isFromMyBookings = getIntent().getBooleanExtra("isFromMyBookings", false);
        } catch (Exception e) {
        }
        AppUtils.applyTheme(this, true);
        setupToolbar();
        cartRecyclerView  = (RecyclerView) findViewById(R.id.cartRecyclerView);
        cartRecyclerView.setHasFixedSize(true);
        /* Create layout manager for the recyclerview rendering. */
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cartRecyclerView.setLayoutManager(llm);
        UserAccount userAccount = this.getCurrentUser();
        LegendModule module = (LegendModule) this.getModule();
        cartAdapter = new BookingListAdapter(1);
        cartAdapter.items = new ArrayList<>();
        // The adapter shares the app-wide pending items list, which syncUserProfile clears.
        cartAdapter.members = App.instance.pendingItems;
        cartAdapter.context = this;
        cartAdapter.module = module;
        cartAdapter.session = userAccount;
        cartAdapter.state = this;
        cartRecyclerView.setAdapter(cartAdapter);
        // Swipe for refresh
        this.swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.cartRefreshId);
        // Pulling to refresh goes to an ActionDispatcher tagged 27. The posted DispatchRunnable,
        // tagged 2, runs after the layout's current work.
        this.swipeRefresh.setOnRefreshListener(new ActionDispatcher(27,this));
        this.swipeRefresh.post(new DispatchRunnable(2,this));
        setupRefreshLayout(this.swipeRefresh);
        this.flashMessage = (FlashMessage) this.findViewById(R.id.cartFlashMessage);
        // Fixes this screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //set on click listener
        Button checkoutButton = (Button) findViewById(R.id.checkoutButton);
        // Both buttons use CartButtonClickListener, with code 1 for checkout and 2 for credits.
        checkoutButton.setOnClickListener(new CartButtonClickListener(this,1));

        Button creditButton = (Button) findViewById(R.id.creditButton);
        creditButton.setOnClickListener(new CartButtonClickListener(this,2));
        this.loadCart();
    }

    @Override
    public final void syncUserProfile(UserAccount userAccount) {
        super.syncUserProfile(userAccount);
        App.instance.clearPendingItems();
        this.syncContactGroups();
        this.invalidateOptionsMenu();
        this.flashMessage.hide(true);
        this.hideProgress();
        this.loadCart();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is intercepted only when both flags are set. It then clears back to my
                // bookings and finishes; otherwise the base class handles the item.
                if (this.isNavigatingBack && isFromMyBookings){
                    Intent bookingintent = new Intent(this, MyBookingsListViewActivity.class);
                    bookingintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(bookingintent);
                    finish();
                    break;
                }
        }
        return super.onOptionsItemSelected(item);
    }
    /** Checkout & Credits activity **/
    public void didClickCheckoutButton(View view) {
        double totalPrice = cart.getTotalPrice();
        if (totalPrice > NO_VALUE) {
            Intent intent = new Intent(this, LegendPaymentActivity.class);
            putModuleExtras(intent);
            startActivityForResult(intent,22);
        } else {
            this.showProgress();
            OrderRequest orderRequest = new OrderRequest(AppSettings.getInstance().getLegendApi(), cart.identifier,new CreditNoteRefundCallback(this,1));
            orderRequest.putString2("orderStatus","Active");
            orderRequest.providerId = getModule().getProviderIdAsString();
            orderRequest.execute();
        }
    }

    /**
     * Picks the fully-covered message only when the total is exactly 0 and a credit note is
     * applied. The dialog is skipped if the activity is finishing or destroyed, and it cannot be
     * dismissed except by OK.
     */
    public static void showCartErrorDialog(LegendCartListActivity activity) {
        activity.isProcessing = false;
        String message = activity.cart.getTotalPrice() == 0.0F && activity.cart.hasCreditNote() ? activity.getString(R.string.credits_are_fully_covered) : activity.getString(R.string.credits_are_partially_covered);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.cancel_failed))
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogClickHandler(7))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * With a credit note applied, it asks before removal, using listener code 1. Otherwise it
     * shows a different title and uses listener code 0.
     */
    public void didClickCreditButton(View view) {
        if (isFinishing() || isDestroyed()) return;
        if(cart.hasCreditNote()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.credit_status)
                    .setMessage(R.string.cancel_credits_message)
                    .setPositiveButton(R.string.yes, new CreditNoteClickListener(this,1))
                    .setNegativeButton(R.string.no, new DialogClickHandler(18))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.you_have_no_credit)
                    .setMessage(null)
                    .setPositiveButton(R.string.yes, new CreditNoteClickListener(this,0))
                    .setNegativeButton(R.string.no, new DialogClickHandler(6))
                    .show();
        }
    }

    /**
     * A null cart hides checkout and stops. The credit banner shows only with a usable credit
     * note: the first applied payment's amount when a credit note is applied, else the first
     * available payment's usable value when there is something to pay. The checkout label shows
     * the price, for example "( 25,00 € )", when the total is positive and the cancel-all text
     * otherwise, and the button hides when the cart has no order items.
     */
    public static void updateCartSummary(LegendCartListActivity activity) {
        RelativeLayout creditView = (RelativeLayout) activity.findViewById(R.id.cartSummeryRl);
        TextView creditText = (TextView) activity.findViewById(R.id.cartSummaryText);
        Button creditButton = (Button) activity.findViewById(R.id.creditButton);
        Button checkoutButton = (Button) activity.findViewById(R.id.checkoutButton);
        if(activity.cart == null) {
            checkoutButton.setVisibility(View.INVISIBLE);
            return;
        }
        if(activity.cart.hasUsableCreditNote()) {
            creditView.setVisibility(View.VISIBLE);
            if (activity.cart.hasCreditNote()) {
                creditButton.setText(activity.getString(R.string.credits_used));
                creditText.setText(String.format(
                        activity.getString(R.string.your_credits_applied),
                        activity.cart.formatPrice(((LegendPayment) activity.cart.payments.get(0)).amount)
                ));
            } else if (activity.cart.getTotalPrice() > NO_VALUE) {
                creditButton.setText(activity.getString(R.string.credits_available));
                creditText.setText(String.format(
                        activity.getString(R.string.you_have_credits),
                        activity.cart.formatPrice(((LegendPayment) activity.cart.availablePayments.get(0)).getUseableValue())
                ));
            } else {
                creditView.setVisibility(View.GONE);
            }
        } else {
            creditView.setVisibility(View.GONE);
        }

        //update checkout button
        if (activity.cart != null && activity.cart.getTotalPrice() > 0) {
            String totalPrice = activity.cart.formatPrice(activity.cart.getTotalPrice());
            checkoutButton.setText(activity.getString(R.string.checkout) + " ( " + totalPrice + " ) ");
        } else {
            checkoutButton.setText(activity.getString(R.string.cancel_all_possible_bookings));
        }
        if(activity.cart.orderItems.size() == NO_VALUE){
            checkoutButton.setVisibility(View.INVISIBLE);
        } else {
            checkoutButton.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the cart again. */
    public void reload() {
        loadCart();
    }

    /**
     * Requests the cart for the module's provider. The reply goes to a CreditNoteCallback tagged 1
     * that holds this activity.
     */
    public final void loadCart() {
        LegendRequest request = new MultiTypeRequest(AppSettings.getInstance().getLegendApi(),new CreditNoteCallback(this,1));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Shows the empty-cart state with a go-back button handled by an ActivityHolder tagged 27,
     * after hiding progress. Any exception while filling the message is ignored.
     */
    public final void showFlashMessage() {
        DefaultSettings.INSTANCE.enabled = true;
        this.hideProgress();
        this.flashMessage.hide(false);
        try {
            String message = this.getString(R.string.cart_empty);
            this.flashMessage.setTitleText(message);
            this.flashMessage.setButtonText(this.getString(R.string.go_back));
            this.flashMessage.setOnButtonClickListener(new ActivityHolder(27, this));
            this.flashMessage.hideButtonIcon();
            this.flashMessage.show();
        } catch (Exception e) {
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23) {
            if (AppState.refreshFlags.needsRefresh) {
                swipeRefresh.setRefreshing(true);
                loadCart();
            }
        }
        if (requestCode == 22) {
            if (isFromMyBookings && resultCode == RESULT_OK) {
                Intent intent = new Intent(this, MyBookingsListViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

}
