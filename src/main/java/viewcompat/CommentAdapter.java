package viewcompat;

/** Takes the flags a setup step was handed (a Bundle) and applies them. */
public interface CommentAdapter {
    void applyAnalyticsFlags(Object flags);
}
