/*
 * A fading notice view with a title, subtitle, icon and an optional button, inflated from
 * R.layout.flash_message. Callers set the texts and icons, then call show to fade it in over 500
 * ms, and call hide or dismiss to fade it out or drop it at once; setVisible skips the fades. A
 * listener given to setOnButtonClickListener is stored in listener, and the button container gets
 * a ClickDispatcher.
 */
package com.albelix.utils;

import app.ui.ClickDispatcher;
import ui.CoreAnimatorListener;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelix.myfitapplib.R;

public class FlashMessage extends RelativeLayout {
    public FlashMessageListener listener;
    public final LinearLayout buttonContainer;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView iconView;
    /**
     * Set by hideButtonIcon, so a later setOnButtonClickListener doesn't make the arrow icon
     * visible again.
     */
    public boolean buttonHidden = false;
    /** Whether the message may be hidden without the user; a retry message turns it off. */
    public boolean autoHide = true;
    public final TextView buttonText;
    public final ImageView buttonIcon;

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts fully transparent, so nothing shows until show or setVisible(true).
        setAlpha(0.0f);
        inflate(getContext(), R.layout.flash_message, this);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.subtitle);
        iconView = findViewById(R.id.iconView);
        buttonContainer = findViewById(R.id.buttonContainer);
        buttonIcon = findViewById(R.id.buttonIcon);
        buttonText = findViewById(R.id.buttonText);
        buttonIcon.setImageResource(R.drawable.ic_myfit_outline_arrow_right);
    }

    public final void hideButtonIcon() {
        buttonHidden = true;
        buttonIcon.setVisibility(View.GONE);
    }

    public final void hideButton() {
        buttonText.setText("");
        // INVISIBLE rather than GONE, so the container still takes up its space in the layout.
        buttonContainer.setVisibility(View.INVISIBLE);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setSubTitleText(String subTitleText) {
        subTitleView.setText(subTitleText);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setSubTitleText(Spanned subTitleText) {
        subTitleView.setText(subTitleText);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int resource) {
        iconView.setImageResource(resource);
        iconView.setVisibility(View.VISIBLE);
    }


    public void setOnButtonClickListener(FlashMessageListener listener) {
        this.listener = listener;
        if (!buttonHidden) buttonIcon.setVisibility(View.VISIBLE);
        buttonContainer.setOnClickListener(new ClickDispatcher(29, this));
    }

    public void setButtonIcon(int buttonIconRes) {
        buttonIcon.setImageResource(buttonIconRes);
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
        // The button icon's visibility is left alone here; setOnButtonClickListener shows it
        // unless buttonHidden is set.
        buttonContainer.setVisibility(View.VISIBLE);
    }
    public void setReTryButtonText(String text) {
        autoHide = false;
        buttonText.setText(text);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the message at once, without the fades of show() and hide(). */
    public final void setVisible(boolean visible) {
        clearAnimation();
        animate().cancel();
        setAlpha(visible ? 1f : 0f);
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Back to a plain notice, as for "no items": no warning icon and no retry button. */
    public final void resetStyle() {
        iconView.setVisibility(View.GONE);
        hideButton();
    }

    /** Back to an error notice before it is shown: the warning icon is visible again. */
    public final void prepare() {
        iconView.setVisibility(View.VISIBLE);
    }

    public final void dismiss(boolean animate) {
        hide(animate);
    }

    public final void show() {
        // Any running fade, such as one started by hide, is cancelled first, so the fade-in always
        // starts from alpha 0.
        clearAnimation();
        animate().cancel();
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        // setListener(null) drops the listener that an animated hide attached, because the view's
        // animator keeps it for later animations.
        animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null);
    }

    public final void hide(boolean animate) {
        // Does nothing unless the view is VISIBLE, so hiding a message that is already hidden or
        // was never shown has no effect.
        if (getVisibility() == View.VISIBLE) {
            // The animated path only fades alpha to 0 over 500 ms and hands the end of the fade to
            // CoreAnimatorListener; visibility is not changed here.
            if (animate)
                animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new CoreAnimatorListener(13, this));
            else {
                try {
                    setAlpha(0f);
                    setVisibility(INVISIBLE);
                } catch (NullPointerException e) {
                }
            }
        }
    }

}
