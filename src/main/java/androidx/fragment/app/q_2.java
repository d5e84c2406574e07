package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A fragment shown in a dialog, under the short names the app's files use: F0 builds the dialog,
 * v0 holds it, H0 shows the fragment through a manager, I0 (E0) dismisses it, n0 is told when the dialog goes away.
 * The dialog takes the fragment's view as its content, shows while the fragment is started and
 * is dismissed with the view; dismissing the dialog removes the fragment. q0 tells whether the
 * dialog may be cancelled; L_3 is the tag callers show the fragment under.
 */
public class q_2 extends v_2 implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public Dialog v0;
    public boolean q0 = true;
    public String L_3;
    public DialogInterface.OnDismissListener n0 = this;
    /** Dismissed (x0_3), shown through H0 (y0), view destroyed (w0), back stack id (s0_3). */
    public boolean x0_3 = false;
    public boolean y0;
    public boolean w0;
    public int s0_3 = -1;

    /** The dialog's style (1: no title) and theme resource, as DialogFragment.setStyle sets them. */
    public int o0;
    public int p0;

    public Dialog F0(Bundle savedInstanceState) {
        return new Dialog(requireContext(), p0);
    }

    /** Adds this fragment to the manager under the tag, which shows its dialog. */
    public void H0(U_2 manager, String tag) {
        x0_3 = false;
        y0 = true;
        w0 = false;
        s0_3 = manager.real.beginTransaction().add(this, tag).commit();
    }

    /** DialogFragment.show under its plain name: the same as H0. */
    public void show(U_2 manager, String tag) {
        H0(manager, tag);
    }

    /** Dismisses the dialog and removes the fragment from its manager. */
    public void I0() {
        E0(false, false);
    }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        E0(allowStateLoss, fromOnDismiss);
    }

    /**
     * Dismisses once: the dialog goes (unless the call comes from its own dismissal) and the
     * fragment is removed, allowing state loss when asked.
     */
    public void E0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (x0_3) {
            return;
        }
        x0_3 = true;
        y0 = false;
        if (v0 != null) {
            v0.setOnDismissListener(null);
            if (!fromOnDismiss) {
                v0.dismiss();
            }
        }
        w0 = true;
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
        if (v0 == null) {
            v0 = F0(savedInstanceState);
            if (o0 == 1) {
                v0.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            }
            v0.setCancelable(q0);
            v0.setOnCancelListener(this);
            v0.setOnDismissListener(this);
        }
        return inflater.cloneInContext(v0.getContext());
    }

    @Override
    public void onStart() {
        if (v0 != null) {
            View view = getView();
            if (view != null && view.getParent() == null) {
                v0.setContentView(view);
            }
        }
        super.onStart();
        if (v0 != null) {
            w0 = false;
            v0.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (v0 != null) {
            v0.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (v0 != null) {
            w0 = true;
            v0.setOnDismissListener(null);
            v0.dismiss();
            v0 = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /** The dialog went away while the fragment lives: the fragment is removed as well. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (w0 || x0_3) {
            return;
        }
        x0_3 = true;
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
