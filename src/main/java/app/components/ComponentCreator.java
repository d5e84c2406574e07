package app.components;

import app.graphics.BezierCurve;

/** Makes one component of the app's service components from the others it needs. */
public interface ComponentCreator {
    Object create(BezierCurve components);
}
