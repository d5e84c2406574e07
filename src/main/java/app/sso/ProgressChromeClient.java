/*
 * A chrome client that ignores load progress; onProgressChanged does nothing.
 */
package app.sso;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient
{
  @Override
  public final void onProgressChanged(WebView view, int newProgress)
  {
  }
}
