/*
 * Forwards to DefaultPublicSuffixData's static public suffix resource accessor.
 */
package app.publicsuffix;

public final class PublicSuffixResource {
    public final String getPUBLIC_SUFFIX_RESOURCE() {
        return DefaultPublicSuffixData.getPublicSuffixResource();
    }
}
