package handwriting;

import android.os.Build;
import android.view.View;

/** Stylus handwriting for a text view (API 33 and up). */
public final class HandwritingSupport {
    private HandwritingSupport() {
    }

    public static void configure(View view) {
        if (Build.VERSION.SDK_INT >= 33) {
            view.setAutoHandwritingEnabled(false);
        }
    }
}
