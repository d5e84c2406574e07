package app.ui;

import androidx.fragment.app.AppDialogFragment;

/**
 * Base of the app's sheet fragments (BookingsListFragment): a DialogFragment with the short-named
 * hooks (Y on create, a0 for the content view, o0 once the view exists, k0 on resume) that the
 * fragments override; show(manager, tag) shows it, I0 dismisses it.
 */
public class BaseFragment extends AppDialogFragment {
}
