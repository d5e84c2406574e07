package app.toggle;

/** A view that can be toggled on and off. */
public interface ToggleHost {
    void setToggled(boolean toggled);
}
