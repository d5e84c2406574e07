package A;

/** How a constraint widget sizes itself along one axis (ConstraintWidget.DimensionBehaviour). */
public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
