/*
 * A Runnable with two modes on ActivityWebView. Mode 0 passes the web module's name to n().C, or
 * the given text when the name is null or empty. Any other mode adds a style sheet to the page.
 */
package app.sso;

import android.util.Log;

import com.albelix.myfitapplib.ActivityWebView;

public final class WebViewRunnable implements Runnable
{
  public final String text;
  public final ActivityWebView webView;
  public final int mode;

  public WebViewRunnable(ActivityWebView activity, String text, int mode)
  {
    this.mode = mode;
    this.webView = activity;
    this.text = text;
  }

  @Override
  public final void run()
  {
    switch (this.mode)
    {
      case 0:
        String value = this.text;
        Log.w("bloo", value);
        if (this.webView.getWebModule().name == null || this.webView.getWebModule().name.isEmpty())
        {
          this.webView.n().C(value);
        }
        else
        {
          this.webView.n().C(this.webView.getWebModule().name);
        }
        break;
      default:
        // text must be Base64. The page decodes it with window.atob and appends it as a style
        // element in head, and Base64 contains no quote that could end the JavaScript string.
        this.webView.webView.loadUrl("javascript:" + "(function() {" + "            var parent = document.getElementsByTagName('head').item(0);" + "            var style = document.createElement('style');" + "            style.type = 'text/css';"
            + "            style.innerHTML = window.atob('" + this.text + "');" + "            parent.appendChild(style)})()");
    }

  }
}
