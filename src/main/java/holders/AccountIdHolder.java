package holders;

/** Holds what a background write hands back to the thread that started it (nothing is run on success). */
public final class AccountIdHolder {
    public volatile Object value;
}
