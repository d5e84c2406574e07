package app.bradalor.model;

/**
 * How a strip of the video and shop home lays out its items. The constant names are the layout
 * names the content feed sends.
 */
public enum StripLayoutType {
    video_banner_large,
    video_grid_large,
    video_slider_auto,
    video_slider_manual,
    video_slider_preview,
    livestream_strip_blur,
    tag_strip_grid,
    tag_strip_list_round,
    tag_strip_list_text
}
