/*
 * Maps an integer kind to one reaction to an animation's start, end or cancel, applied to target.
 * The kind chosen at construction decides both the type target is cast to and what each callback
 * does, so a mismatched pair throws ClassCastException. Only kinds 3 and 14 react to cancel, and
 * only kinds 2, 3 and 4 react to start; other kinds fall back to the adapter's empty callbacks. In
 * onAnimationEnd any kind outside 0 to 16 treats target as a video view holder.
 */
package app.ui;

import app.anim.AnimatorHolder;
import app.checkbox.CheckBoxView;
import app.checkbox.TintAnimationCallback;
import app.graphics.AnimatedVectorIcon;
import app.motion.FabAnimationController;
import app.motion.MotionStrategy;
import app.progress.ViewUpdater;
import app.slide.SlideController;
import app.support.SceneTransition;
import app.bradalor.adapters.VideoViewHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.FlashMessage;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;

   public SwitchAnimatorListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      switch(this.kind) {
         case 3:
            ((MotionStrategy)this.target).onCancel();
            break;
         case 14:
            // Cancel and end clear the same two fields, so the overlay ends up in the same state
            // however the animation stops.
            OverlayLayoutState overlayLayout = (OverlayLayoutState)this.target;
            overlayLayout.H = null;
            overlayLayout.u = false;
            break;
         default:
            super.onAnimationCancel(animator);
      }

   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch(this.kind) {
         case 0:
            SheetBehaviorState bottomSheet = (SheetBehaviorState)this.target;
            // After the state change, the sheet view held by the weak reference is asked to
            // relayout, but only if it is still alive.
            bottomSheet.setState(5);
            Reference bottomViewRef = bottomSheet.f0;
            if (bottomViewRef != null && bottomViewRef.get() != null) {
               ((View)bottomSheet.f0.get()).requestLayout();
            }
            break;
         case 1:
            ((SceneTransition)this.target).end();
            // Removing itself keeps a reused animator from ending the transition again.
            animator.removeListener(this);
            break;
         case 2:
            AnimatedVectorIcon icon = (AnimatedVectorIcon)this.target;
            // The loop works on a copy of animationCallbacks, and each checkbox with a tint list
            // applies it, so the last non-null list wins.
            ArrayList callbacks = new ArrayList(icon.animationCallbacks);
            int callbackCount = callbacks.size();

            for(int i = 0; i < callbackCount; ++i) {
               ColorStateList tintList = ((TintAnimationCallback)callbacks.get(i)).checkBox.iconTintList;
               if (tintList != null) {
                  icon.setTintList(tintList);
               }
            }
            break;
         case 3:
            ((MotionStrategy)this.target).onEnd();
            break;
         case 4:
            FabAnimationController controller = (FabAnimationController)this.target;
            // End returns the controller to animState 0 and drops the animator that start stored.
            controller.animState = 0;
            controller.currentAnimator = null;
            break;
         case 5:
            AnimatorHolder holder = (AnimatorHolder)this.target;
            // The field is cleared only if it still holds this animator, so an animator started
            // since then is kept.
            if ((ValueAnimator)holder.animator == animator) {
               holder.animator = null;
            }
            break;
         case 6:
            SlideController slide = (SlideController)this.target;
            // Both the view and the controller's own translation go back to 0.
            slide.view.setTranslationY(0.0F);
            slide.updateTranslation(0.0F);
            break;
         case 7:
            SideSheetState sideSheet = (SideSheetState)this.target;
            sideSheet.setState(5);
            Reference sideViewRef = sideSheet.A_3;
            if (sideViewRef != null && sideViewRef.get() != null) {
               ((View)sideSheet.A_3.get()).requestLayout();
            }
            break;
         case 8:
            ViewUpdater updater = (ViewUpdater)this.target;
            updater.reset();
            // Reset and restart make the animation loop until something else stops it.
            updater.animator.start();
            break;
         case 9:
            ((TransformState)this.target).m = null;
            break;
         case 10:
            EventTypeListActivity eventTypeActivity = (EventTypeListActivity)this.target;
            EventTypeListActivity.applyLayout(eventTypeActivity, true);
            // The layout is applied first, then the list fades back in over 100 ms. Clearing the
            // view animator's listener stops the fade-in's end from rerunning this case.
            eventTypeActivity.recyclerView.animate().alpha(1.0F).setDuration(100L).setListener(null);
            break;
         case 11:
            InfoListViewActivity infoActivity = (InfoListViewActivity)this.target;
            InfoListViewActivity.applyLayoutManager(infoActivity, true);
            infoActivity.recyclerView.animate().alpha(1.0F).setDuration(100L).setListener(null);
            break;
         case 12:
            NewsListViewActivity newsActivity = (NewsListViewActivity)this.target;
            NewsListViewActivity.applyLayout(newsActivity, true);
            newsActivity.recyclerView.animate().alpha(1.0F).setDuration(100L).setListener(null);
            break;
         case 13:
            ((FlashMessage)this.target).setVisibility(View.INVISIBLE);
            break;
         case 14:
            OverlayLayoutState overlayLayout = (OverlayLayoutState)this.target;
            overlayLayout.H = null;
            overlayLayout.u = false;
            break;
         case 15:
            ((PlayListActivityDetail)this.target).thumbnailView.setVisibility(View.GONE);
            break;
         case 16:
            ((HideOnScrollState)this.target).s = null;
            break;
         default:
            ((VideoViewHolder)this.target).imageView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.kind) {
         case 2:
            AnimatedVectorIcon icon = (AnimatedVectorIcon)this.target;
            ArrayList callbacks = new ArrayList(icon.animationCallbacks);
            int callbackCount = callbacks.size();

            for(int i = 0; i < callbackCount; ++i) {
               CheckBoxView checkBox = ((TintAnimationCallback)callbacks.get(i)).checkBox;
               ColorStateList tintList = checkBox.iconTintList;
               if (tintList != null) {
                  // Start tints with the color for the checkbox's current drawable state, falling
                  // back to the list's default color.
                  icon.setTint(tintList.getColorForState(checkBox.drawableState, tintList.getDefaultColor()));
               }
            }
            break;
         case 3:
            ((MotionStrategy)this.target).onStart(animator);
            break;
         case 4:
            FabAnimationController controller = (FabAnimationController)this.target;
            // The view is made visible before animState 2 is set, so it is on screen for the whole
            // animation.
            controller.view.internalSetVisibility(0, false);
            controller.animState = 2;
            controller.currentAnimator = animator;
            break;
         default:
            super.onAnimationStart(animator);
      }

   }
}
