/*
 * Runnable that finishes a share or add-to-calendar step on the details screen once a deep link
 * result is in, reaching the screen through the holder callback. It hides progress, then either
 * adds the item to the calendar with the deep link or builds a plain-text share intent and opens a
 * chooser with request code 25. In both cases the pending action is cleared afterwards.
 */
package com.albelix.gsClass;

import com.albelix.myfitapplib.R;

import app.booking2.ScheduleItemResultCallback;

import android.content.Intent;

import java.util.regex.Matcher;

import com.albelix.splash.DeepLinkInfo;

public final class ShareOrCalendarTask implements Runnable {



    @Override
    public void run() {
        this.holder.details.hideProgress();
        if (this.holder.details.pendingAction == GSActivityScheduleDetails.PendingAction.AddToCalendar) {
            this.holder.details.addToCalendar(this.deepLinkInfo);
        } else {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            String text;
            // The template's #classname# and #clubname# are filled only when both the title and
            // the site name are known; otherwise the text starts empty. quoteReplacement keeps $
            // and \ in the names literal.
            if (this.holder.details.scheduleItem.getTitle() != null && this.holder.details.scheduleItem.getSite() != null && this.holder.details.scheduleItem.getSite().name != null) {
                text = this.holder.details.getString(R.string.title_share_class_text).replaceFirst("#classname#", Matcher.quoteReplacement(this.holder.details.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(this.holder.details.scheduleItem.getSite().name));
            } else {
                text = "";
            }

            shareIntent.putExtra("android.intent.extra.SUBJECT", this.holder.details.getString(R.string.title_extra_subject));
            // A deep link URL is appended after ": ", so with no title the text reads ": "
            // followed by the URL.
            if (this.deepLinkInfo != null && this.deepLinkInfo.getDeepLinkUrl() != null) {
                text = text + ": " + this.deepLinkInfo.getDeepLinkUrl();
            }

            shareIntent.putExtra("android.intent.extra.TEXT", text);
            this.holder.details.startActivityForResult(Intent.createChooser(shareIntent, this.holder.details.getString(R.string.title_button_share)), 25);
        }

        // Cleared in both branches so a later result is not taken for this action.
        this.holder.details.pendingAction = GSActivityScheduleDetails.PendingAction.None;
    }
    public final DeepLinkInfo deepLinkInfo;
    public final ScheduleItemResultCallback holder;

    public ShareOrCalendarTask(ScheduleItemResultCallback holder, DeepLinkInfo deepLinkInfo) {
        this.holder = holder;
        this.deepLinkInfo = deepLinkInfo;
    }
}
