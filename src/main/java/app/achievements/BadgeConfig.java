/*
 * Describes one badge as a fixed set of nullable values: id, name and description, four image
 * URLs, a detail link, a numeric progress with an optional breakdown, a progress subtitle and an
 * achievement date kept as text. Every field is final and assigned once in the constructor, so an
 * instance does not change after it is built; the nested ProgressSplit is held by reference.
 * Equality and hashing cover all twelve fields. The numbered componentN accessors, copy, equals
 * and hashCode all follow the constructor's parameter order rather than the field declaration
 * order.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

public final class BadgeConfig {

    /**
     * Kept as a raw string; nothing in this class parses or checks its format.
     */
    private final String achievedDate;

    private final String colouredUrl;

    private final String description;

    private final String detailUrl;

    private final String grayscaleUrl;

    private final String iconUrl;

    private final String id;

    private final String name;

    private final String outlineUrl;

    /**
     * Boxed so that an absent value can stay null. In hashCode a null progress and 0.0 both
     * contribute 0, because the Double hash of 0.0 is 0.
     */
    private final Double progress;

    private final String progressBarSubTitle;

    /**
     * Optional breakdown of the progress into labelled segments; stored by reference, so it is the
     * same object the caller built.
     */
    private final ProgressSplit progressSplit;


    /**
     * Parameters arrive in a different order from the field declarations: progress comes before
     * detailUrl, and achievedDate, declared first, is the last parameter.
     */
    public BadgeConfig(String id, String name, String description, String iconUrl, String colouredUrl, String grayscaleUrl, String outlineUrl, Double progress, String detailUrl, ProgressSplit progressSplit, String progressBarSubTitle, String achievedDate) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.colouredUrl = colouredUrl;
        this.grayscaleUrl = grayscaleUrl;
        this.outlineUrl = outlineUrl;
        this.progress = progress;
        this.detailUrl = detailUrl;
        this.progressSplit = progressSplit;
        this.progressBarSubTitle = progressBarSubTitle;
        this.achievedDate = achievedDate;
    }

    public final String component1() {
        return this.id;
    }

    /**
     * component10 to component12 return the last three constructor parameters: progressSplit,
     * progressBarSubTitle and achievedDate.
     */
    public final ProgressSplit component10() {
        return this.progressSplit;
    }

    public final String component11() {
        return this.progressBarSubTitle;
    }

    public final String component12() {
        return this.achievedDate;
    }

    public final String component2() {
        return this.name;
    }

    public final String component3() {
        return this.description;
    }

    public final String component4() {
        return this.iconUrl;
    }

    public final String component5() {
        return this.colouredUrl;
    }

    public final String component6() {
        return this.grayscaleUrl;
    }

    public final String component7() {
        return this.outlineUrl;
    }

    public final Double component8() {
        return this.progress;
    }

    public final String component9() {
        return this.detailUrl;
    }

    /**
     * Builds a fresh instance from all twelve arguments; to change a single field, pass the
     * getters' values for the other eleven in constructor order.
     */
    public final BadgeConfig copy(String id, String name, String description, String iconUrl, String colouredUrl, String grayscaleUrl, String outlineUrl, Double progress, String detailUrl, ProgressSplit progressSplit, String progressBarSubTitle, String achievedDate) {
        return new BadgeConfig(id, name, description, iconUrl, colouredUrl, grayscaleUrl, outlineUrl, progress, detailUrl, progressSplit, progressBarSubTitle, achievedDate);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeConfig)) {
            return false;
        }
        BadgeConfig badgeConfig = (BadgeConfig) obj;
        // Short-circuits on the first differing field, checked in constructor order, with each
        // pair compared through ParcelMapUtils.areEqual.
        if (!ParcelMapUtils.areEqual(this.id, badgeConfig.id) || !ParcelMapUtils.areEqual(this.name, badgeConfig.name) || !ParcelMapUtils.areEqual(this.description, badgeConfig.description) || !ParcelMapUtils.areEqual(this.iconUrl, badgeConfig.iconUrl) || !ParcelMapUtils.areEqual(this.colouredUrl, badgeConfig.colouredUrl) || !ParcelMapUtils.areEqual(this.grayscaleUrl, badgeConfig.grayscaleUrl) || !ParcelMapUtils.areEqual(this.outlineUrl, badgeConfig.outlineUrl) || !ParcelMapUtils.areEqual(this.progress, badgeConfig.progress) || !ParcelMapUtils.areEqual(this.detailUrl, badgeConfig.detailUrl) || !ParcelMapUtils.areEqual(this.progressSplit, badgeConfig.progressSplit) || !ParcelMapUtils.areEqual(this.progressBarSubTitle, badgeConfig.progressBarSubTitle) || !ParcelMapUtils.areEqual(this.achievedDate, badgeConfig.achievedDate)) {
            return false;
        }
        return true;
    }

    public final String getAchievedDate() {
        return this.achievedDate;
    }

    public final String getColouredUrl() {
        return this.colouredUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final String getGrayscaleUrl() {
        return this.grayscaleUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOutlineUrl() {
        return this.outlineUrl;
    }

    public final Double getProgress() {
        return this.progress;
    }

    public final String getProgressBarSubTitle() {
        return this.progressBarSubTitle;
    }

    public final ProgressSplit getProgressSplit() {
        return this.progressSplit;
    }

    /**
     * A 31-multiplier fold over all twelve fields in constructor order, each null field adding 0;
     * int overflow simply wraps. Keep the field set here in step with equals, or badges that
     * compare equal could hash differently.
     */
    public final int hashCode() {
        String id = this.id;
        int i = 0;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String description = this.description;
        int hashCode3 = (hashCode2 + (description == null ? 0 : description.hashCode())) * 31;
        String iconUrl = this.iconUrl;
        int hashCode4 = (hashCode3 + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String colouredUrl = this.colouredUrl;
        int hashCode5 = (hashCode4 + (colouredUrl == null ? 0 : colouredUrl.hashCode())) * 31;
        String grayscaleUrl = this.grayscaleUrl;
        int hashCode6 = (hashCode5 + (grayscaleUrl == null ? 0 : grayscaleUrl.hashCode())) * 31;
        String outlineUrl = this.outlineUrl;
        int hashCode7 = (hashCode6 + (outlineUrl == null ? 0 : outlineUrl.hashCode())) * 31;
        Double progress = this.progress;
        int hashCode8 = (hashCode7 + (progress == null ? 0 : progress.hashCode())) * 31;
        String detailUrl = this.detailUrl;
        int hashCode9 = (hashCode8 + (detailUrl == null ? 0 : detailUrl.hashCode())) * 31;
        ProgressSplit progressSplit = this.progressSplit;
        int hashCode10 = (hashCode9 + (progressSplit == null ? 0 : progressSplit.hashCode())) * 31;
        String progressBarSubTitle = this.progressBarSubTitle;
        int hashCode11 = (hashCode10 + (progressBarSubTitle == null ? 0 : progressBarSubTitle.hashCode())) * 31;
        String achievedDate = this.achievedDate;
        if (achievedDate != null) {
            i = achievedDate.hashCode();
        }

        // achievedDate is added last without a further multiply by 31, the same pattern every
        // class in this package uses for its final field.
        return hashCode11 + i;
    }

    public String toString() {
        String id = this.id;
        String name = this.name;
        String description = this.description;
        String iconUrl = this.iconUrl;
        String colouredUrl = this.colouredUrl;
        String grayscaleUrl = this.grayscaleUrl;
        String outlineUrl = this.outlineUrl;
        Double progress = this.progress;
        String detailUrl = this.detailUrl;
        ProgressSplit progressSplit = this.progressSplit;
        String progressBarSubTitle = this.progressBarSubTitle;
        String achievedDate = this.achievedDate;
        // Prints every field, URLs included, and a null field shows as the word null through
        // string concatenation.
        return "BadgeConfig(id=" + id + ", name=" + name + ", description=" + description + ", iconUrl=" + iconUrl + ", colouredUrl=" + colouredUrl + ", grayscaleUrl=" + grayscaleUrl + ", outlineUrl=" + outlineUrl + ", progress=" + progress + ", detailUrl=" + detailUrl + ", progressSplit=" + progressSplit + ", progressBarSubTitle=" + progressBarSubTitle + ", achievedDate=" + achievedDate + ")";
    }
}
