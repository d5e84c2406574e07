/*
 * Shares the detail screen's schedule item through the system chooser. If an add-to-calendar click
 * is pending, that runs with the deep link instead. Progress is hidden first, and
 * pendingClickAction is reset to None at the end either way.
 */
package com.albelix.mfClass;

import android.content.Intent;

import java.util.regex.Matcher;

import app.schedule2.ScheduleDetailCallbacks;

import com.albelix.R;
import com.albelix.splash.DeepLinkInfo;

public final class ShareScheduleRunnable implements Runnable {

    public final ScheduleDetailCallbacks host;
    public final DeepLinkInfo deepLinkInfo;

    public ShareScheduleRunnable(ScheduleDetailCallbacks host, DeepLinkInfo deepLinkInfo) {
        this.host = host;
        this.deepLinkInfo = deepLinkInfo;
    }

    @Override
    public final void run() {
        MFActivityScheduleDetail activity = host.detail;
        activity.hideProgress();
        if (activity.pendingClickAction == MFActivityScheduleDetail.ClickAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(activity, deepLinkInfo);
        } else {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareBodyText;
            // The body stays empty if the title, site or site name is missing; quoteReplacement
            // stops a $ or backslash in the names from being read as a group reference.
            if (activity.scheduleItem.getTitle() == null ||
                    activity.scheduleItem.getSite() == null ||
                    activity.scheduleItem.getSite().getName() == null) {

                shareBodyText = "";
            } else {

                shareBodyText = activity.getString(R.string.share_sms_message_title_full_plus)
                        .replaceFirst("#classname#", Matcher.quoteReplacement(activity.scheduleItem.getTitle()))
                        .replaceFirst("#clubname#", Matcher.quoteReplacement(activity.scheduleItem.getSite().getName()));
            }

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.share));

            // The link is appended after a colon only when a deep-link URL exists; with an empty
            // body the text then starts with the colon, as in ": " followed by the URL.
            if (deepLinkInfo == null || deepLinkInfo.getDeepLinkUrl() == null) {
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            } else {
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText + ": " + deepLinkInfo.getDeepLinkUrl());
            }

            // Started for result with request code 25.
            activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.share_dialog)), 25);
        }
        activity.pendingClickAction = MFActivityScheduleDetail.ClickAction.None;
    }
}
