/*
 * Handles clicks for several unrelated screens through one OnClickListener, choosing the behavior
 * by the kind code passed at construction. Target and payload are untyped, and each branch casts
 * them to the classes it expects, so a creator must pair each kind with matching objects or the
 * click throws ClassCastException. The linked-member branch works on the state shared with
 * LinkedMemberDialog and ScheduleBookingBase: it updates each FamilyMember's resolved flag, the
 * dialog's changed flag and the static GSActivityScheduleList.linkedMemberId, then dismisses the
 * dialog. The other branches forward to message, badge, share or balloon handlers.
 */
package app.booking2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

import app.achievements.BadgeConfig;
import app.actions.ActivityClickListener;
import app.dispatch4.ActivityHolder;
import app.inappmessage.MessageItem;
import app.widget.MessageBar;
import app.widget.TransientBar;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Codes 0 to 6 pick a branch; any other kind falls to default, which treats target as a
     * balloon overlay listener.
     */
    static final int SHOW_LINKED_MEMBER = 0,
            CLICK_MESSAGE_PART = 1,
            CLICK_JSON_ACTION = 2,
            CLICK_ACTION = 3,
            CLICK_CHILD_BADGE = 4,
            CLICK_SHARE = 5,
            CLICK_BALLOON = 6;

    /**
     * Which branch onClick takes; the meaning of target and payload depends on it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;


    public ClickDispatcher(int kind, Object target, Object payload){
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void onClick(View v) {
        switch (kind) {
            case SHOW_LINKED_MEMBER: {
                // For this kind, target must be the row adapter and payload the clicked row's view
                // holder.
                VehicleAdapter adapter = (VehicleAdapter) target;
                VehicleAdapter.VehicleViewHolder vh = (VehicleAdapter.VehicleViewHolder) payload;
                OnItemClickListener listener =
                        VehicleAdapter.getListener(adapter);
                // With no registered listener the click does nothing and the sheet stays open.
                if (listener != null) {
                    // The adapter position is used directly as an index into dialog.members, so
                    // rows must map one-to-one onto that list in the same order.
                    int position = vh.getAbsoluteAdapterPosition();
                    // The listener must be an ActivityHolder whose target is the
                    // LinkedMemberDialog, as LinkedMemberDialog.onViewCreated registers it.
                    LinkedMemberDialog dialog = (LinkedMemberDialog)
                            ((ActivityHolder) listener).target;
                    ArrayList<FamilyMember> members = dialog.members;
                    // Keeps single selection: only the tapped index can end up resolved and every
                    // other member is cleared. Example with [self, A, B] and B not yet resolved,
                    // tapping position 2 sets B.resolved, stores B.id as the linked id, sets
                    // changed to true and clears self and A.
                    for (int i = 0; i < members.size(); i++) {
                        FamilyMember element = members.get(i);
                        if (position == i) {
                            if (!element.resolved) {
                                element.resolved = true;
                                // Choosing the user's own entry stores null, which
                                // selectLinkedMember treats as meaning the self member.
                                if (element.self) {
                                    GSActivityScheduleList.linkedMemberId =
                                            null;
                                } else {
                                    GSActivityScheduleList.linkedMemberId =
                                            element.id;
                                }
                                dialog.changed = true;
                            } else {
                                dialog.changed = false;
                            }
                        } else {
                            element.resolved = false;
                        }
                    }
                    // Dismissing triggers LinkedMemberDialog.onDismiss, which passes the changed
                    // flag just set to its callback.
                    dialog.dismiss();
                }
                break;
            }
            case CLICK_MESSAGE_PART: {
                InAppMessageActivity activity = (InAppMessageActivity) target;
                MessageItem message = (MessageItem) payload;
                InAppMessageActivity.handleMessagePartClick(activity, message);
                break;
            }
            case CLICK_JSON_ACTION: {
                InAppMessageActivity activity = (InAppMessageActivity) target;
                JSONObject json = (JSONObject) payload;
                InAppMessageActivity.handleJsonAction(activity, json);
                break;
            }
            case CLICK_ACTION: {
                // The action's own click handler runs before the bar is dismissed, with event code
                // 1.
                TransientBar messagingHost = (MessageBar) target;
                ActivityClickListener clickTarget = (ActivityClickListener) payload;
                clickTarget.onClick(v);
                messagingHost.dismissWithEvent(1);
                break;
            }
            case CLICK_CHILD_BADGE: {
                BadgeConfig config = (BadgeConfig) target;
                AchievementsAdapter adapter = (AchievementsAdapter) payload;
                // A null config is ignored; otherwise the adapter's child-badge listener receives
                // it.
                if (config != null) {
                    AchievementsAdapter.getChildBadgeClickListener(adapter).onBadgeItemClick(config);
                }
                break;
            }
            case CLICK_SHARE: {
                ImagePreviewActivity activity = (ImagePreviewActivity) target;
                String str = (String) payload;
                // Payload is the image location as a string and is shared as a stream extra with a
                // generic image type.
                Uri uri = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(intent, "Share Image"));
                // The share is logged as soon as the chooser opens, with sharedChannel left null
                // because the chosen app is not known here.
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.PC_MESSAGE_IMAGE_SHARE.getValue(), "eventType");
                recorder.putHeadParam(null, "sharedChannel");
                recorder.prepare();
                recorder.record();
                break;
            }
            case CLICK_BALLOON: {
                ((OnBalloonClickListener) target).onBalloonClick(v);
                break;
            }
            // Any kind not listed above lands here, so target must implement
            // OnBalloonOverlayClickListener.
            default: {
                ((OnBalloonOverlayClickListener) target).onBalloonOverlayClick();
                break;
            }
        }
    }
}
