/*
 * Runs one of 30 branches, 29 numbered kinds plus a default, against a single target whose type
 * each branch fixes. Most branches act on one screen: they turn on refresh spinners, refresh a
 * cart count, dismiss dialogs, or snap an overlay to full alpha and then hide it. Kind 13 drives a
 * frame-by-frame list scroll, reposting itself with postOnAnimation until its ScrollState stops.
 * Kind 18 renders a membership card and then, through kinds 17 and 16, sends a fresh membership
 * request after lastUpdateTime seconds. Kinds 20 and 19 run the same delayed request starting from
 * a UiCallbackTask.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.SpotBookingActivity;
import com.albelix.module.MembershipCardModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ErrorDialogHolder;
import com.albelix.utils.SourceInfo;

import app.account.UserAccount;
import app.animations.AnimatedViewHolder;
import app.animations.Presenter;
import app.api.base.ServerlessRequest;
import app.booking.adapters.AttendeeListAdapter;
import barcode.BarcodeEncoder;
import app.dispatch4.ActionDispatcher;
import barcode.BarcodeData;
import app.membership.CodeDisplayType;
import app.playservices.AvailabilityErrorTask;
import app.playservices.GoogleApiClientHolder;
import app.playservices.ResultHolder;
import app.playservices.SignOutPublisher;
import app.events.ErrorEvent;
import app.playservices.common.NotificationFlags;
import app.schedule2.ScheduleBookingResultTask;
import app.schedule2.ScheduleClickTask;
import app.scrolling.ScrollInterpolator;
import app.scrolling.ScrollState;
import app.sheets.SheetAnimator;
import app.splash.ApiRequest;
import app.sso.BaseActivity;
import helpers.Analytics;
import app.ui.AlertDialogBuilder;
import api.PartnerProfileRequest;
import view.walk.ViewStore;

import java.util.Arrays;
import java.util.Locale;
import java.util.WeakHashMap;

import app.widget.RecyclerView2;

/**
 * One Runnable for many posted jobs. kind picks the branch, and target must be the exact type that
 * branch casts to, or run() throws ClassCastException. Kinds 16, 17, 19 and 20 expect target to be
 * another DispatchRunnable or a UiCallbackTask, as noted below.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Any value without its own case, including negatives, falls to the default branch, which
     * expects a PostponedTransitionFragment.
     */
    public final int kind;

    /**
     * Cast by each branch at run time, so a branch acting on an activity or view sees whatever
     * state that object has when the runnable finally executes.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched kind and target only fail later, inside run().
     */
    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Each post runs one branch once; kind 13 reposts itself and kinds 17, 18 and 20 post new
     * runnables, so a single run can start a chain of later runs.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LegendBaseActivity bookingActivity = (LegendBaseActivity) target;
                bookingActivity.refreshCartCount();
                break;
            case 1:
                ActionDispatcher dispatcher = (ActionDispatcher) target;
                //target is action dispatcher

                LegendBaseActivity legendActivity = (LegendBaseActivity) dispatcher.target;
                UserAccount currentUser = legendActivity.getCurrentUser();
                // dispatcher.target must satisfy both the LegendBaseActivity and BaseActivity
                // casts. The Integer is unboxed at the comparison below, so a null id would throw
                // NullPointerException.
                Integer mIdentityProvideId = ((BaseActivity) dispatcher.target).getModule().getIdentityProviderId();
                SourceInfo sourceInfo = legendActivity.getSourceInfo();

                ApiRequest request = new ApiRequest(null, 7, (byte) 0);
                // getCurrentUser() may return null; the request then goes out without externalId
                // and username but still carries sourceType.
                if (currentUser != null) {
                    request.addParam("externalId", currentUser.getUserId());
                }

                // Ids of zero or below are left out of the request.
                if (mIdentityProvideId > 0) {
                    request.addValue(mIdentityProvideId, "providerId");
                }
                if (currentUser != null) {
                    request.addParam("username", currentUser.getEmail());
                }
                // sourceInfo is dereferenced without a null check, so getSourceInfo() must return
                // non-null here.
                request.addValue(sourceInfo.getSourceType(), "sourceType");
                request.execute();

                break;
            case 2:
                LegendCartListActivity cartActivity = (LegendCartListActivity) target;
                // Only turns the pull-to-refresh spinner on; this branch starts no load.
                cartActivity.swipeRefresh.setRefreshing(true);
                break;
            case 3:
                PaymentResultHandler paymentHandler = (PaymentResultHandler) target;
                // Progress is hidden before the remove dialog is shown, so the two are not on
                // screen together.
                paymentHandler.activity.hideProgress();
                paymentHandler.activity.showRemoveDialog();
                break;
            case 4:
                LegendPaymentActivity paymentActivity = (LegendPaymentActivity) target;
                paymentActivity.refreshLayout.setRefreshing(true);
                break;
            case 5:
                SlotPickerFragment slotPicker = (SlotPickerFragment) target;
                // The spinner turns on even when bookingModel is null, and in that case no
                // schedule load is started here.
                slotPicker.swipeRefresh.setRefreshing(true);
                if (slotPicker.bookingModel != null) {
                    slotPicker.loadSchedules(slotPicker.bookingModel.index);
                }
                break;
            case 6:
                AttendeeListAdapter adapter = (AttendeeListAdapter) target;
                // Only resets the flag; no rebind or redraw is requested here.
                adapter.hintShown = false;
                break;
            case 7:
                Context context = ((AvailabilityErrorTask) target).context;
                try {
                    // getAndSet(true) returns the previous value, so only a run that finds the
                    // flag clear reaches the cancel, and every later run skips it while the flag
                    // stays set.
                    if (!NotificationFlags.canceled.getAndSet(true)) {
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // getSystemService can return null; nothing is cancelled then, but the
                        // flag is already set.
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    }
                } catch (SecurityException sec) {
                    // The SecurityException is logged at debug level and swallowed; the flag was
                    // set before the service call, so the cancel is not retried.
                    Log.d(
                            "GooglePlayServicesUtil",
                            "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.",
                            sec);
                }
                break;
            case 8:
                ((GoogleApiClientHolder) target).process();
                break;
            case 9:
                // target is an ErrorDialogHolder whose owner must be a GoogleApiClientHolder; the
                // client is read from that owner.
                com.google.android.gms.common.api.GoogleApiClient googleApiClient =
                        ((GoogleApiClientHolder) ((ErrorDialogHolder) target).owner).client;
                // The reason is built from the client's runtime class name: a client of class X
                // yields "X disconnecting because it was signed out."
                googleApiClient.disconnect(googleApiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            // Delivers a new ErrorEvent built with 4 to the publisher's resultListener, on the
            // thread running this runnable.
            case 10:
                ((SignOutPublisher) target).resultListener.onResult(new ErrorEvent(4));
                break;
            case 11:
                // Does nothing; kind 11 is the kind the second constructor builds.
                break;
            case 12:
                // viewHolder.presenter must be a Presenter; its view is detached from its
                // container and showing is cleared, so the presenter reads as hidden afterwards.
                AnimatedViewHolder viewHolder = (AnimatedViewHolder) target;
                Presenter presenter = (Presenter) viewHolder.presenter;
                presenter.container.removeView(presenter.view);
                presenter.showing = false;
                break;
            case 13:
                // The same ScrollState is read and updated by every repost of this runnable, so it
                // carries the animation across frames.
                ScrollState scrollState =
                        (ScrollState) target;
                RecyclerView2 recyclerView2 = scrollState.targetView;
                ScrollInterpolator interpolator = scrollState.scroller;
                // When animating is false, nothing runs and nothing is reposted, which is how the
                // frame loop ends.
                if (scrollState.animating) {
                    // needsReset restarts the interpolator clock at the current frame. startTime
                    // and lastTime become now, endTime -1 means no end yet, and scale returns to
                    // 0.5.
                    if (scrollState.needsReset) {
                        scrollState.needsReset = false;

                        long now = AnimationUtils.currentAnimationTimeMillis();
                        interpolator.startTime = now;
                        interpolator.endTime = -1;
                        interpolator.lastTime = now;
                        interpolator.scale = 0.5f;
                    }
                    // Evaluates as (endTime > 0 and now past endTime + duration) or not running.
                    // For example, endTime 1000 and duration 500 stop the loop on the first frame
                    // after 1500 ms of animation time.
                    if (interpolator.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > interpolator
                            .endTime + interpolator.duration || !scrollState.isRunning()) {

                        // Clearing animating without a repost ends the loop.
                        scrollState.animating = false;

                    } else {
                        // Sends one synthetic ACTION_CANCEL to the RecyclerView2, so any touch
                        // gesture it is tracking is dropped before scrolling moves the list. The
                        // flag is cleared first, so this happens once per request.
                        if (scrollState.needsCancel) {
                            scrollState.needsCancel = false;

                            // uptimeMillis is the clock MotionEvent times use, while the scroll
                            // math below uses animation time.
                            long now = SystemClock.uptimeMillis();

                            MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                            recyclerView2.onTouchEvent(e);
                            // Returns the event to the MotionEvent pool once the view has handled
                            // it.
                            e.recycle();
                        }

                        // A lastTime of 0 means the start values were never set; throwing stops
                        // the loop rather than computing a delta from time zero.
                        if (interpolator.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float clampedProgress = interpolator.interpolate(now);
                        long timePassed = now - interpolator.lastTime;
                        // store last time
                        interpolator.lastTime = now;

                        // This is 4p(1 - p) written out. It is 0 at p = 0 and p = 1 and peaks at 1
                        // when p = 0.5, so the scroll speed rises and then falls. At p = 0.25 it
                        // gives -0.25 + 1 = 0.75.
                        float diff = -4 * clampedProgress * clampedProgress + 4 * clampedProgress;
                        // Pixels for this frame scale with elapsed time. With 16 ms elapsed, diff
                        // 0.75 and distanceScale 10, the step is (int) 120.0 = 120. The cast
                        // truncates toward zero, so very small steps become 0.
                        int progress = (int) (timePassed * diff * interpolator.distanceScale);
                        // Scrolling goes to listView, while the cancel event and the repost go to
                        // targetView.
                        scrollState.listView.scrollListBy(progress);

                        WeakHashMap views = ViewStore.views;
                        // Reposts this same runnable for the next animation frame, until a stop
                        // check above clears animating.
                        recyclerView2.postOnAnimation(this);
                    }
                }
                break;
            case 14:
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) target;

                // Clears the span lookup and requests a layout.
                layoutManager.invalidateSpanAssignments();
                break;
            // Clicks the end icon, then jumps its drawables straight to their current state.
            case 15:
                ((TextInputLayout) target).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
                ((TextInputLayout) target).findViewById(com.google.android.material.R.id.text_input_end_icon).jumpDrawablesToCurrentState();
                break;
            case 16:
                // target is the kind 17 runnable, its target is the kind 18 runnable, and that
                // one's target is the UiCallbackTask. All three casts must hold.
                MFMembershipActivity acti = (MFMembershipActivity) ((CallbackDispatcher) ((UiCallbackTask) ((DispatchRunnable) ((DispatchRunnable) target).target).target).target).target;
                // Runs once the delay set in kind 17 has passed; it only issues the request.
                MFMembershipActivity.sendMembershipRequest(acti);
                break;
            case 17:
                MFMembershipActivity acti1 = (MFMembershipActivity) ((CallbackDispatcher) ((UiCallbackTask) ((DispatchRunnable) target).target).target).target;
                // The delay is lastUpdateTime seconds converted to milliseconds, so 30 gives 30000
                // ms. The new kind 16 runnable keeps this one as its target, which is why kind 16
                // casts through two DispatchRunnable levels.
                acti1.delayHandler.postDelayed(new DispatchRunnable(16, this), acti1.lastUpdateTime * 1000);
                break;
            case 18:

                // res.payload and res.request must both hold PartnerProfileRequest instances, and
                // res.target must be a CallbackDispatcher whose target is the
                // MFMembershipActivity.
                UiCallbackTask res = (UiCallbackTask) target;
                CallbackDispatcher holder1 = (CallbackDispatcher) res.target;
                ServerlessRequest request2 = (ServerlessRequest) res.payload;
                long updateFrequency = ((PartnerProfileRequest) request2).updateFrequency;
                // An updateFrequency of 0 keeps the previous lastUpdateTime; any other value
                // replaces it and so sets the next refresh delay.
                if (updateFrequency != 0) {
                    ((MFMembershipActivity) holder1.target).lastUpdateTime = updateFrequency;
                }
                MFMembershipActivity membershipActivity = (MFMembershipActivity) holder1.target;
                BarcodeData barcodeData = ((PartnerProfileRequest) res.request).profile;
                // These resets run before the null check, so they happen even when the response
                // has no profile.
                membershipActivity.hideProgress();
                membershipActivity.flashMessage.hide(true);
                membershipActivity.contentLayout.bringToFront();

                // With no profile, the card views keep their old content, but the analytics and
                // refresh scheduling below still run.
                if (barcodeData != null) {
                    String bannerImage = ((MembershipCardModule) membershipActivity.getModule()).getBannerImage();
                    // A non-empty banner from the module settings overrides the banner in the
                    // response; null or empty keeps the response's value.
                    if (bannerImage != null && bannerImage.length() > 0) {
                        barcodeData.bannerImage = bannerImage;
                    }
                    String codeDisplayType = ((MembershipCardModule) membershipActivity.getModule()).getCodeDisplayType();
                    if (codeDisplayType != null && codeDisplayType.length() > 0) {
                        // valueOf accepts only an exact constant name, and any exception, such as
                        // IllegalArgumentException for an unknown name, falls back to BARCODE39. A
                        // null or empty setting leaves the response's codeType unchanged.
                        try {
                            barcodeData.codeType = CodeDisplayType.valueOf(codeDisplayType);
                        } catch (Exception ex) {
                            barcodeData.codeType = CodeDisplayType.BARCODE39;
                        }
                    }
                    ImageView bannerView = (ImageView) membershipActivity.findViewById(R.id.membership_banner);
                    ImageView barcodeView = (ImageView) membershipActivity.findViewById(R.id.membership_barcode);
                    ImageView photoView = (ImageView) membershipActivity.findViewById(R.id.membership_photo);
                    TextView codeText = (TextView) membershipActivity.findViewById(R.id.membership_code);
                    TextView titleText = (TextView) membershipActivity.findViewById(R.id.membership_title);
                    TextView numberText = (TextView) membershipActivity.findViewById(R.id.membership_number);
                    TextView detailLabelText = (TextView) membershipActivity.findViewById(R.id.membership_detail_label);
                    TextView detailText = (TextView) membershipActivity.findViewById(R.id.membership_detail);

                    // getTitle() must return non-null, since isEmpty() is called on it; an empty
                    // title hides the view.
                    if (barcodeData.getTitle().isEmpty()) {
                        titleText.setVisibility(View.GONE);
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(barcodeData.getTitle());
                    }

                    String number = (String) barcodeData.number;
                    // The prefixed text is empty only when number is null, so a null number hides
                    // the row and an empty number shows just "No: ".
                    if ((number != null ? "No: " + (String) barcodeData.number : "").isEmpty()) {
                        numberText.setVisibility(View.GONE);
                    } else {
                        numberText.setVisibility(View.VISIBLE);
                        numberText.setText((String) barcodeData.number != null ? "No: " + (String) barcodeData.number : "");
                    }

                    // QR codes show no text under the image; other types show the raw code, or
                    // nothing when it is null.
                    if ((CodeDisplayType) barcodeData.codeType == CodeDisplayType.QRCODE) {
                        codeText.setText("");
                    } else {
                        String code = (String) barcodeData.code;
                        codeText.setText(code == null ? "" : code);
                    }

                    if (barcodeData.getDetail().isEmpty()) {
                        detailText.setVisibility(View.GONE);
                    } else {
                        detailText.setVisibility(View.VISIBLE);
                        detailText.setText(barcodeData.getDetail());
                    }

                    // The label follows the detail's emptiness, not its own, so a label with no
                    // detail is hidden and a detail with no label shows an empty label.
                    if (barcodeData.getDetail().isEmpty()) {
                        detailLabelText.setVisibility(View.GONE);
                    } else {
                        detailLabelText.setVisibility(View.VISIBLE);
                        String label = (String) barcodeData.detailLabel;
                        detailLabelText.setText(label == null ? "" : label);
                    }

                    // QR codes are square, linear barcodes span the screen width
                    int barcodeWidth;
                    if ((CodeDisplayType) barcodeData.codeType == CodeDisplayType.QRCODE) {
                        barcodeWidth = membershipActivity.spToPx(200.0F, membershipActivity);
                    } else {
                        barcodeWidth = Resources.getSystem().getDisplayMetrics().widthPixels - membershipActivity.spToPx(50.0F, membershipActivity);
                    }
                    int barcodeHeight = (CodeDisplayType) barcodeData.codeType == CodeDisplayType.QRCODE
                            ? membershipActivity.spToPx(200.0F, membershipActivity)
                            : membershipActivity.spToPx(50.0F, membershipActivity);
                    // Centers the barcode. On a 1080 px wide screen where spToPx(50) returned 150,
                    // the width is 930 and each side margin is (1080 - 930) / 2 = 75. Widths come
                    // from the system display metrics, not from the activity's window.
                    int sideMargin = (Resources.getSystem().getDisplayMetrics().widthPixels - barcodeWidth) / 2;
                    int topMargin = membershipActivity.spToPx(10.0F, membershipActivity);
                    // -2 is WRAP_CONTENT for both dimensions, so the view takes the size of the
                    // bitmap set below; the parent must accept LinearLayout params.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.setMargins(sideMargin, topMargin, sideMargin, 0);
                    barcodeView.setLayoutParams(params);

                    // Ordinal 0 gives CODE_128 and ordinal 1 gives QR_CODE, both with the code as
                    // is. Every other ordinal gives CODE_39 with the code upper-cased in
                    // Locale.ROOT, since the basic Code 39 set has no lower-case letters. A null
                    // code becomes an empty string in every branch.
                    int ordinal = ((CodeDisplayType) barcodeData.codeType).ordinal();
                    BarcodeFormat format;
                    String content;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                format = BarcodeFormat.CODE_39;
                                String code = (String) barcodeData.code;
                                content = (code == null ? "" : code).toUpperCase(Locale.ROOT);
                            } else {
                                format = BarcodeFormat.CODE_39;
                                String code = (String) barcodeData.code;
                                content = (code == null ? "" : code).toUpperCase(Locale.ROOT);
                            }
                        } else {
                            format = BarcodeFormat.QR_CODE;
                            content = (String) barcodeData.code;
                            if (content == null) {
                                content = "";
                            }
                        }
                    } else {
                        format = BarcodeFormat.CODE_128;
                        content = (String) barcodeData.code;
                        if (content == null) {
                            content = "";
                        }
                    }

                    Bitmap bitmap;
                    // Any encoding exception is logged, and the barcode view keeps whatever image
                    // it had before.
                    try {
                        bitmap = BarcodeEncoder.encodeAsBitmap(content, format, barcodeWidth, barcodeHeight);
                    } catch (Exception ex) {
                        Log.d("error", ex.toString());
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        barcodeView.setImageBitmap(bitmap);
                    }

                    // Glide rejects loads for a destroyed activity, so the banner load is skipped
                    // once the activity is finishing or destroyed.
                    if (!membershipActivity.isFinishing() && !membershipActivity.isDestroyed()) {
                        // The banner path is appended to the stored base URL; with no banner, the
                        // load is given an empty string.
                        com.bumptech.glide.RequestBuilder bannerRequest = com.bumptech.glide.Glide.with(membershipActivity).asBitmap()
                                .load((String) barcodeData.bannerImage != null ? Preferences.getBaseUrl(App.instance) + (String) barcodeData.bannerImage : "");
                        bannerRequest.into(new BitmapImageTarget(bannerView, 1));
                    }

                    String photoUrl = (String) barcodeData.photoUrl;
                    if (photoUrl != null && photoUrl.length() > 0) {
                        // The photo loads against the application context with a circular crop; if
                        // the activity is finishing, the photo view's visibility is left as it
                        // was.
                        if (!membershipActivity.isFinishing() && !membershipActivity.isDestroyed()) {
                            com.bumptech.glide.Glide.with(membershipActivity.getApplicationContext()).load(photoUrl)
                                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(photoView);
                            photoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An absent or empty photo URL hides the photo view.
                        photoView.setVisibility(View.GONE);
                    }
                }

                ((MFMembershipActivity) holder1.target).hideProgress();
                MFMembershipActivity cardActivity = (MFMembershipActivity) holder1.target;
                // Cleared whether or not a profile arrived.
                cardActivity.requestSent = Boolean.FALSE;
                AnalyticsEventRecorder eventData = cardActivity.createEventRecorder();
                // The success event is recorded with request2, the payload request, as its
                // response.
                Analytics.putEventAndSource(com.albelix.utils.AnalyticsEvent.MF_MEMBER_CARD_SUCCESS, eventData, "eventType",
                        "sourceId", null);

                Analytics.addResponseAndRecord(eventData, request2, true);

                MFMembershipActivity refreshActivity = (MFMembershipActivity) holder1.target;
                // A lastUpdateTime of 0 ends the cycle, and no kind 17 is posted. Otherwise kind
                // 17 gets this runnable as target, so it can walk back to the activity.
                if (refreshActivity.lastUpdateTime != 0) {
                    refreshActivity.runOnUiThread(new DispatchRunnable(17, this));
                }

                break;
            case 19:
                // Counterpart of kind 16 for the 19/20 pair, with one DispatchRunnable level
                // fewer, because kind 20 starts from the UiCallbackTask directly.
                MFMembershipActivity acti11 = (MFMembershipActivity) ((CallbackDispatcher) ((UiCallbackTask) ((DispatchRunnable) target).target).target).target;
                MFMembershipActivity.sendMembershipRequest(acti11);
                break;
            case 20:
                // Here target is the UiCallbackTask itself, not another DispatchRunnable.
                MFMembershipActivity activi = (MFMembershipActivity) ((CallbackDispatcher) ((UiCallbackTask) target).target).target;
                // Same delayed repost as kind 17, for the 19/20 pair. The new runnable carries
                // this one as target so kind 19 can reach the UiCallbackTask.
                activi.delayHandler.postDelayed(new DispatchRunnable(19, this), activi.lastUpdateTime * 1000);
                break;
            case 21:
                SheetAnimator sh = (SheetAnimator) target;
                sh.setState(0);
                break;
            case 22:
                UiCallbackTask handler = (UiCallbackTask) target;
                // target is a UiCallbackTask whose target is a GenericCallbackHandler carrying the
                // MFActivityScheduleDetail as payload. A zero-duration animator sets alpha
                // straight to 1, and the same view is set GONE right after handlePaymentStatus.
                ObjectAnimator animation = ObjectAnimator.ofFloat(((MFActivityScheduleDetail)((GenericCallbackHandler) handler.target).payload).loadingAnimation, View.ALPHA, 0f, 1f);
                animation.setDuration(0);
                animation.start();
                ((MFActivityScheduleDetail)((GenericCallbackHandler) handler.target).payload).handlePaymentStatus();
                ((MFActivityScheduleDetail)((GenericCallbackHandler) handler.target).payload).loadingAnimation.setVisibility(View.GONE);
                break;
            case 23:
                ScheduleBookingResultTask handler1 = (ScheduleBookingResultTask) target;
                // Same pattern as kind 22, reaching the schedule screen through
                // handler1.host.activity and reloading its detail with false instead of handling
                // payment status.
                ObjectAnimator animation1 = ObjectAnimator.ofFloat(((MFActivityScheduleDetail) handler1.host.activity).loadingAnimation, View.ALPHA, 0f, 1f);
                animation1.setDuration(0);
                animation1.start();
                ((MFActivityScheduleDetail) handler1.host.activity).loadScheduleDetail(false);
                ((MFActivityScheduleDetail) handler1.host.activity).loadingAnimation.setVisibility(View.GONE);
                break;

            case 24:
                MFCartListActivity cartListActivity = (MFCartListActivity) target;
                // Same pattern on the cart screen: loadCart(true) runs before handleNextAction,
                // and successAnimation is hidden only after both.
                ObjectAnimator animation2 = ObjectAnimator.ofFloat(cartListActivity.successAnimation, View.ALPHA, 0f, 1f);
                animation2.setDuration(0);
                animation2.start();
                cartListActivity.loadCart(true);
                cartListActivity.handleNextAction();
                cartListActivity.successAnimation.setVisibility(View.GONE);
                break;
            case 25:
                ScheduleClickTask task = (ScheduleClickTask) target;
                // Like kind 24, but reached through task.bundle.activity and without reloading the
                // cart.
                ObjectAnimator animation3 = ObjectAnimator.ofFloat(((MFCartListActivity) task.bundle.activity).successAnimation, View.ALPHA, 0f, 1f);
                animation3.setDuration(0);
                animation3.start();
                ((MFCartListActivity) task.bundle.activity).handleNextAction();
                ((MFCartListActivity) task.bundle.activity).successAnimation.setVisibility(View.GONE);
                break;
            case 26:
                SpotBookingActivity activity = (SpotBookingActivity) target;
                // Sends spotData under the method name "data-bus"; the null third argument
                // attaches no reply handler.
                activity.methodChannel.invokeMethod("data-bus", activity.spotData, null);
                break;
            case 27:
                try {
                    ((androidx.activity.ComponentActivity) target).onBackPressed();
                } catch (IllegalStateException ise) {
                    // Only these two failures are swallowed, matched by their exact message text.
                    // Every other IllegalStateException or NullPointerException is rethrown, and
                    // any change in the message wording makes the matching failure propagate too.
                    if (!TextUtils.equals(ise.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ise;
                    }
                } catch (NullPointerException npe) {
                    if (!TextUtils.equals(npe.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw npe;
                    }
                }

                break;
            case 28:
                androidx.fragment.app.AppDialogFragment fragment = (androidx.fragment.app.AppDialogFragment) target;
                // Forwards shownDialog as is to dismissListener; a null listener throws
                // NullPointerException.
                fragment.dismissListener.onDismiss(fragment.shownDialog);
                break;
            default:
                PostponedTransitionFragment fragment2 = (PostponedTransitionFragment) target;
                // F() runs only while W is non-null.
                if (fragment2.W != null) {
                    fragment2.F();
                }
                break;
        }
    }

    /**
     * Builds a kind 11 runnable, whose run() does nothing, with the dialog as target.
     */
    public DispatchRunnable(ResultHolder holder, AlertDialogBuilder dialog) {
        this.kind = 11;
        this.target = dialog;
    }
}
