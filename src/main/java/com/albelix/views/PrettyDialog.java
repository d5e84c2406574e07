/*
 * Builds a rounded custom dialog from the pretty_dialog layout. The constructor sizes the window
 * to three quarters of the screen width and moves the top panel down by half the icon size. It
 * also prepares a rotation for the icon and hides the title and message. setTitleText and
 * setMessageText show those only for non-blank text, and addButton appends colored buttons that
 * carry an ActionCallback. setIcon replaces the image and turns off the icon's touch handling.
 */
package com.albelix.views;

import android.view.View;
import com.albelix.myfitapplib.R;
import app.callbacks.TouchDispatcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import animation.AnimationListenerAdapter;

import dialog.CartListHolder;

import widgets.PrettyDialogButton;

public final class PrettyDialog extends CartListHolder {
  /**
   * Refers to this instance, set in the constructor.
   */
  public final PrettyDialog dialog;
  public final Context context;
  public final Resources resources;
  public final LinearLayout topLayout;
  public final LinearLayout buttonsLayout;
  public final PrettyDialog$PrettyDialogCircularImageView iconView;
  public final TextView titleView;
  public final TextView messageView;
  public boolean iconAnimation = true;
  public final RotateAnimation iconRotation;

  public PrettyDialog(Context context) {
    super(context, 0);
    this.context = context;
    getWindow().requestFeature(1);
    setContentView(R.layout.pretty_dialog);
    setCancelable(true);
    Resources resources = context.getResources();
    this.resources = resources;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    float widthPixels = resources.getDisplayMetrics().widthPixels;
    // With a 1080-pixel-wide display the dialog is 810 pixels wide.
    getWindow().setLayout((int) (widthPixels * 0.75), -2);
    getWindow().getAttributes().windowAnimations = R.style.PrettyDialogAnimation;
    this.dialog = this;
    this.topLayout = (LinearLayout) findViewById(R.id.pretty_dialog_top);
    this.buttonsLayout = (LinearLayout) findViewById(R.id.pretty_dialog_buttons);
    this.iconView = (PrettyDialog$PrettyDialogCircularImageView) findViewById(R.id.pretty_dialog_icon);
    // Margin of half the icon size and top padding of 1.25 × half the icon size; for a 100-pixel
    // icon that is a 50-pixel margin and 62-pixel padding, the fraction truncated.
    ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
    layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.pretty_dialog_icon_size) / 2, 0, 0);
    this.topLayout.setLayoutParams(layoutParams);
    LinearLayout linearLayout = this.topLayout;
    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.pretty_dialog_icon_size);
    linearLayout.setPadding(0, (int) (dimensionPixelSize * 1.25d / 2.0d), 0, resources.getDimensionPixelSize(R.dimen.pretty_dialog_default_margin));
    // Turns the icon from 0 to 180 degrees about pivot values 0.5, 0.5, once, over 300 ms, slowing
    // toward the end.
    RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
    this.iconRotation = rotateAnimation;
    rotateAnimation.setDuration(300L);
    rotateAnimation.setRepeatCount(0);
    rotateAnimation.setInterpolator(new DecelerateInterpolator());
    rotateAnimation.setAnimationListener(new AnimationListenerAdapter(1, this));
    this.iconView.setOnTouchListener(new TouchDispatcher(4, this));
    TextView textView = (TextView) findViewById(R.id.pretty_dialog_title);
    this.titleView = textView;
    textView.setVisibility(View.GONE);
    TextView textView2 = (TextView) findViewById(R.id.pretty_dialog_message);
    this.messageView = textView2;
    textView2.setVisibility(View.GONE);
  }

  /**
   * num is a color resource id for the button fill; PrettyDialogButton.pressedColor derives the
   * second shade from the same color.
   */
  public final void addButton(String str, Integer num, ActionCallback actionCallback) {
    Context context = this.context;
    PrettyDialogButton prettyDialogButton = new PrettyDialogButton(context);
    Resources resources = context.getResources();
    prettyDialogButton.callback = actionCallback;
    // If no inflater is available the button's content layout is not inflated.
    LayoutInflater systemService = (LayoutInflater) context.getSystemService("layout_inflater");
    if (systemService != null) {
      systemService.inflate(R.layout.pretty_dialog_button, prettyDialogButton);
    }
    TextView textView = (TextView) prettyDialogButton.findViewById(R.id.pretty_dialog_button_text);
    prettyDialogButton.textView = textView;
    textView.setText(str);
    ((TextView) prettyDialogButton.textView).setTextColor(resources.getColor(R.color.pretty_dialog_button_text));
    int color = resources.getColor(num.intValue());
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.setExitFadeDuration(150);
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    // Each gradient has the same color at both ends, so it draws a solid rounded fill.
    GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[] {PrettyDialogButton.pressedColor(color), PrettyDialogButton.pressedColor(color)});
    gradientDrawable.setCornerRadius(resources.getDimensionPixelSize(R.dimen.pretty_dialog_button_corner_radius));
    GradientDrawable gradientDrawable2 = new GradientDrawable(orientation, new int[] {color, color});
    gradientDrawable2.setCornerRadius(resources.getDimensionPixelSize(R.dimen.pretty_dialog_button_corner_radius));
    // StateListDrawable uses the first state set that matches, so the specific state entry goes
    // before the empty set, which matches every state and must come last to act as the default.
    stateListDrawable.addState(new int[] {16842919}, gradientDrawable);
    stateListDrawable.addState(new int[0], gradientDrawable2);
    prettyDialogButton.setBackgroundDrawable(stateListDrawable);
    prettyDialogButton.setOnClickListener(new com.albelix.videoPlayer.ClickActionListener(1, prettyDialogButton));
    int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.pretty_dialog_default_margin);
    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    // Side and top margins only, so stacked buttons get space above each and none below the last.
    layoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, 0);
    prettyDialogButton.setLayoutParams(layoutParams);
    this.buttonsLayout.addView(prettyDialogButton);
  }

  /**
   * Replacing the icon also removes the constructor's touch listener, so the icon stops responding
   * to touches.
   */
  public final void setIcon(Integer num) {
    this.iconView.setImageResource(num.intValue());
    this.iconAnimation = false;
    this.iconView.setOnTouchListener(null);
  }

  /** Same as setMessageText. */
  public final void setMessage(String str) {
    setMessageText(str);
  }

  /** Same as setTitleText: the dialog's own title line, not the window title. */
  public final void setTitle(String str) {
    setTitleText(str);
  }

  /** Same as setIconColor. */
  public final void setIconTint(Integer num) {
    setIconColor(num);
  }

  /**
   * num is a color resource id; MULTIPLY tints the image by multiplying its pixels with that
   * color.
   */
  public final void setIconColor(Integer num) {
    int color = this.context.getResources().getColor(num.intValue());
    this.iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
  }

  /**
   * str must not be null; blank or whitespace-only text hides the view and leaves its previous
   * text in place.
   */
  public final void setMessageText(String str) {
    if (str.trim().length() > 0) {
      this.messageView.setVisibility(View.VISIBLE);
      this.messageView.setText(str);
    } else {
      this.messageView.setVisibility(View.GONE);
    }
  }

  /**
   * Same rule as setMessageText, for the title view.
   */
  public final void setTitleText(String str) {
    if (str.trim().length() > 0) {
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(str);
    } else {
      this.titleView.setVisibility(View.GONE);
    }
  }
}
