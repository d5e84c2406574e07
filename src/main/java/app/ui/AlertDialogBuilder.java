package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;

import app.actions.TaggedDispatcher;
import app.club.AppSettings;
import app.ui2.AlertParams;
import app.ui2.ThemeResolver;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;

import spatial.RequestHandler;

/**
 * Builds the app's alert dialogs: callers fill params (title, message) and the buttons, and
 * create() makes a ThemeResolver dialog from them. host is the context the dialog is shown in.
 */
public class AlertDialogBuilder {
    public final Context host;
    public final Object params;
    /** How often a pending subscription was checked again before the payment page opens. */
    public int retryCount;

    public AlertDialogBuilder(Context context) {
        this.host = context;
        this.params = new AlertParams(new ContextThemeWrapper(context, context.getApplicationInfo().theme));
    }

    private AlertParams alertParams() {
        return (AlertParams) params;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        alertParams().positiveButtonText = host.getText(textId);
        alertParams().positiveButtonListener = listener;
        return this;
    }

    /** The dialog's only (positive) button. */
    public AlertDialogBuilder setButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        alertParams().negativeButtonText = host.getText(textId);
        alertParams().negativeButtonListener = listener;
        return this;
    }

    public ThemeResolver create() {
        ThemeResolver dialog = new ThemeResolver(alertParams().context, 0);
        dialog.apply(alertParams());
        return dialog;
    }

    /**
     * Opens the module from host. A module with the licence check on asks the licence server
     * first ("module.open"); the answer comes back to a dispatcher holding this builder and the
     * module, which opens it only when granted.
     */
    public void launchModule(Module module) {
        FragmentActivity activity = (FragmentActivity) host;
        if (Boolean.TRUE.equals(module.isLicenceCheckEnabled())) {
            RequestHandler.getInstance().start(activity, "module.open", String.valueOf(module.getId()), null,
                    new TaggedDispatcher(24, this, module));
            return;
        }
        DeepLinkIntents.openModule(activity, module, AppSettings.getInstance().getCurrentClub().getId(),
                EventSourceType.NATURAL, String.valueOf(module.getId()));
    }

    public void openModule(Module module) {
        launchModule(module);
    }

    public void show(Module module) {
        launchModule(module);
    }
}
