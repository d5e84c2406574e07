package A;

/**
 * A widget of the constraint solver: T its dimension behaviours (horizontal, vertical), t the
 * match-constraint defaults, X the dimension ratio, E whether it has a baseline, c0/d0 its minimum
 * width and height; r()/l() give its size, P/M set it and J sets the baseline distance.
 */
public class ConstraintWidget {
    public final DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public final int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    public int width;
    public int height;
    public int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = Math.max(width, minWidth);
    }

    public void setHeight(int height) {
        this.height = Math.max(height, minHeight);
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
        hasBaseline = baselineDistance > 0;
    }
}
