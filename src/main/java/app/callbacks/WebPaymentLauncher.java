/*
 * Runs on the UI thread after PaymentFlowCallback receives a redirect url. It opens
 * ActivityWebView on that url as a payment page and first records a web-payment analytics event.
 * The WebModule passed to the web view copies its id and type from the activity's LegendModule.
 * Cart details go into the event and into a JSON extra only when a cart is loaded. The web view is
 * started for result with request code 22.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.legend.request.LegendRequest;
import app.legend.request.RedirectUrlRequest;
import app.parcel.ParcelUtils;

import android.content.Intent;

import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebPaymentLauncher implements Runnable {
    public final PaymentFlowCallback owner;
    public final RedirectUrlRequest webItem;
    public final BaseRequest context;

    public WebPaymentLauncher(PaymentFlowCallback owner, RedirectUrlRequest webItem, BaseRequest context) {
        this.owner = owner;
        this.webItem = webItem;
        this.context = context;
    }

    @Override
    public final void run() {
        DefaultSettings.INSTANCE.enabled = true;
        LegendPaymentActivity activity = owner.activity;
        activity.hideProgress();
        Intent i = new Intent(activity, ActivityWebView.class);
        WebModule module = new WebModule();
        module.setId(((LegendModule)activity.getModule()).getId());
        module.setType(((LegendModule)activity.getModule()).getType());
        module.setName(activity.getString(R.string.payment_page_title));
        module.setWebViewUrl(this.webItem.redirectUrl);
        i.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
        BaseRequest request = this.context;
        // context must be a LegendRequest or the cast fails; its url and endTime feed the event.
        LegendRequest legendRequest = (LegendRequest)request;
        AnalyticsEventRecorder events = activity.createAuthEvent(legendRequest);
        events.putHeadParam(AnalyticsEvent.LEGEND_WEB_PAYMENT_TRIGGER_SUCCESS.getValue(), "eventType");
        events.putDetailParam(activity.selectedCard.id, "cardId");
        JSONObject info = new JSONObject();
        OrderSummary cart = activity.cart;
        if (cart != null) {
            events.putHeadParam(cart.identifier, "sourceId");
            // Rounds to at most four decimals with US symbols, so any decimal separator is a dot
            // that Double.valueOf can parse. For example, 12.345678 becomes "12.3457" and then
            // 12.3457, while 10.5 stays 10.5.
            Double totalPrice = Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotalPrice()));
            events.putDetailParam(totalPrice, "price");
            events.putDetailParam(activity.cart.orderItems.size(), "cartItemsCount");
            // The extra is added only after every put succeeds, so a JSONException leaves
            // LEGEND_PAYMENT_INFO unset.
            try {
                info.put("sourceId", activity.cart.identifier);
                info.put("price", totalPrice);
                info.put("cartItemsCount", activity.cart.orderItems.size());
                info.put("cardId", activity.selectedCard.id);
                info.put("externalIdentityProvider", ((LegendModule)activity.getModule()).getProviderIdAsString());
                i.putExtra("LEGEND_PAYMENT_INFO", info.toString());
            } catch (JSONException ignored) {
            }
        }
        events.putApiRequestParam(request.url, "url");
        events.putApiRequestParam(request.endTime, "duration");
        events.putApiRequestParam(request.url, "url");
        Analytics.putDetailAndStatus(events, "success", Boolean.TRUE, 200, "httpStatus");
        activity.startActivityForResult(i, 22);
    }

}
