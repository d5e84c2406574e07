/*
 * Runs on the details screen once a deep link is ready. It hides progress, then adds the class to
 * the calendar when the pending action is AddToCalendar, or otherwise opens a share chooser with
 * text built from the class and site names plus the deep link URL. In both cases pendingAction is
 * reset to None at the end.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;
import android.content.Intent;

import java.util.regex.Matcher;

import com.albelix.splash.DeepLinkInfo;

import app.ui2.ActionDelegate;

public final class ShareTask implements Runnable {
    public final ActionDelegate screenHolder;
    public final DeepLinkInfo deepLink;

    public ShareTask(final ActionDelegate screenHolder, final DeepLinkInfo deepLink) {
        this.screenHolder = screenHolder;
        this.deepLink = deepLink;
    }

    @Override
    public final void run() {
        // The holder's target must be a BLActivityScheduleDetails, or the cast throws
        // ClassCastException.
        BLActivityScheduleDetails activity = (BLActivityScheduleDetails) screenHolder.target;
        activity.hideProgress();
        
        if (activity.pendingAction == BLActivityScheduleDetails.BookingAction.AddToCalendar) {
            activity.addToCalendar(deepLink);
        } else {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            String shareText;

            // replaceFirst swaps only the first placeholder of each kind, and quoteReplacement
            // keeps "$" or "\" in names literal; a title like "HIIT $10" would otherwise be read
            // as a group reference.
            if (activity.scheduleItem.getTitle() != null && activity.scheduleItem.getSite() != null && activity.scheduleItem.getSite().getName() != null) {
                shareText = activity.getString(R.string.share_task_share_text)
                        .replaceFirst("#classname#", Matcher.quoteReplacement(activity.scheduleItem.getTitle()))
                        .replaceFirst("#clubname#", Matcher.quoteReplacement(activity.scheduleItem.getSite().getName()));
            } else {
                // With no title, site or site name the text is empty, so the shared text becomes
                // ": " plus the URL when a URL exists, or an empty string when it does not.
                shareText = "";
            }

            shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_task_text));
            shareIntent.putExtra("android.intent.extra.TEXT",
                    deepLink != null && deepLink.getDeepLinkUrl() != null ? shareText + ": " + deepLink.getDeepLinkUrl() : shareText);
            // The chooser is started for result with request code 25.
            activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.share_task_text_2)), 25);
        }

        // Reset on both paths so a later deep link does not repeat the calendar action.
        activity.pendingAction = BLActivityScheduleDetails.BookingAction.None;
    }
}
