package deeplink;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView under the name these files use; it hands on to TextView. */
public class DeepLinkHost extends TextView {

    public DeepLinkHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
