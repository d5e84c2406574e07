package app.dispatch2;

/**
 * Posted a second after the home screen comes up, once its placeholder has been measured, to
 * load the home screen. Kind 0 comes from onResume, kind 1 from the first start, which shows the
 * progress indicator before posting.
 */
public final class DeferredRefresh implements Runnable {

    public final HomeFragment fragment;
    public final int kind;

    public DeferredRefresh(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The fragment may have been removed while the post was waiting.
        if (fragment.isFragmentAdded()) {
            HomeFragment.refreshHome(fragment);
        }
    }
}
