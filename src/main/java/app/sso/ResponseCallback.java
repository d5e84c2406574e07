/*
 * An OkHttp callback for a request made by ActivityWebView. A successful response has its body
 * read as a string and handed to a TaskRunnable with code 6 on the UI thread. A network failure or
 * any other status shows the generic flash message, with a retry button whose DispatchingCallback
 * receives this callback.
 */
package app.sso;

import android.util.Log;

import androidx.annotation.NonNull;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DispatchingCallback;

import java.io.IOException;

import app.account.ui.TaskRunnable;

public final class ResponseCallback implements okhttp3.Callback
{
  public final ActivityWebView webView;
  public final String url;

  public ResponseCallback(ActivityWebView activity, String url)
  {
    this.webView = activity;
    this.url = url;
  }

  @Override
  public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e)
  {
    Log.e("APp", e.toString());
    // The message's views are touched on the UI thread, not on this callback thread.
    this.webView.runOnUiThread(() -> {
      this.webView.flashMessage.setTitleText(this.webView.getString(R.string.flash_message_generic_title));
      this.webView.flashMessage.setSubTitleText(this.webView.getString(R.string.flash_message_generic_sub_title));
      this.webView.flashMessage.setReTryButtonText(this.webView.getString(R.string.use_web_retry));
      this.webView.flashMessage.setReTryButtonText(this.webView.getString(R.string.use_web_retry));
      this.webView.flashMessage.setOnButtonClickListener(new DispatchingCallback(10, this));
      this.webView.flashMessage.show();
    });
  }

  @Override
  public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException
  {
    // isSuccessful is true for codes 200 to 299.
    if (response.isSuccessful())
    {
      // string() reads the whole body here on the callback thread. The body can be read only once,
      // so the string is what gets passed on.
      String responseBody = response.body().string();
      Log.e("APp", responseBody);
      this.webView.runOnUiThread(new TaskRunnable(6, this, responseBody));
    }
    else
    {
      Log.e("APp", "Error");
      this.webView.runOnUiThread(() -> {
        this.webView.flashMessage.setTitleText(this.webView.getString(R.string.flash_message_generic_title));
        this.webView.flashMessage.setSubTitleText(this.webView.getString(R.string.flash_message_generic_sub_title));
        this.webView.flashMessage.setReTryButtonText(this.webView.getString(R.string.use_web_retry));
        // The retry listener receives this callback, including its url field.
        this.webView.flashMessage.setOnButtonClickListener(new DispatchingCallback(10, this));
        this.webView.flashMessage.show();
      });
    }

  }
}
