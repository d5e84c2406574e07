/*
 * Handles a click in one of two ways chosen by kind. Kind 0 hides two views and reloads the cart
 * on the owning cart screen. Any other kind selects a cast session from a device dialog, records a
 * Chromecast analytics event and closes the dialog. owner, view and target are untyped and are
 * cast according to kind, so whoever builds the listener must pass objects that match the kind.
 */
package app.schedule2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.CastDevice;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.videoPlayer.CastDeviceDialog;

import app.mediarouter.CastController;
import app.mediarouter.CastSession;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object view;
    public final Object target;

    public ActionClickListener(Object owner, Object view, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kind 0 expects view to be a View, target an ImageView and owner an
            // MFCartListActivity.
            case 0: {
                ((View) this.view).setVisibility(View.GONE);
                ((ImageView) target).setVisibility(View.GONE);
                ((MFCartListActivity) this.owner).loadCart(Boolean.TRUE);
                return;
            }
            // Any other kind expects owner to be a CastDeviceDialog, view a CastSession and target
            // a CastDevice; a mismatch throws ClassCastException here.
            default: {
                CastDeviceDialog dialog = (CastDeviceDialog) this.owner;
                CastController castController = dialog.castContext;
                CastSession session = (CastSession) this.view;
                castController.getClass();
                // The session is selected before anything is recorded, so the cast starts even if
                // the analytics calls fail later.
                session.select(true);
                dialog.getClass();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
                recorder.putDetailParam("chromecast", "castType");
                recorder.putDetailParam(dialog.stream.getId(), "streamId");
                recorder.putDetailParam(dialog.stream.getVideoUrl(), "videoUrl");
                recorder.putDetailParam(((CastDevice) target).o, "deviceName");
                // recordEvent queues the event and flushEvents sends it at once, before the dialog
                // that holds the stream data is dismissed.
                recorder.recordEvent();
                recorder.flushEvents();
                dialog.dismissFragment();
            }
        }
    }
}
