/*
 * Exposed to page scripts. handleNativeAction takes a JSON string with a required "type" and an
 * optional "delay", and posts a TypedRunnable for that type to the UI thread, because calls from
 * the page arrive on a background thread.
 */
package app.sso;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.albelix.myfitapplib.ActivityWebView;

import org.json.JSONObject;

import app.ui.TypedRunnable;

public final class JsBridge {
  public final ActivityWebView webView;

  public JsBridge(ActivityWebView webView) {
    this.webView = webView;
  }

  @JavascriptInterface
  public void handleNativeAction(String jsonData) {
    Log.i("handleNativeAction", "jsonData : " + jsonData);
    try {
      JSONObject jsonObject = new JSONObject(jsonData);
      Log.i("handleNativeAction", jsonObject.toString());
      int delay = 0;
      String type = jsonObject.getString("type");

      // delay may be a number or a string. When it is absent or not an integer it stays 0, and the
      // action still runs.
      try {
        String delayText = jsonObject.getString("delay");
        delay = Integer.parseInt(delayText);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      Log.i("handleNativeAction type ===>>>", type);
      if (type != null) {
        webView.runOnUiThread(new TypedRunnable(this, type, delay, 6));
      }

    } catch (Exception ex) {
      // Input that is not JSON or has no "type" is only logged, and nothing runs.
      Log.i("handleNativeAction", "error : " + jsonData);
    }

  }


}
