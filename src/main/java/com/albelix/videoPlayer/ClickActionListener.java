/*
 * Routes click events for many unrelated screens through one View.OnClickListener, choosing the
 * case by the kind value given at construction, with target holding the object that case casts to
 * its expected type. Kind 0 sends a live-stream comment: it shows the comment at once as pending,
 * then fires the add-comment mutation whose AddCommentCallback later settles it. Other kinds
 * forward to account chips, alert dialogs, agreement rows, favourite-club deletion, club search
 * and deep links. Any kind above 17 falls to the default case, which expects a StripConfig. A
 * wrong pairing of kind and target fails with a ClassCastException at click time.
 */
package com.albelix.videoPlayer;

import app.parcel.ParcelUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.IAP.IapWebviewController;
import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppSyncManager;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.DialogActionListener;
import com.albelix.views.ActionCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.api.callback.PlatformHandler;
import app.schedule.ScheduleAdapter;
import app.club.AppSettings;
import app.account.UserAccount;
import app.ui.SharedHolder;
import app.ui.AlertDialogBuilder;
import app.ui2.AlertParams;
import ui.AlertController;
import app.clubs.ClubListFragment;
import app.clubs.ClubPickerFragment;
import app.account.ui.AccountsFragment;
import app.account.ui.AccountFragment;
import app.account.ui.AccountChipHolder;
import app.account.ui.ChipAccountHolder;
import app.account.ui.SelectableChipHolder;
import app.account.ui.SelectableChipAccountHolder;
import app.bradalor.model.ShopItem;
import app.bradalor.model.StripConfig;
import checks.Preconditions;
import inputs.AddCommentInput;
import api.MutationDocument;
import agreementsui.AgreementsAdapter;
import app.schedule2.ActionHandler;
import widgets.PrettyDialogButton;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Selects the switch case in onClick; values 0 to 17 have their own cases.
     */
    public final int kind;
    public final Object target;


    public ClickActionListener(int object, Object emitted) {
        this.kind = object;
        this.target = emitted;
    }

    @Override
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.kind) {
            case 0:   {
                CommentsPanel panel= (CommentsPanel) target;
                CustomEditText input = panel.commentInput;
                // Trims the text and collapses any run of CR/LF characters into one newline, e.g.
                // " hi\r\n\r\nthere " becomes "hi\nthere".
                String str = input.getText().toString().trim().replaceAll("[\r\n]+", "\n");

                // Empty input sends nothing but still resets the field and hides the soft
                // keyboard.
                if ((str.length() == 0) || (str.equalsIgnoreCase("\n"))) {
                    input.getText().clear();
                    input.clearFocus();
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
                    return;

                }
                Comment comment = new Comment();
                comment.pending = false;
                comment.text = str;
                comment.date = new Date();
                comment.author = App.instance.getString(R.string.me);
                comment.pending = true;
                AppSettings settings = AppSettings.getInstance();
                UserAccount account = settings.getCachedSettings();
                // The same random UUID becomes the local row's id and the clientId sent to the
                // server, letting AddCommentTask find this row when the response arrives.
                String clientId = UUID.randomUUID().toString();
                comment.id = clientId;
                CommentAdapter adapter = panel.commentsAdapter;
                // The comment is shown before any network call, marked pending. If there is no
                // cached account or no AppSync client, no mutation is sent and the row stays
                // pending.
                adapter.comments.add(comment);
                adapter.notifyDataSetChanged();
                panel.emptyText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                panel.commentsList.scrollToPosition((panel.comments.size() - 1));
                if (account != null) {
                    AppSyncManager.getInstance();
                    AWSAppSyncClient client = AppSyncClientHolder.getClient(App.instance);
                    if (client != null) {
                        SharedHolder syncHolder=SharedHolder.createEmpty();
                        SharedHolder reactionHolder=SharedHolder.createFlagged("live");
                        String itemId = panel.streamId;
                        String userId = account.getUserId();
                        SharedHolder clientIdHolder = SharedHolder.createFlagged(clientId);
                        SharedHolder localeHolder = SharedHolder.createFlagged(Locale.getDefault().toString());
                        // Both ids are required: a null stream id or user id throws here, after
                        // the comment has already been added to the list.
                        Preconditions.checkNotNull(itemId, "itemId == null");
                        Preconditions.checkNotNull(userId, "userId == null");

                        AddCommentInput commentInput=new AddCommentInput(reactionHolder,syncHolder,itemId,str,userId,clientIdHolder,localeHolder);
                        MutationDocument document = AddItemCommentMutation.b;
                        AddItemCommentMutation.Builder builder = new AddItemCommentMutation.Builder();
                        builder.a = commentInput;
                        // The callback carries the panel, the comment object and its client id,
                        // which AddCommentTask uses to settle the row.
                        client.b(new AddItemCommentMutation(builder.a)).f(new AddCommentCallback(panel, comment,clientId));
                    }
                }
                // Reached whether or not a mutation was sent, so the input is always cleared after
                // a non-empty send.
                input.getText().clear();
                input.clearFocus();
                ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
                return;
            }
            case 1:          {
                PrettyDialogButton trigger=(PrettyDialogButton) this.target;
                ActionCallback callback = (ActionCallback) trigger.callback;
                if (callback != null) {
                    // Posts the follow-up 150 ms later, and only when the button has a callback.
                    view.postDelayed(new androidx.fragment.app.L_2(18, this), 150);
                }
                return;
            }
            case 2: {IapWebviewController iapWebviewController = (IapWebviewController) target;
                Intent intent = new Intent();
                // Returns result code 44 with an empty intent to the launching activity, then
                // closes this screen.
                iapWebviewController.setResult((int) 44, intent);
                iapWebviewController.finish();
                return;
            }
            case 3:  {
                // Cases 3 to 6 forward to the holder's listener fragment when one is attached,
                // passing 2 or 1 depending on which holder type was clicked.
                AccountsFragment fragment = ((AccountChipHolder) target).listener;
                if (fragment != null) {
                    fragment.handleLoginState(2);
                }
                return;
            }
            case 4:   {
                AccountsFragment fragment = ((ChipAccountHolder) target).listener;
                if (fragment != null) {
                    fragment.handleLoginState(1);
                }
                Log.d("WWWWWWWW", "onClick");
                return;
            }
            case 5:   {
                AccountFragment fragment = ((SelectableChipHolder) target).listener;
                if (fragment != null)
                    fragment.onAccountAction(2);
                return;
            }
            case 6:          {
                AccountFragment fragment = ((SelectableChipAccountHolder) target).listener;
                if (fragment != null) {
                    fragment.onAccountAction(1);
                }
                return;
            }
            case 7:     {
                AlertController alertController = (AlertController) target;
                Message message = null;
                Message positiveMessage;
                // Message.obtain copies the stored message, so the original stays reusable for
                // later clicks while the copy is sent.
                if (view == alertController.positiveButton && (positiveMessage = alertController.positiveMessage) != null) {
                    message = Message.obtain(positiveMessage);
                } else {
                    Message negativeMessage;
                    if (view == alertController.negativeButton && (negativeMessage = alertController.negativeMessage) != null) {
                        message = Message.obtain(negativeMessage);
                    } else if (view == alertController.neutralButton) {
                        Message neutralMessage = alertController.neutralMessage;
                        if (neutralMessage != null) {
                            message = Message.obtain(neutralMessage);
                        }
                    }
                }

                if (message != null) {
                    message.sendToTarget();
                }
                // Sent after any button click, whether or not that button had a message.
                alertController.handler.obtainMessage(1, alertController.dialogId).sendToTarget();
                return;
            }
            case 8:  {
                // The clicked row's view tag carries the agreement; a row without one does
                // nothing.
                MFAgreement mFAgreement = (MFAgreement) view.getTag();
                if (mFAgreement != null) {
                    Context context = (MFAgreementsListActivity) ((AgreementsAdapter.RowHolder) target).host.activity;
                    if (context != null) {
                        String mfAgreementId = mFAgreement.getExternalAgreementId();
                        try {
                            // Any exception while building or showing the dialog is swallowed, so
                            // the click then has no effect.
                            AlertDialogBuilder builder = new AlertDialogBuilder(context);
                            AlertParams params = (AlertParams) builder.params;
                            params.message = context.getString(R.string.mf_agreement_complete_question);
                            params.title = context.getString(R.string.mf_agreement_complete_title);
                            // Confirming passes the agreement's external id to
                            // DialogActionListener with kind 3; the cancel button has no listener.
                            builder.setPositiveButton(R.string.complete, new DialogActionListener(3, context, mfAgreementId));
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.create().show();
                        } catch (Exception exception) {

                        }
                    }
                }
                return;
            }

            case 9:{
                ((BLActivityScheduleList) target).loading = true;
                return;
            }
            case 10:
                ((ActionHandler) target).onAction();
                return;
            case 11: {
                ((Toolbar) target).collapseActionView();
                return;
            }
            case 12: {
                // The view tag must hold the row's Integer position; it is read before the try
                // block, so a missing tag is not handled by the catches below.
                int index = (int) view.getTag();
                ScheduleAdapter adapter = (ScheduleAdapter)target;
                Realm realm = null;
                // An out-of-range index or a null-pointer failure during the lookup or delete is
                // swallowed before the list is touched.
                try {
                    App app = App.instance;
                    realm = Realm.getDefaultInstance();
                    // The opened Realm is kept on the adapter and the transaction steps below go
                    // through that field, while the local realm lets the finally block clean up if
                    // a step throws.
                    adapter.selection2 = realm;
                    RealmQuery query = realm.where(ClubRecord.class);
                    // The lookup uses the clicked item's id and a type value of 1; the record it
                    // returns is deleted inside a transaction.
                    query.d("id", (((ClubRecord)adapter.items.get(index)).realmGet$id()));
                    query.c(1, "type");
                    RealmObject record = (ClubRecord) query.f();
                    ((Realm) adapter.selection2).beginTransaction();
                    record.deleteFromRealm();
                    ((Realm) adapter.selection2).k();
                    ((Realm) adapter.selection2).close();
                    // Cleared after a successful close so the finally block does not touch the
                    // closed Realm.
                    realm = null;

                    // The list changes only after the database delete succeeded. Removing position
                    // 2 of 5 leaves 4 items, and positions from 2 on are reported changed.
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                    adapter.notifyItemRangeChanged(index, adapter.items.size());

                    adapter.notifyDataSetChanged();

                    PlatformHandler handler = (PlatformHandler) adapter.payload;
                    // When the adapter belongs to a favourites list, that list refreshes its empty
                    // state after the removal.
                    if (handler != null) {
                        BLFavouriteList favouriteList = (BLFavouriteList) handler.target;
                        int listState = BLFavouriteList.listState;
                        favouriteList.updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException outOfBounds) {
                } catch (NullPointerException nullPointer) {
                } finally {
                    // A lookup that threw leaves the Realm open, and in a transaction once begun.
                    if (realm != null) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }

                Log.d("setOnClickListener", Integer.toString(index));
                return;
            }
            case 13:  {
                androidx.fragment.app.AppFragment fragment = (ClubListFragment) target;
                // Cases 13 and 14 open club search from the fragment's activity with request code
                // 11, so that activity's onActivityResult receives the outcome.
                Intent intent = (new Intent(fragment.getFragmentActivity(), ClubSearchActivity.class)).putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getFragmentActivity().startActivityForResult(intent, 11);
                return;
            }
            case 14:{
                androidx.fragment.app.AppFragment fragment = (ClubPickerFragment) target;
                Intent intent = (new Intent(fragment.getFragmentActivity(), ClubSearchActivity.class)).putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getFragmentActivity().startActivityForResult(intent, 11);
                return;
            }
            case 15: {
                Preference preference = (Preference) target;
                preference.performClick();
                return;
            }
            case 16:   {FilterSearchResultsActivity filterSearchResultsActivity = (FilterSearchResultsActivity) target;
                filterSearchResultsActivity.finish();
                return;
            }
            case 17:  {
                Context context = view.getContext();
                ShopItem shopItem = (ShopItem) target;
                // A deep link may resolve to several intents; an empty result does nothing.
                ArrayList<Intent> intents = AppUtils.resolveDeepLink(shopItem.deepLink, context);
                if (intents.size() != 0) {
                    Intent[] intentArray = new Intent[intents.size()];
                    int index = 0;
                    for ( Intent intent : intents) {
                        // Each intent carries the current shop front module; the view's context
                        // must be a BradaLorTabActivity.
                        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[index] = intent;
                        index++;
                    }
                    // startActivities launches them as one back stack, with the last intent on
                    // top.
                    view.getContext().startActivities(intentArray);
                }
                return;
            }
            default:
                // Every kind not handled above lands here and must carry a StripConfig. Its item's
                // deep link is handled the same way as in case 17, which includes requiring that
                // the view's context be a BradaLorTabActivity.
                Context context = view.getContext();
                StripConfig cfg = (StripConfig)object;
                ArrayList<Intent> intents = AppUtils.resolveDeepLink((String) cfg.item.deepLink, context);
                if (intents.size() != 0) {
                    Intent[]  intentList = new Intent[intents.size()];
                    int  intentIndex = 0;

                    for (Intent intent : intents) {
                        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(BradaLorModule.class, (BradaLorModule)((BradaLorTabActivity)view.getContext()).getModule()));
                        intentList[intentIndex] = intent;
                        intentIndex += 1;
                    }

                    Context viewContext = view.getContext();
                     viewContext.startActivities(intentList);
                }
        }
    }
}
