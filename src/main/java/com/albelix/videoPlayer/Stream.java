/*
 * Holds one video stream's display data, player status, preview window, reactions, tags and
 * encoder settings, with defaults that apply whenever nothing overrides them. Instances come from
 * the no-argument constructor, which Stream$$Parcelable.read uses before filling each field. They
 * also come from the JSONObject constructor, which reads each key in its own try block, so a
 * missing or malformed key leaves only that field at its default. The remaining methods are
 * accessors plus formatting helpers for duration, viewer count, planned start and the subtitle
 * line.
 */
package com.albelix.videoPlayer;

import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.DateParser;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tags.TagColorMode;
import app.bradalor.model.TagStyle;

// Stream model class with Streamer information
public class Stream {

    // Streamer settings
    private String ingestURL;
    private String licence;
    /**
     * Encoder defaults (1280x720 at 25 fps, 1200 kbps video, 128 kbps audio) stay in place when
     * the JSON has no ingestSettings or lacks one of its keys.
     */
    private int kbpsVideo = 1200;
    private int kbpsAudio = 128;
    private int width = 1280;
    private int height = 720;
    private int frameRate = 25;

    private int viewersCount = 0;

    /**
     * These flags are boxed so a parcel can carry null; Stream$$Parcelable writes a -1 marker for
     * null and 1 plus the value otherwise.
     */
    private Boolean previewEnabled = false;
    private Boolean previewIsBillable = false;
    private Boolean commentsEnabled = false;
    private Boolean reactionsEnabled = false;
    private Boolean isFavorite = false;

    /**
     * The JSON constructor fills this only when reactionsEnabled is true at that point, and each
     * entry's index is its position in the JSON array.
     */
    public ArrayList<Reaction> reactions = new ArrayList<>();

    private String description;
    private String title;
    private String subTitle;
    private String posterImage;
    private String videoUrl;
    private String previewVideoUrl;
    private StreamType type = StreamType.VOD;
    private PlayerState status = PlayerState.NONE;
    private String id;

    private String name;
    /**
     * The same 600 the JSON constructor uses when commentConfig lacks this key.
     */
    private int commentsEndTimeExtension = 600;
    /**
     * The JSON constructor never sets this, so instances built from JSON keep true.
     */
    public Boolean havePreviewTime = true;
    public int prevStartTime = 0;
    public int prevEndTime = 0;
    /**
     * When built from JSON this holds the tags first and the sharedTags after them; the JSON
     * constructor replaces this list.
     */
    public ArrayList<TagGroupListItem> items = new ArrayList<>();
    /**
     * Already formatted by convertSecondsToHMmSs, or null when the JSON has no usable duration.
     */
    public String duration;


    private Date plannedStart; // the planned live date and time


    /**
     * Leaves every field at its declared default; Stream$$Parcelable.read starts from this and
     * overwrites each field in turn.
     */
    public Stream() {}

    /**
     * Splits the total seconds by division and remainder. 3725 gives 1 h, 2 min and 5 s and
     * returns 01:02:05, while 125 has no hours and returns 02:05. Hours are taken modulo 24, so
     * 90000 seconds returns 01:00:00 and whole days are dropped.
     */
    public static String convertSecondsToHMmSs(long seconds1) {
        long seconds = seconds1 % 60;
        long minutes = (seconds1 / 60) % 60;
        long hours = (seconds1 / (60 * 60)) % 24;
        if(hours == 0){
            return String.format("%02d:%02d", minutes, seconds);
        }else{
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * True for any status other than DONE and LIVE, including the default NONE.
     */
    public boolean canStart() {
        return (status != PlayerState.DONE && status != PlayerState.LIVE);
    }

    /**
     * Needs a planned start strictly later than the current time; a missing date or one already
     * past gives false.
     */
    public boolean canStartStream() {
        if (plannedStart == null) return false;

        Date current = new Date();
        return (plannedStart.after(current));
    }

    public Boolean getCommentsEnabled() {
        return commentsEnabled;
    }

    public int getCommentsEndTimeExtension() {
        return commentsEndTimeExtension;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    /**
     * digitGroups is the number of whole thousands groups, floor(log10(count) / 3). 1500 has a
     * log10 of about 3.18, which gives one group and 1500 / 1000 = 1.5, so the result is 1.5k;
     * 1234567 gives two groups and 1.2M. Counts below 1000 use the grouped whole-number form. So
     * do zero and negative counts, for which log10 is minus infinity or NaN and the comparison
     * fails.
     */
    public String getFormattedViewersCount() {
        int count = getViewersCount();
        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        int digitGroups = (int) (Math.log10(count) / Math.log10(1000));
        int divider = 3;
        if (Math.log10(count) >= 3 && digitGroups < 7) {
            return new DecimalFormat("#0.0").format(count / Math.pow(10, divider * digitGroups)) + c[digitGroups];
        } else {
            return new DecimalFormat("#,##0").format(count);
        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIngestURL() {
        return ingestURL;
    }

    public int getKbpsAudio() {
        return kbpsAudio;
    }

    public int getKbpsVideo() { return kbpsVideo; }

    public String getLicence() {
        return licence;
    }

    public String getName() {
        return name;
    }

    public Date getPlannedStart() { return plannedStart; }

    /**
     * Formats with the default locale and time zone as weekday, full month, day, year and 12-hour
     * time with AM/PM; plannedStart must be set before calling.
     */
    public String getPlannedTimeToDisplay() {
        SimpleDateFormat formatter = new SimpleDateFormat("E MMMM dd, yyyy hh:mm a");
        return formatter.format(plannedStart);
    }

    public String getPosterImage() {
        return posterImage;
    }

    public Boolean getPreviewEnabled() {
        return previewEnabled;
    }

    public Boolean getPreviewIsBillable() {
        return previewIsBillable;
    }

    /**
     * Never null: a missing URL comes back as an empty string.
     */
    public String getPreviewVideoUrl() {
        return previewVideoUrl != null ? previewVideoUrl : "";
    }

    public Boolean getReactionsEnabled() {
        return reactionsEnabled;
    }

    public PlayerState getStatus() {
        return status;
    }

    /**
     * Joins the duration and the subtitle with " | " when both are non-empty. Duration 02:05 and
     * subtitle Live give 02:05 | Live, and a null duration gives just Live. A null or empty
     * subtitle returns the duration alone, or an empty string if that is missing too.
     */
    public String getSubTextWithDuration(){
        String subTitleText = duration != null ? duration : "";
        if (this.subTitle == null || this.subTitle.isEmpty()) {
            return subTitleText;
        } else {
            if (subTitleText.isEmpty()) {
                subTitleText = this.subTitle;
            } else {
                subTitleText = new StringBuilder().append(subTitleText).append(" | ").append(this.subTitle).toString();
            }
            return subTitleText;
        }
    }

    public String getSubTitle() { return subTitle; }
    public String getTitle() { return title; }
    public StreamType getType() { return type; }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewersCount() {
        return viewersCount;
    }

    public int getWidth() {
        return width;
    }

    public void setCommentsEnabled(Boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    public void setCommentsEndTimeExtension(int commentsEndTimeExtension) {
        this.commentsEndTimeExtension = commentsEndTimeExtension;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIngestURL(String ingestURL) {
        this.ingestURL = ingestURL;
    }

    public void setKbpsAudio(int kbpsAudio) {
        this.kbpsAudio = kbpsAudio;
    }

    public void setKbpsVideo(int kbpsVideo) {
        this.kbpsVideo = kbpsVideo;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlannedStart(Date plannedStart) { this.plannedStart = plannedStart; }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public void setPreviewEnabled(Boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setPreviewIsBillable(Boolean previewIsBillable) {
        this.previewIsBillable = previewIsBillable;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    public void setReactionsEnabled(Boolean reactionsEnabled) {
        this.reactionsEnabled = reactionsEnabled;
    }

    public void setStatus(PlayerState status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public void setTitle(String title) { this.title = title; }
    public void setType(StreamType type) { this.type = type; }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewersCount(int viewersCount) {
        this.viewersCount = viewersCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Key order matters in two places. The poster object is tried before the plain-string
     * fallback. commentConfig must be read before reactions, because reactions are only parsed
     * when reactionsEnabled ends up true. Catching per key means an absent key leaves its field at
     * the default rather than aborting construction.
     */
    public Stream(JSONObject streamObject) {
        try {
            setId(streamObject.getString("id"));
        } catch (Exception e){

        }
        try {
            setName(streamObject.getString("name"));
        } catch (Exception e){

        }
        try {
            // An explicit JSON null is skipped, so the field keeps null rather than taking a value
            // from getString.
            if(!streamObject.isNull("title")){
                setTitle(streamObject.getString("title"));
            }
        } catch (Exception e){

        }

        try {
            if(!streamObject.isNull("subTitle")){
                setSubTitle(streamObject.getString("subTitle"));
            }
        } catch (Exception e){

        }

        try {
            if(!streamObject.isNull("description")){
                setDescription(streamObject.getString("description"));
            }
        } catch (Exception e){

        }

        try {
            // The JSON duration is in milliseconds, so 125000 becomes 125 seconds and then 02:05.
            // Only JSONException is caught, and a missing or non-numeric duration leaves duration
            // null.
            int duration1 = (streamObject.getInt("duration")) / 1000;
            duration = convertSecondsToHMmSs(duration1);
        } catch (JSONException e) {

        }
        try {
            setFavorite(streamObject.optBoolean("isFavorite", false));
        } catch (Exception e) {}

        try {
            if(!streamObject.isNull("licence")){
                setLicence(streamObject.getString("licence"));
            }
        } catch (Exception e){

        }

        try {
            setIngestURL(streamObject.getString("ingestBaseUrl"));
        } catch (Exception e){

        }
        try {
            // valueOf throws for a name that is not a PlayerState constant, and the catch then
            // keeps the default NONE.
            setStatus(PlayerState.valueOf(streamObject.getString("status")));
        } catch (Exception e){

        }
        try {
            // The same applies to type, which stays VOD.
            setType(StreamType.valueOf(streamObject.getString("type")));
        } catch (Exception e){

        }

        try {
            // posterImage may be an object whose high entry is used. If that fails, the next block
            // tries it as a plain string, but only while posterImage is still null.
            JSONObject posterImageJson = streamObject.getJSONObject("posterImage");
            setPosterImage(posterImageJson.getString("high"));
        } catch (Exception ignored){

        }

        try {
            if( posterImage == null ) {
                setPosterImage(streamObject.getString("posterImage"));
            }
        } catch (Exception ignored){}

        try {
            setVideoUrl(streamObject.getString("hlsUrl"));
        } catch (Exception e){

        }
        try {
            setViewersCount(streamObject.getInt("viewersCount"));
        } catch (Exception e){

        }

        try {
            // Only a JSONException, such as one for a missing key, is caught here; it is printed
            // and plannedStart stays null.
            String dateString = streamObject.getString("plannedStart");
            if (dateString != null) {
                setPlannedStart(DateParser.parse(dateString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Without commentConfig all three fields keep their defaults. With it, an absent flag
            // reads as false and an absent extension as 600.
            JSONObject commentConfigObj = streamObject.getJSONObject("commentConfig");
            setCommentsEnabled(commentConfigObj.optBoolean("commentsEnabled"));
            setReactionsEnabled(commentConfigObj.optBoolean("reactionsEnabled"));
            setCommentsEndTimeExtension(commentConfigObj.optInt("commentsEndTimeExtension", 600));
        } catch (Exception ignored) {}


        // Unboxes the Boolean set above, so a stream without reactionsEnabled never reads its
        // reactions array.
        if (getReactionsEnabled() ) {
            try {
                JSONArray reactions = streamObject.getJSONArray("reactions");
                if (reactions != null) {
                    for (int i = 0; i < reactions.length(); i++) {
                        JSONObject reactionObject = reactions.getJSONObject(i);
                        Reaction reaction = new Reaction();
                        try {
                            // the count is read but not kept
                            reactionObject.getInt("count");
                        } catch (Exception ignored) {}
                        // A missing url or key leaves that field unassigned, but the reaction is
                        // still added.
                        try {
                            reaction.url = reactionObject.getString("url");
                        } catch (Exception ignored) {}
                        try {
                            reaction.key = reactionObject.getString("key");
                        } catch (Exception ignored) {}
                        try {
                            reaction.index = i;
                            this.reactions.add(reaction);
                        } catch (Exception ignored) {}
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        try {
            // Each encoder value is read on its own, so one bad key keeps only that field's
            // default.
            JSONObject streamerSettings = streamObject.getJSONObject("ingestSettings");
            if(streamerSettings != null){
                try {
                    setWidth(streamerSettings.getInt("width"));
                }catch (Exception e){

                }
                try {
                    setHeight(streamerSettings.getInt("height"));
                }catch (Exception e2){

                }
                try {
                    setKbpsVideo(streamerSettings.getInt("kbpsVideo"));
                }catch (Exception e2){

                }
                try {
                    setKbpsAudio(streamerSettings.getInt("kbpsAudio"));
                }catch (Exception e2){

                }
                try {
                    setFrameRate(streamerSettings.getInt("frameRate"));
                }catch (Exception e2){

                }

            }
        } catch (JSONException e) {
        }

        try {
            JSONObject previewConfig = streamObject.getJSONObject("previewConfig");
            if(previewConfig != null){
                try {
                    setPreviewVideoUrl(previewConfig.getString("hlsUrl"));
                }catch (Exception e){

                }
                try {
                    // optBoolean and optInt turn absent keys into false and 0, so a preview block
                    // without times leaves prevStartTime and prevEndTime at 0.
                    setPreviewEnabled(previewConfig.optBoolean("enabled"));
                    setPreviewIsBillable(previewConfig.optBoolean("isBillable"));
                    prevStartTime = previewConfig.optInt("startTime");
                    prevEndTime = previewConfig.optInt("endTime");
                } catch (Exception e) {}
            }
        } catch (JSONException e) {
        }

        // Replaces any previous list; tags and then sharedTags are appended into this one list.
        items = new ArrayList<>();
        JSONArray tagsJson = null;
        try {
            tagsJson = streamObject.getJSONArray("tags");
            int length = tagsJson.length();
            int colorsCount = TagGroupSection.multiColorList.length;
            for (int i=0, colorIndex; i < length; i++) {
                JSONObject jsonObject = tagsJson.getJSONObject(i);
                // Colours start at the second palette entry and wrap around: with five colours,
                // items 0 to 4 get entries 1, 2, 3, 4, 0.
                colorIndex = (i+1)%colorsCount;

                try {
                    TagGroupListItem item = new TagGroupListItem(jsonObject);
                    // Items from tags get FILLED, while those from sharedTags below get LINK.
                    item.colorMode = TagColorMode.FILLED;
                    item.tagStyle = TagStyle.PLAIN;
                    item.multiColor = TagGroupSection.multiColorList[colorIndex];
                    items.add(item);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
        }

        try {
            // If sharedTags is missing, the JSONException is caught and the tags read above stay
            // as they are.
            tagsJson = streamObject.getJSONArray("sharedTags");
            int length = tagsJson.length();
            int colorsCount = TagGroupSection.multiColorList.length;
            for (int i=0, colorIndex; i < length; i++) {
                JSONObject jsonObject = tagsJson.getJSONObject(i);
                colorIndex = (i+1)%colorsCount;

                try {
                    TagGroupListItem item = new TagGroupListItem(jsonObject);
                    item.colorMode = TagColorMode.LINK;
                    item.tagStyle = TagStyle.PLAIN;
                    item.multiColor = TagGroupSection.multiColorList[colorIndex];
                    items.add(item);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
        }
    }
}
