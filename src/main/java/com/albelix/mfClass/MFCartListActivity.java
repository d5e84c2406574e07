/*
 * Shows the cart and drives checkout as a chain of steps held in scheduleButtons. loadCart fetches
 * the cart with a CartRequest, adding the programid header when it is set. A checkout starts in
 * handleScheduleButtons, which either asks the user first through an alert or stores the buttons,
 * builds their actions and calls handleNextAction. That method runs one step per call according to
 * the action's kind, and each step hands a callback or dialog button built with this activity.
 * Payment results arrive in onActivityResult under request 44 and end in the success or failure
 * dialog; a null scheduleButtons means no checkout is under way.
 */
package com.albelix.mfClass;

import app.api.base.ServerlessRequest;
import app.api2.ApiResponse;
import app.api2.BookingResponse;
import app.api2.CartRequest;

import app.callbacks.DispatchRunnable;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MultiCallback;

import app.core.ComputeEngine;

import app.dispatch3.TaggedCallback;

import app.inappmessage.AnimatorUpdateHandler;

import app.parcel.ParcelUtils;

import app.schedule2.ActionClickListener;
import app.schedule2.BookingBaseActivity;
import app.schedule2.CartDialogCallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.albelix.R;
import com.albelix.mfClass.model.CartItem;
import com.albelix.mfClass.model.MFEventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.GrantResponse;
import com.albelix.views.PrettyDialog;

import java.util.ArrayList;

import spatial.RequestHandler;

import app.fonts.FontManager;

public class MFCartListActivity extends BookingBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Always false; passed to fillItemParams when an event is reported.
     */
    public final Boolean showLoading = false;
    /**
     * Refreshed from cartAdapter.first on each report when cartAdapter is set; otherwise the last
     * value, initially null, is reported.
     */
    public String sourceId;
    /** Cleared when the eligibility check's prompt is closed (TaggedCallback.onClose). */
    public Object licenceHelper;
    public String eventName;
    public ComputeEngine cartAdapter;
    /**
     * The checkout under way; null means none. handleNextAction reads its next action, and
     * finishing, a navigation success or a missing next action set it back to null.
     */
    public MFEventScheduleButtons scheduleButtons;

    @Override
    public final void onBookingError(final GrantResponse response) {
        // Sets up the shared RequestHandler before handing it the error: the attempt count is
        // reset, a callback with code 17 on this activity is attached, and the response and this
        // activity are set as context. It then handles the error with false.
        RequestHandler handler = RequestHandler.getInstance();
        GenericCallbackHandler onButtonClick = new GenericCallbackHandler(17, this);
        handler.attempts = 0;
        handler.listenerOrPoints = onButtonClick;
        handler.grant = response;
        handler.contextOrMax = this;
        handler.handleRequest(response, false);
    }

    /**
     * Fills an analytics event and sends it: the event type from function, the source id, the
     * response's message, title, code and requestId where non-null, and the item parameters.
     * response must be a BookingResponse or null, because it is cast before the null check.
     */
    public final void reportEvent(AnalyticsEventRecorder eventRecorder, ServerlessRequest response, String function) {
        eventRecorder.putHeadParam(function, "eventType");
        if (cartAdapter != null) {
            sourceId = (String) cartAdapter.first;
        }
        ApiResponse apiResponse = (BookingResponse) response;
        if (apiResponse != null) {
            if (apiResponse.message != null) {
                eventRecorder.putApiRequestParam(apiResponse.message, "message");
            }
            if (apiResponse.title != null) { eventRecorder.putApiRequestParam(apiResponse.title, "title"); }
            if (apiResponse.code != null) { eventRecorder.putApiRequestParam(apiResponse.code, "code"); }
            if (apiResponse.requestId != null) { eventRecorder.putApiRequestParam(apiResponse.requestId, "requestId"); }
        }
        eventRecorder.putHeadParam(function, "eventType");
        eventRecorder.putHeadParam(sourceId, "sourceId");
        fillItemParams(null, eventRecorder, showLoading);
        eventRecorder.recordAndFlush();
    }

    /**
     * Runs the current step of the checkout. With no checkout, nothing happens; with no next
     * action left, the progress overlay goes and the checkout ends. appLink only logs, and
     * deepLink opens the URL only when AppUtils accepts its host.
     */
    public final void handleNextAction() {
        if(scheduleButtons!=null) {
            if(scheduleButtons.getNextAction() !=null) {

                MFEventScheduleAction action = scheduleButtons.getNextAction();

                switch (action.kind) {

                    case eligibility:
                        showProgress();

                        // The eligibility check gets the buttons' licence and contextId, and its
                        // TaggedCallback is given this action.
                        RequestHandler.getInstance().start(this, scheduleButtons.getEligibility().licence, scheduleButtons.getEligibility().contextId, null, new TaggedCallback(29, this, action, false));
                        break;
                    case apiRequest:
                        AnalyticsEventRecorder eventRecorder = createRecorder();
                        showProgress();
                        eventName = scheduleButtons.eventName;
                        // The request's URL, method and body come from the buttons; the analytics
                        // recorder, the buttons and the action travel with its callback, and the
                        // programid header is added only when programId is set.
                        ServerlessRequest request = new BookingResponse(scheduleButtons.getUrl(), scheduleButtons.getMethod(), scheduleButtons.bodyString, new FontManager(this, eventRecorder, scheduleButtons, action, 12, false));
                        if (programId != null) {
                            request.putHeader("programid", programId);
                        }
                        request.execute();
                        break;
                    case appLink:
                        Log.d("appLink", "appLink");
                        break;
                    case deepLink:
                        if(AppUtils.isAllowedHost(scheduleButtons.getUrl())) {
                        openAppLink(scheduleButtons.getUrl());
                        }
                        Log.d("deepLink", "deepLink");
                        break;

                    case successAction:

                        // A NAVIGATION success opens the bookings list flagged as after payment,
                        // so Back there goes home; clearing scheduleButtons means a later
                        // handleNextAction call does nothing. Any other success type reloads the
                        // cart with progress. Both paths then fetch the cart.
                        if(scheduleButtons.getSuccessActionType().equals(MFEventScheduleButtons.OnSuccessAction.NAVIGATION.getValue())) {

                            Intent bookingsList = new Intent(MFCartListActivity.this, MFBookingsListViewActivity.class);
                            bookingsList.putExtra("isFromCartAfterPaymentSuccess",true);
                            startActivity(bookingsList);
                            scheduleButtons = null;
                            Log.d("successAction", "successAction");
                            fetchCart();
                        } else {
                            loadCart(true);
                            fetchCart();
                        }
                        break;

                }
            } else {
                hideProgress();
                scheduleButtons = null;
            }
        }
    }


    /** Ends the checkout under way: progress goes and no further step of it runs. */
    public final void finishCheckout() {
        hideProgress();
        scheduleButtons = null;
    }

    /** Before the cart is loaded again: the empty-cart views go, so they do not stay up during the load. */
    public final void reloadCart() {
        findViewById(R.id.cartEmptyImage).setVisibility(View.GONE);
        findViewById(R.id.cartEmptyText).setVisibility(View.GONE);
    }

    /**
     * Fetches the cart; the result comes back through a MultiCallback with code 12 on this
     * activity. Pass false when the refresh spinner is already showing.
     */
    public final void loadCart(Boolean showProgress) {
        if(showProgress) {
            showProgress();
        }
        ServerlessRequest request = new CartRequest(new MultiCallback(12, this));

        if (programId != null) {
            request.putHeader("programid", programId);
        }
        request.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 44 is the payment step. No data reloads the cart. Otherwise the type extra picks
        // the outcome: cancel reloads, success shows the success dialog and any other value shows
        // the failure dialog. A missing type does nothing, and an exception reloads the cart.
        if(requestCode == 44) {
            if(data == null) {
                loadCart(true);
                return;
            }
            MFPaymentTemplateResult template = new MFPaymentTemplateResult();
            MFScheduleItem.ActionResult result = MFScheduleItem.ActionResult.CANCEL;
            try {
                // If the matchedExpression extra cannot be unwrapped or cast, the freshly built
                // template is kept.
                template = (MFPaymentTemplateResult) ParcelUtils.unwrap(data.getParcelableExtra("matchedExpression"));
            } catch (Exception ignored) {

            }
            try {
                String actionResult = data.getStringExtra("type");
                if(actionResult !=null) {
                    result = MFScheduleItem.ActionResult.fromString(actionResult);
                    if (actionResult.equals(MFScheduleItem.ActionResult.CANCEL.getValue())) {
                        loadCart(true);
                    } else if(actionResult.equals(MFScheduleItem.ActionResult.SUCCESS.getValue())) {
                        showSuccessDialog(template);
                    } else {
                        showFailureDialog(template);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadCart(true);
            }


        }
    }

    public ArrayList<CartItem> cartItems = new ArrayList<>();
    public ArrayList<MFEventScheduleButtons> pendingItems = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;

    public LottieAnimationView successAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mf_activity_cart);

        AppUtils.setupToolbar(MFCartListActivity.this, true);
        n().C(getString(R.string.cart_embed_title));

        try {

            // programId is sent as the programid header on cart and step requests; with no extra
            // it becomes null and the header is left out.
            programId = getIntent().getStringExtra("programId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();
        // The first load shows progress; the pull-to-refresh set up below reloads without it.
        loadCart(true);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> loadCart(false));

    }

    /**
     * Title and message start as the failure string resources and the template's values replace
     * them. A getter that throws keeps the resource, and an empty string is swapped back for it.
     */
    public final void showFailureDialog(MFPaymentTemplateResult result) {
        hideProgress();
        String title = getString(R.string.pg_failure_title);
        String message = getString(R.string.pg_failure_message);
        try {
            title = result.getFailureTitle();
        } catch (Exception ignored) {

        }
        try {
            message = result.getFailureMessage();
        } catch (Exception ignored) {

        }
        if(title.equals("")) {
            title = getString(R.string.pg_failure_title);
        }
        if(message.equals("")) {
            message = getString(R.string.pg_failure_message);
        }

        PrettyDialog dialog = new PrettyDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(R.drawable.pdlg_icon_close);
        dialog.setIconTint(R.color.ui3ErrorColor);
        // The Ok button's CartDialogCallback gets code 0; the success dialog uses 2 and the
        // alert's skip button uses 1.
        dialog.addButton("Ok", R.color.pdlg_color_white, new CartDialogCallback(this, dialog, 0));
        dialog.show();
    }
    /**
     * Uses the same title and message fallback as showFailureDialog, with the success resources.
     */
    public final void showSuccessDialog(MFPaymentTemplateResult result) {
        String title = getString(R.string.pg_success_title);
        String message = getString(R.string.pg_success_message);
        try {
            title = result.getSuccessTitle();
        } catch (Exception ignored) {

        }
        try {
            message = result.getSuccessMessage();
        } catch (Exception ignored) {

        }
        if(title.equals("")) {
            title = getString(R.string.pg_success_title);
        }
        if(message.equals("")) {
            message = getString(R.string.pg_success_message);
        }
        // With no scheduleButtons, no dialog, toast or animation is shown. loadOnReturn is set
        // before branching, so the toast path reloads with progress. The paid step is done, so
        // the next action is the checkout's success action.
        if(scheduleButtons != null) {
            MFEventScheduleAction payment = scheduleButtons.getNextAction();
            payment.loadOnReturn = true;
            payment.done = true;
            MFEventScheduleButtons.ClientSuccessAction successAction = scheduleButtons.getClientSuccessAction();
            // The client success action picks the feedback. ShowOkButton shows a dialog whose
            // button callback has code 2; ShowToast shows the title and reloads the cart;
            // ShowSuccessAnimation plays the animation and posts DispatchRunnable 24 after 2000
            // ms. Any other value runs the next step at once.
            if(successAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowOkButton)) {

                PrettyDialog dialog = new PrettyDialog(this);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setIcon(R.drawable.pdlg_icon_info);
                dialog.setIconTint(R.color.pdlg_color_white);
                dialog.addButton("Ok", R.color.pdlg_color_white, new CartDialogCallback(this, dialog, 2));
                dialog.show();
            } else if (successAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowToast)) {
                showToast(title);
                loadCart(payment.loadOnReturn);
            } else if (successAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowSuccessAnimation)) {
                playSuccessAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new DispatchRunnable(24, this), 2000);
            } else {
                handleNextAction();
            }
        }
    }
    /**
     * Makes the Lottie view visible and plays it; each call adds another update listener to the
     * same view.
     */
    public final void playSuccessAnimation() {
        successAnimation = findViewById(R.id.animation_view);
        successAnimation.setVisibility(View.VISIBLE);
        successAnimation.addAnimatorUpdateListener(new AnimatorUpdateHandler(2));
        successAnimation.playAnimation();
    }
    /**
     * Starts a checkout from the given buttons; null is ignored. If an alert title or message is
     * set, a confirm dialog is shown first, but not while the activity is finishing, and the
     * buttons go only to the Add button's ComputeEngine, not to scheduleButtons. Otherwise the
     * buttons are stored, their actions are built and the first step runs.
     */
    public final void handleScheduleButtons(MFEventScheduleButtons buttons) {
        if(buttons != null) {
            if (buttons.alertTitle != null || buttons.alertMessage !=null) {
                if(!isFinishing()) {
                    PrettyDialog dialog = new PrettyDialog(MFCartListActivity.this);
                    dialog.setTitle(buttons.alertTitle);
                    dialog.setMessage(buttons.alertMessage);
                    dialog.setIcon(R.drawable.pdlg_icon_lock);
                    dialog.setIconTint(R.color.pdlg_color_blue);
                    dialog.addButton(getString(R.string.pdlg_add), R.color.pdlg_color_white, new ComputeEngine(this, buttons, dialog, 19, false));
                    dialog.addButton(getString(R.string.pdlg_skip), R.color.pdlg_color_gray, new CartDialogCallback(this, dialog, 1));
                    dialog.show();
                }
            } else {
                scheduleButtons = buttons;
                scheduleButtons.createActions();
                handleNextAction();
            }
        }
    }

    /**
     * Hides the list and the root layout and shows the badge views; a null title or message leaves
     * the current text. The action button is shown with an ActionClickListener only when
     * showAction is true, and showAction must not be null because it is unboxed.
     */
    public final void showEmptyState(String title, String message, Boolean showAction) {
        ((RecyclerView) findViewById(R.id.list)).setVisibility(View.GONE);

        ImageView liveBadgeImage = findViewById(R.id.liveWorkoutImage);
        View liveBadge1 = findViewById(R.id.liveBadge1);
        View button = findViewById(R.id.view_action_button);

        ViewGroup rootLayout = findViewById(R.id.rootLayout);
        TextView titleTV = findViewById(R.id.tv_error_title);
        TextView subtitleTV = findViewById(R.id.tv_error_subtitle);
        if(title != null) {
            titleTV.setText(title);
        }
        if(message != null) {
            subtitleTV.setText(message);
        }
        liveBadge1.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
        liveBadgeImage.setVisibility(View.VISIBLE);


        if(showAction) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ActionClickListener(this, liveBadge1, liveBadgeImage, 0));

        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a short toast with a custom layout, placed at the bottom and raised by 250 pixels.
     */
    public final void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.mf_toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
