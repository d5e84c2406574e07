package T1;

/** Turns one Glide resource into another (Glide's ResourceTranscoder). */
public interface ResourceTranscoder {
    H1.GlideResource transcode(H1.GlideResource resource, F1.LoadOptions options);
}
