/*
 * Groups the segments of a badge's progress under one title. The list is stored by reference and
 * its order matters. Equality and hashing use the list's own element-by-element comparison, so the
 * same segments in another order make a different value.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

import java.util.List;

public final class ProgressSplit {

    private final List<ProgressBarDetail> progressBarDetail;

    private final String title;

    public ProgressSplit(List<ProgressBarDetail> progressBarDetail, String title) {
        this.progressBarDetail = progressBarDetail;
        this.title = title;
    }

    public final List<ProgressBarDetail> component1() {
        return this.progressBarDetail;
    }

    public final String component2() {
        return this.title;
    }

    /**
     * Creates a new split from the arguments; the given list is stored as is rather than copied.
     */
    public final ProgressSplit copy(List<ProgressBarDetail> progressBarDetail, String title) {
        return new ProgressSplit(progressBarDetail, title);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressSplit)) {
            return false;
        }
        ProgressSplit progressSplit = (ProgressSplit) obj;
        if (!ParcelMapUtils.areEqual(this.progressBarDetail, progressSplit.progressBarDetail) || !ParcelMapUtils.areEqual(this.title, progressSplit.title)) {
            return false;
        }
        return true;
    }

    public final List<ProgressBarDetail> getProgressBarDetail() {
        return this.progressBarDetail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int hashCode() {
        List<ProgressBarDetail> progressBarDetail = this.progressBarDetail;
        int i = 0;
        // By the List contract an empty list hashes to 1, so an empty list with a null title gives
        // 1 * 31 + 0 = 31, while a null list with a null title gives 0.
        int hashCode = (progressBarDetail == null ? 0 : progressBarDetail.hashCode()) * 31;
        String title = this.title;
        if (title != null) {
            i = title.hashCode();
        }

        return hashCode + i;
    }

    public String toString() {
        List<ProgressBarDetail> progressBarDetail = this.progressBarDetail;
        String title = this.title;
        return "ProgressSplit(progressBarDetail=" + progressBarDetail + ", title=" + title + ")";
    }
}
