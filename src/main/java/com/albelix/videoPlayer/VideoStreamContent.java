package com.albelix.videoPlayer;

/**
 * The content of a video stream as it travels between screens: its id, title, description,
 * message, video address and the image shown when there is no video.
 */
public class VideoStreamContent {

    private String id;
    private String title;
    private String description;
    private String message;
    private String videoUrl;
    private String fallbackImageUrl;

    public VideoStreamContent() {
    }
}
