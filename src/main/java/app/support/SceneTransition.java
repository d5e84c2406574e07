package app.support;

/** A running scene transition; end() finishes it. */
public interface SceneTransition {
    void end();
}
