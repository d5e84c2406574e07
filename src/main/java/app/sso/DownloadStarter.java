/*
 * A download listener that hands each download URL to whatever app handles a VIEW intent, rather
 * than downloading inside the web view. When no app can open the URL, it records a web impression
 * event carrying the exception and its message, flushes the events, and shows the error in a long
 * toast.
 */
package app.sso;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class DownloadStarter implements DownloadListener
{
  public final ActivityWebView webView;

  public DownloadStarter(ActivityWebView activity)
  {
    this.webView = activity;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    try
    {
      // Only the URL is used; the user agent, content disposition, MIME type and length are
      // ignored.
      this.webView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
    catch (ActivityNotFoundException e)
    {
      AnalyticsEventRecorder aer = this.webView.getEventRecorder();
      aer.putHeadParam(AnalyticsEvent.WEB_IMPRESSION.getValue(), "eventType");
      aer.putDetailParam(e.getMessage(), "message");
      aer.putDetailParam("ActivityNotFoundException", "exception");
      aer.recordEvent();
      aer.flushEvents();
      Toast.makeText(this.webView, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

  }
}
