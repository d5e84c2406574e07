/*
 * Edit text for the comments panel that handles the back key before the soft keyboard does. It
 * hides the keyboard, hides the panel's button and shrinks the input back to its default size. The
 * listener set through setOnKeyboardHidden carries the button and the CommentsPanel this reset
 * needs.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.schedule2.ActionHandler;
import widgets.CompatEditText;

public class CustomEditText extends CompatEditText {
    public FilterListener keyboardHiddenListener;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The key action is not checked, so both the down and
        // the up event run the reset. Returning true consumes the key.
        if (i == 4) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            // setOnKeyboardHidden must already have been given an ActionHandler whose target is an
            // ImageButton and whose context is a CommentsPanel; otherwise these casts throw.
            ActionHandler actionHandler = (ActionHandler) this.keyboardHiddenListener;
            ((ImageButton) actionHandler.target).setVisibility(View.GONE);
            CommentsPanel commentsPanel = (CommentsPanel) actionHandler.context;
            int defaultWidth = commentsPanel.defaultWidth;
            CustomEditText commentInput = commentsPanel.commentInput;
            // -2 is LayoutParams.WRAP_CONTENT, so the input goes back to the panel's default width
            // with a height that fits its content.
            commentInput.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, -2));
            commentInput.setText("");
            commentInput.clearFocus();
            return true;
        }
        return super.onKeyPreIme(i, keyEvent);
    }

    public void setOnKeyboardHidden(FilterListener filterListener) {
        this.keyboardHiddenListener = filterListener;
    }
}
