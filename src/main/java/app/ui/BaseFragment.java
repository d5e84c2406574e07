package app.ui;

import androidx.fragment.app.v_2;

/**
 * Base of the app's plain fragments: a Fragment with the short-named hooks (Y on create, a0 for
 * the content view, o0 once the view exists, k0 on resume) that the fragments override.
 */
public class BaseFragment extends v_2 {
}
