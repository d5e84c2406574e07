/*
 * A chrome client for ActivityWebView that handles full-screen video, page titles and file
 * uploads. onShowCustomView saves the window's UI visibility and requested orientation, then lays
 * the video view over the whole decor view. onHideCustomView removes that view and restores both
 * saved values, so the two calls must come in pairs. onShowFileChooser checks permissions, then
 * offers a file picker plus photo and video capture chosen from the page's accepted types, leaving
 * the callback and the capture path on the activity.
 */
package app.sso;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.JsResultCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FullscreenChromeClient extends WebChromeClient
{
  public ActivityWebView webView;
  public View customView;
  public int originalOrientation;
  public int originalUiVisibility;
  public final ActivityWebView activity;
  public CustomViewCallback customViewCallback;

  public FullscreenChromeClient(ActivityWebView activity)
  {
    this.activity = activity;
  }

  @Override
  public final Bitmap getDefaultVideoPoster()
  {
    // No poster is returned until a custom view is showing; after that the poster is decoded from
    // an app resource.
    if (this.customView == null)
    {
      return null;
    }
    else
    {
      return BitmapFactory.decodeResource(this.activity.getApplicationContext().getResources(), 2130837573);
    }
  }

  @Override
  public final void onHideCustomView()
  {
    ((FrameLayout)this.activity.getWindow().getDecorView()).removeView(this.customView);
    this.customView = null;
    this.activity.getWindow().getDecorView().setSystemUiVisibility(this.originalUiVisibility);
    this.activity.setRequestedOrientation(this.originalOrientation);
    // A custom view must be showing, because the callback is used without a null check. The
    // callback is told only after the saved state is restored, and is then dropped.
    this.customViewCallback.onCustomViewHidden();
    this.customViewCallback = null;
  }

  @Override
  public final void onReceivedTitle(@NonNull WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    // The script returns the text of the page's single title element, or an empty string when
    // there are none or more than one. JsResultCallback receives that value.
    view.evaluateJavascript("(function() { var titles = document.getElementsByTagName(\"title\");" + "if (titles == null || titles.length != 1) return \"\";" + "return titles[0].textContent; })();", new JsResultCallback(this));
  }

  @Override
  public final void onShowCustomView(View view, CustomViewCallback callback)
  {
    // A show request while a view is already up hides the current view and does not show the new
    // one.
    if (this.customView != null)
    {
      this.onHideCustomView();
    }
    else
    {
      this.customView = view;
      // These are saved before any change so that onHideCustomView can put them back.
      this.originalUiVisibility = this.activity.getWindow().getDecorView().getSystemUiVisibility();
      this.originalOrientation = this.activity.getRequestedOrientation();
      // The view is added next with -1 on both sides, which is MATCH_PARENT, so it covers the
      // whole decor view.
      this.customViewCallback = callback;
      ((FrameLayout)this.activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
      this.activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }

  }

  @Override
  public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams)
  {
    boolean shouldCapture = false;
    boolean shouldCaptureVideo = false;
    boolean result = true;
    // Below API 33 it asks for storage and camera if either is missing; from API 33 it asks for
    // image access and camera only when both are missing. In both cases it returns false and does
    // not keep filePathCallback for this request.
    if (Build.VERSION.SDK_INT < 33 && (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED))
    {
      ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
      result = false;
    }
    else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, 1);
      result = false;
    }
    else
    {
      // The callback is kept on the activity, which receives the chooser result.
      this.activity.filePathCallback = filePathCallback;
      String[] acceptTypes = fileChooserParams.getAcceptTypes();
      // "*/*" enables both capture kinds and ends the scan
      acceptLoop:
      for (String acceptType : acceptTypes)
      {
        for (String label : acceptType.split(", ?+"))
        {
          switch (label)
          {
            case "*/*":
              shouldCapture = true;
              shouldCaptureVideo = true;
              break acceptLoop;
            case "video/*":
              shouldCaptureVideo = true;
              break;
            case "image/*":
              shouldCapture = true;
              break;
            default:
              break;
          }
        }
      }

      // An empty list of accept types allows both kinds of capture.
      if (fileChooserParams.getAcceptTypes().length == 0)
      {
        shouldCapture = true;
        shouldCaptureVideo = true;
      }

      Intent existCameraIntent;
      if (shouldCapture)
      {
        existCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (existCameraIntent.resolveActivity(this.activity.getPackageManager()) != null)
        {
          File capturedFile = null;

          try
          {
            // The photo goes to a temp file in the app's external Pictures folder, named img_ plus
            // the date and time, with a random part added by createTempFile.
            String label = "img_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "_";
            capturedFile = File.createTempFile(label, ".jpg", this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            existCameraIntent.putExtra("PhotoPath", this.activity.pendingCameraUri);
          }
          catch (IOException e)
          {
            Log.e("com.albelix.myfitapplib.ActivityWebView", "Image file creation failed", e);
          }

          // When the file exists, its path becomes pendingCameraUri and the camera writes there.
          // Without it, photo capture is left out of the chooser.
          if (capturedFile != null)
          {
            this.activity.pendingCameraUri = "file:" + capturedFile.getAbsolutePath();
            existCameraIntent.putExtra("output", Uri.fromFile(capturedFile));
          }
          else
          {
            this.activity.pendingCameraUri = null;
            existCameraIntent = null;
          }
        }
        else
        {
          existCameraIntent = null;
        }
      }
      else
      {
        existCameraIntent = null;
      }

      Intent intent = null;
      if (shouldCaptureVideo)
      {
        Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        if (videoIntent.resolveActivity(this.activity.getPackageManager()) != null)
        {
          File videoFile = null;

          try
          {
            String label = "file_" + (new SimpleDateFormat("yyyy_mm_ss")).format(new Date()) + "_";
            videoFile = File.createTempFile(label, ".3gp", this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
          }
          catch (IOException e)
          {
            Log.e("com.albelix.myfitapplib.ActivityWebView", "Video file creation failed", e);
          }

          // When both captures are prepared, pendingCameraUri keeps the photo's path: a photo
          // capture answers with no data, so that path is all that names the photo.
          if (videoFile == null)
          {
            if (existCameraIntent == null)
            {
              this.activity.pendingCameraUri = null;
            }
          }
          else
          {
            if (existCameraIntent == null)
            {
              this.activity.pendingCameraUri = "file:" + videoFile.getAbsolutePath();
            }
            videoIntent.putExtra("output", Uri.fromFile(videoFile));
            intent = videoIntent;
          }
        }
        else
        {
          intent = null;
        }
      }

      Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
      contentIntent.addCategory("android.intent.category.OPENABLE");
      contentIntent.setType("*/*");

      // The activity's isEnabled decides whether several files can be picked at once.
      if(this.activity.isEnabled) {
        contentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
      }
      
      Intent[] initialIntents;
      // Whichever capture intents could be prepared are offered beside the file picker; when none
      // could, the array is empty.
      if (existCameraIntent != null && intent != null)
      {
        initialIntents = new Intent[]{existCameraIntent, intent};
      }
      else if (existCameraIntent != null)
      {
        initialIntents = new Intent[]{existCameraIntent};
      }
      else if (intent != null)
      {
        initialIntents = new Intent[]{intent};
      }
      else
        initialIntents = new Intent[0];

      Intent src = new Intent("android.intent.action.CHOOSER");
      src.putExtra("android.intent.extra.INTENT", contentIntent);
      src.putExtra("android.intent.extra.TITLE", "File chooser");
      src.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
      // The chooser uses request code 1, the same code as the permission requests above.
      this.activity.startActivityForResult(src, 1);
    }

    return result;
  }
}
