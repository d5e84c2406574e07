/*
 * Packs many small jobs into one Runnable: the kind chosen at construction selects a branch in
 * run(), and each branch casts target to the type that branch expects. A kind paired with the
 * wrong target type fails with ClassCastException. Most branches show a refresh spinner and
 * restart a screen's load. Kind 15 drains a TaskRunner on the calling thread, and kind 24 reposts
 * itself every 10 seconds. Any kind not listed in the switch falls to the default branch, which
 * treats target as a BradaLorListFragment.
 */
package app.billing;

import app.parcel.ParcelMapUtils;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.videoPlayer.StreamType;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlinx.coroutines.q_2;

import app.widget.CallbackHolder;
import app.widget.RecyclerView2;

import app.mediarouter.MediaRouteUpdater;

import app.preference.PreferenceFragment;
import app.preference.PreferenceAdapter;
import app.preference.PreferenceDialogFragment;

import app.tasks2.ListenerForwarder;
import app.tasks2.OnCanceledListener;

import app.concurrent.Task;
import app.concurrent.TaskLogger;
import app.concurrent.TaskQueue;
import app.concurrent.TaskRunner;

import app.coroutines.CoroutineTasks;
import app.graphics.RenderController;
import render.RenderSurface;
import render.RenderSurfaceView;
import app.databus.DataBusPublisher;
import app.wakelock.TimedWakeLock;
import app.scroll.FastScroller;

import app.home.ModuleScreenFragment;
import app.account.UserAccount;
import app.club.AppSettings;
import app.schedule3.ScheduleBaseActivity;
import app.ui2.ActionDelegate;
import app.ui.SwitchAnimatorListener;
import app.splash.ApiRequest;
import app.elrenix.ShopHomeFragment;
import app.elrenix.ShopListFragment;
import app.elrenix.BradaLorListFragment;

public final class TaskRunnable implements Runnable{

    /**
     * Its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;
    public final int kind;

    public TaskRunnable(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the TaskRunner target's tasks on the current thread until it has none left. For each
     * task it renames the thread, optionally logs timing at FINE level and calls runOnce. It then
     * reports the run through afterRun and claims the next task. On any failure it reports the
     * current task with delay -1 and flag false, restores the thread name and rethrows.
     */
    private void runTaskLoop() {

        try {
            TaskRunner runner = (TaskRunner)target;
            Task task;
            // The call count and the first claimed task are updated under the runner's monitor,
            // the same lock that every later afterRun and awaitTaskToRun call here uses.
            synchronized (runner){
                runner.runCallCount++;
                task = runner.awaitTaskToRun();
            }
            // A null task means nothing is ready, so it returns before the thread name is touched.
            if(task == null)
                return;

            Thread thread = Thread.currentThread();
            // Saved so that every exit, normal or failing, can put the thread's name back.
            String oldName = thread.getName();
            Throwable failure;

            // Runs tasks until the runner has none left; any failure leaves the loop
            while (true) {
                Logger logger;
                TaskQueue queue;
                boolean loggingEnabled;
                long loopCount;

                try{
                    // Naming the thread after the task makes a thread dump show which task is
                    // running.
                    thread.setName(task.getName());
                    logger = ((TaskRunner) target).getLogger$okhttp();
                    queue = task.getQueue$okhttp();
                    // A task without a queue throws here, and like any other throwable in this
                    // block it ends the loop as a failure.
                    ParcelMapUtils.checkNotNull(queue);
                    // Read once per task, so the start message and its matching finish or failure
                    // message are either both written or both skipped.
                    loggingEnabled = logger.isLoggable(Level.FINE);

                    if(loggingEnabled){
                        ((TaskRunner.RealBackend) queue.getTaskRunner$okhttp().getBackend()).getClass();
                        // Holds the start time in nanoseconds only when logging is on. The -1
                        // stored otherwise is never read, because every elapsed-time calculation
                        // is guarded by the same flag.
                        loopCount = System.nanoTime();
                        TaskLogger.log(logger, task, queue, "starting");
                    }else{
                        loopCount = -1L;
                    }
                }catch(Throwable th){
                    failure = th;
                    break;
                }

                long delay;

                try {
                    // The returned delay is handed unchanged to afterRun below.
                    delay = task.runOnce();
                }catch(Throwable th){
                    if (loggingEnabled) {
                        try {
                            ((TaskRunner.RealBackend) queue.getTaskRunner$okhttp().getBackend()).getClass();
                            // Elapsed time is now minus start: a start of 1,000,000 ns and a now
                            // of 3,500,000 ns gives 2,500,000 ns, which formatDuration turns into
                            // text.
                            long tm = System.nanoTime() - loopCount;
                            TaskLogger.log(logger, task, queue, "failed a run in ".concat(TaskLogger.formatDuration(tm)));
                        }catch(Throwable logFailure){
                            // If logging the failure itself throws, that logging error is rethrown
                            // in place of the task's own exception.
                            failure = logFailure;
                            break;
                        }
                    }
                    failure = th;
                    break;
                }

                if (loggingEnabled) {
                    try {
                        ((TaskRunner.RealBackend) queue.getTaskRunner$okhttp().getBackend()).getClass();
                        long tm = System.nanoTime() - loopCount;
                        TaskLogger.log(logger, task, queue, "finished run in ".concat(TaskLogger.formatDuration(tm)));
                    }catch(Throwable th){
                        failure = th;
                        break;
                    }
                }

                Task next;
                try {
                    // Reporting the finished run and claiming the next task happen in one
                    // synchronized block, so nothing else locking the runner sees the gap between
                    // them.
                    synchronized (runner){
                        TaskRunner.afterRun(runner, task, delay, true);
                        next = runner.awaitTaskToRun();
                    }
                }catch(Throwable th){
                    failure = th;
                    break;
                }

                // No more work: restore the name and return normally, without reaching the failure
                // path.
                if(next == null){
                    thread.setName(oldName);
                    return;
                }
                task = next;
            }

            try{
                synchronized (runner){
                    // The failing task is reported with delay -1 and false before the saved
                    // failure is thrown; the finally block still restores the thread name.
                    TaskRunner.afterRun(runner, task, -1L, false);
                }
                throw failure;
            }finally {
                //Set Name
                thread.setName(oldName);
            }

        } catch (Throwable th) {
            // rethrow lets a checked throwable leave run(), which cannot declare one, without
            // being wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:{
                // Shows the spinner, then resets paging to page 1 with finished set to true before
                // fetching favorites again.
                FavListActivity activity = (FavListActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                activity.page = 1;
                activity.finished = true;
                FavListActivity.fetchFavorites(activity);
                return;
            }

            case 21:{
                // Shows the spinner and resubmits the current filters.
                FilterSearchResultsActivity activity = (FilterSearchResultsActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                FilterSearchResultsActivity.submitFilters(activity);
                return;
            }
            case 22:{
                LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                activity.loadLiveStreams();
                return;
            }
            case 23:{
                // Shows the spinner and reloads the shop home content.
                ShopHomeFragment shopHomeFragment = (ShopHomeFragment) target;
                shopHomeFragment.refreshLayout.setRefreshing(true);
                shopHomeFragment.fetchHomeContent();
                return;
            }
            case 24:{
                PlayListActivityDetail activity = (PlayListActivityDetail) target;
                // Analytics fields are filled only for a billable preview. putHeadParam and
                // putDetailParam take the value first and the key second.
                if(activity.stream.getPreviewIsBillable()){
                    int orientation = activity.getResources().getConfiguration().orientation;
                    AnalyticsEventRecorder recorder = activity.getEventRecorder();
                    String status;

                    if(activity.videoView != null && activity.videoView.isPlaying()){
                        recorder.putHeadParam(AnalyticsEvent.VIDEO_PLAYING_STATUS.getValue(), "eventType");
                    }else{
                        recorder.putHeadParam(AnalyticsEvent.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
                    }
                    // Any stream type other than VOD is recorded as LIVE.
                    if(activity.stream.getType() == StreamType.VOD) {
                        recorder.putDetailParam("VIDEO", "streamType");
                    }else{
                        recorder.putDetailParam("LIVE", "streamType");
                    }

                    recorder.putDetailParam(activity.stream.getId(), "streamId");
                    recorder.putDetailParam(activity.stream.getVideoUrl(), "videoUrl");
                    recorder.putDetailParam(activity.stream.getStatus().name(), "streamStatus");
                    recorder.putDetailParam(Boolean.TRUE, "isPreview");

                    // Stays readyToPlay when no video view exists yet; otherwise it is replaced
                    // with playing or paused.
                    status = "readyToPlay";
                    if(activity.videoView != null){
                        // Integer division turns milliseconds into whole seconds: a position of
                        // 12,345 ms records 12.
                        recorder.putDetailParam((activity.videoView.getCurrentPosition() / 1000), "playTimeSec");
                        status = activity.videoView.isPlaying() ? "playing" : "paused";
                    }

                    recorder.putDetailParam(status, "playerStatus");
                }

                // Fades the thumbnail to transparent over 500 ms once the video exists and its
                // position has not passed prevStartTime; a SwitchAnimatorListener of kind 15
                // handles the animation's callbacks.
                if(activity.thumbnailView.getVisibility() == View.VISIBLE && activity.videoView != null && activity.videoView.getCurrentPosition() <= activity.stream.prevStartTime){
                    activity.thumbnailView.animate().alpha(0).setDuration(500).setListener(new SwitchAnimatorListener(15, activity));
                }

                // Reposts this same runnable, so the check repeats every 10,000 ms until the
                // callback is removed from the handler.
                activity.handler.postDelayed(this, 10000);
                return;
            }
            case 25:{
                // The holder's target must be a PlayListActivityDetail: the play button is
                // activated and the progress wheel hidden.
                CallbackHolder holder = (CallbackHolder)target;
                ((PlayListActivityDetail)holder.target).playButton.setActivated(true);
                ((PlayListActivityDetail)holder.target).progressWheel.setVisibility(View.GONE);
                return;
            }
            case 26:{
                // Shows the spinner and fetches the search results again.
                ShopListFragment shopListFragment = (ShopListFragment) target;
                shopListFragment.refreshLayout.setRefreshing(true);
                shopListFragment.fetchSearchResults();
                return;
            }
            case 27:{
                // Shows the spinner and reloads the playlists.
                PlayListViewAllActivity activity = (PlayListViewAllActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                PlayListViewAllActivity.loadPlaylists(activity);
                return;
            }
            case 28:{
                // Shows the spinner, resets to page 1 with reachedEnd set to true, then requests
                // the first page again.
                RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                activity.pageNo = 1;
                activity.reachedEnd = true;
                RecentlyViewedActivity.requestPage(activity);
                return;
            }
            // Listed before case 0 but still reached only by kinds not matched elsewhere. It loads
            // tags only while sections is null, so a fragment that already has sections is left
            // alone.
            default:{
                BradaLorListFragment fragment1 = (BradaLorListFragment) target;
                if(fragment1.sections == null){
                    fragment1.swipeRefresh.setRefreshing(true);
                    fragment1.loadTags();
                }
                return;
            }
            case 0:{
                // Handles a connection timeout: the client goes back to state 0 and drops its
                // service, so anything needing the service, such as BundleFetchTask, fails until
                // it reconnects. The failure is logged with codes 24 and 6 before TIMEOUT is
                // reported.
                billing.PlayServiceConnection fragment = (billing.PlayServiceConnection) target;
                fragment.client.connectionState = 0;
                fragment.client.service = null;
                BillingResult n = BillingResponses.TIMEOUT;

                fragment.client.logEvent((BillingLogger.failure(24, 6, n)));
                fragment.reportResult(n);
                return;
            }

            case 1:{
                // Hands the coroutine object to CoroutineTasks.execute.
                CoroutineTasks.execute(((q_2)target));
                return;
            }

            case 2:{
                RenderSurface renderer = ((RenderController)target).surface;
                // Skipped while no surface is attached; an attached surface must be a
                // RenderSurfaceView.
                if(renderer != null)
                    ((RenderSurfaceView)renderer).requestRender();
                return;
            }

            case 3:
            {
                ((BLActivityScheduleList)target).refreshLayout.setRefreshing(true);
                return;
            }
            case 4:{
                // The delegate's target must be a ScheduleBaseActivity.
                ScheduleBaseActivity activity = (ScheduleBaseActivity)((ActionDelegate)target).target;
                ApiRequest request = new ApiRequest(null, 7, (byte) 0);
                UserAccount account = activity.getProviderUser();
                // externalId and username are added only when a provider user exists, while
                // providerId and sourceType are always set.
                if(account != null){
                    request.addParam("externalId", account.getUserId());
                }

                request.putParam(activity.getModule().getIdentityProviderId(), "providerId");
                if(account != null){
                    request.addParam("username", account.getEmail());
                }
                request.putValue(activity.getSourceInfo().getSourceType(), "sourceType");
                request.send();

                // The sync flag is stored as soon as send() returns; apply writes it to disk
                // asynchronously.
                SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                editor.putBoolean("SyncBLUserIdStatus",true);
                editor.apply();
                return;
            }

            case 5:{
                DataBusPublisher publisher = (DataBusPublisher) target;
                String dataString = publisher.data.toString();
                // The data is converted to text and parsed into a generic Map, so its toString
                // must be valid JSON or Gson throws.
                Map map = new Gson().fromJson(dataString, Map.class);
                // Publishes the map on the data-bus channel, passing null as the third argument.
                publisher.channel.send("data-bus", map, null);
                return;
            }
            case 6:
            {
                RecyclerView2 recycler = (RecyclerView2) target;
                // Cleared before the drawable state is refreshed, so a new pending runnable can be
                // posted.
                recycler.pendingRunnable = null;
                recycler.drawableStateChanged();
                return;
            }
            case 7:{
                ((Toolbar)target).showOverflowMenu();
                return;
            }
            case 8:{
                ((MediaRouteUpdater)target).update();
                return;
            }
            case 9:{
                TimedWakeLock wakeLock = (TimedWakeLock) target;
                // Everything runs under the wake lock's own lock, so no acquire or release can
                // interleave with the forced release.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseAll();
                        // If it is still held after releaseAll, the count is forced to 1 so one
                        // releaseOnce drops the last hold.
                        if (wakeLock.isHeld()) {
                            wakeLock.holdCount = 1;
                            wakeLock.releaseOnce();
                        }
                    }
                }
                return;
            }
            case 10:{
                ((PreferenceDialogFragment)target).update();
                return;
            }

            case 11:{
                ViewGroup group = ((PreferenceFragment) target).getListView();
                // Reports the list view itself as an available focusable view.
                group.focusableViewAvailable(group);
                return;
            }
            case 12:{
                ((PreferenceAdapter)target).sync();
                return;
            }
            case 13:{
                ListenerForwarder forwarder = (ListenerForwarder) target;
                // The cancel callback runs while the forwarder's lock is held, so other code
                // locking it waits until onCancel returns.
                synchronized (forwarder.lock){
                    ((OnCanceledListener)forwarder.target).onCancel();
                }
                return;
            }
            case 14: {
                ClubSearchActivity activity = (ClubSearchActivity)target;
                // Shows the spinner and reruns the club search.
                activity.refreshLayout.setRefreshing(true);
                ClubSearchActivity.runSearch(activity);
                return;
            }
            case 15: {
                // Runs the task-draining loop on this thread.
                runTaskLoop();
                return;
            }
            case 16: {
                FastScroller scroller = (FastScroller)target;
                ValueAnimator animator = scroller.fadeAnimator;
                int loopCounter = scroller.animationState;

                // Only states 1 and 2 start a fade: state 1 first cancels the running animator,
                // state 2 starts at once, and any other state returns unchanged.
                if (loopCounter != 1) {
                    if (loopCounter != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }

                scroller.animationState = 3;
                // Fades from the current animated value to 0 over 500 ms: a fader at 0.6 animates
                // from 0.6 down to 0. State 3 is set before it starts.
                animator.setFloatValues(new float[]{(float)animator.getAnimatedValue(), 0.0f});
                animator.setDuration(500);
                animator.start();
                return;
            }

            case 17:{
                ((StaggeredGridLayoutManager)target).invalidateSpanAssignments();
                return;
            }
            case 18:{
                // Loads the module screen into the fragment.
                ModuleScreenFragment.loadScreen((ModuleScreenFragment) target);
                return;
            }
            case 19:{
                // Shows the spinner, resets to page 1 with finished set to true, then fetches
                // completed workouts again.
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                activity.swipeRefresh.setRefreshing(true);
                activity.pageNo = 1;
                activity.finished = true;
                CompletedWorkoutsActivity.fetchWorkouts(activity);
                return;
            }
        }

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, is thrown
        // unchanged. The declared RuntimeException return lets callers write throw rethrow(th) to
        // satisfy flow analysis.
        throw (T) th;
    }
}
