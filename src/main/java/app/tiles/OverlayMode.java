package app.tiles;

/** How a selectable overlay shows that it is pressed; DEFAULT tints it while held. */
public enum OverlayMode {
    DEFAULT
}
