/*
 * Base for animations that drive a Transformable; play refuses to start until transformable is
 * set, then only marks the state PLAYING.
 */
package animation;

import scene.Transformable;

public abstract class TransformAnimation extends BaseAnimation {

    public Transformable transformable;

    @Override
    public final void play() {
        if (transformable == null) {
            throw new RuntimeException("Transformable object never set, nothing to animate!");
        }
        state = PlayState.PLAYING;
    }
}
