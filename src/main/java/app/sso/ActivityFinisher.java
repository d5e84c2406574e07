/*
 * A Runnable that closes the web view screen by casting the client's target to ActivityWebView and
 * finishing it. Every finishMode value, unlisted ones included, leads to the same finish call.
 */
package app.sso;

import com.albelix.myfitapplib.ActivityWebView;

import webmodule.ModuleWebViewClient;

public final class ActivityFinisher implements Runnable
{
  public final ModuleWebViewClient activity;
  public final int finishMode;

  public ActivityFinisher(ModuleWebViewClient activity, int finishMode)
  {
    this.finishMode = finishMode;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    switch(this.finishMode){
      case 0:
          ((ActivityWebView)this.activity.target).finish();
        break;
      case 1:
        ((ActivityWebView)this.activity.target).finish();
        break;
      default:
        ((ActivityWebView)this.activity.target).finish();
        break;
    }

  }
}
