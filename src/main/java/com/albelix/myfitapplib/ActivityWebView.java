package com.albelix.myfitapplib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.WebModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.account.UserAccount;
import app.api.callback.PlatformHandler;
import app.api.request.LoginRequest;
import app.charset.TaggedDispatcher;
import app.parcel.ParcelUtils;
import app.splash.ApiRequest;
import app.sso.DownloadStarter;
import app.sso.FullscreenChromeClient;
import app.sso.JsBridge;
import app.sso.NavigationClickListener;
import app.sso.ResponseCallback;
import app.sso.WebViewRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import webmodule.ModuleWebViewClient;

/**
 * Shows a web module's page in a web view. Before the page loads, the module's script and style
 * to inject are fetched once; after each page load the client injects them. A payment template
 * passed in the intent lets the client end the screen on a matching payment URL.
 */
public class ActivityWebView extends BaseActivity {
    /** The member token a provider's web page is opened with (see the account's token value). */
    public String memberToken;
    /** Request code of the file chooser the page opens. */
    public static final int FILE_CHOOSER_REQUEST = 1;
    public static final int DEFAULT_INT = 0;
    /** How long after a page load the style is injected again, for pages that build late. */
    public static final long CSS_REINJECT_DELAY_MS = 1000L;

    public WebView webView;
    public ProgressBar progressBar;
    public FlashMessage flashMessage;
    /** Covers the page until the injected script has run. */
    public View contentLayout;
    public View bottomBar;

    public String webViewUrl;
    public String injectJsContent;
    public String injectCssContent;
    /** Headers sent with every page this screen loads. */
    public final HashMap extraHeaders = new HashMap();

    /** Set once the injection has been applied to the current page. */
    public boolean isLoading;
    /** Set while a single sign-on page is being opened, so its load counts as the sign-on result. */
    public boolean isPending;
    /** Whether the file chooser lets the page pick several files. */
    public boolean isEnabled;

    public String pendingCameraUri;
    /** The page's "hideReload" query parameter, as the web view client last read it. */
    public String hideReload;
    public ValueCallback filePathCallback;
    public SourceInfo deepLinkSource;
    public MFPaymentTemplate paymentTemplate;

    public WebModule getWebModule() {
        return (WebModule) getModule();
    }

    /**
     * After a sign-in on this screen the module's licence is asked again ("module.open"), the same
     * request AlertDialogBuilder.launchModule sends; the licence server's answer comes back to a
     * SessionCallback on this screen.
     */
    public void scheduleLicenceCheck() {
        WebModule module = getWebModule();
        if (module != null) {
            spatial.RequestHandler.getInstance().start(this, "module.open", String.valueOf(module.getId()), null,
                    new com.albelix.utils.SessionCallback(0, this));
        }
    }

    public SourceInfo getSourceParams() {
        return getSourceInfo();
    }

    public AnalyticsEventRecorder getAnalyticsEvent() {
        return createAnalyticsEvent();
    }

    public AnalyticsEventRecorder newApiRequest() {
        return createAnalyticsEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        AppUtils.setupToolbar(this, true);

        webView = findViewById(R.id.web_view_aw);
        progressBar = findViewById(R.id.progress_bar_aw);
        flashMessage = findViewById(R.id.flash);
        contentLayout = findViewById(R.id.content_layout_aw);
        bottomBar = findViewById(R.id.bottom_bar_aw);
        findViewById(R.id.back_button_aw).setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.forward_button_aw).setOnClickListener(new NavigationClickListener(this, 1));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ModuleWebViewClient(3, this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.setDownloadListener(new DownloadStarter(this));
        webView.addJavascriptInterface(new JsBridge(this), "NativeBridge");

        deepLinkSource = getSourceInfo();
        paymentTemplate = (MFPaymentTemplate) ParcelUtils.unwrap(getIntent().getParcelableExtra("paymentTemplate"));
        WebModule module = getWebModule();
        if (module != null) {
            if (module.getName() != null) {
                setTitle(module.getName());
            }
            webViewUrl = module.getWebViewUrl();
        }
        updateBottomBar(this);
        loadUrl(webViewUrl);
    }

    /**
     * Signs in on this web screen with the provider again: the screen's page is loaded afresh, and
     * the page starts the provider's sign-in.
     */
    public void loginWithProvider(String provider) {
        loadUrl(webViewUrl);
    }

    /** Opens the module's sign-in: its page is loaded again as a single sign-on page. */
    public void openLogin() {
        isPending = true;
        loadUrl(webViewUrl);
    }

    /**
     * Loads the url with the screen's extra headers; a missing url loads nothing. Before it, each
     * answer reloading the page: the module's script and style to inject, fetched once; and on
     * this screen itself (its subclasses sign in their own way) for a sign-in (the "login" extra)
     * to a module without a provider, the club's GS provider, then, unless a sign-on page is
     * opening, the member token of the provider's stored account.
     */
    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        WebModule module = getWebModule();
        if (module != null) {
            boolean ownSignIn = getClass() == ActivityWebView.class;
            if (injectJsContent == null && URLUtil.isValidUrl(module.getInjectJsUrl())) {
                fetchInjection("js", module.getInjectJsUrl());
                return;
            }
            if (injectCssContent == null && URLUtil.isValidUrl(module.getInjectCssUrl())) {
                fetchInjection("css", module.getInjectCssUrl());
                return;
            }
            if (ownSignIn && module.getProviderIdAsString() == null && getIntent().getBooleanExtra("login", false)) {
                getIntent().removeExtra("login");
                showLoading();
                new ApiRequest(new TaggedDispatcher(26, this), 2, (byte) 0).execute();
                return;
            }
            UserAccount account = UserAccount.findByProviderId(module.getProviderIdAsString());
            if (ownSignIn && memberToken == null && account != null && !isPending) {
                LoginRequest request = new LoginRequest(new PlatformHandler(5, this), 0);
                request.putString2("user", account.getEmail());
                request.putString2("pw", account.getPhone());
                request.userKey = module.getProviderIdAsString();
                showLoading();
                request.execute();
                return;
            }
        }
        webView.loadUrl(url, extraHeaders);
    }

    /** Loads a page of an allowed host the web view client hands over. */
    public void loadPage(String url) {
        loadUrl(url);
    }

    /**
     * Fetches the script ("js") or style ("css") to inject from url. The answer is stored and the
     * page loaded again; a failure shows the flash message with a retry.
     */
    public void fetchInjection(String type, String url) {
        showLoading();
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new ResponseCallback(this, type));
    }

    /** Fills the "##key##" placeholders of the script with the module's script parameters. */
    public void applyInjectionParams() {
        WebModule module = getWebModule();
        if (injectJsContent == null || module == null) {
            return;
        }
        JSONObject params = module.injectJsParams();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            injectJsContent = injectJsContent.replace("##" + key + "##", params.optString(key));
        }
    }

    /** Back to the state before a load: no message shown, injection to be applied again. */
    public void resetState() {
        flashMessage.hide(false);
        isLoading = false;
    }

    /** The navigation bar shows only for modules that allow it. */
    public static void updateBottomBar(ActivityWebView activity) {
        if (activity.bottomBar == null) {
            return;
        }
        WebModule module = activity.getWebModule();
        boolean allowed = module != null && module.isWebViewAllowBottomBar();
        activity.bottomBar.setVisibility(allowed ? View.VISIBLE : View.GONE);
    }

    /** Injects the style again a moment after the page loaded, for content the page adds late. */
    public static void injectCssDelayed(ActivityWebView activity) {
        if (activity.injectCssContent == null) {
            return;
        }
        String css = Base64.encodeToString(activity.injectCssContent.getBytes(), Base64.NO_WRAP);
        new Handler(Looper.getMainLooper()).postDelayed(new WebViewRunnable(activity, css, 1), CSS_REINJECT_DELAY_MS);
    }

    /** The file chooser's answer goes back to the page; a cancelled choice answers no files. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getClipData() != null) {
                results = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                results = new Uri[]{data.getData()};
            } else if (pendingCameraUri != null) {
                results = new Uri[]{Uri.parse(pendingCameraUri)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /** The support action bar of this screen. */
    public support.ScreenActionBar l() {
        return new support.ScreenActionBar(getSupportActionBar());
    }
}
