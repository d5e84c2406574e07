/*
 * Runs one of many unrelated deferred actions, chosen by the integer type given at construction,
 * on a target object with one argument. Each branch of run casts target and argument to the types
 * it needs, so a type code paired with the wrong objects fails with ClassCastException. The
 * actions range from finishing a scheduled job and completing futures to delivering a barcode scan
 * result and saving a crash record. Any Throwable escaping a branch passes through rethrow, which
 * throws it unchanged even when it is checked, so callers see the original failure rather than a
 * wrapper.
 */
package app.scheduling;

import android.app.Activity;
import views.ViewTagSetter;

import fonts.FontCallback;

import layout.WindowInfoRelay;

import app.callbacks.CallbackDispatcher;

import barcode.BarcodeResult;
import barcode.CaptureManager;
import barcode.SourceData;

import camera.RawImageData;

import app.inappmessage.InAppActionType;
import app.inappmessage.ValueKind;
import app.inappmessage.ValueKindSwitchMap;

import app.api3.ApiError;

import app.dispatch.TabConfigurator;

import components.DeferredProvider;
import components.LazySetProvider;

import inject.Provider;

import concurrent.CustomThreadFactory;
import concurrent.ExecutorFuture;

import futures.ResolvableFuture;

import strictmode.StrictModeViolation;

import handler.HandlerDispatcher;

import messaging.BackgroundTask;
import messaging.IntentProcessor;

import app.core.CrashHandler;
import app.core.CrashEntity;
import app.core.ComputeEngine;
import app.core.CrashDaoAction;

import app.tasks2.RpcCallback;

import app.ui2.CommentAdapter;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.EffectsController;
import androidx.room.TransactionExecutor;
import androidx.room.util.DBUtil;
import androidx.window.layout.WindowLayoutSnapshot;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.ResultMetadataType;
import com.albelix.R;
import com.albelix.crashTracker.CrashDatabase_Impl;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DispatchingCallback;
import com.albelix.home.MainActivity;
import com.journeyapps.barcodescanner.CaptureActivity;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Codes 0 to 21 each have their own branch in run; any other value falls to the default
     * background-task branch.
     */
    public final int type;
    /**
     * Object the action works on; its expected class depends on type.
     */
    public final Object target;
    /**
     * Second input for the action, such as job parameters or a scan result; null where the branch
     * never reads it.
     */
    public final Object argument;

    public ActionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /** Type 5 on the home screen: its NFC scan is taken again (the flag set on a scan is cleared). */
    public ActionRunnable(int type, MainActivity activity) {
        this(type, activity, null);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Wrapping the whole switch lets every exception, including checked ones from
        // callable.call or JSON parsing, reach rethrow.
        try {
            int type = this.type;
            JSONObject responseJson = null;
            String croppedImagePath = null;
            Object obj = this.target;
            switch (type) {
                case 0:
                    JobInfoSchedulerService service = (JobInfoSchedulerService) obj;
                    JobParameters params = (JobParameters) this.argument;
                    // Reports the job as done with needsReschedule false, so the job scheduler
                    // does not run it again for this invocation.
                    service.jobFinished(params, false);
                    return;
                case 1:
                    ViewTagSetter tagSetter = (ViewTagSetter) obj;
                    View[] views = (View[]) this.argument;
                    // A key of -1 skips this pass; otherwise every view gets the current
                    // System.nanoTime value under that key.
                    int timestampKey = tagSetter.timestampTagKey;
                    if (timestampKey != -1) {
                        for (View view : views) {
                            view.setTag(timestampKey, Long.valueOf(System.nanoTime()));
                        }
                    }
                    int clearedKey = tagSetter.clearedTagKey;
                    // The second key is cleared by setting its tag to null on every view, whether
                    // or not the timestamp pass ran.
                    if (clearedKey != -1) {
                        for (View view2 : views) {
                            view2.setTag(clearedKey, null);
                        }
                        return;
                    }
                    return;
                // Hands the retrieved Typeface to the font callback on the thread running this
                // action.
                case 2:
                    ((FontCallback) obj).onTypefaceRetrieved((Typeface) this.argument);
                    return;
                case 3:
                    InAppMessageActivity activity = (InAppMessageActivity) obj;
                    Object response = this.argument;
                    // Success path of an in-app message action: progress is hidden and the message
                    // type set to custom before any content is shown.
                    activity.hideProgress();
                    System.out.print((Object) "response");
                    System.out.print(response);
                    InAppMessageActivity.setMessageType(activity, InAppActionType.IN_APP_CUSTOM);
                    // The oops text, turned into message parts, is the fallback content, kept
                    // unless the response carries its own parts.
                    String customMessage = activity.getString(R.string.pc_oops_message);
                    String message = activity.customErrorMsgParts(customMessage);
                    if (response instanceof JSONObject) {
                        JSONObject responseObject = (JSONObject) response;
                        String typeName = responseObject.optString("actionResponseType", "UNKNOWN");
                        // An actionResponseType name that is not a ValueKind constant makes
                        // valueOf throw IllegalArgumentException, which leaves run through
                        // rethrow.
                        ValueKind kind = typeName != null ? ValueKind.valueOf(typeName) : null;
                        // The switch map turns the enum ordinal into a case code; only code 1
                        // counts as success, and a null kind gives -1, which keeps the fallback.
                        int actionCode = kind == null ? -1 : ValueKindSwitchMap.$SwitchMap$app$inappmessage$ValueKind[kind.ordinal()];
                        if (actionCode == 1) {
                            responseJson = responseObject.optJSONObject("actionResponse");
                            activity.trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, InAppMessageActivity.getMessage(activity), responseJson, null);
                            if (responseJson != null) {
                                JSONArray messageArray = responseJson.optJSONArray("messageParts");
                                if (messageArray != null) {
                                    // The whole messageParts array, serialized to JSON text,
                                    // replaces the fallback message.
                                    message = messageArray.toString();
                                }
                            }
                        }
                    }
                    // A null or empty message shows the unsupported view instead of custom
                    // content.
                    if (message != null && message.length() > 0) {
                        activity.populateCustomData(message);
                    } else {
                        activity.showUnsupportedMessage();
                    }
                    return;
                case 4:
                    InAppMessageActivity activity2 = (InAppMessageActivity) obj;
                    ApiError error = (ApiError) this.argument;
                    // Failure path: the invalid-credentials text becomes the message parts and is
                    // reported together with the ApiError.
                    activity2.hideProgress();
                    InAppMessageActivity.setMessageType(activity2, InAppActionType.IN_APP_CUSTOM);
                    String customMessage2 = activity2.getString(R.string.invalid_credentials);
                    String failMessage = activity2.customErrorMsgParts(customMessage2);
                    // A non-null failMessage must be JSON object text, since the JSONObject
                    // constructor throws JSONException otherwise, ending run through rethrow.
                    activity2.trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, InAppMessageActivity.getMessage(activity2), failMessage != null ? new JSONObject(failMessage) : null, error);
                    if (failMessage != null) {
                        activity2.populateCustomData(failMessage);
                        return;
                    } else {
                        activity2.showUnsupportedMessage();
                        return;
                    }
                case 5:
                    // Type 5 serves two targets: the home activity only has its nfcScanned flag
                    // cleared, while any other target must be a WindowInfoRelay listener that
                    // receives the layout snapshot.
                    if (obj instanceof MainActivity) {
                        ((MainActivity) obj).nfcScanned = false;
                        return;
                    }
                    WindowInfoRelay.Listener.dispatch((WindowInfoRelay.Listener) obj, (WindowLayoutSnapshot) this.argument);
                    return;
                case 6:
                    CallbackDispatcher dispatcher = (CallbackDispatcher) obj;
                    BarcodeResult result = (BarcodeResult) this.argument;
                    CaptureManager manager = (CaptureManager) dispatcher.target;
                    CaptureActivity captureActivity = manager.activity;
                    // The frame is written out only when the capture manager was asked to return
                    // an image path; otherwise croppedImagePath stays null and no image extra is
                    // added.
                    if (manager.returnBarcodeImagePath) {
                        SourceData sourceData = result.sourceData;
                        RawImageData rawImage = sourceData.rawImage;
                        int rotation = sourceData.rotation;
                        Rect rect = new Rect(0, 0, rawImage.width, rawImage.height);
                        YuvImage yuvImage = new YuvImage(rawImage.data, sourceData.imageFormat, rawImage.width, rawImage.height, null);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // The raw camera frame is YUV, so the full frame is first compressed to
                        // JPEG at quality 90 so that BitmapFactory can decode it.
                        yuvImage.compressToJpeg(rect, 90, outputStream);
                        byte[] imageBytes = outputStream.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves both dimensions, so a 1920x1080 frame decodes to a
                        // 960x540 bitmap.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                        // Only a nonzero rotation creates a new, rotated bitmap; otherwise the
                        // decoded one is saved as is.
                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        }
                        try {
                            // createTempFile gives each scan a unique name in the capture
                            // activity's cache directory.
                            File tempFile = File.createTempFile("barcodeimage", ".jpg", captureActivity.getCacheDir());
                            FileOutputStream fos = new FileOutputStream(tempFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            croppedImagePath = tempFile.getAbsolutePath();
                        } catch (IOException e) {
                            // On failure the path stays null, so the result is still delivered,
                            // only without an image path.
                            Log.w("j", "Unable to create temporary file and store bitmap! " + e);
                        }
                    }
                    // Builds the standard ZXing scan result intent with the decoded text and the
                    // barcode format name.
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra("SCAN_RESULT", result.rawResult.getText());
                    intent.putExtra("SCAN_RESULT_FORMAT", result.rawResult.getBarcodeFormat().toString());
                    byte[] rawBytes = result.rawResult.getRawBytes();
                    // Raw bytes are attached only when present and non-empty.
                    if (rawBytes != null && rawBytes.length > 0) {
                        intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                    }
                    Map metadata = result.rawResult.getResultMetadata();
                    // Metadata extras are added only for keys the decoder reported; a missing key
                    // adds nothing.
                    if (metadata != null) {
                        ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
                        if (metadata.containsKey(extensionKey)) {
                            intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionKey).toString());
                        }
                        Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                        if (orientation != null) {
                            intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                        }
                        String ecLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                        if (ecLevel != null) {
                            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                        }
                        Iterable byteSegments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                        if (byteSegments != null) {
                            // Segments are numbered in iteration order, so two segments become
                            // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                            int segmentIndex = 0;
                            for (Object element : byteSegments) {
                                int index = segmentIndex;
                                segmentIndex++;
                                byte[] segment = (byte[]) element;
                                intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, segment);
                            }
                        }
                    }
                    if (croppedImagePath != null) {
                        intent.putExtra("SCAN_RESULT_IMAGE_PATH", croppedImagePath);
                    }
                    // The result must be set before finishing so the
                    // caller receives it.
                    captureActivity.setResult(Activity.RESULT_OK, intent);
                    manager.finishCapture();
                    return;
                case 7:
                    androidx.fragment.app.DefaultEffectsController controller = (androidx.fragment.app.DefaultEffectsController) obj;
                    EffectsController.Operation operation = (EffectsController.Operation) this.argument;
                    // Lets the fragment effects controller apply its container changes to this
                    // operation.
                    controller.applyContainerChangesToOperation$fragment_release(operation);
                    return;
                case 8:
                    androidx.fragment.app.DefaultEffectsController.TransitionGroup effect = (androidx.fragment.app.DefaultEffectsController.TransitionGroup) obj;
                    ViewGroup container = (ViewGroup) this.argument;
                    // Each transition's operation puts its fragment's view into the final state
                    // within the container; fragments whose view was never created are skipped.
                    Iterator it = effect.getTransitionInfos().iterator();
                    while (it.hasNext()) {
                        EffectsController.Operation transitionInfo = ((androidx.fragment.app.DefaultEffectsController.TransitionInfo) it.next()).getOperation();
                        View view3 = transitionInfo.getFragment().createdView;
                        if (view3 != null) {
                            transitionInfo.getFinalState().applyState(view3, container);
                        }
                    }
                    return;
                case 9:
                    androidx.lifecycle.PausableTaskQueue lifecycleQueue = (androidx.lifecycle.PausableTaskQueue) obj;
                    Runnable action = (Runnable) this.argument;
                    // Queues the runnable on the pausable queue instead of running it here.
                    lifecycleQueue.enqueue(action);
                    return;
                case 10:
                    // scheduleNext sits in finally so the transaction executor moves to its next
                    // task even when this one throws.
                    try { ((Runnable) obj).run(); } finally { ((TransactionExecutor) this.argument).scheduleNext(); }
                    return;
                case 11:
                    DeferredProvider deferredProvider = (DeferredProvider) obj;
                    Provider localProvider = (Provider) this.argument;
                    // The provider may be supplied only once; a delegate other than EMPTY means it
                    // was already set.
                    if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    TabConfigurator target;
                    // The handler is taken and cleared and the delegate installed under the
                    // provider's lock, so another thread synchronizing on it sees both changes
                    // together.
                    synchronized (deferredProvider) {
                        target = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = localProvider;
                    }
                    // Throws NullPointerException when no handler was registered.
                    target.getClass();
                    return;
                case 12:
                    LazySetProvider setProvider = (LazySetProvider) obj;
                    Provider localProvider2 = (Provider) this.argument;
                    // Before values exist the provider is parked in pendingProviders; afterwards
                    // it is resolved at once with get and its value added.
                    synchronized (setProvider) {
                        if (setProvider.values == null) {
                            setProvider.pendingProviders.add(localProvider2);
                        } else {
                            setProvider.values.add(localProvider2.get());
                        }
                    }
                    return;
                case 13:
                    CustomThreadFactory threadFactory = (CustomThreadFactory) obj;
                    Runnable newRunnable = (Runnable) this.argument;
                    // Priority and StrictMode policy are set on the thread executing this action,
                    // before the wrapped runnable runs; a null policy leaves the thread's current
                    // policy in place.
                    android.os.Process.setThreadPriority(threadFactory.priority);
                    StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    newRunnable.run();
                    return;
                case 14:
                    Callable callable = (Callable) obj;
                    DispatchingCallback task = (DispatchingCallback) this.argument;
                    try {
                        // Only Exception is caught, so an Error from call goes to rethrow instead
                        // of into the task.
                        Object value = callable.call();
                        ExecutorFuture manyTaskCondition = (ExecutorFuture) task.target;
                        // A null result is stored as a sentinel value.
                        Object storedValue = (value == null ? ResolvableFuture.NULL_VALUE : value);
                        // The compare-and-set succeeds only while the future still holds null; if
                        // it was already completed, this value is dropped and complete is not
                        // called again.
                        if (ResolvableFuture.ATOMIC_HELPER.casValue(manyTaskCondition, null, storedValue)) {
                            ResolvableFuture.complete(manyTaskCondition);
                            return;
                        }
                        return;
                    } catch (Exception taskException) {
                        // Failures go to the dispatching callback rather than out of run.
                        task.setException(taskException);
                        return;
                    }
                case 15:
                    CommentAdapter executor = (CommentAdapter) obj;
                    Runnable callback = (Runnable) this.argument;
                    // Throws NullPointerException for a null adapter before the callback runs.
                    executor.getClass();
                    try {
                        callback.run();
                        return;
                    } finally {
                        // Runs even when the callback throws, so the adapter still schedules its
                        // next queued task.
                        executor.scheduleNext();
                    }
                case 16:
                    String message2 = (String) obj;
                    StrictModeViolation violation = (StrictModeViolation) this.argument;
                    // The violation is logged with its location message, then thrown so the thread
                    // fails as PENALTY_DEATH requires.
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message2, violation);
                    throw violation;
                case 17:
                    kotlinx.coroutines.ObjectCancellableContinuation continuation = (kotlinx.coroutines.ObjectCancellableContinuation) obj;
                    HandlerDispatcher handlerDispatcher = (HandlerDispatcher) this.argument;
                    // Resumes the continuation with Unit directly, in the handler dispatcher's
                    // context, without posting another dispatch.
                    continuation.resumeUndispatched(handlerDispatcher, Unit.INSTANCE);
                    return;
                // Offers the timeout clause to the select instance with Unit as the clause's
                // result.
                case 18:
                    ((kotlinx.coroutines.selects.ObjectSelectInstance) obj).trySelect((kotlinx.coroutines.selects.TimeoutClause) this.argument, Unit.INSTANCE);
                    return;
                case 19:
                    CrashHandler crashHandler = (CrashHandler) obj;
                    CrashEntity crashEntity = (CrashEntity) this.argument;
                    try {
                        // The crash row is written in a blocking Room operation on the crash DAO's
                        // database.
                        ComputeEngine crashDao = crashHandler.database.getCrashDao();
                        DBUtil.performBlocking((CrashDatabase_Impl) crashDao.first, false, true, new CrashDaoAction(crashDao, crashEntity, 0));
                        return;
                    } catch (Exception e2) {
                        // Storage errors are logged and not rethrown, so a failed save raises no
                        // new exception from the crash handler.
                        Log.e("CrashListener", "Failed to save crash to database", e2);
                        return;
                    }
                // Passes the intent to the processor on the thread running this action.
                case 20:
                    ((IntentProcessor) obj).process((Intent) this.argument);
                    return;
                case 21:
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                    RpcCallback fcmService = (RpcCallback) this.argument;
                    try {
                        // The value of firebaseMessaging.a() completes the callback; any Exception
                        // completes it with that failure instead.
                        fcmService.setResult(firebaseMessaging.a());
                        return;
                    } catch (Exception e3) {
                        fcmService.setException(e3);
                        return;
                    }
                default:
                    // Any type outside 0 to 21 lands here and must carry a BackgroundTask and an
                    // RpcCallback.
                    BackgroundTask backgroundTask = (BackgroundTask) obj;
                    RpcCallback task2 = (RpcCallback) this.argument;
                    try {
                        task2.setResult(backgroundTask.execute());
                        return;
                    } catch (Exception e4) {
                        task2.setException(e4);
                        return;
                    }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Because T is erased, the cast checks nothing and the Throwable is thrown as it is, checked
     * or not; the RuntimeException return type only lets run write throw rethrow(th), and no value
     * is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
