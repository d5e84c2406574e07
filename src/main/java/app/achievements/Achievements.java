/*
 * Groups one account's achievement screen data: an account id, the screen's visual settings and an
 * ordered list of categories. All three fields are final and set only in the constructor. The list
 * is stored as passed, so later changes the caller makes to that list show through here and alter
 * equals and hashCode.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

import java.util.List;

public final class Achievements {

    private final String accountId;

    private final List<Category> categories;

    private final UiSettings uiSettings;

    public Achievements(String accountId, UiSettings uiSettings, List<Category> categories) {
        this.accountId = accountId;
        this.uiSettings = uiSettings;
        this.categories = categories;
    }

    public final String component1() {
        return this.accountId;
    }

    public final UiSettings component2() {
        return this.uiSettings;
    }

    public final List<Category> component3() {
        return this.categories;
    }

    /**
     * Returns a new instance built only from the arguments, not from this one's fields; to keep a
     * field, pass the current getter's value for it.
     */
    public final Achievements copy(String accountId, UiSettings uiSettings, List<Category> categories) {
        return new Achievements(accountId, uiSettings, categories);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Achievements)) {
            return false;
        }
        Achievements achievements = (Achievements) obj;
        // Compares accountId, then uiSettings, then categories, each through
        // ParcelMapUtils.areEqual, and stops at the first difference.
        if (!ParcelMapUtils.areEqual(this.accountId, achievements.accountId) || !ParcelMapUtils.areEqual(this.uiSettings, achievements.uiSettings) || !ParcelMapUtils.areEqual(this.categories, achievements.categories)) {
            return false;
        }
        return true;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final List<Category> getCategories() {
        return this.categories;
    }

    public final UiSettings getUiSettings() {
        return this.uiSettings;
    }

    /**
     * Combines accountId, uiSettings and categories with multiplier 31, a null field counting as
     * 0. The list's hash is built from every Category's hashCode, which in turn covers every
     * badge, so the cost grows with the size of the whole tree.
     */
    public final int hashCode() {
        String accountId = this.accountId;
        int i = 0;
        int hashCode = (accountId == null ? 0 : accountId.hashCode()) * 31;
        UiSettings uiSettings = this.uiSettings;
        int hashCode2 = (hashCode + (uiSettings == null ? 0 : uiSettings.hashCode())) * 31;
        List<Category> categories = this.categories;
        if (categories != null) {
            i = categories.hashCode();
        }

        return hashCode2 + i;
    }

    public String toString() {
        String accountId = this.accountId;
        UiSettings uiSettings = this.uiSettings;
        List<Category> categories = this.categories;
        return "Achievements(accountId=" + accountId + ", uiSettings=" + uiSettings + ", categories=" + categories + ")";
    }
}
