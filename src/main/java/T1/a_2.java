package T1;

/** Turns one Glide resource into another (Glide's ResourceTranscoder). */
public interface a_2 {
    H1.GlideResource c(H1.GlideResource resource, F1.LoadOptions options);
}
