package app.publicsuffix;

/**
 * The one public-suffix list of the process, read from DefaultPublicSuffixData.
 */
public final class PublicSuffixStore {
    private static final PublicSuffixStore instance = new PublicSuffixStore(PublicSuffixFactory.getDefault(PublicSuffixDataCompanion.INSTANCE));

    public final PublicSuffixData data;

    public PublicSuffixStore(PublicSuffixData data) {
        this.data = data;
    }

    public static PublicSuffixStore getInstance() {
        return instance;
    }
}
