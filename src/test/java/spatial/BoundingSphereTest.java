/*
 * Checks that BoundingSphere takes its radius from a VertexBuffer as the farthest vertex's
 * distance from the origin, and that an empty buffer gives zero.
 */
package spatial;

import static org.junit.Assert.assertEquals;

import geometry.VertexBuffer;

import java.nio.FloatBuffer;

import org.junit.Test;

/** The sphere around a mesh: its radius is the farthest vertex from the origin. */
public class BoundingSphereTest {

    @Test
    public void radiusIsTheFarthestDistanceFromTheOrigin() {
        // The vertices are (3,4,0) at distance 5 and (1,0,0) at distance 1, so the radius is 5.
        FloatBuffer vertices = FloatBuffer.wrap(new float[] {3, 4, 0, 1, 0, 0});
        vertices.position(6);
        BoundingSphere sphere = new BoundingSphere(new VertexBuffer(vertices));
        assertEquals(5.0, sphere.radius, 1e-9);
        // The expected text is the radius times scale: 0.0 before scale is set, 10.0 with scale 2.
        assertEquals("BoundingSphere radius: 0.0", sphere.toString());
        sphere.scale = 2;
        assertEquals("BoundingSphere radius: 10.0", sphere.toString());
    }

    @Test
    public void emptyBufferHasNoRadius() {
        BoundingSphere sphere = new BoundingSphere(new VertexBuffer(FloatBuffer.allocate(0)));
        assertEquals(0.0, sphere.radius, 0.0);
    }
}
