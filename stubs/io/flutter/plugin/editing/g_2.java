// Stands in for the Flutter embedding's TextInputPlugin.InputTarget (the embedding is not served
// for this build): m is the kind of target, id the client or platform view id.
package io.flutter.plugin.editing;

public final class g_2 {
    public final int id;
    public final i_2 m;

    public g_2(int id, i_2 type) {
        this.id = id;
        this.m = type;
    }
}
