/*
 * A value key for cache lookups: two keys are equal when they hold equal resources and equal
 * themes, and hashCode mixes the same two fields, so equal keys hash alike.
 */
package res;

import android.content.res.Resources;

import java.util.Objects;

/** Keys the colour state list cache by the resources and the theme together. */
public final class ResourceThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceThemeKey)) {
            return false;
        }
        ResourceThemeKey other = (ResourceThemeKey) o;
        // resources must not be null here because equals is called on it; a null theme matches
        // only another null theme.
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
