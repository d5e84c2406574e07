// Stands in for the Flutter embedding's mouse-cursor plugin (not served here): view is the view
// whose pointer it sets; systemPointerIcons is the table of cursor kinds to Android pointer types, made on first use.
package io.flutter.plugin.mouse;

public class MouseCursorPlugin {
    public static SystemPointerIcons systemPointerIcons;

    public final MouseCursorViewDelegate view;

    public MouseCursorPlugin(MouseCursorViewDelegate view) {
        this.view = view;
    }
}
