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
            WindowDelegate delegate = (WindowDelegate) ((app.api.callback.MethodChannelHandler) owner).host;
            delegate.actionModeView.setVisibility(View.GONE);
            if (delegate.actionModePopup != null) {
                delegate.actionModePopup.dismiss();
            } else if (delegate.actionModeView.getParent() instanceof View) {
                androidx.core.view.ViewCompat.requestApplyInsets((View) delegate.actionModeView.getParent());
            }
            delegate.actionModeView.killMode();
            delegate.fadeAnimation.setListener(null);
            delegate.fadeAnimation = null;
            androidx.core.view.ViewCompat.requestApplyInsets(delegate.subDecor);
        }
    }
}
