package app.mediarouter;

/**
 * Volume control of a media route: setVolume sets an absolute level, adjustVolume changes it by a
 * step. Both do nothing unless a route overrides them.
 */
public abstract class VolumeControl {

    public void setVolume(int volume) {
    }

    public void adjustVolume(int delta) {
    }
}
