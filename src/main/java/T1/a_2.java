package T1;

/** Turns one Glide resource into another (Glide's ResourceTranscoder). */
public interface a_2 {
    H1.F_2 c(H1.F_2 resource, F1.k options);
}
