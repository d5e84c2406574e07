/*
 * Carries the look of the achievements screen: whether an image is used, text and background
 * colours as strings, and a background URL. Only backgroundUrl can change after construction,
 * through setBackgroundUrl; the other three fields are final. Because backgroundUrl takes part in
 * equals and hashCode, changing it changes the hash. An instance held as a key in a hash-based
 * collection must therefore not be updated while it is there.
 */
package app.achievements;

import app.parcel.ParcelMapUtils;

public final class UiSettings {

    /**
     * Boxed, so it can be null; the isImage getter returns it unchanged, and callers must check
     * for null before using it as a plain boolean.
     */
    private final Boolean isImage;

    private final String backgroundColor;

    /**
     * The only non-final field, so that setBackgroundUrl can replace it after construction.
     */
    private String backgroundUrl;

    private final String textColor;

    public UiSettings(Boolean isImage, String textColor, String backgroundColor, String backgroundUrl) {
        this.isImage = isImage;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.backgroundUrl = backgroundUrl;
    }

    public final Boolean component1() {
        return this.isImage;
    }

    public final String component2() {
        return this.textColor;
    }

    public final String component3() {
        return this.backgroundColor;
    }

    public final String component4() {
        return this.backgroundUrl;
    }

    public final UiSettings copy(Boolean isImage, String textColor, String backgroundColor, String backgroundUrl) {
        return new UiSettings(isImage, textColor, backgroundColor, backgroundUrl);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiSettings)) {
            return false;
        }
        UiSettings uiSettings = (UiSettings) obj;
        // Compares the four fields in constructor order through ParcelMapUtils.areEqual, so an
        // updated backgroundUrl can make two previously equal settings unequal.
        if (!ParcelMapUtils.areEqual(this.isImage, uiSettings.isImage) || !ParcelMapUtils.areEqual(this.textColor, uiSettings.textColor) || !ParcelMapUtils.areEqual(this.backgroundColor, uiSettings.backgroundColor) || !ParcelMapUtils.areEqual(this.backgroundUrl, uiSettings.backgroundUrl)) {
            return false;
        }
        return true;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    /**
     * Example: isImage TRUE (hash 1231) with the three strings null gives 1231 * 31 * 31 * 31 =
     * 36672721.
     */
    public final int hashCode() {
        Boolean isImage = this.isImage;
        int i = 0;
        int hashCode = (isImage == null ? 0 : isImage.hashCode()) * 31;
        String textColor = this.textColor;
        int hashCode2 = (hashCode + (textColor == null ? 0 : textColor.hashCode())) * 31;
        String backgroundColor = this.backgroundColor;
        int hashCode3 = (hashCode2 + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31;
        String backgroundUrl = this.backgroundUrl;
        if (backgroundUrl != null) {
            i = backgroundUrl.hashCode();
        }

        return hashCode3 + i;
    }

    public final Boolean isImage() {
        return this.isImage;
    }

    /**
     * Mutates the settings in place, which affects every holder of this reference, including any
     * Achievements that contains it.
     */
    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String toString() {
        Boolean isImage = this.isImage;
        String textColor = this.textColor;
        String backgroundColor = this.backgroundColor;
        String backgroundUrl = this.backgroundUrl;
        return "UiSettings(isImage=" + isImage + ", textColor=" + textColor + ", backgroundColor=" + backgroundColor + ", backgroundUrl=" + backgroundUrl + ")";
    }
}
