package widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.albelix.views.ActionCallback;

/**
 * One button of a PrettyDialog: the layout holding its label, and the callback its click runs.
 */
public class PrettyDialogButton extends LinearLayout {
    public ActionCallback callback;
    public View textView;

    public PrettyDialogButton(Context context) {
        super(context);
    }

    /**
     * The color of the pressed button: the same hue, a fifth darker.
     */
    public static int pressedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
