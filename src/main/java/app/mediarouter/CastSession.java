package app.mediarouter;

import android.os.Bundle;

/**
 * A media route (this device's own output, or a cast device found on the network).
 */
public final class CastSession {

    public final String id;
    public String name;
    /** Extra data of the route; a cast device route carries its device here. */
    public Bundle extras = new Bundle();
    /** 0 local playback, 1 remote playback. */
    public int playbackType;
    public boolean enabled = true;

    public CastSession(String id, String name, int playbackType) {
        this.id = id;
        this.name = name;
        this.playbackType = playbackType;
    }

    /** Makes this the selected route of the global router. */
    public void select(boolean fromUser) {
        CastController.init();
        CastController.getRouter().selectRoute(this);
    }

    @Override
    public String toString() {
        return "CastSession{id=" + id + ", name=" + name + ", playbackType=" + playbackType + "}";
    }
}
