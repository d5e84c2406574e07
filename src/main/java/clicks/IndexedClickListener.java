package clicks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * A dialog button whose action is chosen by kind. Kind 11: the "location is off" dialog's
 * button, which opens the system's location settings from context.
 */
public final class IndexedClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 11:
                ((Context) target).startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            default:
                dialog.dismiss();
        }
    }
}
