package A;

import java.util.ArrayList;

/**
 * The root widget of a constraint layout's solver: t0 holds its child widgets, v0 the dependency
 * state that a new measure marks dirty, w0 the optimization level; V() lays the children out.
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public final ArrayList<ConstraintWidget> children = new ArrayList<>();
    public final Dependencies dependencies = new Dependencies();
    public int optimizationLevel;

    /** Lays out the children: marks the dependency state clean again. */
    public void layout() {
        dependencies.needsMeasure = false;
    }

    /** The solver's dependency state: a is true when the widgets must be measured again. */
    public static final class Dependencies {
        public boolean needsMeasure;
    }
}
