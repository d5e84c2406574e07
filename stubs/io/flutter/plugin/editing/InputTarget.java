// Stands in for the Flutter embedding's TextInputPlugin.InputTarget (the embedding is not served
// for this build): type is the kind of target, id the client or platform view id.
package io.flutter.plugin.editing;

public final class InputTarget {
    public final int id;
    public final InputTargetType type;

    public InputTarget(int id, InputTargetType type) {
        this.id = id;
        this.type = type;
    }
}
