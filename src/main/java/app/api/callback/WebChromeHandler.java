/*
 * WebChromeClient shared by two web screens; the mode fixed at construction decides how the host
 * activity is cast and used. Mode 0 expects an IapWebviewController host and refreshes its
 * progress on each change. Other modes expect a CustomerCleverWebViewActivity and hide its
 * progress bar near completion, and mode 1 also hands permission requests to the UI thread. A host
 * that does not match its mode fails with ClassCastException.
 */
package app.api.callback;

import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.tasks2.TaskRunnable;
import com.albelix.IAP.IapWebviewController;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.utils.BaseActivity;

public final class WebChromeHandler extends WebChromeClient {
    public final int mode;
    public final BaseActivity host;

    public WebChromeHandler(BaseActivity host, int type) {
        super();
        this.mode = type;
        this.host = host;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        switch (this.mode) {
            case 0:
                super.onProgressChanged(view, progress);
                IapWebviewController controller = (IapWebviewController) this.host;
                controller.updateProgress();
                Log.d("setWebChromeClient", "onProgressChanged");
                return;
            default:
                // The bar hides once progress reaches 98 or more, for example at 98 or 100 but not
                // at 97. INVISIBLE keeps the bar's layout space.
                if (progress >= 98) {
                    ((CustomerCleverWebViewActivity) this.host).progressBar.setVisibility(View.INVISIBLE);
                }
                Log.d("CustomerCleverWebView", "onProgressChanged");
                Log.d("CustomerCleverWebView", Integer.toString(progress));
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        switch (this.mode) {
            case 1:
                Log.d("CustomerCleverWebView", "onPermissionRequest");
                ((CustomerCleverWebViewActivity) this.host).runOnUiThread(new TaskRunnable(14, this, request));
                return;
            default:
                // WebChromeClient's default implementation denies the request, so modes other than
                // 1 grant no permissions.
                super.onPermissionRequest(request);
                return;
        }
    }
}
