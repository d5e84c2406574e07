/*
 * Handles clicks inside CastDeviceDialog by the action number given at construction. Action 0 and
 * the default case log a share event and switch the dialog's section, and 1 to 3 close it. Action
 * 4 closes it and opens the router list page in a web view, and 5 closes it and offers a share
 * link through a chooser.
 */
package com.albelix.videoPlayer;

import android.content.Intent;
import android.view.View;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import app.club.AppSettings;
import app.parcel.ParcelUtils;

public final class ShareOptionClickListener implements View.OnClickListener {
    public final int action;
    public final CastDeviceDialog owner;

    public ShareOptionClickListener(CastDeviceDialog castDeviceDialog, int i) {
        this.action = i;
        this.owner = castDeviceDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CastDeviceDialog castDeviceDialog = this.owner;
        switch (i) {
            case 0:
                castDeviceDialog.logShareEvent("Cable");
                castDeviceDialog.shareType = ShareType.ShareViaCable;
                // Switching the section also rebuilds the options, because updateShareSections
                // calls populateOptions.
                castDeviceDialog.updateShareSections();
                break;
            case 1:
                castDeviceDialog.dismiss();
                break;
            case 2:
                castDeviceDialog.dismiss();
                break;
            case 3:
                castDeviceDialog.dismiss();
                break;
            case 4:
                castDeviceDialog.dismiss();
                Intent intent = new Intent(castDeviceDialog.getContext(), ActivityWebView.class);
                WebModule webModule = new WebModule();
                AppSettings instance = AppSettings.getInstance();
                // The URL is read from preferences once and cached on the settings object. An
                // absent preference gives an empty string, which is cached too and so is not read
                // again.
                if (instance.tvAdapterListUrl == null) {
                    instance.tvAdapterListUrl = instance.getPreferences().getString("tvAdapterListUrl", "");
                }
                webModule.setWebViewUrl(instance.tvAdapterListUrl);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.marshal(WebModule.class, webModule));
                castDeviceDialog.getContext().startActivity(intent);
                break;
            case 5:
                castDeviceDialog.dismiss();
                // Without both stream and token nothing is shared, although the dialog has already
                // been dismissed.
                if (castDeviceDialog.stream != null && castDeviceDialog.token != null) {
                    String string = String.format(castDeviceDialog.getString(R.string.video_share_text), castDeviceDialog.stream.getTitle());
                    AppSettings instance2 = AppSettings.getInstance();
                    if (instance2.atHomeUrl == null) {
                        instance2.atHomeUrl = instance2.getPreferences().getString("atHomeUrl", "");
                    }
                    // The link is atHomeUrl + /player/ + stream id + ?token= + token, so id 42 and
                    // token abc end in /player/42?token=abc. The message is the formatted title
                    // followed directly by this link.
                    String str = instance2.atHomeUrl + "/player/" + castDeviceDialog.stream.getId() + "?token=" + castDeviceDialog.token;
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.TEXT", string.concat(str));
                    castDeviceDialog.startActivity(Intent.createChooser(intent2, string));
                    break;
                }
                break;
            // Action 6 from populateOptions lands here, as does any other unlisted value.
            default:
                castDeviceDialog.logShareEvent("MagicLink");
                castDeviceDialog.shareType = ShareType.ShareToLap;
                castDeviceDialog.updateShareSections();
                break;
        }
    }
}
