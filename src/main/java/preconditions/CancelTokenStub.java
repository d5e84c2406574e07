package preconditions;

/** The binder token a remote call returns to cancel it; TOKEN_ID is its transaction code. */
public final class CancelTokenStub {
    public static final int TOKEN_ID = 2;

    private CancelTokenStub() {
    }
}
