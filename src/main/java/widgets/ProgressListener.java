package widgets;

import android.view.View;

/** Told when an auto-advancing pager should move on from the page shown in view. */
public interface ProgressListener {
    boolean advancePager(View view);
}
