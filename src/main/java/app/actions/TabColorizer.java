/*
 * Supplies per-position tab colors for the divider after a tab and the selection indicator.
 */
package app.actions;

public interface TabColorizer {
    public int getDividerColor(int i);

    public int getIndicatorColor(int i);
}
