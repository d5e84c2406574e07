// Stands in for the Flutter embedding's mouse-cursor plugin (not served here): a holds the view
// whose pointer it sets; c is the table of cursor kinds to Android pointer types, made on first use.
package io.flutter.plugin.mouse;

public class c_2 {
    public static a_2 c;

    public final b_2 a;

    public c_2(b_2 view) {
        this.a = view;
    }
}
