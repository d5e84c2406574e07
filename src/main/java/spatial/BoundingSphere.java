/*
 * Computes the radius of an origin-centred sphere that encloses a mesh. The constructor reads the
 * vertex buffer as x, y, z float triples and keeps the largest distance from the origin, and
 * toString reports that radius multiplied by scale.
 */
package spatial;

import geometry.VertexBuffer;

import matrix.Matrix;
import vector.BoundingBox;

import java.nio.FloatBuffer;

public final class BoundingSphere {
    public final BoundingBox min = new BoundingBox();
    public final BoundingBox max = new BoundingBox();
    public double scale;
    public final double radius;

    public BoundingSphere(VertexBuffer vb) {
        new Matrix();
        FloatBuffer buf = vb.getVertices();
        // Rewinding makes the scan start at the first vertex, whatever position earlier reads left
        // in the buffer.
        buf.rewind();
        double rr = 0;
        while (buf.hasRemaining()) {
            double v1x = buf.get();
            double v1y = buf.get();
            double v1z = buf.get();
            double dist = Math.sqrt(v1x * v1x + v1y * v1y + v1z * v1z);
            if (dist > rr) {
                rr = dist;
            }
        }
        radius = rr;
    }


    @Override
    public final String toString() {
        return ("BoundingSphere radius: " + Double.toString(radius*scale));
    }
}
