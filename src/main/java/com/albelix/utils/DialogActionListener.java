/*
 * Handles a dialog button press in one of four ways, chosen by the action code. payload and tag
 * carry objects specific to each action, and each branch casts them. Action 0 resets an app-rating
 * event for a club and stores 0 under that event's shown key. Action 1 marks the rating prompt as
 * shown for a club and opens the app's store page. Action 2 closes the payment web view according
 * to a payment status. Any other action starts a request that cancels an agreement. The which
 * argument is not read, so every button sharing one instance acts the same.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.api.callback.MethodChannelHandler;
import app.club.AppSettings;
import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import webmodule.ModuleWebViewClient;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.myfitapplib.ActivityWebView;

public final class DialogActionListener implements DialogInterface.OnClickListener
{

    public final int action;
    public final Object payload;
    public final Object tag;

    /**
     * Used by action 2, where payload is the web view client and tag the status, and by the
     * default action, where payload is the agreements activity and tag the agreement id.
     */
    public DialogActionListener(int action, Object payload, String tag)
    {
        this.action = action;
        this.payload = payload;
        this.tag = tag;
    }
    /**
     * Used by actions 0 and 1: payload is the club id, and tag is the event name or the activity.
     */
    public DialogActionListener(Object tag, Integer clubId, int action)
    {
        this.action = action;
        this.tag = tag;
        this.payload = clubId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch ( this.action )
        {
            case 0:
            {
                AppSettings settings = AppSettings.getInstance();
                String eventName = (String) this.tag;
                // payload must be a non-null Integer here, or the unboxing call throws.
                String clubId = ( (Integer) this.payload ).toString();
                settings.resetAppRatingEvent( eventName, clubId );
                // For event "visit" and club 12, the key is
                // "ShowedAppRatingControllerForEvent-visit-12".
                settings.getEditor().putInt( "ShowedAppRatingControllerForEvent-" + eventName + "-" + clubId, 0 );
                settings.getEditor().commit();
                break;
            }
            case 1:
            {
                BaseActivity  activity = (BaseActivity) this.tag;
                AppSettings settings = AppSettings.getInstance();
                String clubId = ( (Integer) this.payload ).toString();
                settings.getEditor().putBoolean( "ShowedAppRatingController-" + clubId, true );
                settings.getEditor().commit();

                try {
                    PackageManager manager = activity.getApplicationContext().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            activity.getPackageName(), 0);
                    // The market: scheme opens the store app. Only NameNotFoundException is
                    // caught, so a device with no handler makes startActivity throw
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + info.packageName));
                    activity.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Action 2: tag is a payment status; only "Success" sets RESULT_OK, and a null or
            // unknown status does nothing.
            case 2:
                ModuleWebViewClient webViewClient = (ModuleWebViewClient) this.payload;
                String paymentStatus = (String) this.tag;
                // Switching on a null String throws NullPointerException, so null is mapped to ""
                // first.
                switch(paymentStatus == null ? "" : paymentStatus) {
                    case "Cancelled":
                        ( (ActivityWebView) webViewClient.target ).finish();
                        break;
                    // setResult must come before finish, so the caller receives RESULT_OK.
                    case "Success":
                        ( (ActivityWebView) webViewClient.target ).setResult( Activity.RESULT_OK );
                        ( (ActivityWebView) webViewClient.target ).finish();
                        break;
                    case "Failed":
                        ( (ActivityWebView) webViewClient.target ).finish();
                        break;
                }
                break;
            default:
                // Default branch: payload must be the agreements activity and tag the agreement
                // id.
                MFAgreementsListActivity context = (MFAgreementsListActivity) this.payload;
                String id = (String) this.tag;
                context.showProgress();

                ApiRequest cancelAgreementRequest = new ApiRequest( new MethodChannelHandler( 20, context, id ), 6, false );

                // isLoading is set before execute, so it is already true while the request runs.
                context.isLoading = true;

                // The agreement id is added to the request body together with the "agreementId"
                // name.
                cancelAgreementRequest.putBodyParam( id, "agreementId" );
                cancelAgreementRequest.execute();
        }
    }
}
