package B;

import A.DimensionBehaviour;

/**
 * One measure request and its answer: the horizontal and vertical behaviours, the widget's current
 * width and height (dimensions), the measured width, height and baseline, whether there is a
 * baseline, whether the measure asks for another solver pass, and the measure strategy.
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
