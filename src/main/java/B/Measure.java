package B;

import A.DimensionBehaviour;

/**
 * One measure request and its answer: a/b the horizontal and vertical behaviours, c/d the widget's
 * current width and height, e/f the measured width and height, g the baseline, h whether there is
 * one, i whether the measure asks for another pass, j the measure strategy.
 */
public final class Measure {
    public DimensionBehaviour horizontalBehaviour;
    public DimensionBehaviour verticalBehaviour;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
    public int measureStrategy;
}
