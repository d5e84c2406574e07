package app.ui2;

import menu.MenuModel;

/** One panel of a window (a feature id such as the options menu) with the menu it shows. */
public final class PanelState {
    public final int featureId;
    public MenuModel menu;
    public boolean isOpen;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
