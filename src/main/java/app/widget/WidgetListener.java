package app.widget;

/** Receives a search box's text as it is set and when it is submitted. */
public interface WidgetListener {
    void setSearchQuery(String query);

    void submitQuery(String query);
}
