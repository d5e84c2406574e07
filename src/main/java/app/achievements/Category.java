/*
 * Represents one section of badges: a title and subtitle, an optional view-all switch and link,
 * and the badges the section lists. Fields are final and set once. The badge list is kept by
 * reference, so its order is whatever the caller supplied, and any later change to that list
 * affects equals and hashCode here. showViewAll is a boxed Boolean that can be null as well as
 * true or false, so code that unboxes it has to handle the null case.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

import java.util.List;

public final class Category {

    private final List<BadgeConfig> badgeConfigs;

    /**
     * Tri-state value. In hashCode null gives 0, TRUE gives 1231 and FALSE gives 1237, so all
     * three hash differently.
     */
    private final Boolean showViewAll;

    private final String subTitle;

    private final String title;

    /**
     * Stored independently of showViewAll; nothing in this class ties the two, so a ViewAll may be
     * present while showViewAll is false or null.
     */
    private final ViewAll viewAll;

    public Category(String title, String subTitle, Boolean showViewAll, ViewAll viewAll, List<BadgeConfig> badgeConfigs) {
        this.title = title;
        this.subTitle = subTitle;
        this.showViewAll = showViewAll;
        this.viewAll = viewAll;
        this.badgeConfigs = badgeConfigs;
    }

    public final String component1() {
        return this.title;
    }

    public final String component2() {
        return this.subTitle;
    }

    public final Boolean component3() {
        return this.showViewAll;
    }

    public final ViewAll component4() {
        return this.viewAll;
    }

    public final List<BadgeConfig> component5() {
        return this.badgeConfigs;
    }

    /**
     * Builds a new Category purely from the arguments; the badge list passed in is stored as
     * given.
     */
    public final Category copy(String title, String subTitle, Boolean showViewAll, ViewAll viewAll, List<BadgeConfig> badgeConfigs) {
        return new Category(title, subTitle, showViewAll, viewAll, badgeConfigs);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        // Checks title, subTitle, showViewAll, viewAll and then badgeConfigs, stopping at the
        // first mismatch, so the badge list is compared only when everything else matches.
        if (!ParcelMapUtils.areEqual(this.title, category.title) || !ParcelMapUtils.areEqual(this.subTitle, category.subTitle) || !ParcelMapUtils.areEqual(this.showViewAll, category.showViewAll) || !ParcelMapUtils.areEqual(this.viewAll, category.viewAll) || !ParcelMapUtils.areEqual(this.badgeConfigs, category.badgeConfigs)) {
            return false;
        }
        return true;
    }

    public final List<BadgeConfig> getBadgeConfigs() {
        return this.badgeConfigs;
    }

    public final Boolean getShowViewAll() {
        return this.showViewAll;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ViewAll getViewAll() {
        return this.viewAll;
    }

    /**
     * Folds title, subTitle, showViewAll, viewAll and badgeConfigs with multiplier 31, a null
     * field counting as 0. The list's hash covers every BadgeConfig, so its cost grows with the
     * number of badges.
     */
    public final int hashCode() {
        String title = this.title;
        int i = 0;
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        String subTitle = this.subTitle;
        int hashCode2 = (hashCode + (subTitle == null ? 0 : subTitle.hashCode())) * 31;
        Boolean showViewAll = this.showViewAll;
        int hashCode3 = (hashCode2 + (showViewAll == null ? 0 : showViewAll.hashCode())) * 31;
        ViewAll viewAll = this.viewAll;
        int hashCode4 = (hashCode3 + (viewAll == null ? 0 : viewAll.hashCode())) * 31;
        List<BadgeConfig> badgeConfigs = this.badgeConfigs;
        if (badgeConfigs != null) {
            i = badgeConfigs.hashCode();
        }

        return hashCode4 + i;
    }

    public String toString() {
        String title = this.title;
        String subTitle = this.subTitle;
        Boolean showViewAll = this.showViewAll;
        ViewAll viewAll = this.viewAll;
        List<BadgeConfig> badgeConfigs = this.badgeConfigs;
        return "Category(title=" + title + ", subTitle=" + subTitle + ", showViewAll=" + showViewAll + ", viewAll=" + viewAll + ", badgeConfigs=" + badgeConfigs + ")";
    }
}
