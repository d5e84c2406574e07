// Stands in for the Flutter embedding's TextInputPlugin.InputTarget.Type (the embedding is not
// served for this build): what the text input is bound to.
package io.flutter.plugin.editing;

public enum InputTargetType {
    NO_TARGET,
    FRAMEWORK_CLIENT,
    VIRTUAL_DISPLAY_PLATFORM_VIEW,
    PHYSICAL_DISPLAY_PLATFORM_VIEW
}
