/*
 * Receives the payment page's outcome through three JavaScript-callable methods, one each for
 * success, failure and abort, and hands that outcome back to the activity that opened the payment
 * screen. Each method builds a result Intent with a status, title and message. It then fills one
 * analytics event from the activity's visitedUrls, the query parameters of its webViewUrl and, on
 * success only, its schedule item, and records and flushes that event. Last, it sets the result
 * and finishes the activity. paymentActivity must be assigned before the page can call in, and
 * PaymentWebViewClient fills visitedUrls as the page navigates.
 */
package app.gs.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DateFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import booking.BookingStatus;
import payment.PaymentStatus;

public final class PaymentJsBridge {
    /**
     * Log tag used by all three callbacks.
     */
    public String tag;
    /**
     * Every callback reads this without a null check, so it must be set before the page is loaded.
     */
    public GSActivityPayment paymentActivity;

    /**
     * Called by the payment page when the payment has succeeded.
     * Records an analytics event with the booked item's details and returns the result to the caller.
     *
     * @param  _paymentTitle     (String) The title passed back with the result
     * @param  _paymentMessage   (String) The message passed back with the result
     *
     */
    @JavascriptInterface
    public void gsPaymentSuccess(String _paymentTitle, String _paymentMessage) {
        GSActivityPayment paymentActivity = this.paymentActivity;
        Log.d(tag, "Successful payment");

        Intent resultValue = new Intent();
        resultValue.putExtra("status", PaymentStatus.SUCCESS.getToString());
        // Any exception while adding the title and message is swallowed, so the result still
        // carries its status.
        try {
            resultValue.putExtra("title", _paymentTitle);
            resultValue.putExtra("message", _paymentMessage);
        }catch (Exception ignore){}

        // The recorder comes from the activity, and head, API-request and detail parameters are
        // added to it in turn before it is recorded.
        AnalyticsEventRecorder analyticsEventRecorder = paymentActivity.newApiRequest();
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.GS_PAYMENT_SUCCESS,"eventType");
        // sourceId is first put as null and is put again below only when the page URL carries a
        // topUpId or bookingRef.
        analyticsEventRecorder.putHeadParam(null,"sourceId");

        // The URLs are reported only when exactly two were captured: the first load and the one
        // after it. PaymentWebViewClient stops adding after two, and with fewer neither URL is
        // sent.
        if(paymentActivity.visitedUrls.size()==2){
            analyticsEventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(0),"url");
            analyticsEventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(1),"redirectUrl");
        }
        Uri uri;
        // webViewUrl is parsed once and read for topUpId, bookingRef, usePoints and useCashless,
        // and a parameter the URL lacks comes back as null.
        uri = Uri.parse(paymentActivity.webViewUrl);
        String topIdParam = uri.getQueryParameter("topUpId");
        String bookingRefParam = uri.getQueryParameter("bookingRef");
        // topUpId wins over bookingRef, so a URL with "?topUpId=T1&bookingRef=B2" gives sourceId
        // T1.
        if(topIdParam !=null) {
            analyticsEventRecorder.putHeadParam(topIdParam,"sourceId");
        }else if(bookingRefParam !=null){
            analyticsEventRecorder.putHeadParam(bookingRefParam,"sourceId");
        }
        // Both ids are reported as details whether or not they were found, as null when missing.
        analyticsEventRecorder.putDetailParam(bookingRefParam,"bookingRef");
        analyticsEventRecorder.putDetailParam(topIdParam,"topUpId");
        analyticsEventRecorder.putDetailParam(uri.getQueryParameter("usePoints"),"usePoints");
        analyticsEventRecorder.putDetailParam(uri.getQueryParameter("useCashless"),"useCashless");
        // A top-up is paid with no schedule item, so it reports no item detail.
        GSScheduleItem scheduleItem = paymentActivity.scheduleItem;
        if (scheduleItem != null) {
            Map<String, Object> itemDetail = new HashMap<>();
            itemDetail.put("itemId", scheduleItem.getId());
            itemDetail.put("itemName", scheduleItem.getTitle());
            // With no site, siteId and siteName are still put, as null, so the keys stay present.
            if(scheduleItem.getSite() != null){
                itemDetail.put("siteId", scheduleItem.getSite().id);
                itemDetail.put("siteName", scheduleItem.getSite().name);
            }else{
                itemDetail.put("siteId",null);
                itemDetail.put("siteName",null);

            }
            // The start time is scaled by 1000 into milliseconds for Date, in long arithmetic, so
            // a value of 60 becomes 60000 ms. The key is left out when there is no slot or no
            // start time.
            if(scheduleItem.getSlot() != null && scheduleItem.getSlot().getStartTime() != null ) {
                itemDetail.put("StartTimeUTC", DateFormatter.formatUtc(new Date(scheduleItem.getSlot().getStartTime() * 1000L)));
            }
            itemDetail.put("Capacity", scheduleItem.slotsTotal);
            // A slotsAvailable of -1 leaves NumberOfBookings out. Otherwise it is total minus
            // available, so 20 total and 5 available gives 15.
            if(scheduleItem.slotsAvailable != -1){
                itemDetail.put("NumberOfBookings", scheduleItem.slotsTotal - scheduleItem.slotsAvailable);
            }
            itemDetail.put("NumberOnWaitingList", scheduleItem.waitListPos);
            itemDetail.put("NumberOfReservations", scheduleItem.waitListCount);

            // Statuses with no matching branch below, UNKNOWN included, keep the label "Unknown".
            String userBookingStatus = "Unknown";
            if (scheduleItem.getBookingStatus() == BookingStatus.UNBOOKED) {
                userBookingStatus = "Unbooked";
            }else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
                userBookingStatus = "BookedWaitingList";
            }else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_UNPAID) {
                userBookingStatus = "BookedUnpaid";
            }else if (scheduleItem.getBookingStatus() != BookingStatus.UNKNOWN) {
                if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID) {
                    userBookingStatus = "BookedPaid";
                }else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE) {
                    userBookingStatus = "BookedPaidUsage";
                }else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE) {
                    userBookingStatus = "BookedPaidNonUsage";
                }
            }
            itemDetail.put("UserBookingStatus", userBookingStatus);
            // bookingId is put as null when there is no reservation id, keeping the key present.
            if(scheduleItem.getReservationId() != null){
                itemDetail.put("bookingId", scheduleItem.getReservationId());
            }else{
                itemDetail.put("bookingId",null);
            }
            // Unlike the site fields, price is left out altogether when there is no slot.
            if(scheduleItem.getSlot() != null){
                itemDetail.put("price",scheduleItem.getSlot().getPrice());
            }
            itemDetail.put("activityGroupID", scheduleItem.getActivityGroupID());
            analyticsEventRecorder.putDetailParam(itemDetail,"itemDetail");
        }
        // A detailType of 332 reports itemType "class", and any other value reports "activity".
        if(paymentActivity.detailType == 332) {
            analyticsEventRecorder.putDetailParam("class","itemType");
        }else {
            analyticsEventRecorder.putDetailParam("activity","itemType");
        }
        // The event is recorded and flushed before the activity closes.
        analyticsEventRecorder.recordEvent();
        analyticsEventRecorder.flushEvents();
        // The result code is RESULT_OK for every outcome, and callers tell the outcomes apart by
        // the "status" extra.
        paymentActivity.setResult(Activity.RESULT_OK,resultValue);
        paymentActivity.finish();
    }

    /**
     * Called by the payment page when the payment has failed.
     *
     * @param  _failureTitle     (String) The title passed back with the result
     * @param  _failureMessage   (String) The message passed back with the result
     *
     */
    @JavascriptInterface
    public void gsPaymentFailure(String _failureTitle, String _failureMessage) {
        GSActivityPayment paymentActivity = this.paymentActivity;
        Log.d(tag, "Payment failed");

        Intent resultValue = new Intent();
        // Failure uses the FAILED status with the same extras layout as success.
        resultValue.putExtra("status", PaymentStatus.FAILED.getToString());
        try {
            resultValue.putExtra("title", _failureTitle);
            resultValue.putExtra("message", _failureMessage);
        }catch (Exception ignore){}

        // The failure event carries the same URL and query-parameter fields as the success event
        // but no item detail.
        AnalyticsEventRecorder eventRecorder = paymentActivity.newApiRequest();
        eventRecorder.putHeadParam(AnalyticsEvent.GS_PAYMENT_FAILURE,"eventType");
        eventRecorder.putHeadParam(null,"sourceId");
        if(paymentActivity.visitedUrls.size()==2){
            eventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(0),"url");
            eventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(1),"redirectUrl");
        }
        Uri uri;
        uri = Uri.parse(paymentActivity.webViewUrl);
        String topIdParam = uri.getQueryParameter("topUpId");
        String bookingRefParam = uri.getQueryParameter("bookingRef");
        if(topIdParam !=null) {
            eventRecorder.putHeadParam(topIdParam,"sourceId");
        }else if(bookingRefParam !=null){
            eventRecorder.putHeadParam(bookingRefParam,"sourceId");
        }
        eventRecorder.putDetailParam(bookingRefParam,"bookingRef");
        eventRecorder.putDetailParam(topIdParam,"topUpId");
        eventRecorder.putDetailParam(uri.getQueryParameter("usePoints"),"usePoints");
        eventRecorder.putDetailParam(uri.getQueryParameter("useCashless"),"useCashless");
        // The page's title and message are also reported as failure details.
        eventRecorder.putDetailParam(_failureTitle,"failureTitle");
        eventRecorder.putDetailParam(_failureMessage,"failureMessage");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        // The result is RESULT_OK here too, and the FAILED status extra marks the outcome.
        paymentActivity.setResult(Activity.RESULT_OK,resultValue);
        paymentActivity.finish();
    }

    /**
     * Called by the payment page when the payment has been aborted.
     *
     * @param  _abortTitle     (String) The title passed back with the result
     * @param  _abortMessage   (String) The message passed back with the result
     *
     */
    @JavascriptInterface
    public void gsPaymentAbort(String _abortTitle, String _abortMessage) {
        GSActivityPayment paymentActivity = this.paymentActivity;
        Log.d(tag, "Payment aborted");

        Intent resultValue = new Intent();
        // Abort uses the ABORTED status with the same extras layout.
        resultValue.putExtra("status", PaymentStatus.ABORTED.getToString());
        try {
            resultValue.putExtra("title", _abortTitle);
            resultValue.putExtra("message", _abortMessage);
        }catch (Exception ignore){}

        AnalyticsEventRecorder eventRecorder = paymentActivity.newApiRequest();
        // Apart from its event type, the abort event is filled the same way as the failure event.
        eventRecorder.putHeadParam(AnalyticsEvent.GS_PAYMENT_ABORT,"eventType");
        eventRecorder.putHeadParam(null,"sourceId");
        if(paymentActivity.visitedUrls.size()==2){
            eventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(0),"url");
            eventRecorder.putApiRequestParam(paymentActivity.visitedUrls.get(1),"redirectUrl");
        }
        Uri uri;
        uri = Uri.parse(paymentActivity.webViewUrl);
        String topIdParam = uri.getQueryParameter("topUpId");
        String bookingRefParam = uri.getQueryParameter("bookingRef");
        if(topIdParam !=null) {
            eventRecorder.putHeadParam(topIdParam,"sourceId");
        }else if(bookingRefParam !=null){
            eventRecorder.putHeadParam(bookingRefParam,"sourceId");
        }
        eventRecorder.putDetailParam(bookingRefParam,"bookingRef");
        eventRecorder.putDetailParam(topIdParam,"topUpId");
        eventRecorder.putDetailParam(uri.getQueryParameter("usePoints"),"usePoints");
        eventRecorder.putDetailParam(uri.getQueryParameter("useCashless"),"useCashless");
        // The abort text is reported under the same failureTitle and failureMessage keys used for
        // failures.
        eventRecorder.putDetailParam(_abortTitle,"failureTitle");
        eventRecorder.putDetailParam(_abortMessage,"failureMessage");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        // The result is RESULT_OK again, with ABORTED in the status extra.
        paymentActivity.setResult(Activity.RESULT_OK,resultValue);
        paymentActivity.finish();
    }
}
