package media;

/** Makes the media loader of one kind of model. */
public interface PlayerMediaController {
    MediaLoader createLoader(MediaLoaderParams mediaLoaderParams);
}
