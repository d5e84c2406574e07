package geometry;

import java.nio.FloatBuffer;

/** Vertex positions as x, y, z float triples, as a BoundingSphere reads them. */
public class VertexBuffer {
    private final FloatBuffer vertices;

    public VertexBuffer(FloatBuffer vertices) {
        this.vertices = vertices;
    }

    public FloatBuffer getVertices() {
        return vertices;
    }
}
