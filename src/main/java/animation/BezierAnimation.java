/*
 * Moves a Transformable's curvePoint along a cubic Bezier curve, evaluating the curve at the
 * current progress on every frame and flagging the object changed.
 */
package animation;

import curves.BezierCurve;

import vector.BoundingBox;

public final class BezierAnimation extends TransformAnimation {

    public final BezierCurve curve;
    public final BoundingBox point;

    public BezierAnimation(BezierCurve curve) {
        this.curve = curve;
        this.point = new BoundingBox();
    }

    @Override
    public void applyProgress() {
        final double t = progress;
        final double ti = 1 - t;
        final double t2 = t * t;
        final double ti2 = ti * ti;
        final BezierCurve curve = this.curve;
        final BoundingBox point = this.point;
        // The Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 are applied to p0 through
        // p3 and summed. At t = 0.5 they are 0.125, 0.375, 0.375 and 0.125. curve.temp is scratch
        // space reached through the curve.
        point.scaleAndSet((BoundingBox) curve.p0, ti2 * ti);
        ((BoundingBox) curve.temp).scaleAndSet((BoundingBox) curve.p1, ti2 * 3 * t);
        point.add((BoundingBox) curve.temp);
        ((BoundingBox) curve.temp).scaleAndSet((BoundingBox) curve.p2, ti * 3 * t2);
        point.add((BoundingBox) curve.temp);
        ((BoundingBox) curve.temp).scaleAndSet((BoundingBox) curve.p3, t2 * t);
        point.add((BoundingBox) curve.temp);
        transformable.curvePoint.setAll(point);
        transformable.changed = true;
    }
}
