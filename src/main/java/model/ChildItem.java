package model;

/**
 * One row of the profile and preferences screens: its title, icon, the page a web-view row opens,
 * its kind, and the vertical spacing of the row in dp.
 */
public class ChildItem {
    public final String name;
    public final int icon;
    public final String webViewUrl;
    public final PreferenceType type;
    public final int spacing;

    public ChildItem(String name, int icon, String webViewUrl, PreferenceType type, int spacing) {
        this.name = name;
        this.icon = icon;
        this.webViewUrl = webViewUrl;
        this.type = type;
        this.spacing = spacing;
    }
}
