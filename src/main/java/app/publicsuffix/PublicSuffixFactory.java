/*
 * getDefault ignores its argument and builds a new DefaultPublicSuffixData on each call.
 */
package app.publicsuffix;

public abstract class PublicSuffixFactory {
    public static final PublicSuffixData getDefault(PublicSuffixDataCompanion $this$default) {
        return new DefaultPublicSuffixData();

    }
}
