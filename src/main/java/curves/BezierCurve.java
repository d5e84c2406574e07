package curves;

import vector.BoundingBox;

/** A cubic Bezier curve in 3D: start p0, controls p1 and p2, end p3; temp is scratch space. */
public class BezierCurve {
    public final BoundingBox p0;
    public final BoundingBox p1;
    public final BoundingBox p2;
    public final BoundingBox p3;
    public final BoundingBox temp = new BoundingBox();

    public BezierCurve(BoundingBox p0, BoundingBox p1, BoundingBox p2, BoundingBox p3) {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }
}
