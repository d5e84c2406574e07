package A;

import java.util.ArrayList;

/**
 * The root widget of a constraint layout's solver: children holds its child widgets, dependencies
 * the dependency state that a new measure marks dirty, optimizationLevel the optimization level;
 * layout() lays the children out.
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public final ArrayList<ConstraintWidget> children = new ArrayList<>();
    public final Dependencies dependencies = new Dependencies();
    public int optimizationLevel;

    /** Lays out the children: marks the dependency state clean again. */
    public void layout() {
        dependencies.needsMeasure = false;
    }

    /** The solver's dependency state: needsMeasure is true when the widgets must be measured again. */
    public static final class Dependencies {
        public boolean needsMeasure;
    }
}
