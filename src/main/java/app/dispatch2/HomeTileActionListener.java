/*
 * Receives the outcome of a home tile action and routes each result to the host HomeScreenFragment
 * or its activity. onGranted and onMessage end the progress or refresh state the host shows.
 * onMessage sends a pending subscription purchase to the server, counting attempts in the host's
 * tabIndex; with no pending subscription it opens the web purchase screen with the message as the
 * URL. onPayload shows an alert and onStatus opens a licence-check deep link. onResult opens the
 * tile's module, passing club-switch modules to the host instead.
 */
package app.dispatch2;

import android.content.Intent;

import app.api.callback.PurchaseManager;
import app.actions.TaggedDispatcher;
import app.club.AppSettings;

import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.IapWebviewController;
import com.albelix.home.HomeTile;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.GrantResponse;

public final class HomeTileActionListener implements BridgeCallback {

    public final HomeScreenFragment host;

    public final Module module;

    public final HomeTile tile;

    public HomeTileActionListener(HomeScreenFragment host, Module module, HomeTile tile) {
        super();

        this.host = host;
        this.module = module;
        this.tile = tile;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onGranted(boolean granted) {
        HomeScreenFragment outer = this.host;

        // A grant only hides the progress dialog; a refusal ends the host's refresh instead.
        if (granted) {
            ((BaseActivity) outer.getFragmentActivity()).dismissProgress();

            return;
        }

        outer.finishRefresh();
    }

    @Override
    public void onMessage(String message) {
        HomeScreenFragment outer = this.host;
        ((BaseActivity) outer.getFragmentActivity()).dismissProgress();
        IAPSubscription subscription = new IAPSubscription().getPendingSubscription();

        if (subscription != null) {
            // tabIndex works as an attempt counter here, incremented before each send. Starting
            // from 0, values 0, 1 and 2 allow a send, so at most three sends happen. From 3 on
            // nothing is done, and neither the progress nor the refresh state changes.
            if (outer.tabIndex.intValue() <= 2) {
                outer.tabIndex = outer.tabIndex.intValue() + 1;
                PurchaseManager purchaseManager = new PurchaseManager();
                TaggedDispatcher taggedDispatcher = new TaggedDispatcher(21, this, (String) message);
                purchaseManager.sendPurchaseToServer(subscription, taggedDispatcher);
                return;
            }

            return;
        }

        // With no pending subscription, the message goes as the url extra to the in-app purchase
        // web screen. Its result returns to the host under request code 23.
        outer.finishRefresh();
        Intent intentIAP = new Intent(outer.getFragmentActivity(), IapWebviewController.class);
        intentIAP.putExtra("url", message);
        outer.launchActivityForResult( 23, intentIAP);
    }

    @Override
    public void onPayload(String payloadKey, String payloadValue) {
        ((BaseActivity) this.host.getFragmentActivity()).showAlert( payloadKey, payloadValue, null);
    }

    @Override
    public void onStatus(String s) {
        // Flags the link as a licence check before the activity opens it with no extra argument.
        DeepLinkInfo discoveryInfo = new DeepLinkInfo(s);
        discoveryInfo.isLicenceCheck = true;

        ((BaseActivity) this.host.getFragmentActivity()).openDeepLink(discoveryInfo, null);
    }

    @Override
    public void onResult(GrantResponse value) {
        Module module1 = this.module;
        Module.ModuleType type = module1.getType();
        HomeTile tile1 = this.tile;

        HomeScreenFragment outer = this.host;

        // Club-switch modules go to the host with the tile id as a string. Every other type opens
        // through DeepLinkIntents with the current club's id and a natural event source.
        if (type == Module.ModuleType.CLUB_SWITCH) {
            outer.handleClubSwitch((ClubSwitchModule) module1,
                    String.valueOf(tile1.getId()));
            return;
        }

        DeepLinkIntents.openModule(outer.getFragmentActivity(), module1,
                AppSettings.getInstance().getCurrentClub().getId(), EventSourceType.NATURAL,
                String.valueOf(tile1.getId()));

    }
}
