package remote;

import data.BarcodeData;

/** The step that resumes a map view's renderer, run by its lifecycle helper. */
public final class ResumeAction implements Runnable {
    public final BarcodeData lifecycle;

    public ResumeAction(BarcodeData lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.resumed = true;
    }
}
