package app.actions;

import android.content.DialogInterface;

import app.club.AppSettings;

/**
 * Click listener of dialog buttons that need nothing but to close the dialog, such as the OK of
 * an error message or "Remind me later". The two kinds that carry a fragment answer the
 * notification consent prompt: kind 1 declines it, kind 2 leaves it for later.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind) {
        this.kind = kind;
        this.target = null;
    }

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (target != null && kind == 1) {
            // Declined: the prompt counts as answered, so it is not asked again.
            AppSettings settings = AppSettings.getInstance();
            settings.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false);
            settings.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
            settings.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
            settings.getEditor().commit();
        }
        dialog.dismiss();
    }
}
