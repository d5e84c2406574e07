/*
 * Holds one row of an achievements list: a category name, a header flag, an optional badge and a
 * count. Equality and hashing cover all four fields, so two separate rows with the same contents
 * compare equal. category, badgeInfo and count can change after construction while isHeader
 * cannot. A row kept in a hash-based collection must not be changed while it is there, or its
 * stored hash will no longer match.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

public final class AchievementListItem {

    private String category;

    private BadgeConfig badgeInfo;

    /**
     * Public and mutable, yet it feeds both equals and hashCode, so writing to it changes this
     * row's identity as a value.
     */
    public int count;
    public final boolean isHeader;

    public AchievementListItem(String category, boolean isHeader, BadgeConfig badgeInfo, int count) {
        this.category = category;
        this.isHeader = isHeader;
        this.badgeInfo = badgeInfo;
        this.count = count;
    }

    /**
     * Builds a new row from the four current field values through copy; the BadgeConfig reference
     * is handed over as is, so both rows point at the same badge object.
     */
    public static AchievementListItem duplicate(AchievementListItem achievementListItem) {
        return achievementListItem.copy(achievementListItem.category, achievementListItem.isHeader, achievementListItem.badgeInfo, achievementListItem.count);
    }

    public final String component1() {
        return this.category;
    }

    public final BadgeConfig component3() {
        return this.badgeInfo;
    }

    public final AchievementListItem copy(String category, boolean isHeader, BadgeConfig badgeInfo, int count) {
        return new AchievementListItem(category, isHeader, badgeInfo, count);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AchievementListItem)) {
            return false;
        }
        AchievementListItem achievementListItem = (AchievementListItem) obj;
        // Fields are checked in constructor order and the first mismatch returns false; the two
        // booleans and the two counts are compared with plain inequality.
        if (!ParcelMapUtils.areEqual(this.category, achievementListItem.category) || this.isHeader != achievementListItem.isHeader || !ParcelMapUtils.areEqual(this.badgeInfo, achievementListItem.badgeInfo) || this.count != achievementListItem.count) {
            return false;
        }
        return true;
    }

    public final BadgeConfig getBadgeInfo() {
        return this.badgeInfo;
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * Folds category, isHeader, badgeInfo and count with multiplier 31, a null field counting as
     * 0. Example: null category, false header, null badge and count 2 give (1237 * 31) * 31 + 2 =
     * 1188759.
     */
    public final int hashCode() {
        String category = this.category;
        int i = 0;
        int hashCode = (category == null ? 0 : category.hashCode()) * 31;
        int hashCode2 = (Boolean.hashCode(this.isHeader) + hashCode) * 31;
        BadgeConfig badgeInfo = this.badgeInfo;
        if (badgeInfo != null) {
            i = badgeInfo.hashCode();
        }

        return Integer.hashCode(this.count) + ((hashCode2 + i) * 31);
    }

    public final void setBadgeInfo(BadgeConfig badgeInfo) {
        this.badgeInfo = badgeInfo;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public String toString() {
        String category = this.category;
        boolean isHeader = this.isHeader;
        BadgeConfig badgeInfo = this.badgeInfo;
        int count = this.count;
        return "AchievementListItem(category=" + category + ", isHeader=" + isHeader + ", badgeInfo=" + badgeInfo + ", count=" + count + ")";
    }
}
