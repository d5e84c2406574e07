package app.container;

import app.inject.QualifiedKey;

/** Hands out the instances registered with the app's components, looked up by qualified type. */
public interface BezierCurve {
    /** The instance bound under the key, or null when none is. */
    Object g(QualifiedKey key);
}
