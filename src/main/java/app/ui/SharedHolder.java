package app.ui;

import app.actionmenu.ActionMenuController;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.cast.CastSessionClient;
import app.cast.internal.CastLogger;
import app.castservice.CastServiceClient;
import app.dispatch2.UiDispatchTask;
import app.events.EventPriority;
import app.events.TransportEvent;
import app.legend.request.FacilityUsesRequest;
import app.graphics.InsetValues;
import app.menu.MenuModel;
import app.menu.MenuPresenterCallback;
import app.menu.PopupMenuHolder;
import app.remote.RemoteCall;
import app.resources.RecyclableResource;
import app.resources.RecycleCallback;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.sound.CompletionListener;
import app.sound.ErrorListener;
import app.tasks2.RpcCallback;
import app.text.DirectionAlgorithm;
import app.text.TextDirections;
import app.transport.EventTransport;
import app.ui2.ActivityHolder;
import app.viewutils.InsetsListener;
import app.viewutils.RelativePadding;
import app.viewutils.ViewUtil;

import view.walk.InsetsImpl;
import view.walk.WindowInsetsWrapper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.internal.cast.CastParcels;
import com.google.android.gms.internal.play_billing.U0_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.accessControl.AccessControlActivity;
import com.albelix.accessControl.AccessFailureRunnable;
import com.albelix.accessControl.AccessSuccessRunnable;
import com.albelix.legend.LegendSlotPickerActivity;

import particle.access.ParticleAccessRequest;

import io.realm.internal.Capabilities;

import java.io.IOException;

// Shared by several callers; what owner and flag hold depends on the caller.
public final class SharedHolder implements InsetsListener, Capabilities, RemoteCall, Callback, ServerlessCallback, MenuPresenterCallback {
   public Object owner;
   public boolean flag;

   /**
    * The thread's Looper and IntentService flag, as the database code reads them; set by the
    * default mode only.
    */
   public Looper looper;
   public boolean restricted;

   /** For the access request's listener: whether the request was the background one (the flag). */
   public boolean isBackground;

   public SharedHolder(Object owner, boolean flag) {
      this.owner = owner;
      this.flag = flag;
      this.isBackground = flag;
   }

   /**
    * Mode 2: owner is a main-thread Handler. Mode 8: both fields are cleared. Any other mode
    * stores the current thread's Looper (null if it has none) and sets flag for an IntentService
    * worker thread.
    */
   public SharedHolder(int mode) {
      switch (mode) {
         case 2:
            this.owner = new Handler(Looper.getMainLooper(), new RecycleCallback(0));
            return;
         case 8:
            this.owner = null;
            this.flag = false;
            return;
         default:
            this.owner = Looper.myLooper();
            String threadName = Thread.currentThread().getName();
            this.flag = threadName != null && threadName.startsWith("IntentService[");
            this.looper = (Looper)this.owner;
            this.restricted = this.flag;
            return;
      }
   }

   public SharedHolder(DirectionAlgorithm algorithm, boolean flag) {
      // Resolves to the single-Object constructor, so owner is the algorithm.
      this(algorithm);
      this.flag = flag;
   }

   public static SharedHolder createEmpty() {
      return new SharedHolder((Object)null, false);
   }

   public static SharedHolder createFlagged(Object owner) {
      return new SharedHolder(owner, true);
   }

   @Override
   public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, RelativePadding initialPadding) {
      // Padding is rebuilt each time from initialPadding plus the inset, so repeated dispatches do
      // not stack insets.
      InsetsImpl impl = insets.impl;
      InsetValues systemInsets = impl.getInsets(519);
      InsetValues gestureInsets = impl.getInsets(32);
      SheetBehaviorState behavior = (SheetBehaviorState)this.owner;
      behavior.H = systemInsets.top;
      boolean isRtl = ViewUtil.isLayoutRtl(view);
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      if (behavior.z) {
         behavior.G = insets.getSystemWindowInsetBottom();
         paddingBottom = initialPadding.bottom + behavior.G;
      }

      if (behavior.A_3) {
         // In RTL, start and end swap sides, so left padding builds on the end value.
         if (isRtl) {
            paddingLeft = initialPadding.end + systemInsets.left;
         } else {
            paddingLeft = initialPadding.start + systemInsets.left;
         }
      }

      if (behavior.B) {
         if (isRtl) {
            paddingRight = initialPadding.start + systemInsets.right;
         } else {
            paddingRight = initialPadding.end + systemInsets.right;
         }
      }

      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      boolean marginsChanged = false;
      // Each margin is written only when it differs, and layout params are set at most once, so an
      // unchanged layout is not requested again.
      if (behavior.D && layoutParams.leftMargin != systemInsets.left) {
         layoutParams.leftMargin = systemInsets.left;
         marginsChanged = true;
      }

      if (behavior.E && layoutParams.rightMargin != systemInsets.right) {
         layoutParams.rightMargin = systemInsets.right;
         marginsChanged = true;
      }

      if (behavior.F && layoutParams.topMargin != systemInsets.top) {
         layoutParams.topMargin = systemInsets.top;
         marginsChanged = true;
      }

      if (marginsChanged) {
         view.setLayoutParams(layoutParams);
      }

      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      if (this.flag) {
         behavior.x = gestureInsets.bottom;
      }

      // P() runs only when the bottom inset or the gesture inset was just recorded.
      if (!behavior.z && !this.flag) {
         return insets;
      }

      behavior.P();
      return insets;
   }

   /**
    * Must run exactly once per holder; a second call throws. It decrements the shared count and
    * ORs in handled. When the count reaches 0 and nothing handled the event, it goes to K. With a
    * count of 2, only the second holder's call can reach 0.
    */
   public void onKeyEventHandled(boolean handled) {
      if (this.flag) {
         throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
      }
      this.flag = true;
      SheetSettleTask task = (SheetSettleTask)this.owner;
      int remaining = task.state - 1;
      task.state = remaining;
      handled |= task.posted;
      task.posted = handled;
      if (remaining == 0 && !handled) {
         ((android.support.v4.media.session.p_2)task.behavior).K((KeyEvent)task.callback);
      }
   }

   @Override
   public void onError(ServerlessRequest request, ApiError error) {
      ((AccessControlActivity)this.owner).runOnUiThread(new AccessFailureRunnable(this, error, request));
   }

   @Override
   public void onSuccess(ServerlessRequest request, Object response) {
      ParticleAccessRequest accessResponse = (ParticleAccessRequest)response;
      ((AccessControlActivity)this.owner).runOnUiThread(new AccessSuccessRunnable(this, accessResponse, request));
   }

   @Override
   public void onFailure2(BaseRequest request, ApiError error) {
      ((LegendSlotPickerActivity)this.owner).runOnUiThread(new UiDispatchTask(25, this, error));
   }

   @Override
   public void onSuccess(BaseRequest request, Object response) {
      FacilityUsesRequest facilityUses = (FacilityUsesRequest)response;
      ((LegendSlotPickerActivity)this.owner).runOnUiThread(new UiDispatchTask(24, this, facilityUses));
   }

   @Override
   public void accept(Object client, Object result) {
      CastSessionClient session = (CastSessionClient)this.owner;
      // The booleans are sent as ints 1 or 0.
      int flagValue = this.flag ? 1 : 0;
      com.google.android.gms.common.internal.ServiceClient serviceClient = (CastServiceClient)client;
      RpcCallback completion = (RpcCallback)result;
      CastLogger logger = CastSessionClient.logger;
      Context context = serviceClient.context;
      com.google.android.gms.common.api.CallOptions options = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
      com.google.android.gms.internal.cast.a_2 service = (O2.g_2)serviceClient.getService();
      double volume = session.volume;
      int muted = session.muted ? 1 : 0;
      com.google.android.gms.common.api.ParcelableCallOptions wrappedOptions = new com.google.android.gms.common.api.ParcelableCallOptions(options);
      // The write order (flag, volume, muted, options) must match the order the receiving side
      // reads.
      Parcel parcel = service.q0();
      int parcelMarker = CastParcels.PRESENT;
      parcel.writeInt(flagValue);
      parcel.writeDouble(volume);
      parcel.writeInt(muted);
      CastParcels.writeParcelable(parcel, wrappedOptions);
      service.t0(parcel, 8);
      // The result is completed with null as soon as the call is sent.
      completion.setResult(null);
   }

   public void playSound() {
      MediaPlayer player = new MediaPlayer();
      // 2 is AudioAttributes.CONTENT_TYPE_MUSIC.
      player.setAudioAttributes((new AudioAttributes.Builder()).setContentType(2).build());
      player.setOnCompletionListener(new CompletionListener());
      player.setOnErrorListener(new ErrorListener());

      try {
         AssetFileDescriptor descriptor = ((Context)this.owner).getResources().openRawResourceFd(2131886593);

         try {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
         } finally {
            // The descriptor is closed once setDataSource returns or throws; the player does not
            // need it open afterwards.
            descriptor.close();
         }

         player.setVolume(0.1F, 0.1F);
         player.prepare();
         player.start();
      } catch (IOException exception) {
         // Only IOException is caught here. The player is reset and released so it holds no
         // resources.
         Log.w("e", exception);
         player.reset();
         player.release();
      }

   }

   /**
    * Throws when the stored thread had no Looper or is an IntentService worker. A null prefix
    * gives an empty message.
    */
   public void assertAutoRefreshThread(String prefix) {
      Looper looper = (Looper)this.owner;
      String message = "";
      if (looper == null) {
         if (prefix != null) {
            message = prefix.concat(" Realm cannot be automatically updated on a thread without a looper.");
         }

         throw new IllegalStateException(message);
      } else if (this.flag) {
         if (prefix != null) {
            message = prefix.concat(" Realm cannot be automatically updated on an IntentService thread.");
         }

         throw new IllegalStateException(message);
      }
   }

   /**
    * Throws, like assertAutoRefreshThread, when change callbacks can't be delivered on the stored
    * thread.
    */
   public void checkCanDeliver(String prefix) {
      assertAutoRefreshThread(prefix);
   }

   // Recycles right away unless a recycle is already running or posting is forced.
   public synchronized void runOrPost(RecyclableResource resource, boolean forcePost) {
      // flag guards against reentry. A recycle triggered from inside recycle() on this thread is
      // posted to the handler instead of recursing.
      if (!this.flag && !forcePost) {
         this.flag = true;
         resource.recycle();
         this.flag = false;
      } else {
         ((Handler)this.owner).obtainMessage(1, resource).sendToTarget();
      }
   }

   public boolean getFlag() {
      return this.flag;
   }

   public boolean isRtlText(CharSequence text, int length) {
      // Throws for null text, negative length, or length longer than the text. A null algorithm
      // returns the flag as the default.
      if (text != null && length >= 0 && text.length() - length >= 0) {
         DirectionAlgorithm algorithm = (DirectionAlgorithm)this.owner;
         if (algorithm == null) {
            return this.getFlag();
         } else {
            int state = 2;

            // Scans the first length chars and stops at the first strong one. State 2 means none
            // found yet, 1 means LTR, and 0 means RTL.
            for(int index = 0; index < length && state == 2; ++index) {
               byte directionality = Character.getDirectionality(text.charAt(index));
               SharedHolder fallback = TextDirections.fallback;
               if (directionality != 0) {
                  // RIGHT_TO_LEFT, RIGHT_TO_LEFT_ARABIC and the RLE/RLO embeddings (16, 17) mean
                  // RTL. LEFT_TO_RIGHT (0) and LRE/LRO (14, 15) fall through to LTR.
                  if (directionality == 1 || directionality == 2) {
                     state = 0;
                     continue;
                  }

                  switch(directionality) {
                     case 14:
                     case 15:
                        break;
                     case 16:
                     case 17:
                        state = 0;
                        continue;
                     default:
                        state = 2;
                        continue;
                  }
               }

               state = 1;
            }

            if (state != 0) {
               // With no strong character, including when length is 0, the flag decides.
               return state != 1 ? this.getFlag() : false;
            } else {
               return true;
            }
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public void logBillingEvent(U0_2 event) {
      // flag marks a failed initialization, so every event is skipped. Send failures are logged
      // and not rethrown.
      if (this.flag) {
         com.google.android.gms.internal.play_billing.q_2.e("BillingLogger", "Skipping logging since initialization failed.");
      } else {
         try {
            ((EventTransport)this.owner).send(new TransportEvent(null, event, EventPriority.DEFAULT, null));
         } catch (Throwable exception) {
            com.google.android.gms.internal.play_billing.q_2.e("BillingLogger", "logging failed.");
         }

      }
   }

   @Override
   public boolean onOpenSubMenu(MenuModel menu) {
      ((ActivityHolder)this.owner).windowCallback.onMenuOpened(108, menu);
      return true;
   }

   @Override
   public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
      ActivityHolder holder = (ActivityHolder)this.owner;
      // flag makes a nested call during this method return early, so the overflow menu and popup
      // are closed only once.
      if (this.flag) {
         return;
      }

      this.flag = true;
      ActionMenuView menuView = holder.decorToolbar.toolbar.menuView;
      if (menuView != null) {
         ActionMenuController presenter = ((MenuViewState)menuView).E;
         if (presenter != null) {
            presenter.hideOverflowMenu();
            PopupMenuHolder buttonPopup = presenter.actionButtonPopup;
            if (buttonPopup != null && buttonPopup.isShowing()) {
               buttonPopup.window.dismiss();
            }
         }
      }

      holder.windowCallback.onPanelClosed(108, menu);
      this.flag = false;
   }

   public SharedHolder(Object owner) {
      this.owner = owner;
   }

   public SharedHolder() {
   }
}
