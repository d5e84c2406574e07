package A;

/**
 * A widget of the constraint solver: dimensionBehaviours (horizontal, vertical), the
 * match-constraint defaults, the dimension ratio, whether it has a baseline, its minimum width and
 * height; getWidth()/getHeight() give its size, setWidth/setHeight set it and setBaselineDistance
 * sets the baseline distance.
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
