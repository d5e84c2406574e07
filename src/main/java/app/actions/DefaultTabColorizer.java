package app.actions;

/**
 * The tab strip's own colours when no custom colorizer is set: primary holds the indicator
 * colours and secondary the divider colours, each used in turn by tab index (tab 3 of two colours
 * takes the second).
 */
public final class DefaultTabColorizer implements TabColorizer {
    public final int kind;
    public int[] primary;
    public int[] secondary;

    public DefaultTabColorizer(int kind) {
        this.kind = kind;
    }

    @Override
    public int getIndicatorColor(int i) {
        return primary[i % primary.length];
    }

    @Override
    public int getDividerColor(int i) {
        return secondary[i % secondary.length];
    }
}
