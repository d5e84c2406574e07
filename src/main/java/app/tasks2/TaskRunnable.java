/*
 * Runs one deferred action picked by kind, casting owner and payload to whatever that kind
 * expects. Kinds 0 to 5 carry out task chaining for ExecutorContinuation and ListenerForwarder:
 * they apply a continuation, deliver a result, failure or success to a listener under the
 * forwarder's lock, or hook a returned task back to the dependent task. Kind 6 runs a Callable
 * into a Task. Kinds 7 and up apply an API outcome to a screen and usually record an analytics
 * event, for example by showing an error banner with a retry button, starting login, rendering
 * tiles or building a video detail page. Whoever creates the runnable must pair kind with matching
 * owner and payload types, since each case casts without checking.
 */
package app.tasks2;

import app.account.ProviderConfig;

import app.account.UserAccount;

import analytics.Analytics;

import app.api3.ApiError;

import app.api3.BaseRequest;

import batch.BatchUpdate;

import app.api.callback.PlatformHandler;
import app.requests.RequestCallback;

import app.api.callback.WebChromeHandler;

import common.Checks;

import app.login2.LoginListener;

import app.login2.RegisterUrlRequest;

import app.login2.ResetPasswordUrlRequest;

import executor.Scheduler;

import handler.ButtonClickHandler;

import holder.TargetHolder;

import app.home.ModuleScreenFragment;

import app.home.ScreenDataRequest;

import app.schedule2.BitmapImageTarget;

import app.legend.request.LegendRequest;

import app.auth.login.LoginActivityBase;

import app.auth.login.LoginCallback;

import app.mediarouter.MultiCallback;

import app.parcel.ParcelUtils;

import app.util.compat.AppPermissions;

import app.club.AppSettings;

import app.elrenix.PlayListClickListener;

import app.elrenix.ShopCallback;

import app.elrenix.VideoInfoListener;

import state.StateUpdater;

import app.ui.IntTouchListener;

import app.ui2.ActionDelegate;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.chip.ChipGroup;
import com.albelix.accessControl.AccessControlLoginHandler;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.CompletionListener;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.MediaPreparedListener;
import com.albelix.videoPlayer.PlayerErrorListener;
import com.albelix.videoPlayer.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run. Any value without its own case, including negatives and 22 upward,
    * runs the default register-URL branch.
    */
   public final int kind;
   /**
    * The object whose state the action uses, such as an ExecutorContinuation, a ListenerForwarder,
    * a Callable or a callback holding a screen. Its type depends on kind.
    */
   public final Object owner;
   /**
    * The input for the action, such as a completed Task, an ApiError or a response object. Its
    * type depends on kind.
    */
   public final Object payload;

   public TaskRunnable(int kind, Object owner, Object payload) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   /**
    * Runs a Callable and settles the given Task with its outcome, so kind is fixed at 6.
    */
   public TaskRunnable(Task payload, Callable owner) {
      this.kind = 6;
      this.payload = payload;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            // A cancelled source task cancels the dependent task without calling the continuation.
            if (((Task)this.payload).canceled) {
               ((ExecutorContinuation)this.owner).task.trySetCancelled();
               return;
            }

            Object continuationResult;
            try {
               continuationResult = ((ExecutorContinuation)this.owner).continuation.then((Task)this.payload);
            } catch (TaskException taskException) {
               // A TaskException is unwrapped so the dependent task fails with the underlying
               // Exception. If the cause is not an Exception, for instance null or an Error, the
               // TaskException itself is used.
               if (taskException.getCause() instanceof Exception) {
                  ((ExecutorContinuation)this.owner).task.trySetException((Exception)taskException.getCause());
                  return;
               }

               ((ExecutorContinuation)this.owner).task.trySetException(taskException);
               return;
            } catch (Exception exception) {
               ((ExecutorContinuation)this.owner).task.trySetException(exception);
               return;
            }

            ((ExecutorContinuation)this.owner).task.trySetResult(continuationResult);
            return;
         case 1:
            // Unlike kind 0, here a cancelled source task still reaches the continuation. The
            // continuation returns a Task whose outcome is then forwarded to the dependent task.
            ExecutorContinuation executorContinuation = (ExecutorContinuation)this.owner;
            Task resultTask = executorContinuation.task;

            Task nextTask;
            try {
               nextTask = (Task)executorContinuation.continuation.then((Task)this.payload);
            } catch (TaskException taskException) {
               if (taskException.getCause() instanceof Exception) {
                  resultTask.trySetException((Exception)taskException.getCause());
                  return;
               }

               resultTask.trySetException(taskException);
               return;
            } catch (Exception exception) {
               resultTask.trySetException(exception);
               return;
            }

            // A null task cannot be chained, so the dependent task fails with a
            // NullPointerException through onFailure.
            if (nextTask == null) {
               executorContinuation.onFailure(new NullPointerException("Continuation returned null"));
               return;
            }

            // The returned task reports cancellation and failure to executorContinuation, which
            // passes them to its task. A mode-0 ListenerForwarder wrapping executorContinuation is
            // also queued directly on listenerQueue, and flushIfComplete runs only after all three
            // are attached.
            Scheduler scheduler = Scheduler.IMMEDIATE;
            nextTask.addOnCanceledListener(scheduler, executorContinuation);
            nextTask.addOnFailureListener(scheduler, executorContinuation);
            ListenerForwarder cancelForwarder = new ListenerForwarder((Executor)scheduler, (OnCanceledListener)executorContinuation);
            nextTask.listenerQueue.add(cancelForwarder);
            nextTask.flushIfComplete();
            return;
         case 2:
            // Holds the forwarder's lock while calling the receiver. This is the same monitor that
            // ListenerForwarder.onComplete briefly takes before scheduling this runnable.
            synchronized(((ListenerForwarder)this.owner).lock) {
               ((ResultReceiver)((ListenerForwarder)this.owner).target).onResult((Task)this.payload);
               return;
            }
         case 3:
            synchronized(((ListenerForwarder)this.owner).lock) {
               OnFailureListener target = (OnFailureListener)((ListenerForwarder)this.owner).target;
               Exception ex = ((Task)this.payload).getException();
               // ListenerForwarder schedules this kind only when isComplete() is false and the
               // task is not cancelled. Checks.checkNotNull guards the exception before it reaches
               // the listener.
               Checks.checkNotNull(ex);
               target.onFailure(ex);
               return;
            }
         case 4:
            // Scheduled by ListenerForwarder only when isComplete() is true. The listener gets
            // getResult() while the forwarder's lock is held.
            synchronized(((ListenerForwarder)this.owner).lock) {
               ((OnSuccessListener)((ListenerForwarder)this.owner).target).onSuccess(((Task)this.payload).getResult());
               return;
            }
         case 5:
            ListenerForwarder listenerForwarder = (ListenerForwarder)this.owner;
            Task successTask;
            try {
               // In mode 4 the forwarder's target is the dependent task, so the forwarder's own
               // onFailure, onSuccess and onCancel settle that task.
               SuccessContinuation continuation = (SuccessContinuation)listenerForwarder.lock;
               Task task = (Task)this.payload;
               Object result = task.getResult();
               successTask = continuation.then(result);
            } catch (TaskException taskException) {
               if (taskException.getCause() instanceof Exception) {
                  listenerForwarder.onFailure((Exception)taskException.getCause());
                  return;
               }

               listenerForwarder.onFailure(taskException);
               return;
            } catch (CancellationException cancellationException) {
               // A CancellationException from the continuation cancels the dependent task instead
               // of failing it. It is caught ahead of the general Exception handler so it is not
               // treated as a failure.
               listenerForwarder.onCancel();
               return;
            } catch (Exception exception) {
               listenerForwarder.onFailure(exception);
               return;
            }

            if (successTask == null) {
               listenerForwarder.onFailure(new NullPointerException("Continuation returned null"));
               return;
            }

            // Same chaining as kind 1, with listenerForwarder in place of the
            // ExecutorContinuation. The returned task's cancellation and failure therefore settle
            // listenerForwarder's target task.
            Scheduler successScheduler = Scheduler.IMMEDIATE;
            successTask.addOnCanceledListener(successScheduler, listenerForwarder);
            successTask.addOnFailureListener(successScheduler, listenerForwarder);
            ListenerForwarder listenerForwarder1 = new ListenerForwarder((Executor)successScheduler, (OnCanceledListener)listenerForwarder);
            successTask.listenerQueue.add(listenerForwarder1);
            successTask.flushIfComplete();
            return;
         case 6:
            Task task = (Task)this.payload;

            try {
               // Exceptions go to the task as they are. Errors and other non-Exception throwables
               // are wrapped in a RuntimeException so trySetException is given an Exception.
               task.trySetResult(((Callable)this.owner).call());
            } catch (Exception callException) {
               task.trySetException(callException);
            } catch (Throwable throwable) {
               task.trySetException(new RuntimeException(throwable));
            }
            return;
         case 7:
            // On a club search failure, hides the search icon, stops the refresh indicator and
            // shows the ApiError in the flash message. The retry button gets an ActionDelegate
            // holding this runnable.
            ClubSearchActivity cwa = (ClubSearchActivity)((PlatformHandler)this.owner).target;
            cwa.searchIcon.setVisibility(View.INVISIBLE);
            cwa.refreshLayout.setRefreshing(false);
            cwa.flashMessage.setTitleText(((ApiError)this.payload).getError());
            cwa.flashMessage.setSubTitleText(((ApiError)this.payload).getDescription());
            cwa.flashMessage.setReTryButtonText(cwa.getString(R.string.response_task_re_try_button_text));
            cwa.flashMessage.setOnButtonClickListener(new ActionDelegate(22, this));
            cwa.flashMessage.show();
            return;
         case 8:
            ProviderConfig providerConfig = (ProviderConfig)this.payload;
            // With a default provider id, login starts at once with that provider. Without one
            // nothing starts, but the success event is still recorded and flushed.
            if(providerConfig.defaultProviderId != null){
               LoginActivityBase activity = (LoginActivityBase)((TargetHolder)this.owner).target;
               activity.providerId = providerConfig.defaultProviderId;
               activity.startLogin();
            }

            AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
            analyticsEventRecorder.putHeadParam(AnalyticsEvent.ACCOUNT_INFO_SUCCESS.getValue(),"eventType");
            analyticsEventRecorder.recordEvent();
            analyticsEventRecorder.flushEvents();
            break;
         case 9:
            LoginActivityBase activity = (LoginActivityBase)((TargetHolder)this.owner).target;
            activity.hideProgress();
            activity.flashMessage.setTitleText(((ApiError)this.payload).getError());
            activity.flashMessage.setSubTitleText(((ApiError)this.payload).getDescription());
            // Only network errors get a retry label and a ButtonClickHandler holding this
            // runnable. Other errors leave the button settings as they were.
            if(((ApiError)this.payload).isNetworkError()){
               activity.flashMessage.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
            activity.flashMessage.setOnButtonClickListener(new ButtonClickHandler(3, this));
         }
         activity.flashMessage.show();
         // The failure event is recorded and flushed whatever the error type.
         analyticsEventRecorder = new AnalyticsEventRecorder();
         analyticsEventRecorder.putHeadParam(AnalyticsEvent.ACCOUNT_INFO_FAILURE.getValue(),"eventType");
         analyticsEventRecorder.recordEvent();
         analyticsEventRecorder.flushEvents();
            return;
          case 10:
            activity = (LoginActivityBase)((ActionDelegate)this.owner).target;
            activity.module = (Module)this.payload;
            activity.hideProgress();
            activity.startLogin();
            return;
         case 11:
            activity = (LoginActivityBase)((ActionDelegate)this.owner).target;
            activity.hideProgress();
            activity.flashMessage.setTitleText(((ApiError)this.payload).getError());
            activity.flashMessage.setSubTitleText(((ApiError)this.payload).getDescription());
            // A network error keeps the ApiError text and adds a retry button backed by a
            // MultiCallback holding this runnable. Any other error overwrites the title and
            // subtitle just set with the fixed SSO login error strings.
            if(((ApiError)this.payload).isNetworkError()){
               activity.flashMessage.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
               activity.flashMessage.setOnButtonClickListener(new MultiCallback(8, this));
            }else{
               activity.flashMessage.setTitleText(activity.getString(R.string.sso_login_error_title));
               activity.flashMessage.setSubTitleText(activity.getString(R.string.sso_login_error_message));
            }
            activity.flashMessage.show();
            return;
         case 12:
            BaseRequest request = (BaseRequest) this.payload;
            LoginCallback callback = (LoginCallback) this.owner;

            // Set login flag
            Boolean loginSuccess = callback.activity.loginFlag = Boolean.TRUE;

            // Handle successful login
            if (callback.callback != null) {
               // When callback.callback is set, the account matching the activity's providerId is
               // passed to it as an AccessControlLoginHandler. Otherwise the progress is hidden
               // and login restarts.
               UserAccount userAccount = UserAccount.findByProviderId(callback.activity.providerId);
               ((AccessControlLoginHandler) callback.callback).onResult(userAccount);
            } else {
               callback.activity.hideProgress();
               callback.activity.startLogin();
            }

            // Build analytics event
            AnalyticsEventRecorder analyticsEventRecorder3 = callback.activity.createAuthRequest((LegendRequest) request);
            // The recorder comes from createAuthRequest with the payload cast to LegendRequest, so
            // kind 12 needs that payload type.
            analyticsEventRecorder3.putHeadParam(AnalyticsEvent.LEGEND_GET_PROFILE_SUCCESS.getValue(), "eventType");
            analyticsEventRecorder3.putHeadParam(null,"sourceId");

            // The external identity id is added only when a session account exists. findBySession
            // is called a second time to read it.
            if (UserAccount.findBySession() != null) {
               analyticsEventRecorder3.putDetailParam(UserAccount.findBySession().getUserId(), "externalIdentityId");
            }

            analyticsEventRecorder3.putApiRequestParam(request.url,"url");
            analyticsEventRecorder3.putApiRequestParam(request.endTime,"duration");
            analyticsEventRecorder3.putApiRequestParam(request.url,"url");
            // recordStatus receives the login flag, which was just set to TRUE, and a fixed 200
            // status.
            Analytics.recordStatus(analyticsEventRecorder3,"success", loginSuccess, 200, "httpStatus");
            break;
         case 13:
            request = (BaseRequest) this.payload;
            callback = (LoginCallback) this.owner;

            // Set login flag
            loginSuccess = callback.activity.loginFlag = Boolean.TRUE;

            // Handle successful login
            if (callback.callback != null) {
               UserAccount userAccount = UserAccount.findByProviderId(callback.activity.providerId);
               ((AccessControlLoginHandler) callback.callback).onResult(userAccount);
            } else {
               callback.activity.hideProgress();
               callback.activity.startLogin();
            }

            // Build analytics event
            AnalyticsEventRecorder analyticsEventRecorder2 = callback.activity.createRequest();
            analyticsEventRecorder2.putHeadParam(
                    AnalyticsEvent.BL_PROFILE_SUCCESS.getValue(),
                    "eventType");
            analyticsEventRecorder2.putHeadParam(null,"sourceId");
            if (UserAccount.findBySession() != null) {
               analyticsEventRecorder2.putDetailParam(UserAccount.findBySession().getUserId(), "externalIdentityId");
            }
            analyticsEventRecorder2.putApiRequestParam(request.url,"url");
            analyticsEventRecorder2.putApiRequestParam(request.endTime,"duration");
            analyticsEventRecorder2.putApiRequestParam(request.url,"url");
            Analytics.recordStatus(analyticsEventRecorder2,"success", loginSuccess, 200, "httpStatus");
            break;

         case 14:
            PermissionRequest request1 = (PermissionRequest)this.payload;
            Log.d("CustomerCleverWebView", request1.getOrigin().toString());

            CustomerCleverWebViewActivity activity1 ;
            activity1 = ((CustomerCleverWebViewActivity)((WebChromeHandler)this.owner).host);
            // The request is stored on the activity, and the grant call below reads it back from
            // there.
            activity1.permissionRequest = request1;
            // For resources [audio capture, video capture], the audio entry is logged as denied
            // and skipped, then the video entry is granted or sent to cameraTask. For [audio
            // capture] alone, the whole request is denied. An empty array leaves the request
            // neither granted nor denied.
            for (String permission : request1.getResources()) {
               Log.d("CustomerCleverWebView", permission);
               // Every resource other than video capture is left ungranted; the whole request is
               // denied only when it asks for no video capture.
               if (!permission.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                  Log.d("CustomerCleverWebView", "DENIED");
                  if (!Arrays.asList(request1.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                     request1.deny();
                     break;
                  }
                  continue;
               }
               // Only the first video capture request is handled
               if(AppPermissions.checkPermissionState("android.permission.CAMERA", activity1) != 0) {
                  // A camera permission state other than 0 goes to cameraTask. A state of 0 grants
                  // the request with the video capture resource.
                  activity1.cameraTask();
               } else {
                  Log.d("CustomerCleverWebView", "GRANTED");
                  activity1.permissionRequest.grant(new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE});
               }
               break;
            }
            break;
         case 15:
            ModuleScreenFragment screenFragment = (ModuleScreenFragment) ((MultiCallback) this.owner).target;
            ScreenDataRequest screenData = (ScreenDataRequest) this.payload;

            screenFragment.tiles = screenData.tiles;
            screenFragment.headerConfig = screenData.layout;
            screenFragment.renderTiles();

            screenFragment.finishRefresh();
            // refreshPending is cleared after finishRefresh, once the new tiles have been
            // rendered.
            screenFragment.refreshPending = false;
            // A NullPointerException from the toolbar refresh is ignored, so the empty state is
            // still hidden and the success event is still recorded.
            try {
               ((BaseActivity) screenFragment.getHostActivity()).refreshToolbar();
            } catch (NullPointerException npe) {}
            screenFragment.hideEmptyState();

            AnalyticsEventRecorder analyticsEventRecorder1 = new AnalyticsEventRecorder();
            analyticsEventRecorder1.putHeadParam(AnalyticsEvent.MF_SCREEN_API_SUCCESS.getValue(),"eventType");
            // Records the fragment's screenId as sourceId and the response's screenId as the
            // screenId param, using recordParam rather than the recordEvent and flushEvents pair.
            analyticsEventRecorder1.putHeadParam(screenFragment.screenId,"sourceId");
            Analytics.recordParam(analyticsEventRecorder1,"screenId",screenData.screenId);
            break;

         case 16:
            ApiError mfApiError = (ApiError)this.payload;
            ModuleScreenFragment screenFragment1 = (ModuleScreenFragment) ((MultiCallback) this.owner).target;
            // Exceptions while filling the banner are printed and dropped, so the failure event
            // below is recorded even if the banner update throws.
            try {

               screenFragment1.finishRefresh();
               screenFragment1.flashMessage.setTitleText(mfApiError.getError());
               screenFragment1.flashMessage.setSubTitleText(mfApiError.getDescription());
               screenFragment1.flashMessage.setReTryButtonText(screenFragment1.string(R.string.response_task_re_try_button_text));
               screenFragment1.flashMessage.setOnButtonClickListener(new TargetHolder(10, this));
               // For codes 1002, 1004 and 1006 the button label becomes the sign-in text. The
               // TargetHolder listener set above stays the same.
               if(mfApiError.getCode() == 1002 || mfApiError.getCode() == 1006 || mfApiError.getCode() == 1004){
                  screenFragment1.flashMessage.setReTryButtonText(screenFragment1.string(R.string.home_screen_error_sign_in_button));
               }
               screenFragment1.flashMessage.show();

            } catch (NullPointerException npe) {
               npe.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }

            AnalyticsEventRecorder analyticsEventRecorder6 = new AnalyticsEventRecorder();
            analyticsEventRecorder6.putHeadParam(AnalyticsEvent.MF_SCREEN_API_FAILURE.getValue(),"eventType");
            // addErrorParams attaches the ApiError to the event, which also carries the fragment's
            // screenId as sourceId.
            analyticsEventRecorder6.addErrorParams(mfApiError);
            analyticsEventRecorder6.putHeadParam(screenFragment1.screenId,"sourceId");
            analyticsEventRecorder6.recordEvent();
            analyticsEventRecorder6.flushEvents();
            break;


         case 17:
            BatchUpdate batch = (BatchUpdate)this.owner;
            // Any Exception from applying the set runs the batch's failureHandler instead of
            // propagating. Errors are not caught.
            try {
               ((StateUpdater)batch.updater).apply((HashSet)this.payload);
            } catch (Exception e) {
               batch.failureHandler.run();
            }
            break;

         case 18:
            PlayListActivityDetail activit = (PlayListActivityDetail) ((RequestCallback) this.owner).target;

            // The favourite value from the payload is stored on the stream before the icon is
            // picked. True shows ic_favorite_filled and false shows ic_favorite_border.
            activit.playButton.setActivated(true);
            activit.progressWheel.setVisibility(View.GONE);
            activit.stream.setFavorite((Boolean)this.payload);
            activit.playButton.setImageDrawable(activit.getResources()
                    .getDrawable(activit.stream.getFavorite() ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_border, activit.getTheme()));
            break;

         case 19:
            PlayListActivityDetail activi = (PlayListActivityDetail) ((MultiCallback) this.owner).target;

            // A NullPointerException while setting the title is ignored, so the rest of the page
            // still builds.
            try {
               activi.getActionBarCompat().setActionTitle(((Stream)this.payload).getTitle());
            } catch (NullPointerException npe) {}
            activi.updateView();
            NestedScrollView nestedScrollView = (NestedScrollView) activi.findViewById(R.id.scrollView);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activi.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Screen width in pixels, used below to size the preview image area.
            int screenWidth = displayMetrics.widthPixels;

            if (activi.stream != null) {
               nestedScrollView.setVisibility(View.VISIBLE);

               activi.playButton = (ImageButton) activi.findViewById(R.id.activityWebViewPlayBack);
               activi.progressWheel = (MFProgressWheel) activi.findViewById(R.id.webViewProgress);
               activi.progressWheel.setVisibility(View.GONE);
               activi.playButton.setVisibility(View.VISIBLE);

               activi.playButton.setImageDrawable(activi.getResources()
                       .getDrawable(activi.stream.getFavorite() ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_border, activi.getTheme()));

               activi.playButton.setOnClickListener(new PlayListClickListener(activi,1));

               activi.thumbnailView = (ImageView) activi.findViewById(R.id.closePreviewPlayer);
               FrameLayout prevImageView = (FrameLayout) activi.findViewById(R.id.imageSection);
               // The image section gets a height of ceil(width times 0.56). A 1080-pixel-wide
               // screen gives ceil(604.8) = 605 pixels.
               LinearLayout.LayoutParams prevImageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.ceil(
                       screenWidth * 0.56));
               if (prevImageView != null) {
                  prevImageView.setLayoutParams(prevImageViewParams);
               }

               // The poster is used only when its string is longer than five characters. Otherwise
               // the image section is hidden.
               if (activi.stream.getPosterImage() != null && activi.stream.getPosterImage().length() > 5) {
                  prevImageView.setVisibility(View.VISIBLE);

                  Uri posterImage = Uri.parse(activi.stream.getPosterImage());

                  // Glide is not started for a finishing or destroyed activity. The bitmap goes to
                  // a BitmapImageTarget for this activity.
                  if (!activi.isFinishing() && !activi.isDestroyed()) {
                     RequestBuilder requestBuilder = Glide.with(activi)
                             .asBitmap()
                             .load(posterImage);
                     requestBuilder.into(new BitmapImageTarget(activi, 1));
                  }
               } else {
                  prevImageView.setVisibility(View.GONE);
               }

               // In preview mode the video view gets its player listeners and a header map, with
               // each header added only when its value is non-null. Playback then starts with the
               // preview URL.
               if (activi.previewMode) {
                  activi.videoView = (MFVideoView) activi.findViewById(R.id.videoView);
                  activi.videoView.setOnPreparedListener(new MediaPreparedListener(activi,1));
                  activi.videoView.setOnCompletionListener(new CompletionListener(1,activi));
                  activi.videoView.setOnInfoListener(new VideoInfoListener(0));
                  activi.videoView.setOnErrorListener(new PlayerErrorListener(1,activi));
                  activi.videoView.setOnTouchListener(new IntTouchListener(6));

                  activi.extraParams = new HashMap<>();
                  if(activi.stream.getId() != null){
                     activi.extraParams.put("x-stream-id",activi.stream.getId());
                  }
                  if(AppSettings.getInstallationId() != null){
                     activi.extraParams.put("x-mfa-aid",AppSettings.getInstallationId());
                  }
                  UserAccount userAccount = UserAccount.findMfUser();
                  if(userAccount != null){
                     activi.extraParams.put("x-mfa-id",userAccount.getUserId());
                  }

                  activi.videoView.setVideoURI(Uri.parse(activi.stream.getPreviewVideoUrl()), activi.extraParams);
                  activi.playVideo();
               }

               TextView videoTitle = (TextView) activi.findViewById(R.id.activity_live_title);
               videoTitle.setText(activi.stream.getTitle());

               ChipGroup videoCategory = (ChipGroup) activi.findViewById(R.id.activity_stream_subcategory);
               // Old chips are removed first, so rebuilding the page does not add the categories
               // twice.
               videoCategory.removeAllViews();

               for (TagGroupListItem subCategory: activi.stream.items) {
                  View chip = LayoutInflater.from(videoCategory.getContext()).inflate(R.layout.video_category_chip, null, false);
                  LinearLayout chipFrame = (LinearLayout) chip.findViewById(R.id.chip);
                  TextView chipText = (TextView) chip.findViewById(R.id.text);
                  // The corner radius of 18 is scaled by display density, so a density of 2.0
                  // gives 36 pixels. The 3-pixel stroke width is not scaled.
                  float scale = activi.getResources().getDisplayMetrics().density;

                  GradientDrawable shape = new GradientDrawable();
                  shape.setColor(subCategory.bgColor());
                  shape.setCornerRadius(scale * 18.0F);
                  shape.setStroke(3, subCategory.borderColor());
                  chipFrame.setBackground(shape);

                  chipText.setText(subCategory.titleText());
                  chipText.setTextColor(subCategory.textColor());

                  videoCategory.addView(chip);
               }

               TextView videoSubText = (TextView) activi.findViewById(R.id.activityClassInfo);
               videoSubText.setText(activi.stream.getSubTextWithDuration());

               // The subtitle view is hidden, after its text is set, when the text with duration
               // is empty.
               if (activi.stream.getSubTextWithDuration().isEmpty()) {
                  videoSubText.setVisibility(View.GONE);
               }

               TextView videoDescription = (TextView) activi.findViewById(R.id.activity_webview_stream_description);

               // The description is shown only when present and non-empty. A null or empty
               // description hides the view.
               if (activi.stream != null && activi.stream.getDescription() != null && activi.stream.getDescription().length() > 0) {
                  videoDescription.setText(activi.stream.getDescription());
               } else {
                  videoDescription.setVisibility(View.GONE);
               }
            } else {
               // Without a stream the content is hidden, and loadPlaylistDetail is called when an
               // articleId is known.
               nestedScrollView.setVisibility(View.INVISIBLE);

               if (activi.articleId != null) {
                  activi.loadPlaylistDetail();
               }
            }
            break;

         case 20:
            PlayListActivityDetail activit1 = (PlayListActivityDetail) ((MultiCallback) this.owner).target;
            ApiError mfApiError1 = (ApiError)this.payload;
            String title = mfApiError1.getError();
            String errorDescription = mfApiError1.getDescription();


            // The banner view is looked up again from the layout before use. Its subtitle is left
            // unset when the description is null.
            activit1.flashMessage = (FlashMessage)activit1.findViewById(R.id.flashMessage);
            activit1.flashMessage.setTitleText(title);
            if (errorDescription != null) {
               activit1.flashMessage.setSubTitleText(errorDescription);
            }
            activit1.flashMessage.setReTryButtonText(activit1.getString(R.string.response_task_re_try_button_text));
            // Retry goes to a ShopCallback bound to the activity, and updateView runs after the
            // banner is shown.
            activit1.flashMessage.setOnButtonClickListener(new ShopCallback(3, activit1));
            activit1.flashMessage.show();
            activit1.updateView();
            break;

         case 21:
            ResetPasswordUrlRequest request2 = (ResetPasswordUrlRequest)this.payload;
            ESLoginActivity activity2 = ((LoginListener)this.owner).activity;
            // The progress is dismissed in every case. The reset page opens only when the activity
            // has a module and the response carries a URL.
            activity2.dismissProgress();
            if (activity2.getModule() != null && request2.resetPasswordUrl != null) {
               Intent intent = new Intent(activity2, ActivityWebView.class);
               WebModule webModule = new WebModule();
               webModule.setName(activity2.getString(R.string.reset_password_page_title));
               webModule.setWebViewUrl(request2.resetPasswordUrl);
               // The WebModule, titled with the reset-password page string, is wrapped by
               // ParcelUtils under the Module_PARCEL_KEY extra for ActivityWebView.
               intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class,webModule));
               activity2.startActivity(intent);

            }
            break;
         default:
            // Any kind without its own case lands here, so this branch expects a
            // RegisterUrlRequest payload and a LoginListener owner. It opens the register page the
            // same way kind 21 opens the reset page.
            RegisterUrlRequest request3 = (RegisterUrlRequest)this.payload;
            ESLoginActivity activity3 = ((LoginListener)this.owner).activity;
            activity3.dismissProgress();
            if (activity3.getModule() != null && request3.registerUrl != null) {
               Intent intent = new Intent(activity3, ActivityWebView.class);
               WebModule webModule = new WebModule();
               webModule.setName(activity3.getString(R.string.register_page_title));
               webModule.setWebViewUrl(request3.registerUrl);
               intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class,webModule));
               activity3.startActivity(intent);

            }
      }

   }
}
