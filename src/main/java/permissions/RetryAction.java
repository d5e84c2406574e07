package permissions;

import android.support.v4.media.session.p_2;

import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.Refreshable;

/**
 * Runs a request again once the permission it waited for has been answered. Kind 5: the location
 * updates of the scanner screen (helper.startLocationUpdates(activity)).
 */
public final class RetryAction implements Refreshable {
    public final p_2 helper;
    public final QRCodeScannActivity activity;
    public final Object context;
    public final int kind;

    public RetryAction(p_2 helper, QRCodeScannActivity activity, Object context, int kind) {
        this.helper = helper;
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void refresh() {
        if (kind == 5) {
            helper.startLocationUpdates(activity);
        }
    }
}
