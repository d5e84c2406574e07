/*
 * Holds one labelled segment of a progress breakdown: the text shown for the amount, the segment's
 * label and a nullable numeric progress. It is immutable and compares and hashes by all three
 * values, so the lists of these held by ProgressSplit compare element by element.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

public final class ProgressBarDetail {

    private final String label;

    private final Double progress;

    private final String progressLabel;

    /**
     * Parameter order is progressLabel, label, progress, which differs from the field declaration
     * order; component1 to component3 follow this parameter order.
     */
    public ProgressBarDetail(String progressLabel, String label, Double progress) {
        this.progressLabel = progressLabel;
        this.label = label;
        this.progress = progress;
    }

    public final String component1() {
        return this.progressLabel;
    }

    public final String component2() {
        return this.label;
    }

    public final Double component3() {
        return this.progress;
    }

    public final ProgressBarDetail copy(String progressLabel, String label, Double progress) {
        return new ProgressBarDetail(progressLabel, label, progress);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressBarDetail)) {
            return false;
        }
        ProgressBarDetail progressBarDetail = (ProgressBarDetail) obj;
        // Compares progressLabel, then label, then progress, each through ParcelMapUtils.areEqual.
        if (!ParcelMapUtils.areEqual(this.progressLabel, progressBarDetail.progressLabel) || !ParcelMapUtils.areEqual(this.label, progressBarDetail.label) || !ParcelMapUtils.areEqual(this.progress, progressBarDetail.progress)) {
            return false;
        }
        return true;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Double getProgress() {
        return this.progress;
    }

    public final String getProgressLabel() {
        return this.progressLabel;
    }

    /**
     * Example: progressLabel "A" (hash 65) with a null label and a null progress gives (65 * 31 +
     * 0) * 31 + 0 = 62465.
     */
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.progressLabel == null ? 0 : this.progressLabel.hashCode()) * 31;
        String label = this.label;
        int hashCode2 = (hashCode + (label == null ? 0 : label.hashCode())) * 31;
        Double progress = this.progress;
        if (progress != null) {
            i = progress.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        String progressLabel = this.progressLabel;
        String label = this.label;
        Double progress = this.progress;
        return "ProgressBarDetail(progressLabel=" + progressLabel + ", label=" + label + ", progress=" + progress + ")";
    }
}
