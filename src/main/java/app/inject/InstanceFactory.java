package app.inject;

import app.container.BezierCurve;

/** Builds a component's instance from the other instances the container holds. */
public interface InstanceFactory {
    Object create(BezierCurve container);
}
