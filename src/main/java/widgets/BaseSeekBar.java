package widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The app's seek bar base: the compat seek bar, built from layout attributes and a style. */
public class BaseSeekBar extends AppCompatSeekBar {

    public BaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
