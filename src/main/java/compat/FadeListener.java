package compat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Ends the action mode's fade: kind 2 hides the action mode view once it has faded out and
 * drops the finished animation from the window delegate.
 */
public final class FadeListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public FadeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind == 2 && owner instanceof app.api.callback.MethodChannelHandler) {
            WindowDelegate app = (WindowDelegate) ((app.api.callback.MethodChannelHandler) owner).host;
            app.actionModeView.setVisibility(View.GONE);
            if (app.actionModePopup != null) {
                app.actionModePopup.dismiss();
            } else if (app.actionModeView.getParent() instanceof View) {
                androidx.core.view.ViewCompat.requestApplyInsets((View) app.actionModeView.getParent());
            }
            app.actionModeView.killMode();
            app.fadeAnimation.setListener(null);
            app.fadeAnimation = null;
            androidx.core.view.ViewCompat.requestApplyInsets(app.subDecor);
        }
    }
}
