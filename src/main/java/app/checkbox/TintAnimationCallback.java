package app.checkbox;

/** Tints a check box's icon while the icon animates. */
public class TintAnimationCallback {
    public final CheckBoxView checkBox;

    public TintAnimationCallback(CheckBoxView checkBox) {
        this.checkBox = checkBox;
    }
}
