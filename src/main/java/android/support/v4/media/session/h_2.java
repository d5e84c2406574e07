package android.support.v4.media.session;

/** The callback a new cast media session starts with: it keeps the default answers. */
public class h_2 extends j_2 {
}
