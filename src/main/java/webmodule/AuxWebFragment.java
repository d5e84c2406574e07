package webmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppBaseFragment;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

/**
 * A second web screen for a web module, beside WebModuleFragment: it loads the module's page with
 * the web client of mode 1, whose language change goes back to the home screen.
 */
public class AuxWebFragment extends AppBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_module_web, viewGroup, false);
    }

    /**
     * Without a network the flash message tells so; otherwise the page loads under a progress
     * wheel that the web client hides once the page has finished.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        WebView webView = view.findViewById(com.albelix.myfitapplib.R.id.moduleWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        FlashMessage flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
        flashMessage.hide(true);
        webView.setWebViewClient(new ModuleWebViewClient(1, this));
        if (!AppUtils.hasActiveNetwork()) {
            flashMessage.setTitleText(getString(com.albelix.myfitapplib.R.string.reservation_no_connection_title));
            flashMessage.setSubTitleText(getString(com.albelix.myfitapplib.R.string.reservation_no_connection_subtitle));
            flashMessage.show();
        } else {
            showProgress((ViewGroup) view);
            webView.loadUrl(((WebModule) getModule()).getWebViewUrl());
        }
    }
}
