/*
 * A bottom-sheet dialog that lists debt items and runs a queue of session steps to put them into a
 * cart. processPendingActions acts only on the head of pendingActions. CreateCart and AddToCart
 * send requests whose completion tasks store the result, change the queue and call
 * processPendingActions again. GetDebtItem picks the next debt not yet in the cart and queues
 * AddToCart or ConfirmOrder, and ConfirmOrder opens the cart list and dismisses the sheet. The
 * steps share order, sourceId, addedItemIds and debtItems, and a progress wheel sits in the
 * container while requests run.
 */
package com.albelix.legend;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.DialogClickHandler;
import app.booking.adapters.ScheduleAdapter;
import app.ui2.AlertParams;
import app.api3.ApiError;
import app.booking2.BottomSheetShowListener;
import app.callbacks.ScheduleClickListener;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.OrderedItemRequest;
import app.club.AppSettings;
import app.ui.AlertDialogBuilder;
import app.ui.BaseDialogFragment;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.legend.modal.DebtItem;
import com.albelix.legend.modal.OrderItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

public class LegendCartFragment extends BaseDialogFragment {

    public RecyclerView recyclerView;
    public LegendModule module;
    public MFProgressWheel progressWheel;
    /**
     * Null until a CreateCart result arrives; AddToCart and GetDebtItem dereference it, so
     * CreateCart must complete before either of them runs.
     */
    public OrderSummary order = null;
    public FrameLayout container;

    /**
     * Identifier of the debt item being added; GetDebtItem resets it and leaves it null when every
     * debt is already in the cart.
     */
    public String sourceId;
    public ScheduleAdapter adapter;


    /**
     * Queue of SessionStep values; only the first entry is acted on, and a step stays queued until
     * a completion task or another step removes it.
     */
    public final ArrayList pendingActions = new ArrayList();

    public ArrayList debtItems = new ArrayList();
    /**
     * Identifiers added in this run, compared case-insensitively with the debt identifiers.
     */
    public final ArrayList addedItemIds = new ArrayList();
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new BottomSheetShowListener(2));
        return d;
    }
    
    public final MFProgressWheel getProgressWheel() {
        // Created on first use, and again after hideProgressWheel drops it.
        if (this.progressWheel == null) {
            this.progressWheel = new MFProgressWheel(getContext());
        }
        return this.progressWheel;
    }
    public final void hideProgressWheel() {
        if (progressWheel != null) {
            try {
                ViewGroup vg = ((ViewGroup) progressWheel.getParent());
                // A wheel with no parent is kept; only an attached wheel is removed and dropped,
                // and a NullPointerException during this is ignored.
                if (vg != null) {
                    vg.removeView(getProgressWheel());
                    this.progressWheel = null;
                }
            } catch (NullPointerException ignore) {

            }
        }
    }
    public final void showError(ApiError error) {
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
            AlertParams params = (AlertParams) builder.params;
            params.title = error.getTitle();
            params.message = error.getMessage();
            // Error code 1007 gets a cancel button next to its positive button; every other error
            // gets a single OK button.
            if (error.getCode() == 1007) {
                builder.setPositiveButton(com.albelix.myfitapplib.R.string.takeMeThere, new DialogClickHandler(19));
                builder.setNegativeButton(com.albelix.myfitapplib.R.string.cancel, null);
            } else {
                builder.setPositiveButton(com.albelix.myfitapplib.R.string.ok,null);
            }
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void attachProgressWheel() {
        ViewGroup vg  = ((ViewGroup) getProgressWheel().getParent());
        // When the wheel's parent is itself attached, the wheel counts as already shown and is
        // left alone; a detached parent gives the wheel up first, since a view that has a parent
        // cannot be added to another.
        if (vg != null ) {
            if (vg.getParent() != null) {
                return;
            } else {
                vg.removeView(getProgressWheel());
            }
        }
        // Needs container, which onViewCreated assigns.
        container.addView(getProgressWheel());
    }

    /** A new view starts without the progress wheel an earlier view of this sheet showed. */
    public final void resetView() {
        hideProgressWheel();
    }

    /** Shows the debt items again, as they now stand. */
    public final void refreshDebtItems() {
        if (adapter != null) {
            adapter.items = debtItems;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The session ended: the cart and the items added in this run no longer hold, so the next run
     * starts from CreateCart with every debt item offered again.
     */
    public final void refreshDebts() {
        order = null;
        sourceId = null;
        addedItemIds.clear();
        refreshDebtItems();
    }

    public final void processPendingActions() {
        if (pendingActions.size() == 0) {
            //We are done with actions
            hideProgressWheel();
            return;
        }
        LegendActivityScheduleDetails.SessionStep step = (LegendActivityScheduleDetails.SessionStep) pendingActions.get(0);
        LegendActivityScheduleDetails lad = (LegendActivityScheduleDetails)getContext();
        // A logged-out user is sent to login and the step stays at the head of the queue, so a
        // later call resumes from it.
        if (lad.isLoggedIn() == false) {
            lad.startLogin();
            return;
        }
        switch (step) {
            case CreateCart:
                String cartUrl = AppSettings.getInstance().getLegendApi();
                // The cart request completes through an ActivityHolder bound to this fragment; the
                // wheel is attached after the request has started.
                LegendRequest sessReq = new MultiTypeRequest(cartUrl, new ActivityHolder(28, this));
                sessReq.providerId = module.getProviderIdAsString();
                sessReq.execute();

                attachProgressWheel();
                break;
            case AddToCart:
                String debtUrl = AppSettings.getInstance().getLegendApi();
                String cartId = order.identifier;
                OrderedItemRequest oRequest = new OrderedItemRequest( null, new ActionDispatcher(28, this));
                // For example, cart id C1 gives base/orders/C1/orderitems/billing-debt, sent with
                // method 1 and the chosen debt's identifier.
                oRequest.url = debtUrl  + "/orders/" + cartId  + "/orderitems/billing-debt";
                oRequest.wrapperKey = null;
                oRequest.method = 1;
                oRequest.putString2("identifier", sourceId);
                oRequest.providerId = module.getProviderIdAsString();
                oRequest.execute();
                attachProgressWheel();
                break;
            case GetDebtItem:
                // Pick the first debt item that is neither in the order nor already added
                sourceId = null;
                // For example, with debts A, B and C, an order holding a and added ids [B], A
                // matches case-insensitively and B is skipped, so C is chosen.
                for(int i=0;i<debtItems.size();i++) {
                    boolean found = false;
                    for(int j=0;j<order.orderItems.size();j++) {
                        if(
                            ((OrderItem) order.orderItems.get(j)).itemIdentifier.equalsIgnoreCase(
                                ((DebtItem) debtItems.get(i)).itemIdentifier
                            )
                        ) {
                            found = true;
                            break;
                        }
                    }
                    for(int j=0;j<addedItemIds.size();j++) {
                        if(
                            ((String) addedItemIds.get(j)).equalsIgnoreCase(
                                ((DebtItem) debtItems.get(i)).itemIdentifier
                            )

                        ) {
                            found = true;
                            break;
                        }
                    }
                    if(found == false) {
                        sourceId = ((DebtItem)debtItems.get(i)).itemIdentifier;
                        break;
                    }
                }
                // The queue is replaced, not appended to, and the chosen step runs at once in a
                // nested call.
                if(sourceId != null) {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.SessionStep.AddToCart);
                    processPendingActions();
                }
                else {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.SessionStep.ConfirmOrder);
                    processPendingActions();
                }

                // Only on the AddToCart path, and only after the nested processPendingActions call
                // above has finished.
                if (sourceId != null) {
                    attachProgressWheel();
                }
                break;
            case ConfirmOrder:
                // The last step: nothing is queued after it, so the sheet dismisses itself once
                // the host has opened its cart list and updated its count.
                hideProgressWheel();
                ((LegendActivityScheduleDetails) getContext()).openCartList(false);
                ((LegendActivityScheduleDetails) getContext()).refreshCartCount();
                this.dismissFragment();
                break;
            default:
                break;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_legend_cart_list, container, false);
        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
        View v = (View)this.getView().getParent();
        v.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onViewCreated(View view,Bundle savedInstance) {
        final LinearLayout headerView = (LinearLayout) view.findViewById(com.albelix.myfitapplib.R.id.header_layout);

        Button closeButton = view.findViewById(com.albelix.myfitapplib.R.id.close_cart);
        closeButton.setOnClickListener( new ScheduleClickListener(this,0)
        );
        recyclerView = view.findViewById(com.albelix.myfitapplib.R.id.cart_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        resetView();
        // A fresh adapter bound to the shared debtItems list; refreshDebtItems later rebinds this
        // adapter.
        adapter = new ScheduleAdapter(0);
        adapter.items = debtItems;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        recyclerView.setVisibility(View.VISIBLE);
        ImageButton imageButton = view.findViewById(com.albelix.myfitapplib.R.id.go_to_cart_button);
        imageButton.setOnClickListener(
            new ScheduleClickListener(this,1));
        this.container = (FrameLayout) view.findViewById(com.albelix.myfitapplib.R.id.cart_container);
    }


    @Override
    public final void onConfigurationChanged(Configuration activeConfig) {
        super.onConfigurationChanged(activeConfig);
    }
}
