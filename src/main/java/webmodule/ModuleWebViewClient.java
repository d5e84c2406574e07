/*
 * Serves WebView callbacks for five kinds of host through one client, with mode choosing both the
 * host class and each callback's behaviour. target is cast to the class that matches mode, so a
 * mismatched pair throws ClassCastException. Page start and finish toggle each host's progress
 * indicator; modes 2 and 3 also record analytics, and mode 3 injects configured JavaScript and CSS
 * once. shouldOverrideUrlLoading intercepts custom links for language changes, payment results,
 * login callbacks and closing the screen, and passes other schemes to outside apps.
 */
package webmodule;

import app.dispatch3.TaggedCallback;

import V8.Parcels;

import app.schedule2.ActionHandler;

import app.club.AppSettings;

import app.dialog.DialogClickHandler;

import app.api.ApiRequest;

import app.api.base.ServerlessRequest;

import app.api.callback.MethodChannelHandler;

import app.sso.ActivityFinisher;

import B3.AlertDialogBuilder;

import app.ui2.AlertDialogTexts;
import app.ui2.AlertDialogThemes;

import support.ScreenActionBar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.albelix.IAP.IapWebviewController;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.FetchProfileRequest;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DialogActionListener;
import com.albelix.utils.SessionCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleWebViewClient extends WebViewClient {
    /**
     * 0 is WebModuleFragment, 1 AuxWebFragment, 2 IapWebviewController, 3 ActivityWebView and 4
     * QRCodeScannActivity; onPageFinished treats any value above 3 as the QR-scan case.
     */
    public final int mode;
    /**
     * The host every callback acts on; no branch checks its class before casting.
     */
    public final Object target;

    public ModuleWebViewClient(int mode, Object reference) {
        this.mode = mode;
        this.target = reference;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                ((WebModuleFragment) target).hideProgress();
                break;

            case 1:
                ((AuxWebFragment) target).hideProgress();
                break;

            // Mode 2 hides the progress bar, then records a paywall-load-success event carrying
            // the finished URL and flushes it at once.
            case 2:
                super.onPageFinished(view, url);
                IapWebviewController iapWebviewController = (IapWebviewController) target;
                iapWebviewController.progressBar.setVisibility(View.INVISIBLE);
                AnalyticsEventRecorder mfAnalyticEvent = iapWebviewController.getAnalyticsEvent();
                mfAnalyticEvent.putHeadParam(AnalyticsEvent.MF_PAYWALL_LOAD_SUCCESS.getValue(), "eventType");
                mfAnalyticEvent.putDetailParam(url, "paywallUrl");
                mfAnalyticEvent.recordEvent();
                mfAnalyticEvent.flushEvents();

                break;

            case 3:
                int i = ActivityWebView.DEFAULT_INT;
                Log.d("com.albelix.myfitapplib.ActivityWebView", "onPageFinished: Page finished loading");
                // A NullPointerException from missing views is printed and swallowed, so the
                // analytics and injection steps below still run.
                try {
                    ActivityWebView webViewActivity2 = (ActivityWebView) target;
                    webViewActivity2.progressBar.setVisibility(View.INVISIBLE);

                    // The back and forward buttons are shown only while the history allows that
                    // direction, so they are recomputed after every finished page.
                    if (webViewActivity2.webView.canGoBack())
                        webViewActivity2.findViewById(R.id.back_button_aw).setVisibility(View.VISIBLE);
                    else
                        webViewActivity2.findViewById(R.id.back_button_aw).setVisibility(View.GONE);

                    if (webViewActivity2.webView.canGoForward())
                        webViewActivity2.findViewById(R.id.forward_button_aw).setVisibility(View.VISIBLE);
                    else
                        webViewActivity2.findViewById(R.id.forward_button_aw).setVisibility(View.GONE);

                    ActivityWebView.updateBottomBar(webViewActivity2);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                ActivityWebView webViewActivity = (ActivityWebView) target;
                AnalyticsEventRecorder mfAnalyticEvent2 = webViewActivity.getAnalyticsEvent();
                // isPending picks the event type: a pending SSO flow logs an SSO success,
                // otherwise a plain web impression; both carry URL and title as detail parameters.
                if (webViewActivity.isPending) {
                    mfAnalyticEvent2.putHeadParam(AnalyticsEvent.SSO_WEB_SUCCESS.getValue(), "eventType");
                } else {
                    mfAnalyticEvent2.putHeadParam(AnalyticsEvent.WEB_IMPRESSION.getValue(), "eventType");
                }
                mfAnalyticEvent2.putDetailParam(url, "webViewUrl");
                mfAnalyticEvent2.putDetailParam(view.getTitle(), "webViewTitle");
                mfAnalyticEvent2.recordEvent();
                mfAnalyticEvent2.flushEvents();
                // This reads injectJsContent before applyInjectionParams runs below, so on the
                // first finished page it reflects only values set earlier.
                if (((ActivityWebView) target).injectJsContent == null) {
                    ((ActivityWebView) target).contentLayout.setVisibility(View.GONE);
                }

                // isLoading acts as a run-once guard, set before injecting, so only the first
                // finished page gets the injected script and CSS; later pages, including those the
                // script triggers, skip this block.
                if (!((ActivityWebView) target).isLoading) {
                    ((ActivityWebView) target).isLoading = true;
                    ((ActivityWebView) target).applyInjectionParams();
                    try {
                        // The script runs inside an immediately invoked function so its variables
                        // stay local to that one call.
                        if (((ActivityWebView) target).injectJsContent != null) {
                            ((ActivityWebView) target).webView.loadUrl("javascript:(function f() { " + ((ActivityWebView) target).injectJsContent + "})()");
                        }
                        String str = ((ActivityWebView) target).injectCssContent;
                        if (str != null) {
                            // NO_WRAP keeps the Base64 text on one line with no quotes or newlines
                            // that could break the JavaScript string literal; atob restores the
                            // CSS in the page.
                            String css = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
                            String js = "javascript:(function() {" +
                                    "            var parent = document.getElementsByTagName('head').item(0);" +
                                    "            var style = document.createElement('style');" +
                                    "            style.type = 'text/css';" +
                                    // Have the browser Base64-decode the CSS
                                    "            style.innerHTML = window.atob('" + css + "');" +
                                    "            parent.appendChild(style)" +
                                    "})()";
                            ((ActivityWebView) target).webView.loadUrl(js);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                try {
                    // When applyCssToAllPages is true the CSS is reinjected after a delay on every
                    // finished page. A missing key throws JSONException, which is printed and acts
                    // like false.
                    if (((ActivityWebView) target).getWebModule().injectCssParams().getBoolean("applyCssToAllPages")) {
                        ActivityWebView.injectCssDelayed((ActivityWebView) target);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // Any other mode is treated as the QR-scan activity; its progress bar is hidden only
            // if it is currently visible.
            default:
                System.out.println("on finish");
                QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity) target;
                if (qrCodeScannActivity.progressBar.getVisibility() == View.VISIBLE) {
                    qrCodeScannActivity.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 2:
                final IapWebviewController webviewController = (IapWebviewController) target;
                super.onPageStarted(view, url, favicon);
                // Without an active network a retry message is shown whose button handler gets
                // this client and the URL. The load itself is not stopped here.
                if (!AppUtils.hasActiveNetwork()) {
                    webviewController.flashMessage.setTitleText(webviewController.getString(R.string.reservation_no_connection_title));
                    webviewController.flashMessage.setSubTitleText(webviewController.getString(R.string.reservation_no_connection_subtitle));
                    webviewController.flashMessage.setReTryButtonText(webviewController.getString(R.string.try_again));
                    webviewController.flashMessage.setOnButtonClickListener(new ActionHandler(28, this, url));
                    webviewController.flashMessage.show();
                }
                break;

            // Mode 3 only shows the progress bar and skips the base call.
            case 3:
                ((ActivityWebView) target).progressBar.setVisibility(View.VISIBLE);
                break;

            default:
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 3:
                ActivityWebView sf = (ActivityWebView) target;
                // Only error code -11 shows the unsupported-page message. For every error the view
                // then loads about:blank, so the failed page does not stay on screen.
                if (-11 == errorCode) {
                    sf.flashMessage.setTitleText(sf.getString(R.string.unsupported_page_title));
                    sf.flashMessage.setSubTitleText(sf.getString(R.string.unsupported_page_subtitle));
                    sf.flashMessage.show();
                }
                int i = ActivityWebView.DEFAULT_INT;
                Log.d("com.albelix.myfitapplib.ActivityWebView", "Page can not be loaded, error code" + errorCode + ", loading about:blank");
                Log.d("com.albelix.myfitapplib.ActivityWebView", description);
                sf.webView.loadUrl("about:blank");
                // The SSO failure event puts the failing URL and title in head parameters, whereas
                // the success event in onPageFinished puts them in detail parameters.
                if (sf.isPending) {
                    AnalyticsEventRecorder mfAnalyticEvent = sf.getAnalyticsEvent();
                    mfAnalyticEvent.putHeadParam(AnalyticsEvent.SSO_WEB_FAILURE.getValue(), "eventType");
                    mfAnalyticEvent.putHeadParam(failingUrl, "webViewUrl");
                    mfAnalyticEvent.putHeadParam(view.getTitle(), "webViewTitle");
                    mfAnalyticEvent.recordEvent();
                    mfAnalyticEvent.flushEvents();

                }
                break;

            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 2:
                super.onReceivedSslError(view, handler, error);
                break;

            // Mode 3 tells the user about the certificate error and cancels the handler, so the
            // page does not load. Other modes defer to the base class, which cancels by default.
            case 3:
                ActivityWebView sf = (ActivityWebView) target;
                int theme = AlertDialogThemes.resolveTheme(sf, 0);
                LayoutInflater inflater = (LayoutInflater) new ContextThemeWrapper(sf, AlertDialogThemes.resolveTheme(sf, theme))
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                sf.showAlert(sf.getString(R.string.ssl_msg_error), sf.getString(R.string.ssl_msg_description), null);
                handler.cancel();
                break;

            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }

    /**
     * Returning true keeps the WebView from loading url itself, and returning false lets it
     * continue. Modes 0 and 1 catch only language links, mode 3 routes most schemes, and mode 4
     * loads everything in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0:
                Log.d("shouldOverrideUrl", url);
                // Any URL containing both "mfa" and "setlanguage" counts as a language switch,
                // taking the last path segment as the language: a path ending in /de yields "de".
                // The preference is sent to the server with progress shown, and true stops
                // navigation; follow-up work is left to the request's callback.
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    final String language = Uri.parse(url).getLastPathSegment();
                    WebModuleFragment webModuleFragment = (WebModuleFragment) target;
                    webModuleFragment.showProgress((ViewGroup) webModuleFragment.createdView);
                    ServerlessRequest apiRequest = new ApiRequest(new TaggedCallback(6, webModuleFragment, language, false), 7);
                    apiRequest.putBodyParam(language, "languagePreference");
                    apiRequest.execute();
                    return true;
                }

                return false;

            // Mode 1 repeats mode 0 for AuxWebFragment, differing only in the callback's tag
            // value, 7 instead of 6.
            case 1:
                Log.d("shouldOverrideUrl", url);
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    final String language = Uri.parse(url).getLastPathSegment();
                    AuxWebFragment auxWebFragment = (AuxWebFragment) target;
                    auxWebFragment.showProgress((ViewGroup) auxWebFragment.createdView);
                    ServerlessRequest apiRequest = new ApiRequest(new TaggedCallback(7, auxWebFragment, language, false), 7);
                    apiRequest.putBodyParam(language, "languagePreference");
                    apiRequest.execute();
                    return true;
                }
                return false;

            case 3:
                ActivityWebView sf = (ActivityWebView) target;
                Boolean isValidUrl = false;

                // Each regex of the payment template is searched for in the URL, and the last
                // match wins. For example, with patterns "done" and "done/ok" and a URL ending in
                // /done/ok, both match and the second is reported.
                if (sf.paymentTemplate != null) {
                    MFPaymentTemplateResult result = new MFPaymentTemplateResult();

                    if (sf.paymentTemplate.paymentExpressions != null) {
                        for (MFPaymentTemplateResult element : sf.paymentTemplate.paymentExpressions) {
                            Pattern pattern = Pattern.compile(element.regex);
                            Matcher matcher = pattern.matcher(url);
                            if (matcher.find()) {
                                isValidUrl = true;
                                result = element;
                            }
                        }
                    }

                    // On a match the result type, regex, wrapped template entry, SSO template,
                    // URL, update flag and payment metadata go onto the launching intent, which is
                    // returned as RESULT_OK before the activity finishes.
                    if (isValidUrl) {
                        Intent resultIntent = sf.getIntent();
                        resultIntent.putExtra("type", result.type);
                        resultIntent.putExtra("expr", result.regex);
                        resultIntent.putExtra("matchedExpression", Parcels.wrap(MFPaymentTemplateResult.class, result));
                        resultIntent.putExtra("ssoTemplate", sf.paymentTemplate.ssoTemplateString);
                        resultIntent.putExtra("url", url);
                        resultIntent.putExtra("shouldCallUpdateAPI", sf.paymentTemplate.shouldCallUpdateTransactionAPI);
                        resultIntent.putExtra("paymentMeta", sf.paymentTemplate.paymentMetaString);

                        sf.setResult(Activity.RESULT_OK, resultIntent);
                        sf.webView.stopLoading();
                        sf.finish();
                    }
                }

                // A matched URL is never loaded; an ActivityFinisher is also posted with a
                // two-second delay.
                if (isValidUrl) {
                    android.os.Handler handler = new Handler();
                    handler.postDelayed(new ActivityFinisher(this, 0), 2000);
                    return true;
                }

                try {
                    Uri uri = Uri.parse(url);
                    // hideReload changes only when the URL carries that parameter; otherwise the
                    // earlier value stays.
                    if (uri.getQueryParameter("hideReload") != null) {
                        sf.hideReload = uri.getQueryParameter("hideReload");
                    }
                } catch (Exception ex) {
                    Log.e("Exception", ex.getLocalizedMessage());
                }

                Log.d("shouldOverrideUrlLoading", url);
                // Allowed hosts go through the activity's own loadPage, and the method still
                // returns true at the end, so the WebView never navigates by itself. Everything
                // else falls to the scheme checks below.
                if (AppUtils.isAllowedHost(url)) {
                    sf.loadPage(url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);

                        String scheme = uri.getScheme();
                        // For intent: URIs the parsed intent is limited to BROWSABLE activities,
                        // its explicit component and selector are cleared, and URI grant flags are
                        // removed before launch. If parsing or launching throws, the URL falls
                        // through to the checks below. A URL with no scheme throws here, is only
                        // logged, and also falls through.
                        if (scheme.equalsIgnoreCase("intent")) {
                            try {
                                Intent browserIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                if (browserIntent != null) {
                                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    browserIntent.setComponent(null);
                                    browserIntent.setSelector(null);
                                    browserIntent.setFlags(browserIntent.getFlags()
                                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                    view.getContext().startActivity(browserIntent);
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", ex.getLocalizedMessage());
                    }

                    // This scheme opens in an outside app only when a text query parameter is
                    // present; a failed launch shows a toast, and the method still returns true.
                    if (url.startsWith("whatsapp:")) {
                        Uri uri = Uri.parse(url);
                        if (uri.getQueryParameter("text") != null) {
                            try {
                                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
                                whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                sf.startActivity(whatsappIntent);
                            } catch (Exception e) {
                                Toast.makeText(sf, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (url.startsWith("tel:")) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Uri tel = Uri.parse(url);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, tel);
                        try {
                            sf.startActivity(callIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (url.startsWith("mailto:")) {
                        // The mailto: URL is parsed into parts and sent as extras on a bare
                        // mailto: SENDTO intent. Comma-separated To and Cc become arrays, so two
                        // recipients separated by a comma become two entries.
                        MailTo mt = MailTo.parse(url);
                        Uri uri = Uri.parse("mailto:");
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

                        if (mt.getTo() != null) {
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, mt.getTo().split(","));
                        }
                        emailIntent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());

                        if (mt.getCc() != null) {
                            emailIntent.putExtra(Intent.EXTRA_CC, mt.getCc().split(","));
                        }

                        sf.startActivity(emailIntent);
                    } else if (url.endsWith(".pdf")) {
                        // PDF links go through an app chooser, and a missing handler is ignored.
                        // Returning false lets the WebView go on with the URL as well.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse(url), "application/pdf");

                        Intent intent = Intent.createChooser(i, "Open File");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            sf.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app can open the PDF
                        }
                        return false;
                    } else if (url.contains("play.google.com")) {
                        // Store links and URLs marked #openexternal open outside via ACTION_VIEW;
                        // the #openexternal case also closes this activity.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        sf.startActivity(intent);
                        return true;
                    } else if (url.contains("#openexternal")) {
                        Uri uri = Uri.parse(url);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        sf.startActivity(intent);
                        sf.finish();
                        return true;
                    } else if (url.contains("mfalegend") || url.contains("mfauobsport") ||
                            url.contains("mfastmarysuniversity") || url.contains("mfasurreysportspark") ||
                            url.contains("mfahullsport") || url.contains("mfasportlincoln")) {

                        // This branch comes before the general "mfa" one because each of the six
                        // markers also contains "mfa", and it always consumes the URL. It acts
                        // only when the WebView's context is the login activity and the host is
                        // oauth-callback. An ErrorMessage parameter shows an alert, and AuthToken
                        // plus Code are returned as RESULT_OK before finishing.
                        if (view.getContext() instanceof LegendAzureLoginActivity) {
                            LegendAzureLoginActivity context = (LegendAzureLoginActivity) view.getContext();
                            Uri uri = Uri.parse(url);
                            if (uri.getHost().equalsIgnoreCase("oauth-callback")) {
                                if (uri.getQueryParameter("ErrorMessage") != null) {
                                    context.showAlert(context.getString(R.string.login_request_text_2),
                                            uri.getQueryParameter("ErrorMessage"), null);
                                    return true;
                                }
                                if (uri.getQueryParameter("AuthToken") != null
                                        && uri.getQueryParameter("Code") != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("AuthToken", uri.getQueryParameter("AuthToken"));
                                    intent.putExtra("Code", uri.getQueryParameter("Code"));
                                    context.setResult(Activity.RESULT_OK, intent);
                                    context.finish();
                                }
                            }
                        }
                        return true;
                    } else if (url.contains("mfa")) {
                        Uri uri = Uri.parse(url);
                        // closeview finishes the screen after 3000 ms, or 500 ms when faStatus is
                        // true. When faStatus is false the scan result is recorded, the returned
                        // ScreenActionBar is shown with up navigation, and the screen stays open.
                        if (uri.getScheme().equalsIgnoreCase("mfa") && uri.getHost().equalsIgnoreCase("closeview")) {
                            long delay = 3000L;
                            if (uri.getQueryParameter("faStatus") != null) {
                                Boolean faStatus = uri.getBooleanQueryParameter("faStatus", false);
                                AppSettings.getInstance().familyBooking.setScanned(faStatus);
                                AppSettings.getInstance().familyBooking.setScanning(false);
                                if (!faStatus) {
                                    ScreenActionBar supportActionBar = sf.l();
                                    supportActionBar.show();
                                    supportActionBar.setHomeAsUpEnabled(true);
                                    return true;
                                }
                                delay = 500L;
                            }
                            android.os.Handler handler = new Handler();
                            handler.postDelayed(new ActivityFinisher(this, 1), delay);

                        } else if (url.contains("payment")) {
                            // Status, title and message come from the query, and the return id
                            // from the last path segment. A null status is switched as "" to avoid
                            // a NullPointerException, and an unknown status sets no event type.
                            String status = uri.getQueryParameter("status");
                            String title = uri.getQueryParameter("title");
                            String message = uri.getQueryParameter("message");
                            final String returnId = uri.getLastPathSegment();

                            AnalyticsEventRecorder mfAnalyticEvent = sf.getAnalyticsEvent();
                            switch (status == null ? "" : status) {
                                case "Success":
                                    mfAnalyticEvent.putHeadParam(AnalyticsEvent.LEGEND_WEB_PAYMENT_SUCCESS.getValue(), "eventType");
                                    break;
                                case "Failed":
                                    mfAnalyticEvent.putHeadParam(AnalyticsEvent.LEGEND_WEB_PAYMENT_FAILURE.getValue(), "eventType");
                                    break;
                                case "Cancelled":
                                    mfAnalyticEvent.putHeadParam(AnalyticsEvent.LEGEND_WEB_PAYMENT_ABORTED.getValue(), "eventType");
                                    break;
                            }

                            try {
                                JSONObject jsonObject;
                                // If a key is missing or the JSON is malformed, a JSONException is
                                // printed and the remaining puts are skipped; the event is still
                                // recorded.
                                jsonObject = new JSONObject(sf.getIntent().getStringExtra("LEGEND_PAYMENT_INFO"));
                                mfAnalyticEvent.putHeadParam(jsonObject.get("sourceId"), "sourceId");
                                mfAnalyticEvent.putDetailParam(jsonObject.get("price"), "price");
                                mfAnalyticEvent.putDetailParam(jsonObject.get("cartItemsCount"), "cartItemsCount");
                                mfAnalyticEvent.putDetailParam(jsonObject.get("cardId"), "cardId");
                                mfAnalyticEvent.putHeadParam(jsonObject.get("externalIdentityProvider"), "externalIdentityProvider");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mfAnalyticEvent.putDetailParam(url, "url");
                            mfAnalyticEvent.recordEvent();
                            mfAnalyticEvent.flushEvents();

                            String currentReturnId = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", null);
                            // A return id that differs from the stored one gets a generic payment
                            // alert with an empty message. A matching id shows the page's own
                            // title and message, if either exists, and passes status to the button
                            // handler. Returning false lets the WebView load the URL too.
                            if (!returnId.equals(currentReturnId)) {
                                AlertDialogBuilder dialog = new AlertDialogBuilder(sf);
                                String alertTitle = App.getContext().getString(R.string.payment_alert_title);
                                AlertDialogTexts params = (AlertDialogTexts) dialog.dialogTexts;
                                params.title = alertTitle;
                                params.message = "";
                                dialog.addPositiveButton(android.R.string.ok, new DialogClickHandler(15, this));
                                dialog.build().show();
                            } else {
                                if (title != null || message != null) {
                                    AlertDialogBuilder dialog = new AlertDialogBuilder(sf);
                                    AlertDialogTexts params = (AlertDialogTexts) dialog.dialogTexts;
                                    params.title = title;
                                    params.message = message;
                                    dialog.addPositiveButton(android.R.string.ok, new DialogActionListener(2, this, status));
                                    dialog.build().show();
                                }
                            }
                            return false;
                        } else if (url.contains("mfa") && url.contains("grantSuccess")) {
                            // The grant succeeds only when sessionId equals
                            // AppSettings.cachedValue, ignoring case. With a code the profile is
                            // fetched by that user code, and without one a licence check is
                            // scheduled. Every other case shows an error alert and posts an
                            // ActivityFinisher after three seconds.
                            sf.showLoading();
                            Uri qrUri = Uri.parse(url);
                            if (qrUri.getQueryParameter("sessionId") != null) {
                                System.out.println(AppSettings.getInstance().cachedValue);
                                System.out.println(qrUri.getQueryParameter("sessionId"));
                                if (AppSettings.getInstance().cachedValue != null) {
                                    if (AppSettings.getInstance().cachedValue.equalsIgnoreCase(qrUri.getQueryParameter("sessionId"))) {
                                        if (qrUri.getQueryParameter("code") != null) {
                                            String userCode = qrUri.getQueryParameter("code");

                                            sf.showLoading();
                                            FetchProfileRequest apiRequest = new FetchProfileRequest(new SessionCallback(9, sf));
                                            apiRequest.username = null;
                                            apiRequest.externalId = null;
                                            apiRequest.userCode = userCode;
                                            apiRequest.execute();
                                        } else {
                                            sf.scheduleLicenceCheck();
                                        }
                                        return true;
                                    }
                                }
                            }
                            sf.showAlert(App.instance.getResources().getString(R.string.cheet_sheet_error_title), App.instance.getResources().getString(R.string.cheet_sheet_error_msg), null);
                            Handler h = new Handler();
                            h.postDelayed(new ActivityFinisher(this, 2), 3000);
                        } else if (url.contains("mfa") && url.contains("setlanguage")) {
                            // In mode 3 the language switch shows the activity's loading state and
                            // sends the preference with a MethodChannelHandler as callback, then
                            // returns true below.
                            final String language = Uri.parse(url).getLastPathSegment();
                            sf.showLoading();
                            ServerlessRequest apiRequest = new ApiRequest(new MethodChannelHandler(7, this, language), 7);
                            apiRequest.putBodyParam(language, "languagePreference");
                            apiRequest.execute();
                        } else if (url.contains("mfa") && url.contains("logout")) {
                            // Logout passes null as the first argument, with a
                            // MultiCallbackHandler bound to this client as callback.
                            AppUtils.sendIdentityRequest(null, new MultiCallbackHandler(7, this));
                        } else {
                            // Other mfa URLs, like URLs matching no branch, return false so the
                            // WebView loads them.
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                // Every branch that does not return earlier ends here, keeping the WebView from
                // loading the URL.
                return true;

            case 4:
                // Mode 4 loads every URL in this same WebView and shows the progress bar, which
                // onPageFinished's default branch hides again.
                view.loadUrl(url);
                QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity) target;
                if (qrCodeScannActivity.progressBar.getVisibility() == View.GONE) {
                    qrCodeScannActivity.progressBar.setVisibility(View.VISIBLE);
                }
                return true;

            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
