package app.publicsuffix;

/**
 * Where PublicSuffixData hangs its default: PublicSuffixFactory.getDefault(INSTANCE).
 */
public final class PublicSuffixDataCompanion {
    public static final PublicSuffixDataCompanion INSTANCE = new PublicSuffixDataCompanion();

    private PublicSuffixDataCompanion() {
    }
}
