/*
 * Moves a Transformable's position in a straight line from where it stood at first start toward
 * endPosition. Each frame it writes startPosition plus delta scaled by progress, then flags the
 * object changed.
 */
package animation;

import vector.BoundingBox;

public final class TranslateAnimation extends TransformAnimation {

    public final BoundingBox startPosition;
    public final BoundingBox endPosition;
    public BoundingBox delta;
    public final BoundingBox step  = new BoundingBox();
    public final BoundingBox result = new BoundingBox();

    public TranslateAnimation(BoundingBox endPosition) {
        this.endPosition = endPosition;
        this.startPosition = new BoundingBox();
    }

    @Override
    public void notifyStart() {
        // active is true only before the first notifyStart, so the start point is captured once; a
        // reset and replay reuses it.
        if (active) {
            startPosition.setAll(transformable.position);
        }
        super.notifyStart();
    }

    @Override
    public void applyProgress() {
        // delta is built on the first frame and cached, so later edits to endPosition or
        // startPosition take effect only if delta is set back to null.
        if (delta == null) {
            delta = new BoundingBox(
                    endPosition.x - startPosition.x,
                    endPosition.y - startPosition.y,
                    endPosition.z - startPosition.z
            );
        }
        step.scaleAndSet(delta, progress);
        result.x = startPosition.x + step.x;
        result.y = startPosition.y + step.y;
        result.z = startPosition.z + step.z;
        transformable.position.setAll(result);
        transformable.changed = true;
    }
}
