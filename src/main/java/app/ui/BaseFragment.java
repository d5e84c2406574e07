package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain fragments. The Fragment callbacks run the library's own step first and
 * then hand on to the hooks the fragments override: Y on create, a0 for the content view, o0 once
 * the view exists and k0 on resume. R records that the resume hook ran.
 */
public class BaseFragment extends Fragment {
    public boolean R;

    public void Y(Bundle savedInstanceState) {
    }

    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void o0(View view, Bundle savedInstanceState) {
    }

    public void k0() {
        R = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Y(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        o0(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        k0();
    }
}
