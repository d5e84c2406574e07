/*
 * Routes clicks from many dialogs through one listener. The constructor stores an action code and
 * a target object. onClick switches on that code, casts the target to the type that branch
 * expects, and calls into it. Several branches reach the real activity through fields of wrapper
 * objects, such as a task's owner, host or context, so those links must already be set when the
 * click arrives. A target of the wrong type fails with a ClassCastException at click time, not
 * when the handler is built.
 */
package app.dialog;

import app.actions.ResponseTask;
import app.actions.TaskRunnable;

import app.booking2.ListResultCallback;
import app.booking2.BookingResultCallback;

import app.callbacks.CreditNoteRefundCallback;

import app.dispatch2.UiDispatchTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceCategory;
import android.provider.Settings;

import app.dispatch4.ActionDispatcher;

import hosts.DialogHost;

import app.account.ui.AccountFragment;
import app.account.ui.AccountsFragment;

import webmodule.ModuleWebViewClient;

import app.club.AppSettings;

import com.albelix.IAP.IapWebviewController;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.legend.CancelOrderSuccessRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.PDFViewerActivity;
import com.albelix.myfitapplib.Preferences;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import t0.ListPreferenceDialog;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: values 0 to 17 have their own case, and every other value
     * runs the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match what that branch
     * expects, for example a boxed Integer for 10 or a Context for 11.
     */
    public final Object target;

    public DialogClickHandler(int action, Object target){

        this.action = action;

        this.target = target;
    }

    /**
     * The which argument i is used only by the default branch; every numbered case ignores which
     * button or entry was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action){

            // Reaches the activity through the task's owner callback. If the activity was opened
            // from the bookings list, it goes back to that list, clearing activities above it and
            // reusing the existing one. Otherwise it hands RESULT_OK back to its caller. Both
            // paths finish the activity.
            case 7:
                UiDispatchTask className = (UiDispatchTask)target;
                if(((CreditNoteRefundCallback)className.owner).activity.isFromMyBookings){
                    Intent kh2 = new Intent(((CreditNoteRefundCallback)className.owner).activity, MyBookingsListViewActivity.class);
                    kh2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((CreditNoteRefundCallback)className.owner).activity.startActivity(kh2);
                    ((CreditNoteRefundCallback)className.owner).activity.finish();
                }
                else {
                    Intent intent = new Intent();
                    ((CreditNoteRefundCallback)className.owner).activity.setResult(Activity.RESULT_OK, intent);
                    ((CreditNoteRefundCallback)className.owner).activity.finish();
                }
                break;
            // Unwraps task, then dispatcher, then the trainer login activity, and tells that
            // activity the dialog was confirmed.
            case 0:
                TrainerLoginActivity k3 =
                        (TrainerLoginActivity)((ActionDispatcher)((TaskRunnable)target).context).target;
                k3.onDialogConfirmed();
                break;
            // The activity is passed as both receiver and argument, so the post-booking action
            // runs on the same activity that handles it.
            case 1:
                BaseActivity yourBookingsActivity =
                        ((ListResultCallback)((ResponseTask)target).host).details;
                yourBookingsActivity.handleAction("AFTER_SUCCESSFULL_BOOKING", yourBookingsActivity);
                break;
            // Finishes the details screen only when its module has no first parameter; otherwise
            // the screen stays open.
            case 2:
                TaskRunnable task2 =
                        (TaskRunnable)target;
                if (((BookingResultCallback)task2.context).details.getModule().getParam1() == null){
                    ((BookingResultCallback)task2.context).details.finish();
                }
                break;
            case 3:
                GSTopUpCreditsActivity gsTopUpCreditsActivity =
                        (GSTopUpCreditsActivity) target;
                gsTopUpCreditsActivity.fetchProfile();
                break;
            // Cancels the host's dialog and clears the reference, so a later check sees no dialog.
            // If the dialog is already null, the click does nothing.
            case 4:
                DialogHost my =
                        (DialogHost) target;
                if (my.dialog != null){
                    my.dialog.cancel();
                    my.dialog = null;
                }
                break;
            case 5:
                CancelOrderSuccessRunnable cancelOrderSuccessRunnable = (CancelOrderSuccessRunnable) target;
                cancelOrderSuccessRunnable.holder.details.finish();
                break;
            // Rebuilds the step queue from scratch and then starts it; clearing first keeps steps
            // from an earlier attempt out of the run. For example, a priced session that is not an
            // ACTIVITY and cannot be booked for others queues LicenceCheck, CreateCart, AddToCart,
            // CreateCart, ConfirmOrder, GetSession. A free one queues LicenceCheck, ReserveItem,
            // GetSession.
            case 6:
                LegendActivityScheduleDetails legendActivityScheduleDetails1 = (LegendActivityScheduleDetails) target;
                legendActivityScheduleDetails1.pendingSteps.clear();
                if((legendActivityScheduleDetails1.item.getPrice() > 0) || (legendActivityScheduleDetails1.detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY)){

                    //paid session or activity: booked through a cart
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.LicenceCheck);
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.CreateCart);
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.AddToCart);

                    // The cart is loaded again with the added item before the order is confirmed.
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.CreateCart);
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.ConfirmOrder);
                    if (legendActivityScheduleDetails1.detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY){
                        legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.ReservationDetails);
                    }

                    // When booking for others is possible, GetSession is not queued and the user's
                    // bookings are requested instead.
                    if(legendActivityScheduleDetails1.canBookForOthers()){
                        legendActivityScheduleDetails1.requestUserBookings();
                    }
                    else {
                        legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.GetSession);
                    }

                    // Only the cart path sets cartMode; the free path leaves whatever value it
                    // had.
                    legendActivityScheduleDetails1.cartMode = LegendActivityScheduleDetails.CartMode.DIRECT_BOOK;

                }
                else{

                    //session is free
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.LicenceCheck);
                    legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.ReserveItem);
                    if(legendActivityScheduleDetails1.canBookForOthers()){
                        legendActivityScheduleDetails1.requestUserBookings();
                    }
                    else {
                        legendActivityScheduleDetails1.pendingSteps.add(LegendActivityScheduleDetails.SessionStep.GetSession);
                    }

                }
                // Called once every step is queued, on all four paths, including those that also
                // requested user bookings.
                legendActivityScheduleDetails1.runNextStep();
                break;
            // Opens the system screen where the user lets this app modify system settings; the
            // package URI points that screen at this app. Case 9 does the same from the other
            // membership activity.
            case 8:
                Intent kh = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                LegendMembershipActivity m = (LegendMembershipActivity) target;
                kh.setData(Uri.parse("package:" + m.getApplication().getPackageName()));
                m.startActivity(kh);
                break;
            case 9:
                Intent k = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                MFMembershipActivity mf = (MFMembershipActivity) target;
                k.setData(Uri.parse("package:" + mf.getApplication().getPackageName()));
                mf.startActivity(k);
                break;
            // The cast unboxes an Integer target. A true flag is stored under a key ending in that
            // number, so 3 gives ShowedAppRatingController-3, and the change is then committed.
            case 10:
                int instance = (int)target;
                AppSettings appSettings = AppSettings.getInstance();
                appSettings.getEditor().putBoolean("ShowedAppRatingController-"+ String.valueOf(instance), true);
                appSettings.getEditor().commit();
                break;
            // Opens the system location settings, started from the given Context.
            case 11:
                Intent p = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                Context context = (Context) target;
                context.startActivity(p);
                break;
            // Closes the controller with result code 44 only while a network is active; with no
            // network the controller stays open.
            case 12:

                IapWebviewController iapWebviewController = (IapWebviewController) target;
                if (AppUtils.hasActiveNetwork()){
                    iapWebviewController.setResult(44, new Intent());
                    iapWebviewController.finish();
                }

                break;
            // Starts another login attempt on the accounts fragment.
            case 13:
                AccountsFragment accountsFragment = (AccountsFragment) target;
                accountsFragment.attemptLogin();
                break;
            // Starts another login attempt on the single account fragment.
            case 14:
                AccountFragment accountFragment = (AccountFragment) target;
                accountFragment.performLogin();
                break;
            // Finishes the web view activity held in the client's target field.
            case 15:
                ModuleWebViewClient v = (ModuleWebViewClient) target;
                ((ActivityWebView)v.target).finish();
                break;
            case 16:
                PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) target;
                pdfViewerActivity.finish();
                break;
            // Removes the booking logout entry from the account settings group of the preference
            // screen.
            case 17:
                Preferences preferences = (Preferences) target;
                PreferenceCategory mCategory = (PreferenceCategory) preferences.screen.findPreference("account_settings_group");
                mCategory.removePreference(preferences.screen.findPreference("settings_gs_booking_logout"));
                PreferenceCategory mCategory2 = (PreferenceCategory) preferences.screen.findPreference("account_settings_group");
                break;
            // Stores the clicked index i on the dialog together with BUTTON_POSITIVE, then
            // dismisses it, so tapping a list entry counts as confirming that entry.
            default:
                ListPreferenceDialog dia = (ListPreferenceDialog) target;
                dia.clickedEntryIndex = i;
                dia.whichButtonClicked = DialogInterface.BUTTON_POSITIVE;
                dialogInterface.dismiss();
        }

    }

}
