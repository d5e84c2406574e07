/*
 * Shows a web module's page in a WebView inside a fragment. On view creation it enables JavaScript
 * and attaches a mode-0 ModuleWebViewClient, which hides the progress indicator when a page
 * finishes and handles language links. It then either shows progress and loads the module's URL
 * or, with no active network, shows a retry message instead.
 */
package webmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.core.ComputeEngine;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AppBaseFragment;

public class WebModuleFragment extends AppBaseFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The toolbar title comes from the module's name each time the options menu is built.
        setToolbarTitle(((WebModule) getModule()).getName());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        enableOptionsMenu();
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_module_web, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        WebView webView = view.findViewById(com.albelix.myfitapplib.R.id.moduleWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        final FlashMessage flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
        flashMessage.hide(true);

        // The client is set before loadUrl so the first page's callbacks already reach it.
        webView.setWebViewClient(new ModuleWebViewClient(0, this));
        if (!AppUtils.hasActiveNetwork()) {
            // While offline nothing is loaded here; the retry handler receives this fragment, the
            // WebView and the flash message.
            flashMessage.setTitleText(getString(com.albelix.myfitapplib.R.string.reservation_no_connection_title));
            flashMessage.setSubTitleText(getString(com.albelix.myfitapplib.R.string.reservation_no_connection_subtitle));
            flashMessage.setReTryButtonText(getString(com.albelix.myfitapplib.R.string.try_again));
            flashMessage.setOnButtonClickListener(new ComputeEngine(this, webView, flashMessage, 14, false));
            flashMessage.show();
        } else {
            showProgress((ViewGroup) view);
            webView.loadUrl(((WebModule) getModule()).getWebViewUrl());
        }
    }
}
