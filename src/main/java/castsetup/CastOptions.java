package castsetup;

/** The options the cast context was set up with: the receiver application id. */
public class CastOptions {
    public final String receiverApplicationId;

    public CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }
}
