/*
 * Holds three margins and a resource id. The three-argument constructor stores the margins and
 * sets `layoutRes` to a color resource. The no-argument constructor leaves every field at 0.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;

public final class ResourceSize {
    public int marginTop;
    public int marginStart;
    public int marginEnd;
    public int layoutRes;

    public ResourceSize(int marginStart, int marginEnd, int marginTop) {
        layoutRes = R.color.pretty_dialog_button_text;
        this.marginStart = marginStart;
        this.marginTop = marginTop;
        this.marginEnd = marginEnd;
    }

    public ResourceSize() {

    }
}
