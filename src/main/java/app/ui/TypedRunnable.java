/*
 * Runs one deferred action chosen by type, using a target, an int argument and a payload fixed at
 * construction. The actions are setting a sheet state, delivering or storing an activity result,
 * reporting an IntentSender failure, handing a holder to a router under its lock, starting a cast
 * consent call, refreshing conversation rows, reacting to web view messages and setting a
 * typeface. The three constructors take the same four values in different parameter orders, so
 * callers must match the order of the one they call.
 */
package app.ui;

import com.albelix.myfitapplib.R;
import app.callbacks.CallbackDispatcher;
import app.concurrent.CallbackExecutor;
import app.contract.SyncResult;
import app.conversation.model.ConversationListResponse;
import app.adapter.MultiItemAdapter;
import app.mediarouter.ClickListenerHolder;
import app.results.CallbackEntry;
import app.results.ResultCallback;
import app.results.ResultRegistry;
import app.support.CartListRef;
import app.tasks2.PendingTask;
import app.tasks2.RpcCallback;
import app.tasks2.TaskRunners;
import app.sso.JsBridge;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.L_2;

import com.google.android.gms.internal.cast.CastConsentClient;
import com.google.android.gms.internal.cast.CastEventTransformer;
import com.google.android.gms.internal.cast.CastConsentApi;
import com.google.android.gms.internal.cast.CastAnalyticsListener;
import com.google.android.gms.internal.cast.CastAnalytics;
import com.google.android.gms.internal.cast.MediaRouterCallbackHost;
import com.google.android.gms.internal.cast.ConsentCallListener;
import com.google.android.gms.internal.cast.ConsentCallTimeout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.personalComm.ConversationListFragment;

// Runs one of several small tasks, picked by type.
public final class TypedRunnable implements Runnable {
   public final int type;
   public final Object target;
   public final int argument;
   public final Object payload;

   public TypedRunnable(Object target, int argument, Object payload, int type) {
      this.type = type;
      this.target = target;
      this.argument = argument;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch(this.type) {
         case 0:
            ((BottomSheetBehavior)this.target).setState(this.argument);
            break;
         case 1:
            ResultRegistry registry = (androidx.activity.ComponentResultRegistry)this.target;
            int requestCode = this.argument;
            Object resultValue = ((SyncResult)this.payload).value;
            // The request code maps to a key. An unknown code does nothing.
            String key = (String)registry.requestKeys.get(requestCode);
            if (key != null) {
               CallbackEntry entry = (CallbackEntry)registry.callbacks.get(key);
               if (entry != null) {
                  ResultCallback callback = entry.callback;
                  // Removing the key from launchedKeys lets only one result reach the callback per
                  // launch. A result with no registered callback is kept in parsedResults for
                  // later, and its pending raw result is dropped.
                  if (registry.launchedKeys.remove(key)) {
                     callback.onResult(resultValue);
                  }
               } else {
                  registry.pendingResults.remove(key);
                  registry.parsedResults.put(key, resultValue);
               }
            }
            break;
         case 2:
            androidx.activity.ComponentResultRegistry activityRegistry = (androidx.activity.ComponentResultRegistry)this.target;
            int senderRequestCode = this.argument;
            IntentSender.SendIntentException sendException = (IntentSender.SendIntentException)this.payload;
            // The failed launch is passed on with the request code, result code 0 and the
            // exception carried under the extra key of the INTENT_SENDER_REQUEST action.
            activityRegistry.a(senderRequestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendException));
            break;
         case 3:
            MediaRouterCallbackHost router = (MediaRouterCallbackHost)this.payload;
            ClickListenerHolder holder = (ClickListenerHolder)this.target;
            int holderArgument = this.argument;
            // The router's lock makes this hand-off exclusive with other code that locks the same
            // object.
            synchronized(router.lock) {
               router.handOn(holder, holderArgument);
            }
            break;
         case 4:
            CastAnalytics session = (CastAnalytics)this.payload;
            CastAnalyticsListener listener = (CastAnalyticsListener)this.target;
            int sessionArgument = this.argument;
            CastConsentClient client = session.consentClient;
            // Without a consent client nothing is sent and the listener is never called.
            if (client != null) {
               CallbackExecutor executor;
               PendingTask resultTask;
               synchronized(client) {
                  RpcCallback completion = new RpcCallback();
                  SheetSettleTask call = SheetSettleTask.createDefault();
                  CastConsentApi api;
                  call.callback = new CastEventTransformer(api = client.api);
                  call.state = 4501;
                  // The request, its success and failure listeners and the delayed task are all
                  // set up inside the client's lock, and each listener is given the same
                  // completion.
                  PendingTask requestTask = api.send(0, call.build());
                  ConsentCallListener successListener = new ConsentCallListener(completion);
                  executor = TaskRunners.defaultExecutor;
                  requestTask.addSuccessListener(executor, successListener);
                  requestTask.addFailureListener(executor, new ConsentCallListener(completion));
                  ConsentCallTimeout delayedTask = new ConsentCallTimeout(0, completion);
                  // client.timeoutSeconds is in seconds, so 5 gives a 5000 ms delay before delayedTask runs.
                  long delay = client.timeoutSeconds * 1000L;
                  client.handler.postDelayed(delayedTask, delay);
                  resultTask = completion.task;
               }

               // The success listener is added outside the lock, on the same default executor.
               CartListRef onComplete = new CartListRef(session, listener, sessionArgument, 7);
               resultTask.addSuccessListener(executor, onComplete);
            }
            break;
         case 5:
            MultiItemAdapter adapter = ((ConversationListFragment)((CallbackDispatcher)this.target).target).adapter;
            int position = this.argument;
            // The change covers one row per user conversation, starting at argument; an empty list
            // notifies nothing.
            int count = ((ConversationListResponse)this.payload).getUserConversations().size();
            adapter.notifyItemRangeChanged(position, count);
            break;
         case 6:
            ActivityWebView webView = ((JsBridge)this.target).webView;
            String message = (String)this.payload;
            if(message.equals("stopLoading"))
            {
               // new Handler() binds to the calling thread's Looper, so this case must run on a
               // thread that has one; the follow-up runs after argument milliseconds.
               Handler handler = new Handler();
               handler.postDelayed(new L_2(26, this), this.argument);
            }
            if (message.equals("error")) {
               // An error hides the content and the loading state, then shows the flash message
               // with the error title, description and retry text.
               webView.contentLayout.setVisibility(View.GONE);
               webView.hideLoading();
               webView.flashMessage.setTitleText(webView.getString(R.string.web_view_error_title));
               webView.flashMessage.setSubTitleText(webView.getString(R.string.web_view_error_description));
               webView.flashMessage.setReTryButtonText(webView.getString(R.string.response_task_re_try_button_text));
               webView.flashMessage.show();
            }
            break;
         default:
            ((TextView)this.payload).setTypeface((Typeface)this.target, this.argument);
      }

   }

   public TypedRunnable(Object target, Object payload, int argument, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.argument = argument;
   }

   public TypedRunnable(Object payload, Object target, int argument, int type, boolean payloadFirst) {
      this.type = type;
      this.payload = payload;
      this.target = target;
      this.argument = argument;
   }
}
