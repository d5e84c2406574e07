package E;

/** Measures a widget of the constraint solver, answering in the measure object. */
public interface Measurer {
    void measure(A.ConstraintWidget widget, B.Measure measure);
}
