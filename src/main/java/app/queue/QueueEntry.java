package app.queue;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a cast media queue: the media, its item id, whether it plays on its own, where it
 * starts (NaN: the default), how long it plays (infinite: to the end), how early it is preloaded,
 * its active tracks and custom data.
 */
public final class QueueEntry {
    public MediaInfo media;
    public int itemId;
    public boolean autoplay;
    public double startTime;
    public double playbackDuration;
    public double preloadTime;
    public long[] activeTrackIds;
    public JSONObject customData;

    public QueueEntry(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration,
            double preloadTime, long[] activeTrackIds, JSONObject customData) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
    }

    /**
     * Reads an entry as the receiver sends it; absent values keep the defaults. The media itself
     * is not in the message (it stays null) unless set afterwards.
     */
    public QueueEntry(JSONObject json) throws JSONException {
        this(null, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
        itemId = json.optInt("itemId", 0);
        autoplay = json.optBoolean("autoplay", true);
        if (json.has("startTime")) {
            startTime = json.getDouble("startTime");
        }
        if (json.has("playbackDuration")) {
            double duration = json.getDouble("playbackDuration");
            playbackDuration = Double.isNaN(duration) ? Double.POSITIVE_INFINITY : duration;
        }
        preloadTime = json.optDouble("preloadTime", 0.0);
        JSONArray tracks = json.optJSONArray("activeTrackIds");
        if (tracks != null) {
            activeTrackIds = new long[tracks.length()];
            for (int i = 0; i < tracks.length(); i++) {
                activeTrackIds[i] = tracks.getLong(i);
            }
        }
        customData = json.optJSONObject("customData");
    }
}
