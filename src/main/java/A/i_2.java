package A;

import java.util.ArrayList;

/**
 * The root widget of a constraint layout's solver: t0 holds its child widgets, v0 the dependency
 * state that a new measure marks dirty, w0 the optimization level; V() lays the children out.
 */
public class i_2 extends h_2 {
    public final ArrayList<h_2> t0 = new ArrayList<>();
    public final Dependencies v0 = new Dependencies();
    public int w0;

    /** Lays out the children: marks the dependency state clean again. */
    public void V() {
        v0.a = false;
    }

    /** The solver's dependency state: a is true when the widgets must be measured again. */
    public static final class Dependencies {
        public boolean a;
    }
}
