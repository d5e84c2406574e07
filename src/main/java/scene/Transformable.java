package scene;

import vector.BoundingBox;

/** An object of the scene that animations move: its position, its point on a curve, and whether it changed. */
public class Transformable {
    public final BoundingBox position = new BoundingBox();
    public final BoundingBox curvePoint = new BoundingBox();
    public boolean changed;
}
