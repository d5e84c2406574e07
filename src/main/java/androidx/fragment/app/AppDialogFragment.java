package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A fragment shown in a dialog: createDialog builds the dialog, shownDialog holds it,
 * showInManager shows the fragment through a manager, dismissFragment (dismissInternal) dismisses
 * it, dismissListener is told when the dialog goes away.
 * The dialog takes the fragment's view as its content, shows while the fragment is started and
 * is dismissed with the view; dismissing the dialog removes the fragment. cancelable tells whether
 * the dialog may be cancelled; showTag is the tag callers show the fragment under.
 */
public class AppDialogFragment extends AppFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public Dialog shownDialog;
    public boolean cancelable = true;
    public String showTag;
    public DialogInterface.OnDismissListener dismissListener = this;
    /** Dismissed, shown through showInManager, view destroyed, back stack id. */
    public boolean dismissed = false;
    public boolean shownByMe;
    public boolean viewDestroyed;
    public int backStackId = -1;

    /** The dialog's style (1: no title) and theme resource, as DialogFragment.setStyle sets them. */
    public int dialogStyle;
    public int dialogTheme;

    public Dialog createDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), dialogTheme);
    }

    /** Adds this fragment to the manager under the tag, which shows its dialog. */
    public void showInManager(FragmentManagerWrapper manager, String tag) {
        dismissed = false;
        shownByMe = true;
        viewDestroyed = false;
        backStackId = manager.real.beginTransaction().add(this, tag).commit();
    }

    /** DialogFragment.show under its plain name: the same as showInManager. */
    public void show(FragmentManagerWrapper manager, String tag) {
        showInManager(manager, tag);
    }

    /** Dismisses the dialog and removes the fragment from its manager. */
    public void dismissFragment() {
        dismissInternal(false, false);
    }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        dismissInternal(allowStateLoss, fromOnDismiss);
    }

    /**
     * Dismisses once: the dialog goes (unless the call comes from its own dismissal) and the
     * fragment is removed, allowing state loss when asked.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        shownByMe = false;
        if (shownDialog != null) {
            shownDialog.setOnDismissListener(null);
            if (!fromOnDismiss) {
                shownDialog.dismiss();
            }
        }
        viewDestroyed = true;
        if (isAdded()) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction().remove(this);
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (shownDialog == null) {
            shownDialog = createDialog(savedInstanceState);
            if (dialogStyle == 1) {
                shownDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            }
            shownDialog.setCancelable(cancelable);
            shownDialog.setOnCancelListener(this);
            shownDialog.setOnDismissListener(this);
        }
        return inflater.cloneInContext(shownDialog.getContext());
    }

    @Override
    public void onStart() {
        if (shownDialog != null) {
            View view = getView();
            if (view != null && view.getParent() == null) {
                shownDialog.setContentView(view);
            }
        }
        super.onStart();
        if (shownDialog != null) {
            viewDestroyed = false;
            shownDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shownDialog != null) {
            shownDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shownDialog != null) {
            viewDestroyed = true;
            shownDialog.setOnDismissListener(null);
            shownDialog.dismiss();
            shownDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /** The dialog went away while the fragment lives: the fragment is removed as well. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (viewDestroyed || dismissed) {
            return;
        }
        dismissed = true;
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
