package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Points a metadata retriever or an extractor at one kind of video source (a file descriptor, an asset, ...). */
public interface MediaInitializer {
    void initialize(MediaMetadataRetriever retriever, Object source);

    void initializeExtractor(MediaExtractor extractor, Object source) throws IOException;
}
