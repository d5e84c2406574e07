/*
 * Routes link taps inside a detail screen's WebView. URLs that AppUtils.isAllowedHost accepts go
 * to the hosting activity's openAppLink; all others go to handleCustomUrl, which opens a dialer,
 * an email composer, a PDF chooser or a separate ActivityWebView. The type given at construction
 * picks which detail activity class the host is cast to, so host and type must match or the cast
 * throws ClassCastException. Every branch reports the URL as handled, so the embedded WebView
 * never loads a tapped URL itself.
 */
package com.albelix.eventTypeList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.parcel.ParcelUtils;

import com.albelix.info.InfoDetailActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.news.NewsDetailActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

public final class DetailUrlClient extends WebViewClient {

    /**
     * Picks the cast in shouldOverrideUrlLoading: 0 is the event type detail, 1 info, 2 news, and
     * any other value rewards.
     */
    public final int type;
    public final BaseActivity host;

    public DetailUrlClient(BaseActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Scheme prefixes are checked before the .pdf suffix, so a mailto link ending in .pdf is still
     * treated as email. Any other URL, including http links rejected as app links, opens in
     * ActivityWebView. It always returns true.
     */
    public boolean handleCustomUrl(final WebView view, String url)
    {
        Intent intent = null;
        if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK is required because the intent is started from the application context
            // (App.instance) rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a dialer app the failure is only logged, and the URL still counts as
            // handled.
            try {
                App.instance.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        else if (url.startsWith("mailto:"))
        {
            // Recipient and CC values are comma-separated strings that are split into arrays for
            // the email extras; for example "a,b" becomes two recipients.
            final MailTo mailTo = MailTo.parse(url);
            // The intent data is a bare mailto:, so only email apps match; the actual fields
            // travel as extras.
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:"));

            if ( mailTo.getTo() != null ) emailIntent.putExtra(Intent.EXTRA_EMAIL, mailTo.getTo().split(","));

            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());

            if ( mailTo.getCc() != null ) emailIntent.putExtra(Intent.EXTRA_CC, mailTo.getCc().split(","));

            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(emailIntent);
            return true;
        }
        else if (url.endsWith(".pdf"))
        {
            Intent AttachmentIntent = new Intent(Intent.ACTION_VIEW);
            AttachmentIntent.setDataAndType(Uri.parse(url), "application/pdf");
            // The chooser offers every installed PDF viewer. If there is none, the exception is
            // caught and nothing opens.
            Intent ChooserIntent = Intent.createChooser(AttachmentIntent, "Open File");
            ChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                App.instance.startActivity(ChooserIntent);
            } catch (ActivityNotFoundException e)
            {
                // No app available to open the PDF
            }

            return true;
        }
        else
        {
            // The URL reaches ActivityWebView inside a WebModule, under the same Module_PARCEL_KEY
            // extra that EventTypeViewHolder uses for its module.
            Intent activityWebView = new Intent(view.getContext(), ActivityWebView.class);
            WebModule webModule = new WebModule();
            webModule.setWebViewUrl(url);
            Parcelable wrappedWeb = ParcelUtils.wrap(WebModule.class, webModule);
            activityWebView.putExtra("Module_PARCEL_KEY", wrappedWeb);
            view.getContext().startActivity(activityWebView);
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The four cases differ only in the class the host is cast to, and each cast is reached
        // only for allowed hosts.
        switch (type) {
            case 0: {
                if ( AppUtils.isAllowedHost(url) )
                {
                    EventTypeDetailActivity host = (EventTypeDetailActivity) this.host;
                    host.openAppLink(url);
                }
                else
                {
                    handleCustomUrl(view, url);
                }
                return true;
            }
            case 1: {
                if ( AppUtils.isAllowedHost(url) )
                {
                    InfoDetailActivity host = (InfoDetailActivity) this.host;
                    host.openAppLink(url);
                }
                else
                {
                    handleCustomUrl(view, url);
                }
                return true;
            }
            case 2: {
                if ( AppUtils.isAllowedHost(url) )
                {
                    NewsDetailActivity host = (NewsDetailActivity) this.host;
                    host.openAppLink(url);
                }
                else
                {
                    handleCustomUrl(view, url);
                }
                return true;
            }
            default: {
                if ( AppUtils.isAllowedHost(url) )
                {
                    RewardDetailActivity host = (RewardDetailActivity) this.host;
                    host.openAppLink(url);
                }
                else
                {
                    handleCustomUrl(view, url);
                }
                return true;
            }
        }
    }
}
