/*
 * Applies the animator's current value to a target on each frame, and kind picks the target and
 * the property. The properties are sheet shape interpolation, label scale, tab scroll, text-field
 * expansion, drawable redraw, scrollbar alpha and toolbar scrim alpha. The animated value must be
 * a Float for kinds 0, 1, 3 and 5 and an Integer for kind 2 and the default, or the unboxing cast
 * throws.
 */
package app.ui;

import app.list.ScrollbarDecoration;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   public SwitchAnimatorUpdateListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.kind) {
         case 0:
            float interpolation = (Float)animator.getAnimatedValue();
            MaterialShapeDrawable shapeDrawable = ((SheetBehaviorState)this.target).t;
            // A sheet without a shape drawable just skips the frame.
            if (shapeDrawable != null) {
               shapeDrawable.setInterpolation(interpolation);
            }
            break;
         case 1:
            float scale = (Float)animator.getAnimatedValue();
            View label = (TextView)this.target;
            // Both axes get the same value, so the label scales evenly around its pivot.
            label.setScaleX(scale);
            label.setScaleY(scale);
            break;
         case 2:
            ((TabLayout)this.target).scrollTo((Integer)animator.getAnimatedValue(), 0);
            break;
         case 3:
            ((TextInputState)this.target).G0_3.setExpansionFraction((Float)animator.getAnimatedValue());
            break;
         case 4:
            ((android.graphics.drawable.Drawable)this.target).invalidateSelf();
            break;
         case 5:
            // The 0 to 1 fraction becomes a 0 to 255 alpha, truncated: 0.5 gives 127.
            int alpha = (int)((Float)animator.getAnimatedValue() * 255.0F);
            ScrollbarDecoration scrollbar = (ScrollbarDecoration)this.target;
            scrollbar.thumbDrawable.setAlpha(alpha);
            scrollbar.trackDrawable.setAlpha(alpha);
            // The list is invalidated so the decoration is drawn again with the new alpha.
            scrollbar.listView.invalidate();
            break;
         default:
            com.google.android.material.appbar.AppBarLayoutAccess.setScrimAlpha((CollapsingToolbarLayout)this.target, (Integer)animator.getAnimatedValue());
      }

   }
}
