/*
 * Runs a checkout screen as a small state machine. Callers set pendingAction and then call
 * processPaymentState, which first checks login and then sends the one request that matches the
 * action: fetch cart, list stored cards, get a capture link, open a session, delete a card, or
 * pay. Results go to handler objects that receive this activity. Those handlers share the public
 * fields cards, cart, selectedIndex and selectedCard with it. updateViews redraws the card list,
 * the total and the pay button from those fields. onCreate starts with FetchCart, while reload,
 * pull to refresh and onActivityResult request code 23 refetch the cards.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.UserAccount;
import app.adapter.MultiItemAdapter;
import app.callbacks.DialogCancelListener;
import app.callbacks.DispatchRunnable;
import app.callbacks.PaymentDialogClickListener;
import app.callbacks.PaymentFlowCallback;
import app.callbacks.PaymentRequestHandler;
import app.callbacks.PaymentResultHandler;
import app.dispatch.CallbackDispatcher;
import app.dispatch3.TaggedCallback;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.RedirectOrItemsRequest;
import app.legend.request.RedirectUrlRequest;
import app.legend.request.ValidateIdentifierRequest;
import app.club.AppSettings;

import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.legend.modal.OrderItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

/**
 * Keeps all of its state in public fields so that the callback and listener classes built with
 * this activity can read and change it.
 */
public class LegendPaymentActivity extends LegendBaseActivity {

    /**
     * processPaymentState has a case for every value, and None does nothing. Setting an action has
     * no effect until processPaymentState runs.
     */
    public enum PaymentAction {
        FetchCart,
        addNewcCard,
        GetPaymentCards,
        DoPayment,
        GetSession,
        removeCard,
        None
    }

    /**
     * Raw list whose entries are cast to LegendReservationItem wherever they are read. updateViews
     * hands this same list object to the adapter, so changes to it show up there on the next
     * redraw.
     */
    public ArrayList cards = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView paymentList;
    public FlashMessage flashMessage;
    public LegendReservationItem selectedCard;
    /**
     * processPaymentState does not clear this after sending a request. Calling it again repeats
     * the same action unless something else sets a new value first.
     */
    public PaymentAction pendingAction = PaymentAction.None;
    /**
     * Stays null until a result handler fills it. While it is null, updateViews hides the bill and
     * summary views, and GetSession shows the remove dialog.
     */
    public OrderSummary cart = null;
    public MultiItemAdapter cardAdapter;
    /**
     * Position in cards of the card to delete. While it is null, removeCard does nothing.
     */
    public Integer selectedIndex;


    /**
     * Static, so result handlers can redraw the screen from the activity's fields. Re-pointing the
     * adapter at cards before notifyDataSetChanged makes the list show the current entries.
     */
    public static void updateViews(LegendPaymentActivity activity) {
        activity.cardAdapter.items = activity.cards;
        activity.cardAdapter.notifyDataSetChanged();

        ViewGroup billView = activity.findViewById(R.id.payment_bills_view);
        ViewGroup summaryView = activity.findViewById(R.id.payment_summary_view);
        Button payNowButton = activity.findViewById(R.id.do_payment_btn);

        if(activity.cart != null) {
            billView.setVisibility(View.VISIBLE);
            summaryView.setVisibility(View.VISIBLE);

            TextView totalPrice = activity.findViewById(R.id.total_payment_text);
            OrderSummary o = activity.cart;
            double amount = o.getTotalPrice();
            Currency currency = o.getCurrency();
            // Formats in the device locale but with the cart's own currency when it has one. For
            // example, 12.5 with EUR on a US-English device gives "€12.50".
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            if (currency != null)
                format.setCurrency(currency);

            totalPrice.setText(format.format(amount));
        } else {
            // INVISIBLE rather than GONE keeps the layout space of the hidden views, so the screen
            // does not jump when a cart arrives.
            billView.setVisibility(View.INVISIBLE);
            summaryView.setVisibility(View.INVISIBLE);
        }

        // Paying stays disabled while the list holds only the "-1" entry
        if(activity.cards.size() == 1 && "-1".equals(((LegendReservationItem)activity.cards.get(0)).id)) {
            payNowButton.setEnabled(false);
            payNowButton.setAlpha(0.5f);
        } else {
            payNowButton.setEnabled(true);
            payNowButton.setAlpha(1);
        }
    }

    /**
     * Runs after the profile is refreshed, for example after the login that processPaymentState
     * starts. It hides the logged-out flash message and resumes whatever pendingAction was
     * waiting.
     */
    @Override
    public final void syncUserProfile(UserAccount account) {
        super.syncUserProfile(account);

        App.instance.clearPendingItems();
        flashMessage.hide(true);
        invalidateOptionsMenu();
        processPaymentState();
    }

    /**
     * Shows a dialog that cannot be cancelled and has share, positive and negative buttons. The
     * buttons can only be fetched after show(), because getButton returns null before the dialog
     * is created. Each button's parent row is then switched to vertical with right gravity, which
     * stacks the buttons. Each button is handled in its own try block, so a failed cast on one
     * still lets the others be restyled.
     */
    @Override
    public final void showActionDialog(int title, int description) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(title))
                .setMessage(getString(description))
                .setNeutralButton(R.string.btn_share, new ShareLinkClickListener(this))
                .setPositiveButton(R.string.legend_base_activity_text, new PaymentDialogClickListener(this, 1))
                .setNegativeButton(R.string.legend_base_activity_text_2, new CalendarClickListener2(this))
                .setCancelable(false)
                .create();


        alertDialog.show();

        try {
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            positiveButtonLL.gravity = Gravity.RIGHT;
            LinearLayout parent = (LinearLayout) btnPositive.getParent();
            parent.setOrientation(LinearLayout.VERTICAL);
            btnPositive.setLayoutParams(positiveButtonLL);
        } catch (Exception e) {}

        try {
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            LinearLayout parent = (LinearLayout) btnPositive.getParent();
            LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            parent.setOrientation(LinearLayout.VERTICAL);
            positiveButtonLL.gravity = Gravity.RIGHT;
            btnPositive.setLayoutParams(positiveButtonLL);
        } catch (Exception e) {}

        try {
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            positiveButtonLL.gravity = Gravity.RIGHT;
            LinearLayout parent = (LinearLayout) btnPositive.getParent();
            parent.setOrientation(LinearLayout.VERTICAL);
            btnPositive.setLayoutParams(positiveButtonLL);
        } catch (Exception e) {}
    }
    /**
     * Uses the plural message when the cart holds more than one order item. A null or single-item
     * cart gets the singular text. OK and cancel both pass 0 to their listeners.
     */
    public final void showRemoveDialog() {
        String removeMessage;
        if (cart != null && cart.orderItems.size() > 1)
            removeMessage = getString(R.string.dlg_payment_removemultiple_message);
        else
            removeMessage = getString(R.string.dlg_payment_remove_messgae);

        String removeTitle = getString(R.string.dlg_complete_booking_title);

        new AlertDialog.Builder(this)
                .setTitle(removeTitle)
                .setMessage(removeMessage)
                .setPositiveButton(R.string.btn_ok, new PaymentDialogClickListener(this, 0))
                .setOnCancelListener(new DialogCancelListener(0, this))
                .show();
    }

    /**
     * The login gate comes before the switch. When logged out, nothing is sent, and pendingAction
     * is kept for syncUserProfile to resume after login.
     */
    public final void processPaymentState() {
        if (!isLoggedIn()) {
            // Any failure while filling in the flash message is swallowed, so startLogin still
            // runs.
            try {
                flashMessage.setTitleText(getString(R.string.dlg_thankyou_title_1));
                flashMessage.subTitleView.setText(null);
                flashMessage.subTitleView.setVisibility(View.GONE);
                flashMessage.setButtonText(getString(R.string.login_again));
                flashMessage.setOnButtonClickListener(new PaymentFlowCallback(this));
                flashMessage.hideButtonIcon();
                flashMessage.show();
            } catch (Exception e) {
            }

            startLogin();
            return;
        }



        switch (pendingAction) {

            // Lists the stored payment methods with an empty payload. PaymentResultHandler
            // receives the result in its mode 1.
            case GetPaymentCards: {
                LegendModule module = (LegendModule) getModule();
                final String legendAPI = AppSettings.getInstance().getLegendApi();
                RedirectOrItemsRequest mRequest = new RedirectOrItemsRequest(null, new PaymentResultHandler(this, 1), 1);
                mRequest.payload = new ArrayList<>();
                String url = legendAPI + "/contacts/current/paymentmethods";
                mRequest.url = url;
                mRequest.method = 0;
                mRequest.providerId = getModule().getProviderIdAsString();
                mRequest.execute();
            }
            break;
            case addNewcCard: {
                final String legendAPI = AppSettings.getInstance().getLegendApi();
                RedirectOrItemsRequest mRequest = new RedirectOrItemsRequest(null, new PaymentRequestHandler(this, 1), 0);
                String url = legendAPI + "/contacts/current/paymentmethodcapturelink";
                mRequest.url = url;
                mRequest.method = 0;
                mRequest.putString2("redirectUrl", "mfa://closeview");
                mRequest.wrapperKey = null;
                mRequest.method = 1;
                mRequest.providerId = getModule().getProviderIdAsString();
                 mRequest.execute();
            }
            break;
            case GetSession: {
                showProgressDialog();
                // A session needs at least one cart item, and its id comes from the first item
                // (OrderItem.orderId); a null or empty cart shows the remove dialog instead of
                // sending a request.
                if (cart != null && cart.orderItems.size() > 0) {
                    String orderId = ((OrderItem) cart.orderItems.get(0)).orderId;
                    final String legendAPI = AppSettings.getInstance().getLegendApi();
                    LegendRequest mRequest = new MultiTypeRequest(legendAPI, orderId, new PaymentResultHandler(this, 0));
                    mRequest.providerId = getModule().getProviderIdAsString();
                     mRequest.execute();

                    showProgressDialog();
                } else {
                    showRemoveDialog();
                }
            }
            break;
            // The first action, set by onCreate. Only the API base goes into the request, and
            // PaymentRequestHandler receives the result in mode 0.
            case FetchCart: {
                final String legendAPI = AppSettings.getInstance().getLegendApi();
                LegendRequest mRequest = new MultiTypeRequest(legendAPI, new PaymentRequestHandler(this, 0));
                mRequest.providerId = getModule().getProviderIdAsString();
                 mRequest.execute();
            }
            break;
            // Bounds-checks selectedIndex against cards before deleting. For example, with 2 cards
            // and selectedIndex 2, no request is sent, pendingAction returns to None and the
            // progress dialog closes. The TaggedCallback receives the card object itself.
            case removeCard: {
                if(selectedIndex != null){
                    showProgressDialog();
                    if (selectedIndex < cards.size() && cards.get(selectedIndex) != null)
                    {
                    final String legendAPI = AppSettings.getInstance().getLegendApi();
                    LegendReservationItem card = (LegendReservationItem) cards.get(selectedIndex);
                    MultiTypeRequest request = new MultiTypeRequest(null, new TaggedCallback(3, this, card, false), 2);
                        // The card to delete is named by its identifier field in the URL path.
                        request.url = legendAPI + "/contacts/current/paymentmethods/" + card.identifier;
                        request.method = 3;
                    request.providerId = getModule().getProviderIdAsString();
                        request.execute();
                    } else {
                        pendingAction = PaymentAction.None;
                        hideProgressDialog();
                    }
                }

                break;
            }
            // The loop has no break, so if several cards are flagged selected, the last one in
            // list order becomes selectedCard.
            case DoPayment: {
                selectedCard = null;
                for(Object card_:cards){
                    LegendReservationItem  card = (LegendReservationItem)card_;
                    if(card.selected)
                        selectedCard = card;
                }

                // The module flag picks the route: a 3-D Secure redirect URL request, or a direct
                // stored-card payment below.
                boolean is3dSecure = ((LegendModule)getModule()).getIsWebPayment();

                // Web payments are completed through an external 3-D Secure page
                if (is3dSecure) {
                        final String legendAPI = AppSettings.getInstance().getLegendApi();
                    String cartId = cart.identifier;
                RedirectUrlRequest mRequest = new RedirectUrlRequest(null, new PaymentFlowCallback(this));
                mRequest.url = legendAPI + "/orders/" + cartId + "/externalthreedspaymenturl";
                mRequest.wrapperKey = null;
                mRequest.method = 0;
                mRequest.providerId = getModule().getProviderIdAsString();

                String paymentMethod = null;

                // With no selected card, the toast is shown and the method returns before any
                // progress dialog. pendingAction stays DoPayment.
                if(selectedCard == null){
                    Toast toast = Toast.makeText(this,getString(R.string.payment_error_select_cards), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                else {

                    // A security code is required. A null or empty code stops the payment with the
                    // CVV toast before showProgressDialog, even though the identifier was already
                    // put into the discarded request.
                    if (selectedCard.securityCode != null && selectedCard.securityCode.length() > 0) {
                            paymentMethod = selectedCard.securityCode;
                        }

                        mRequest.putString2("identifier", selectedCard.identifier);

                        if (paymentMethod == null || paymentMethod.length() == 0)
                        {
                            Toast toast = Toast.makeText(this,getString(R.string.error_3ds_cvv), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        mRequest.putString2("securityCode", paymentMethod);
                }

                        showProgressDialog();
                        mRequest.method = 1;
                        // US symbols give a dot decimal separator with no grouping, so
                        // Double.valueOf can parse the text. A comma-decimal device format such as
                        // "12,5" would not parse. The text has at most four fraction digits, for
                        // example 19.999999 becomes "20" and 12.5 stays "12.5".
                        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                mRequest.putObject(Double.valueOf(df.format(this.cart.getTotalPrice())), "amount");
                // The return id lets the payment redirect be matched to this request
                String key = UUID.randomUUID().toString();
                        AppSettings appSettings = AppSettings.getInstance();
                        appSettings.getEditor().putString( "SHARED_PREFERENCE_PAYMENT_RETURN_ID", key);
                        appSettings.getEditor().commit();
                mRequest.putString2("returnUrl", "mfa://payment/" + key);

                mRequest.providerId = getModule().getProviderIdAsString();

                mRequest.execute();

            } else {
                        // Stored-card payment: the same card and CVV checks as the web route,
                        // posted to payments/storedcard, with the result sent to
                        // CallbackDispatcher 27.
                        final String legendAPI = AppSettings.getInstance().getLegendApi();

                        String orderId = cart.identifier;

                        ValidateIdentifierRequest request = new ValidateIdentifierRequest(null, new CallbackDispatcher(27, this));
                        request.url = legendAPI + "/orders/" + orderId + "/payments/storedcard";
                        request.wrapperKey = null;
                        request.method = 0;
                        request.providerId = getModule().getProviderIdAsString();

                        String finalPaymentMethod = null;
                        if(selectedCard == null){
                            Toast toast = Toast.makeText(this,getString(R.string.payment_error_select_cards), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        else {
                            if (selectedCard.securityCode != null && selectedCard.securityCode.length() > 0) {
                                finalPaymentMethod = selectedCard.securityCode;
                            }

                            request.putString2("identifier", selectedCard.identifier);

                            if (finalPaymentMethod == null || finalPaymentMethod.length() == 0)
                            {
                                Toast toast = Toast.makeText(this,getString(R.string.error_3ds_cvv), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            else
                                request.putString2("securityCode", finalPaymentMethod);
                        }

                        showProgressDialog();
                        request.method = 1;


                        // Same amount formatting as the web route: US symbols and up to four
                        // fraction digits, parsed back into a Double.
                        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                String amount = df.format(this.cart.getTotalPrice());
                request.putObject(Double.valueOf(amount), "amount");

                request.providerId = getModule().getProviderIdAsString();

                        request.execute();
                    }
                    // Reached only after one of the DoPayment requests was sent. The early returns
                    // for a missing card or security code leave the keyboard as it is.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
            case None:
                break;
        }
    }

    // Fetches the payment cards again, as a pull to refresh does.
    public final void reload() {
        pendingAction = PaymentAction.GetPaymentCards;
        processPaymentState();
    }

    /**
     * Request code 23 refetches the cards whatever the result code, and shows the refresh spinner
     * while it does. Code 22 finishes with RESULT_OK and sets the global refresh flag only when
     * the result was OK. Codes 25 and 26 log and finish whatever the result code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (requestCode == 23) {
            refreshLayout.setRefreshing(true);
            pendingAction = PaymentAction.GetPaymentCards;
            processPaymentState();
        } else if (requestCode == 22  && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            state.AppState.refreshFlags.needsRefresh = true;
            finish();
        }

        switch(requestCode){
            case 25:  logShareSuccess();                   finish(); break;
            case 26:  logCalendarSuccess();                finish();
        }
    }

    /**
     * Builds the list, the refresh layout and the pay button, locks the screen to portrait, then
     * starts the flow with FetchCart.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        setTitle(getString(R.string.course_desc_title_1));


        getIntent().getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setupToolbar(this, true);
        initActionBar();

        paymentList = findViewById(R.id.payment_card_list);
        paymentList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        LegendModule module = (LegendModule) getModule();
        cardAdapter = new MultiItemAdapter(2);
        // The adapter starts with an empty list of its own until updateViews points it at cards.
        cardAdapter.items = new ArrayList<>();
        cardAdapter.context = this;
        cardAdapter.host = this;
        paymentList.setLayoutManager(layoutManager);
        paymentList.setAdapter(cardAdapter);

        refreshLayout = findViewById(R.id.payment_cards_view);
        // Pull to refresh goes through PaymentCardsCallback, which is given this activity.
        refreshLayout.setOnRefreshListener(new PaymentCardsCallback(this));


        // post() defers the runnable until the refresh layout has been attached and laid out.
        refreshLayout.post(new DispatchRunnable(4, this));


        styleRefreshLayout(refreshLayout);

        flashMessage = findViewById(R.id.flash_message);


        Button btnPay = findViewById(R.id.do_payment_btn);
        // The pay button's listener is given this activity. updateViews keeps the button disabled
        // while the list holds only the "-1" entry.
        btnPay.setOnClickListener(new DoPaymentClickListener(this));

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Cart fetching is the first step. The card list is fetched by the GetPaymentCards action,
        // which reload, pull to refresh and request code 23 trigger.
        pendingAction = PaymentAction.FetchCart;
        processPaymentState();
    }
}
