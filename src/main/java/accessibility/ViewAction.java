package accessibility;

import android.view.View;

/** An action carried out on a view; tells whether it was done. */
public interface ViewAction {
    boolean perform(View view);
}
