package player;

import java.util.LinkedList;

import video.VideoList;

/**
 * A player's controller: the loaded video list, the actions held back until it arrives, and the
 * request loading it.
 */
public class VideoController {
    public VideoList videoList;
    public final LinkedList pendingActions = new LinkedList();
    public Object pendingRequest;
}
