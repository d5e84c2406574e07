package video;

import java.util.ArrayList;
import java.util.List;

/** The list of videos a player has loaded. */
public class VideoList {
    public final List<Object> videos = new ArrayList<>();
}
