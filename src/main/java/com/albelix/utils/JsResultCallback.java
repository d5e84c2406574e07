/*
 * Receives the string result of a JavaScript evaluation, removes every double quote from it and
 * passes it to a WebViewRunnable on the holder's web view UI thread. An empty result is sent as
 * one space. Nothing runs when the holder has no web view.
 */
package com.albelix.utils;

import android.webkit.ValueCallback;

import app.sso.FullscreenChromeClient;
import app.sso.WebViewRunnable;

public final class JsResultCallback implements ValueCallback
{
    public final FullscreenChromeClient holder;

    public JsResultCallback(FullscreenChromeClient holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // The value must be a String. For example, "\"ok\"" becomes ok and "\"\"" becomes empty.
        String s = ( (String) value ).replace( "\"", "" );
        if (s.length() > 0)
        {
            if ( this.holder.webView != null )
            {
                this.holder.webView.runOnUiThread( new WebViewRunnable( this.holder.webView, s, 0) );
            }
        }
        else
        {
            // an empty result is passed on as a single space
            if ( this.holder.webView != null )
            {
                this.holder.webView.runOnUiThread( new WebViewRunnable( this.holder.webView, " ", 0) );
            }
        }
    }
}
