package T1;

/** The transcoder of GIF drawables. */
public interface GifDrawableTranscoder extends ResourceTranscoder {
}
