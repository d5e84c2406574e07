package E;

/** Measures a widget of the constraint solver, answering in the measure object. */
public interface h_2 {
    void b(A.h_2 widget, B.b_2 measure);
}
