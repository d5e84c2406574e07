package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragment under the short names the app's files use. Each lifecycle call of Fragment runs
 * Fragment's own step and then its short-named hook (empty here), so a subclass may override
 * either name; onCreateView, onViewCreated, the result and menu calls hand on to the hook,
 * whose default goes on to Fragment's own:
 * Y onCreate, V onActivityCreated, a0 onCreateView, o0 onViewCreated, m0 onStart, k0 onResume,
 * n0 onStop, c0 onDestroyView, b0 onDestroy, d0 onDetach, W onActivityResult,
 * j0 onRequestPermissionsResult, Z onCreateOptionsMenu, i0 onPrepareOptionsMenu,
 * g0 onOptionsItemSelected, B0 setUserVisibleHint. r holds the arguments. A field R exists for subclasses that set it;
 * it hides the resource class R there, so those subclasses name com.albelix.myfitapplib.R in full.
 */
public class v_2 extends Fragment implements screens.HostFragment {

    /** The arguments, as set through setArguments or x0. */
    public Bundle r;
    /** Set by subclasses' lifecycle hooks where the hook's super call was inlined. */
    public boolean R;
    /** The fragment's view while it has one (both names are used). */
    public View m0;
    public View T;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.r = args;
    }

    public void x0(Bundle args) {
        setArguments(args);
    }

    public y_2 G() {
        return (y_2) getActivity();
    }

    /** The activity this fragment is shown in (null while detached). */
    @Override
    public y_2 getHostActivity() {
        return G();
    }

    public y_2 s0() {
        return (y_2) requireActivity();
    }

    /** The manager this fragment is added to. */
    public U_2 H() {
        return new U_2(getParentFragmentManager());
    }

    public Resources K() {
        return getResources();
    }

    public String L(int resId) {
        return getString(resId);
    }

    public boolean Q() {
        return isAdded();
    }

    public boolean T() {
        return isVisible();
    }

    public void C0(Intent intent) {
        startActivity(intent);
    }

    public void D0(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /** Declares that this fragment adds items to the options menu. */
    public void y0() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Y(savedInstanceState);
    }

    public void Y(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        V();
    }

    public void V() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a0(inflater, container, savedInstanceState);
    }

    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        m0 = view;
        T = view;
        o0(view, savedInstanceState);
    }

    public void o0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** The view fields are set here too, for subclasses whose onViewCreated does not hand on. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        m0 = getView();
        T = m0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        B0(isVisibleToUser);
    }

    public void B0(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        m0();
    }

    public void m0() {
    }

    @Override
    public void onResume() {
        super.onResume();
        k0();
    }

    public void k0() {
    }

    @Override
    public void onPause() {
        super.onPause();
        h0();
    }

    public void h0() {
    }

    @Override
    public void onStop() {
        super.onStop();
        n0();
    }

    public void n0() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        c0();
        m0 = null;
        T = null;
    }

    public void c0() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b0();
    }

    public void b0() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        d0();
    }

    public void d0() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        W(requestCode, resultCode, data);
    }

    public void W(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        j0(requestCode, permissions, grantResults);
    }

    public void j0(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Z(menu, inflater);
    }

    public void Z(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        i0(menu);
    }

    public void i0(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return g0(item);
    }

    public boolean g0(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
