/*
 * One callback object stands in for many single-method listener interfaces. Each instance carries
 * an int tag and an untyped target. Methods that several screens share (onFlashMessageClick,
 * onError, and onSuccess with a ServerlessRequest) switch on tag to pick the behaviour; the other
 * methods only cast target to the one type they expect. Many callbacks do little work here: they
 * wrap this dispatcher and the payload in a runnable carrying a numeric code and post it to the
 * owning screen's UI thread. A caller must pair each tag with a target of the type that method
 * casts to, or the cast throws ClassCastException.
 */
package app.charset;

import app.account.UserAccount;
import app.account.ui.AccountsDeepLinkCallback;
import app.account.ui.ModuleLoadCallback;
import app.account.ui.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api.callback.PlatformHandler;
import app.api.callback.PurchaseListener;
import app.api.callback.PurchaseManager;
import app.api2.RecordAttendanceRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import billing.PurchaseResult;
import app.binder.BinderEvent;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MultiCallback;
import app.callbacks.UiCallbackTask;
import app.club.AppSettings;
import app.functions.ValueConsumer;
import app.listeners.ResultListener;
import app.refresh.RefreshListener;
import app.listeners.ResultCallback;
import app.schedule2.BookingsListFragment;
import app.schedule2.BookingsListListener;
import app.search.FilterListener;
import app.shared.SharedDefaults;
import app.tasks.DispatchRunnable;
import app.traversal.NodeVisitListener;
import app.views.PointerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.fasterxml.jackson.databind.introspect.U_2;
import com.fasterxml.jackson.databind.introspect.V_2;
import com.albelix.IAP.IapWebviewController;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.gsActivity.entity.IdentityProviderDTO;
import com.albelix.info.InfoListViewActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.MessagingManager;
import com.albelix.videoPlayer.SearchSubmitListener;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

import io.realm.RealmResults;

import androidx.fragment.app.LaunchedFragmentRecord;

import android.text.TextUtils;
import android.util.Log;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public final class TaggedDispatcher implements NodeVisitListener, ResultListener, FlashMessageListener, ServerlessCallback, ResultCallback, U_2,
        FilterListener, RefreshListener, ActionCallback, ValueConsumer, SearchSubmitListener,
        io.realm.RealmTransaction, PurchaseListener, Callback, com.albelix.videoPlayer.PlayPauseListener
{
    /**
     * Most callbacks cast this to the type they need, sometimes through one or two wrapper
     * objects, so its runtime type must match the callback actually invoked.
     */
    public Object target;

    /**
     * Pairs a behaviour tag with the object the chosen callbacks act on; neither value is checked
     * here.
     */
    public TaggedDispatcher(int i, Object obj)
    {
        tag = i;
        target = obj;
    }

    /**
     * For tag 3, target is seeded with SharedDefaults.DEFAULT; for any other tag it stays null
     * until assigned.
     */
    public TaggedDispatcher(int i)
    {
        tag = i;
        switch (i) {
            default:
                break;
            case 3:
                target = SharedDefaults.DEFAULT;
                break;
        }
    }


    /**
     * Builds tag 1 around a CollectionInfo with i rows, j columns, a non-hierarchical layout and
     * selection mode k.
     */
    public static TaggedDispatcher obtainCollectionInfo(int i, int j, int k)
    {
        return new TaggedDispatcher(1, AccessibilityNodeInfo.CollectionInfo.obtain(i, j,
                false, k));
    }

    /**
     * Moves the Boolean to the UI thread as DispatchRunnable code 29, passing this dispatcher
     * along so that runnable can reach target; a non-Boolean argument throws ClassCastException
     * here.
     */
    @Override
    public void accept(Object obj)
    {
        Boolean bool = (Boolean) obj;
        ThreadUtils.runOnUiThread(new DispatchRunnable(29, this, bool));
    }

    /**
     * Posts the identity-provider result to the ActivityWebView's UI thread as TaskRunnable code
     * 4; the failure path, onFailure2, uses code 5 on the same activity.
     */
    @Override
    public void onSuccess(BaseRequest basereq, Object obj)
    {
        IdentityProviderDTO gsentity = (IdentityProviderDTO)obj;
        int i = 4;
        ((ActivityWebView)target).runOnUiThread(new TaskRunnable(i, this, gsentity));
    }

    /**
     * Maps a cursor name to an Android system pointer style through a static table shared by all
     * plugin instances. Unknown names fall back to 1000, which is PointerIcon.TYPE_ARROW. The
     * plugin's view must also be a PointerView, because its Context is needed to look up the icon.
     */
    public void setPointerIconByType(String iconType)
    {
        io.flutter.plugin.mouse.MouseCursorPlugin plugin = (io.flutter.plugin.mouse.MouseCursorPlugin)target;
        io.flutter.plugin.mouse.MouseCursorViewDelegate view = plugin.view;
        // the icon lookup table is created lazily on first use
        if (io.flutter.plugin.mouse.MouseCursorPlugin.systemPointerIcons == null) {
            io.flutter.plugin.mouse.MouseCursorPlugin.systemPointerIcons = new io.flutter.plugin.mouse.SystemPointerIcons(plugin);
        }
        Integer styleInt = (Integer)io.flutter.plugin.mouse.MouseCursorPlugin.systemPointerIcons.getOrDefault(iconType, 1000);
        PointerView pointerView = (PointerView)view;
        view.setPointerIcon(PointerIcon.getSystemIcon(pointerView.getContext(), styleInt));
    }

    /**
     * Delegates to the target's o.c0 with the same argument and returns that result unchanged.
     */
    @Override
    public Object c(com.fasterxml.jackson.databind.introspect.j_2 annotated)
    {
        return ((V_2)target).o.c0(annotated);
    }
    /**
     * Retry action for an error flash message: each tag unwraps target to the screen that showed
     * the message and reloads its data. Any tag other than 5, 11–14, 24 and 25 takes the web-view
     * branch.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage)
    {
        switch (tag) {
            default:
            {
                // Expects target to be a TaskRunnable whose target is a PlatformHandler wrapping
                // an ActivityWebView; it reloads webViewUrl and, unlike the other branches, does
                // not hide the message.
                ActivityWebView apcb = (ActivityWebView) ((PlatformHandler)((TaskRunnable)target).target).target;
                apcb.loadUrl(apcb.webViewUrl);
                break;
            }
            case 5:
            {
                BookingsListListener lbrc = (BookingsListListener) ((UiCallbackTask) target).target;
                // The spinner is switched on before the reload so it shows while bookings are
                // fetched; the message is hidden last.
                lbrc.activity.swipeRefresh.setRefreshing(true);
                lbrc.activity.loadBookings(false);
                lbrc.activity.flashMessage.hide(true);
                break;
            }
            case 11:
            {
                // Here target is an ApiResultTask, and the activity sits in the owner's payload
                // rather than in a target field.
                GenericCallbackHandler callback= (GenericCallbackHandler) ((ApiResultTask) target).owner;
                ((EventTypeListActivity) callback.payload).swipeRefresh.setRefreshing(true);
                EventTypeListActivity.loadEventTypes((EventTypeListActivity) callback.payload);
                ((EventTypeListActivity) callback.payload).flashMessage.hide(true);
                break;
            }
            case 12:
            {
                MultiCallback callback2 = (MultiCallback) ((DispatchRunnable) target).target;
                ((InfoListViewActivity) callback2.target).flashMessage.hide(true);
                InfoListViewActivity.loadInfoList((InfoListViewActivity) callback2.target, true);
                ((InfoListViewActivity) callback2.target).showProgress();
                break;
            }
            case 13:
            {
                MultiCallback callback3 = (MultiCallback) ((DispatchRunnable) target).target;
                ((NewsListViewActivity) callback3.target).flashMessage.hide(true);
                NewsListViewActivity.loadNews((NewsListViewActivity) callback3.target, true);
                ((NewsListViewActivity) callback3.target).showProgress();
                break;
            }
            case 14:
            {
                // Tag 14 holds the fragment directly, with no wrapper, and asks the singleton
                // MessagingManager to resync that fragment's conversations.
                ConversationListFragment callbackjson2 = (ConversationListFragment) target;
                callbackjson2.flashMessage.hide(true);
                com.albelix.utils.MessagingManager mm = MessagingManager.getInstance();
                mm.syncConversations(callbackjson2);
                break;
            }
            case 24:
            {
                // Cases 24 and 25 unwrap com.albelix.utils.DispatchRunnable, which is a different
                // class from the imported app.tasks.DispatchRunnable that cases 12 and 13 use.
                ModuleLoadCallback progressDialog= (ModuleLoadCallback) ((com.albelix.utils.DispatchRunnable) target).target;
                progressDialog.fragment.flashMessage.hide(true);
                progressDialog.fragment.attemptLogin();
                break;
            }
            case 25:
            {
                AccountsDeepLinkCallback progressDialog= (AccountsDeepLinkCallback) ((com.albelix.utils.DispatchRunnable) target).target;
                progressDialog.host.flashMessage.hide(true);
                progressDialog.host.login();
                break;
            }

        }
    }

    /**
     * Builds plain text into the StringBuilder target as nodes are entered. Text nodes append
     * their normalised text, while elements can only add a separating space. Example: after "foo",
     * a <br> makes the buffer "foo "; a second <br> adds nothing, because the buffer already ends
     * in whitespace.
     */
    @Override
    public void onNodeVisited(ClickListenerHolder node, int i)
    {
        StringBuilder stringbuilder = (StringBuilder)target;
        if(node instanceof TextNode)
        {
            ResultRunnable.appendNormalisedText(stringbuilder, (TextNode)node);
        } else
        if(node instanceof ResultRunnable)
        {
            ResultRunnable element = (ResultRunnable)node;
            // separate flagged tags and <br> from preceding text with a single space
            if(stringbuilder.length() > 0 && ((element.tag.flags & 4) != 0 || element.isTag("br")) && !TextNode.lastCharIsWhitespace(stringbuilder))
                stringbuilder.append(' ');
        }
    }

    @Override
    public void onPermissionsResult(Object obj)
    {
        // Turns a permission→granted map into the parallel arrays that fragment permission
        // callbacks take. Index i of both arrays matches the same entry because keySet() and
        // values() are read from the same map.
        Map map = (Map)obj;
        androidx.fragment.app.FragmentManagerWrapper manager = (androidx.fragment.app.FragmentManagerWrapper)target;
        String permissions[] = (String[])map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int grantResults[] = new int[grants.size()];
        for(int i = 0; i < grants.size(); i++)
        {
            boolean granted;
            if(((Boolean)grants.get(i)).booleanValue())
                granted = true;
            else
                granted = false;
            byte result;
            if(granted)
                result = 0;
            else
                result = -1;
            // true becomes 0 and false becomes -1, matching PackageManager.PERMISSION_GRANTED and
            // PERMISSION_DENIED; for example, {CAMERA=true, LOCATION=false} gives [0, -1].
            grantResults[i] = result;
        }

        // pollFirst removes the oldest queued request, so results pair with requests in first-in,
        // first-out order; if no request is queued, the method logs and returns.
        LaunchedFragmentRecord info = (LaunchedFragmentRecord)manager.launchedFragments.pollFirst();
        if(info == null)
        {
            Log.w("FragmentManager", (new StringBuilder()).append("No permissions were requested for ").append(this).toString());
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        // The fragment is looked up by its who string; if it is no longer active, the result is
        // logged and dropped, and the polled record is consumed in either case.
        androidx.fragment.app.AppFragment fragment = manager.activeFragments.findActiveFragment(who);
        if(fragment == null)
        {
            Log.w("FragmentManager", (new StringBuilder()).append("Permission request result delivered for unknown Fragment ").append(who).toString());
            return;
        } else
        {
            fragment.handleRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    /**
     * Runs when a node is left. After an element with flag bit 4 set, it appends a space only if
     * the next sibling is text or an element without that bit, and only if the buffer does not
     * already end in whitespace. A last child has a null sibling, so it adds nothing. For example,
     * "<p>a</p>b" yields "a " before b is appended.
     */
    @Override
    public void onTrailingNode(ClickListenerHolder node, int i)
    {
        StringBuilder stringbuilder = (StringBuilder)target;
        if(!(node instanceof ResultRunnable))
            return;
        ResultRunnable element = (ResultRunnable)node;
        ClickListenerHolder next = node.nextSibling();
        if((element.tag.flags & 4) == 0)
            return;
        if(!(next instanceof TextNode))
        {
            if(!(next instanceof ResultRunnable))
                return;
            if((((ResultRunnable)next).tag.flags & 4) != 0)
                return;
        }
        if(TextNode.lastCharIsWhitespace(stringbuilder))
            return;
        else
        stringbuilder.append(' ');
        return;
    }


    /**
     * A payload that is not a BinderEvent throws ClassCastException before release is reached;
     * otherwise only the wrapper's holder is released.
     */
    @Override
    public void onResultReceived(Object obj)
    {
        BinderEvent binderevent = (BinderEvent)obj;
        com.google.android.gms.internal.location.LocationCallbackWrapper holder = (com.google.android.gms.internal.location.LocationCallbackWrapper)target;
        holder.holder.release();
    }

    /**
     * Sends an API error to the UI thread of the screen held in target, with the code its runnable
     * switches on: 23 for bookings (tag 6), 13 for incentives (tag 15), 17 for reward detail (tag
     * 16), and 21 for the rewards list under default.
     */
    @Override
    public void onError(ServerlessRequest request, ApiError apiError)
    {
        switch (tag) {
            default:
            {
                int i = 21;
                ((RewardsActivity) target).runOnUiThread(new DispatchRunnable(i, this, apiError));
                break;
            }
            case 6:
            {
                BookingsListFragment callback = (BookingsListFragment) target;
                // A fragment with no activity attached cannot post to a UI thread, so in that case
                // the error is dropped.
                if (callback.getFragmentActivity() != null) {
                    Runnable task = new UiCallbackTask(this, request, apiError, 23);
                    callback.getFragmentActivity().runOnUiThread(task);
                }
                break;
            }
            case 15:
            {
                IncentivesActivity act = (IncentivesActivity) target;
                int i = 13;
                act.runOnUiThread(new DispatchRunnable(i, this, apiError));
                break;
            }
            case 16:
            {
                RewardDetailActivity detailActivity = (RewardDetailActivity) target;
                int i = 17;
                detailActivity.runOnUiThread(new DispatchRunnable(i, this, apiError));

                break;
            }

        }

    }

    /**
     * Stores the filter on the schedule screen, flags that a search is wanted, and publishes the
     * filter through the app-wide AppSettings subject. A null or empty filter is normalised to ""
     * first; onSearchSubmitted stores its string as given and also clears the search view's focus.
     */
    @Override
    public void onScheduleFilterChanged(String s)
    {
        MFActivityScheduleList mfActivityScheduleList = (MFActivityScheduleList)target;
        if(TextUtils.isEmpty(s))
            s = "";
        mfActivityScheduleList.selectedFilter = s;
        mfActivityScheduleList.searchRequested = true;
        AppSettings appSettings = AppSettings.getInstance();
        String s1 = mfActivityScheduleList.selectedFilter;
        appSettings.syncSubject.publish(s1);
    }

    /**
     * Closes the PrettyDialog held in target when its action fires.
     */
    @Override
    public void onAction()
    {
        ((PrettyDialog)target).dismiss();
    }

    @Override
    public void onSearchSubmitted(String s)
    {
        MFActivityScheduleList mfActivityScheduleList = (MFActivityScheduleList)target;
        mfActivityScheduleList.selectedFilter = s;
        mfActivityScheduleList.searchRequested = true;
        AppSettings appSettings = AppSettings.getInstance();
        String s1 = mfActivityScheduleList.selectedFilter;
        appSettings.syncSubject.publish(s1);
        mfActivityScheduleList.searchView.clearFocus();
    }

    /**
     * Transaction body that deletes each UserAccount in the RealmResults target; it must run
     * inside the transaction it is handed, and every element is cast to UserAccount.
     */
    @Override
    public void write(io.realm.C_2 realm)
    {
        RealmResults results = (RealmResults)target;
        io.realm.internal.SnapshotIterator iterator = new io.realm.ResultsIterator(results);
        while(iterator.hasNext())
            ((UserAccount)iterator.next()).deleteFromRealm();
    }

    /**
     * Forwards the purchase result to the registered web-view callback; if no callback is
     * registered, the result is dropped.
     */
    @Override
    public void onPurchaseResult(PurchaseResult result)
    {
        PurchaseManager purchasemanager = (PurchaseManager)target;
        if(purchasemanager.callback != null)
            purchasemanager.callback.resumeWebView(result);
    }

    /**
     * Swipe-to-refresh handler that refetches courses for the CoursesListActivity in target.
     */
    @Override
    public void onRefresh()
    {
        CoursesListActivity coursesListActivity = (CoursesListActivity)target;
        int dayTitleIds[] = CoursesListActivity.DAY_TITLE_IDS;
        coursesListActivity.fetchCourses();
    }

    /**
     * Success counterpart of onError with the same tags and targets; each success code is one
     * below the matching error code: 22/23, 12/13, 16/17 and 20/21.
     */
    @Override
    public void onSuccess(ServerlessRequest request, Object obj)
    {


        switch (tag) {
            case 6:
            {
                RecordAttendanceRequest recordAttendanceRequest = (RecordAttendanceRequest) obj;
                BookingsListFragment callback = (BookingsListFragment) target;
                if (callback.getFragmentActivity() != null) {
                    // The argument order differs from onError: the decoded result comes first,
                    // then the original request.
                    Runnable task = new UiCallbackTask(this, recordAttendanceRequest, request, 22);
                    callback.getFragmentActivity().runOnUiThread(task);
                }
                break;
            }

            case 15: {
                int i = 12;
                ((IncentivesActivity) target).runOnUiThread(new DispatchRunnable(i, this, obj));
                break;
            }
            case 16:
            {
                RewardDetailActivity rewardDetailActivity = (RewardDetailActivity) target;
                    int i = 16;
                    rewardDetailActivity.runOnUiThread(new DispatchRunnable(i, this, obj));
                break;
            }

            default:
            {
                RewardsActivity rewardsActivity = (RewardsActivity) target;
                    int i = 20;
                    rewardsActivity.runOnUiThread(new DispatchRunnable(i, this, obj));

                break;
            }
        }

    }



    /**
     * Posts the error to the web view's UI thread as TaskRunnable code 5, the counterpart of code
     * 4 in onSuccess.
     */
    @Override
    public void onFailure2(BaseRequest basereq, ApiError apierror)
    {
        int i = 5;
        ((ActivityWebView)target).runOnUiThread(new TaskRunnable(i, this, apierror));
    }

    /**
     * Ends a purchase flow. It hides the loading indicator when application is set. If a callback
     * exists, it clears the controller's submitting flag and sets result code 45, then finishes
     * the controller only when a network is active; offline, the controller stays open.
     */
    @Override
    public void onComplete()
    {
        PurchaseManager purchasemanager = (PurchaseManager)target;
        if(purchasemanager.application != null)
            purchasemanager.webviewController.showLoading(Boolean.FALSE);
        if(purchasemanager.callback != null)
        {
            IapWebviewController iapWebviewController = (IapWebviewController)purchasemanager.callback.target;
            iapWebviewController.isSubmitting = false;
            iapWebviewController.setResult(45);
            if(AppUtils.hasActiveNetwork())
                iapWebviewController.finish();
        }
    }

    // selects which behaviour the shared callback methods run
    public final int tag;
}
