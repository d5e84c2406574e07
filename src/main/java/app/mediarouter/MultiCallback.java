/*
 * One callback object serves many unrelated listener roles, choosing behaviour by the inherited
 * kind field and casting the inherited target to the type each role expects. The JSON-reading
 * methods call each other recursively over a reader held as target and turn nested objects and
 * arrays into LinkedHashMaps and ArrayLists. Scalars become BigDecimals, Booleans and Strings. The
 * other methods post network results to screens on the UI thread, log profile-install results,
 * relay scanner and search events, and reload lists on pull-to-refresh. Calling a method meant for
 * another role fails at the cast of target.
 */
package app.mediarouter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.Stream;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api3.ApiError;
import app.api3.BaseRequest;
import json.JsonSourceReader;
import json.JsonToken;
import api.InputFieldWriter;
import runtime.ParcelLoopException;
import profileinstall.DiagnosticsListener;
import app.home.ScreenDataRequest;
import app.home.ModuleScreenFragment;
import app.api.base.ServerlessRequest;

public class MultiCallback extends listener.LoadListener implements DiagnosticsListener, com.albelix.utils.BridgeCallback, api.InputFieldMarshaller, provider.InstanceProvider, search.QueryListener, com.albelix.utils.FlashMessageListener, app.api3.Callback, permission.PermissionCallback, app.api.base.ServerlessCallback, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, json.ItemValueReader {
    /**
     * Both arguments go to the base class. The methods below switch on kind and cast target to one
     * fixed type per role, so obj must have the type that the chosen role expects.
     */
    public MultiCallback(int i, Object obj) {
        super(i, obj);
    }

    /**
     * Consumes a whole object: beginObject, then readMap collects the entries, then endObject, so
     * the reader must be positioned on an object's start.
     */
    public static Map readNestedMap(MultiCallback multiCallback) {
        // Throws NullPointerException when the next token is JSON null.
        multiCallback.validateResponse(false);
        JsonSourceReader reader = (JsonSourceReader) multiCallback.target;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        Map map = multiCallback.readMap();
        reader.endObject();
        return map;
    }

    /**
     * Receives screen data for a module fragment and hands it to a UI-thread task; when the
     * fragment has no activity, the result is dropped without any call.
     */
    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        ScreenDataRequest screenDataRequest = (ScreenDataRequest) obj;
        Fragment fragment = (ModuleScreenFragment) this.target;
        if (fragment.getActivity() != null) {
            // TaskRunnable code 15 carries the screen data, and its work runs later on the UI
            // thread, not inside this callback.
            fragment.getActivity().runOnUiThread(new app.tasks2.TaskRunnable(15, this, screenDataRequest));
        }
    }

    /**
     * With z false, a JSON null as the next token is rejected with NullPointerException. With z
     * true, a null passes through so the caller can skip it and return null.
     */
    public void validateResponse(boolean z) {
        if (!z && ((JsonSourceReader) this.target).peek() == JsonToken.NULL) {
            throw new NullPointerException("corrupted response reader, expected non null value");
        }
    }

    public void verifyState() {
        com.apollographql.apollo.api.internal.OptionalValue d_2Var = (com.apollographql.apollo.api.internal.OptionalValue) this.target;
        if (d_2Var.isPresent()) {
            d_2Var.get().getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The target is a runnable whose owner leads to an activity, so the chain of casts must match
     * how this instance was built.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (this.kind) {
            // Kind 8 hides the login screen's flash message and starts login again.
            case 8:
                app.ui2.ActionDelegate actionDelegate = (app.ui2.ActionDelegate) ((app.tasks2.TaskRunnable) this.target).owner;
                ((app.auth.login.LoginActivityBase) actionDelegate.target).flashMessage.hide(true);
                ((app.auth.login.LoginActivityBase) actionDelegate.target).startLogin();
                return;
            // Any other kind resets the completed-workouts screen to page 1 and sets finished
            // before fetching again, then shows progress.
            default:
                app.elrenix.ShopCallback shopCallback = (app.elrenix.ShopCallback) ((app.schedule3.ApiResultTask) this.target).owner;
                ((CompletedWorkoutsActivity) shopCallback.target).flashMessage.hide(true);
                CompletedWorkoutsActivity completedWorkoutsActivity = (CompletedWorkoutsActivity) shopCallback.target;
                completedWorkoutsActivity.pageNo = 1;
                completedWorkoutsActivity.finished = true;
                CompletedWorkoutsActivity.fetchWorkouts(completedWorkoutsActivity);
                ((CompletedWorkoutsActivity) shopCallback.target).showProgress();
                return;
        }
    }

    /**
     * Reads a JSON array and hands each element to itemReader, which reads through this same
     * object. With z false a null array throws; with z true it is skipped and the method returns
     * null.
     */
    public ArrayList readList(boolean z, json.ListItemReader itemReader) {
        validateResponse(z);
        JsonSourceReader reader = (JsonSourceReader) this.target;
        // indices refers to the reader's own path array, so the updates below change the path that
        // getPath reports.
        int[] indices = reader.pathIndices;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // A peeked value of 0 means no token has been peeked yet, so doPeek fills it. Code 3 is
        // the array start that the error message at the end reports.
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.doPeek();
        }
        if (peeked == 3) {
            // push opens a new nesting level whose path index starts at 0, so error paths point at
            // positions inside this array.
            reader.push(1);
            indices[reader.stackSize - 1] = 0;
            reader.peeked = 0;
            while (reader.hasNext()) {
                arrayList.add(itemReader.read(this));
            }
            int i = reader.peeked;
            if (i == 0) {
                i = reader.doPeek();
            }
            // Code 4 closes the array. The level is popped and the parent's index rises, so the
            // enclosing container counts the array as one consumed value. For example, with
            // stackSize 2, stackSize becomes 1 and indices[0] goes up by one.
            if (i == 4) {
                int i2 = reader.stackSize;
                reader.stackSize = i2 - 1;
                indices[i2 - 2] = indices[i2 - 2] + 1;
                reader.peeked = 0;
                return arrayList;
            }
            throw new ParcelLoopException("Expected END_ARRAY but was " + reader.peek() + " at path " + reader.getPath());
        }
        throw new ParcelLoopException("Expected BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath());
    }

    /**
     * Keys are fixed. The device id held in deviceId must be a String, or the cast throws.
     */
    @Override
    public void marshal(InputFieldWriter writer) {
        model.ReactionMutationInput request = (model.ReactionMutationInput) this.target;
        // The value written under ackId is read from deviceId.owner, so the key sent and the field
        // read have different names.
        writer.writeString("ackId", (String) request.deviceId.owner);
        writer.writeString("itemId", request.itemId);
        writer.writeString("key", request.key);
        writer.writeString("userId", request.userId);
    }

    /**
     * Reads an object member name in one of three forms and stores it as the current level's path
     * name so getPath shows it. It then clears peeked so the following value is peeked afresh.
     */
    public String nextName() {
        String name;
        JsonSourceReader reader = (JsonSourceReader) this.target;
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.doPeek();
        }
        // Code 14 is an unquoted name that runs up to the first character in
        // UNQUOTED_STRING_TERMINALS, or to the end of the buffer when indexOfElement returns -1.
        if (peeked == 14) {
            buffer.SourceBuffer buffer = reader.buffer;
            long terminatorIndex = reader.source.indexOfElement(JsonSourceReader.UNQUOTED_STRING_TERMINALS);
            if (terminatorIndex != -1) {
                name = buffer.readUtf8(terminatorIndex);
            } else {
                name = buffer.readUtf8();
            }
        } else if (peeked == 13) {
            name = reader.nextQuotedValue(JsonSourceReader.DOUBLE_QUOTE_OR_SLASH);
        } else if (peeked == 12) {
            name = reader.nextQuotedValue(JsonSourceReader.SINGLE_QUOTE_OR_SLASH);
        } else {
            // Any other token at a name position is an error that reports the actual token and
            // path.
            throw new ParcelLoopException("Expected a name but was " + reader.peek() + " at path " + reader.getPath());
        }
        reader.peeked = 0;
        reader.pathNames[reader.stackSize - 1] = name;
        return name;
    }

    @Override
    public Object get() {
        // A new service module is built from the holder's context on every call; nothing is cached
        // between calls.
        Context context = (Context) ((tracking.ContextHolder) this.target).context;
        return new service.ServiceModule(context, new app.api.module.AppHelper(2), new com.albelix.utils.MultiHelper(2));
    }

    /**
     * Turns a profile-install result code into its name for logging and then stores the code as
     * the receiver's result. Code 9, or any code not listed, logs an empty message.
     */
    @Override
    public void onResultCode(int i, Object obj) {
        String str = "";
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so obj must be a
        // Throwable or null for them. Other codes are logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Mirrors the success path: the error goes to UI-thread task 16, and is dropped when the
     * fragment has no activity.
     */
    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        Fragment fragment = (ModuleScreenFragment) this.target;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new app.tasks2.TaskRunnable(16, this, apiError));
        }
    }

    /**
     * Tells the RecyclerView the child is detached and stops its animation before removing it.
     * When no child is found at i, those steps are skipped but removeViewAt still runs.
     */
    public void removeItemAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            androidx.recyclerview.widget.RecyclerViewAccess.dispatchChildDetached(recyclerView, childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * Positioned on an object start, it delegates to readNestedMap, which opens the object.
     * Otherwise it is already inside an object, as after readNestedMap's beginObject, and reads
     * name and value pairs until hasNext is false.
     */
    public Map readMap() {
        JsonSourceReader reader = (JsonSourceReader) this.target;
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            // LinkedHashMap keeps keys in input order. A repeated key keeps its first position but
            // takes its last value.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            while (reader.hasNext()) {
                String strNextName = nextName();
                // Values recurse by type: objects through readNestedMap, arrays through
                // readListValue, other values through readValue, and JSON null becomes a null
                // entry. For example, {"a":1,"b":[true]} yields a=BigDecimal 1 and b=[true].
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    linkedHashMap.put(strNextName, null);
                } else if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    linkedHashMap.put(strNextName, readNestedMap(this));
                } else if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                    linkedHashMap.put(strNextName, readListValue(this));
                } else {
                    linkedHashMap.put(strNextName, readValue());
                }
            }
            return linkedHashMap;
        }
        return readNestedMap(this);
    }

    @Override
    public void onMessage(String str) {
    }

    /**
     * scanOpened is cleared before the two scanned strings are passed to handleScan with null as
     * the third argument.
     */
    @Override
    public void onPayload(String str, String str2) {
        QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) this.target;
        qRCodeScannActivity.scanOpened = false;
        qRCodeScannActivity.handleScan(str, str2, null);
    }

    /**
     * Returns null for JSON null, a Boolean for booleans, a BigDecimal for numbers and a String
     * for anything else.
     */
    public Object readValue() {
        JsonSourceReader reader = (JsonSourceReader) this.target;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        if (reader.peek() != JsonToken.BOOLEAN) {
            if (reader.peek() == JsonToken.NUMBER) {
                // Numbers are taken as text through readString, so their written digits are kept.
                // For example, 0.10 gives a BigDecimal with scale 2, and a number peeked as a long
                // is rebuilt with Long.toString.
                return new BigDecimal(readString());
            }
            return readString();
        }
        boolean value = false;
        validateResponse(false);
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        int[] indices = reader.pathIndices;
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.doPeek();
        }
        // Code 5 yields true and code 6 leaves value false. Either way the token is consumed and
        // the current level's path index advances by one.
        if (peeked == 5) {
            reader.peeked = 0;
            indices[reader.stackSize - 1]++;
            value = true;
        } else {
            if (peeked != 6) {
                throw new ParcelLoopException("Expected a boolean but was " + reader.peek() + " at path " + reader.getPath());
            }
            reader.peeked = 0;
            indices[reader.stackSize - 1]++;
        }
        return value;
    }

    @Override
    public void onEmptyQuery(String str) {
    }

    /**
     * Stores the query and shows the refresh spinner, and searchTerm is set before runSearch is
     * called.
     */
    @Override
    public void onSearchQuery(String str) {
        ClubSearchActivity clubSearchActivity = (ClubSearchActivity) this.target;
        clubSearchActivity.searchTerm = str;
        clubSearchActivity.refreshLayout.setRefreshing(true);
        ClubSearchActivity.runSearch(clubSearchActivity);
    }

    /**
     * Consumes one scalar and returns its text, also accepting numbers, and advances the current
     * level's path index by one.
     */
    public String readString() {
        String string;
        validateResponse(false);
        JsonSourceReader reader = (JsonSourceReader) this.target;
        buffer.SourceBuffer buffer = reader.buffer;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        int[] indices = reader.pathIndices;
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.doPeek();
        }
        // Code 10 is an unquoted value cut at the first terminal character, or at the buffer's end
        // when indexOfElement returns -1. Codes 9 and 8 are double- and single-quoted values.
        if (peeked == 10) {
            long terminatorIndex = reader.source.indexOfElement(JsonSourceReader.UNQUOTED_STRING_TERMINALS);
            if (terminatorIndex != -1) {
                string = buffer.readUtf8(terminatorIndex);
            } else {
                string = buffer.readUtf8();
            }
        } else if (peeked == 9) {
            string = reader.nextQuotedValue(JsonSourceReader.DOUBLE_QUOTE_OR_SLASH);
        } else if (peeked == 8) {
            string = reader.nextQuotedValue(JsonSourceReader.SINGLE_QUOTE_OR_SLASH);
        } else if (peeked == 11) {
            string = null;
        } else if (peeked == 15) {
            string = Long.toString(reader.peekedLong);
        } else {
            if (peeked != 16) {
                throw new ParcelLoopException("Expected a string but was " + reader.peek() + " at path " + reader.getPath());
            }
            string = buffer.readUtf8(reader.peekedNumberLength);
        }
        // Clearing peeked makes the next read peek afresh. The index bump records one consumed
        // element of the enclosing array or object.
        reader.peeked = 0;
        int i = reader.stackSize - 1;
        indices[i] = indices[i] + 1;
        return string;
    }

    /**
     * Shows progress when z is true and hides it otherwise.
     */
    @Override
    public void onGranted(boolean z) {
        QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) this.target;
        if (z) {
            qRCodeScannActivity.showProgress();
        } else {
            qRCodeScannActivity.hideProgress();
        }
    }

    /** One list item: a nested list or object is read whole, anything else as a scalar value. */
    @Override
    public Object readItem(Object responseReader) {
        // responseReader must be a MultiCallback over a JSON reader. The token is only peeked
        // here, so the chosen reader consumes the whole value.
        MultiCallback reader = (MultiCallback) responseReader;
        JsonToken token = ((JsonSourceReader) reader.target).peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            return readListValue(reader);
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            return readNestedMap(reader);
        }
        return reader.readValue();
    }

    /**
     * Reads a non-null array, and readList(false, …) throws on JSON null. Each element is read
     * through the item reader created in the same expression.
     */
    public ArrayList readListValue(MultiCallback multiCallback) {
        return multiCallback.readList(false, new org.jsoup.parser.v_2(21, this, multiCallback));
    }

    /**
     * Kind 11 resubmits the search filters and kind 14 reloads playlists. Any other kind requests
     * the tag list again.
     */
    @Override
    public void onRefresh() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 11:
                FilterSearchResultsActivity.submitFilters((FilterSearchResultsActivity) obj);
                break;
            case 14:
                PlayListViewAllActivity.loadPlaylists((PlayListViewAllActivity) obj);
                break;
            default:
                TagListActivity tagListActivity = (TagListActivity) obj;
                int i2 = TagListActivity.listMode;
                tagListActivity.requestTags();
                break;
        }
    }

    @Override
    public void onClose() {
    }

    /**
     * The status string becomes a deep link flagged as a licence check, which is opened with null
     * as the second argument.
     */
    @Override
    public void onStatus(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        deepLinkInfo.isLicenceCheck = true;
        ((QRCodeScannActivity) this.target).openDeepLink(deepLinkInfo, null);
    }

    /**
     * The first result while familyAccess is false and the settings items are non-empty sets both
     * scanOpened and familyAccess. In every other case scanOpened is cleared, and continueScan
     * runs in both branches.
     */
    @Override
    public void onResult(com.albelix.utils.GrantResponse grantResponse) {
        QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) this.target;
        if (!qRCodeScannActivity.familyAccess && !app.club.AppSettings.getInstance().items.isEmpty()) {
            qRCodeScannActivity.scanOpened = true;
            qRCodeScannActivity.familyAccess = true;
        } else {
            qRCodeScannActivity.scanOpened = false;
        }
        qRCodeScannActivity.continueScan(qRCodeScannActivity);
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Each kind sends the error to a different activity. Every branch hands it to a task run
        // on that activity's UI thread rather than touching views here.
        switch (this.kind) {
            case 12:
                ((LiveStreamViewAllActivity) this.target).runOnUiThread(new app.schedule3.ApiResultTask(this, apiError, serverlessRequest, 24));
                break;
            case 13:
                // Records a video-detail failure event with the error and response details, keyed
                // by articleId, before posting UI task 20 with the error.
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                com.albelix.utils.AnalyticsEventRecorder analyticsEventRecordersAnalyticsEventRecorder = playListActivityDetail.newRecorder();
                analyticsEventRecordersAnalyticsEventRecorder.addErrorParams(apiError);
                analyticsEventRecordersAnalyticsEventRecorder.putHeadParam(com.albelix.utils.AnalyticsEvent.MF_VIDEO_DETAIL_FAILURE.getValue(), "eventType");
                analyticsEventRecordersAnalyticsEventRecorder.putHeadParam(playListActivityDetail.articleId, "sourceId");
                analyticsEventRecordersAnalyticsEventRecorder.putDetailParam(playListActivityDetail.articleId, "videoId");
                analyticsEventRecordersAnalyticsEventRecorder.addResponseParams(serverlessRequest, false);
                analyticsEventRecordersAnalyticsEventRecorder.prepare();
                analyticsEventRecordersAnalyticsEventRecorder.record();
                playListActivityDetail.runOnUiThread(new app.tasks2.TaskRunnable(20, this, apiError));
                break;
            case 28:
                ((com.albelix.videoPlayer.VideoPlayerActivity) this.target).runOnUiThread(new com.albelix.utils.DispatchRunnable(6, this, apiError));
                break;
            default:
                ((RecentlyViewedActivity) this.target).runOnUiThread(new app.elrenix.ResultHandler(this, apiError, serverlessRequest, 2));
                break;
        }
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        // Kinds 12, 28 and the default post the payload unchanged to their screen's UI thread.
        switch (this.kind) {
            case 12:
                ((LiveStreamViewAllActivity) this.target).runOnUiThread(new app.schedule3.ApiResultTask(this, obj, serverlessRequest, 23));
                break;
            case 13:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                try {
                    // A payload that is not a Stream throws here and is caught below, where it is
                    // only printed and no UI task is posted.
                    Stream stream = (Stream) obj;
                    // A null stream still records a success event but passes false to
                    // addResponseParams. A real stream is stored on the activity first and passes
                    // true.
                    if (stream == null) {
                        com.albelix.utils.AnalyticsEventRecorder analyticsEventRecordersAnalyticsEventRecorder = playListActivityDetail.newRecorder();
                        analyticsEventRecordersAnalyticsEventRecorder.putHeadParam(com.albelix.utils.AnalyticsEvent.MF_VIDEO_DETAIL_SUCCESS.getValue(), "eventType");
                        analyticsEventRecordersAnalyticsEventRecorder.putDetailParam(playListActivityDetail.articleId, "videoId");
                        analyticsEventRecordersAnalyticsEventRecorder.putHeadParam(playListActivityDetail.articleId, "sourceId");
                        analyticsEventRecordersAnalyticsEventRecorder.addResponseParams(serverlessRequest, false);
                        analyticsEventRecordersAnalyticsEventRecorder.prepare();
                        analyticsEventRecordersAnalyticsEventRecorder.record();
                    } else {
                        playListActivityDetail.stream = stream;
                        com.albelix.utils.AnalyticsEventRecorder analyticsEventRecordersAnalyticsEventRecorder2 = playListActivityDetail.newRecorder();
                        analyticsEventRecordersAnalyticsEventRecorder2.putHeadParam(com.albelix.utils.AnalyticsEvent.MF_VIDEO_DETAIL_SUCCESS.getValue(), "eventType");
                        analyticsEventRecordersAnalyticsEventRecorder2.putHeadParam(playListActivityDetail.articleId, "sourceId");
                        analyticsEventRecordersAnalyticsEventRecorder2.putDetailParam(playListActivityDetail.articleId, "videoId");
                        analyticsEventRecordersAnalyticsEventRecorder2.addResponseParams(serverlessRequest, true);
                        analyticsEventRecordersAnalyticsEventRecorder2.prepare();
                        analyticsEventRecordersAnalyticsEventRecorder2.record();
                    }
                    // Posted after both branches, so UI task 19 receives null when no stream
                    // arrived.
                    playListActivityDetail.runOnUiThread(new app.tasks2.TaskRunnable(19, this, stream));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                ((com.albelix.videoPlayer.VideoPlayerActivity) this.target).runOnUiThread(new com.albelix.utils.DispatchRunnable(5, this, obj));
                break;
            default:
                ((RecentlyViewedActivity) this.target).runOnUiThread(new app.elrenix.ResultHandler(this, obj, serverlessRequest, 1));
                break;
        }
    }

    /**
     * Rejects a null logger with the message "logger == null" and passes 1 and the logger to the
     * base class.
     */
    public MultiCallback(com.apollographql.apollo.api.internal.ClientLogger logger) {
        super(1, common.Checks.checkNotNull(logger, "logger == null"));
    }
}
