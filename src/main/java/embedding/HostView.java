package embedding;

import android.content.Context;
import android.widget.FrameLayout;

import channel.BinaryMessenger;

/**
 * The view an embedded engine draws in: it carries the engine's channel messenger and the text
 * input plugin that edits the engine's text fields.
 */
public class HostView extends FrameLayout implements ViewDelegate {
    public final io.flutter.plugin.editing.TextInputPlugin textInputPlugin;
    private final BinaryMessenger binaryMessenger;

    public HostView(Context context, BinaryMessenger binaryMessenger) {
        super(context);
        this.binaryMessenger = binaryMessenger;
        this.textInputPlugin = new io.flutter.plugin.editing.TextInputPlugin(this);
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
