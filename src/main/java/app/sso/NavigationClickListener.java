/*
 * A click listener for web view navigation. Mode 0 moves the activity's web view back one page,
 * and any other mode moves it forward.
 */
package app.sso;

import android.view.View;

import com.albelix.myfitapplib.ActivityWebView;

public final class NavigationClickListener implements View.OnClickListener
{
  public final ActivityWebView webView;
  public final int mode;

  public NavigationClickListener(ActivityWebView activity, int mode)
  {
    this.mode = mode;
    this.webView = activity;
  }

  @Override
  public final void onClick(View v)
  {
    switch (this.mode)
    {
      case 0:
        this.webView.webView.goBack();
        break;
      default:
        this.webView.webView.goForward();
        break;
    }

  }
}
