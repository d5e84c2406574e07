package T1;

/** Turns one Glide resource into another (Glide's ResourceTranscoder). */
public interface ResourceTranscoder {
    H1.F_2 transcode(H1.F_2 resource, F1.k options);
}
