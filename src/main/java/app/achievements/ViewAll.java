/*
 * Pairs a display label with a target URL for a view-all link. Both values are final and nullable,
 * and equality and hashing use the pair in label, url order.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

public final class ViewAll {

    private final String label;

    private final String url;

    public ViewAll(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public final String component1() {
        return this.label;
    }

    public final String component2() {
        return this.url;
    }

    /**
     * Returns a new link from the two arguments and leaves this one unchanged.
     */
    public final ViewAll copy(String label, String url) {
        return new ViewAll(label, url);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewAll)) {
            return false;
        }
        ViewAll viewAll = (ViewAll) obj;
        if (!ParcelMapUtils.areEqual(this.label, viewAll.label) || !ParcelMapUtils.areEqual(this.url, viewAll.url)) {
            return false;
        }
        return true;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Example: label "a" (hash 97) with a null url gives 97 * 31 + 0 = 3007.
     */
    public final int hashCode() {
        String label = this.label;
        int i = 0;
        int hashCode = (label == null ? 0 : label.hashCode()) * 31;
        String url = this.url;
        if (url != null) {
            i = url.hashCode();
        }

        return hashCode + i;
    }

    public String toString() {
        String label = this.label;
        String url = this.url;
        return "ViewAll(label=" + label + ", url=" + url + ")";
    }
}
