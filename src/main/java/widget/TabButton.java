package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * One tab of the bottom navigation bar: a button with its icon above its title.
 */
public class TabButton extends AppCompatButton {
    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
