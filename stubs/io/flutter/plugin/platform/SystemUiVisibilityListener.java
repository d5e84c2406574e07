// Stands in for the Flutter embedding's system UI visibility listener of PlatformPlugin (the
// embedding is not served for this build): it keeps whether the system bars are shown, read on
// the decor view's thread after each change.
package io.flutter.plugin.platform;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Object owner;
    public final View decorView;
    public volatile boolean systemBarsVisible = true;

    public SystemUiVisibilityListener(Object owner, View decorView) {
        this.owner = owner;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        decorView.post(() -> systemBarsVisible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
    }
}
