package common;

/** The settings a billing client is built with; kind selects the set. */
public final class AppConfig {
    public final int kind;
    /** Whether pending purchases are taken (the app always asks for them). */
    public final boolean pendingPurchasesEnabled;

    public AppConfig(int kind) {
        this.kind = kind;
        this.pendingPurchasesEnabled = true;
    }
}
