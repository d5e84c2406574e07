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
 * The app's fragment. Each lifecycle call of Fragment runs Fragment's own step and then its hook
 * (empty here), so a subclass may override either name; onCreateView, onViewCreated, the result
 * and menu calls hand on to the hook, whose default goes on to Fragment's own:
 * afterCreate onCreate, afterActivityCreated onActivityCreated, createView onCreateView,
 * viewCreated onViewCreated, afterStart onStart, afterResume onResume, afterPause onPause,
 * afterStop onStop, afterDestroyView onDestroyView, afterDestroy onDestroy, afterDetach onDetach,
 * handleActivityResult onActivityResult, handleRequestPermissionsResult
 * onRequestPermissionsResult, createOptionsMenu onCreateOptionsMenu, prepareOptionsMenu
 * onPrepareOptionsMenu, handleOptionsItemSelected onOptionsItemSelected, applyUserVisibleHint
 * setUserVisibleHint. fragmentArguments holds the arguments. A field superCalled exists for
 * subclasses that set it.
 */
public class AppFragment extends Fragment implements screens.HostFragment {

    /** The arguments, as set through setArguments or putArguments. */
    public Bundle fragmentArguments;
    /** Set by subclasses' lifecycle hooks where the hook's super call was inlined. */
    public boolean superCalled;
    /** The fragment's view while it has one (both names are used). */
    public View fragmentView;
    public View createdView;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.fragmentArguments = args;
    }

    public void putArguments(Bundle args) {
        setArguments(args);
    }

    public FragmentHostActivity getFragmentActivity() {
        return (FragmentHostActivity) getActivity();
    }

    /** The activity this fragment is shown in (null while detached). */
    @Override
    public FragmentHostActivity getHostActivity() {
        return getFragmentActivity();
    }

    public FragmentHostActivity requireFragmentActivity() {
        return (FragmentHostActivity) requireActivity();
    }

    /** The manager this fragment is added to. */
    public FragmentManagerWrapper getManager() {
        return new FragmentManagerWrapper(getParentFragmentManager());
    }

    public Resources resources() {
        return getResources();
    }

    public String string(int resId) {
        return getString(resId);
    }

    public boolean isFragmentAdded() {
        return isAdded();
    }

    public boolean isFragmentVisible() {
        return isVisible();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /** Declares that this fragment adds items to the options menu. */
    public void useOptionsMenu() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    public void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated();
    }

    public void afterActivityCreated() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fragmentView = view;
        createdView = view;
        viewCreated(view, savedInstanceState);
    }

    public void viewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** The view fields are set here too, for subclasses whose onViewCreated does not hand on. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        fragmentView = getView();
        createdView = fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        applyUserVisibleHint(isVisibleToUser);
    }

    public void applyUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        afterStart();
    }

    public void afterStart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        afterResume();
    }

    public void afterResume() {
    }

    @Override
    public void onPause() {
        super.onPause();
        afterPause();
    }

    public void afterPause() {
    }

    @Override
    public void onStop() {
        super.onStop();
        afterStop();
    }

    public void afterStop() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        afterDestroyView();
        fragmentView = null;
        createdView = null;
    }

    public void afterDestroyView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        afterDestroy();
    }

    public void afterDestroy() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        afterDetach();
    }

    public void afterDetach() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        createOptionsMenu(menu, inflater);
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        prepareOptionsMenu(menu);
    }

    public void prepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItemSelected(item);
    }

    public boolean handleOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
