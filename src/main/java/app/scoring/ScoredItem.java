package app.scoring;

/**
 * An item that sorts by its score, lowest first.
 */
public class ScoredItem {
    public int score;
}
