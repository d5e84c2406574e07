/*
 * Runnable that clears the owner fragment's authToken to an empty string when run; mode 0 and any
 * other mode do the same thing.
 */
package app.dispatch2;

public final class ClearPendingRunnable implements Runnable {

    public final int mode;
    public final HomeResponseHandler owner;

    public ClearPendingRunnable(HomeResponseHandler owner, int mode) {


        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.fragment.authToken = "";
                break;
            default:
                owner.fragment.authToken = "";
        }
    }
}
