package callback;

/** Hands the result of a club search back to the screen that started it. */
public class ClubSearchCallback {
    public final Object target;

    public ClubSearchCallback(Object target) {
        this.target = target;
    }
}
