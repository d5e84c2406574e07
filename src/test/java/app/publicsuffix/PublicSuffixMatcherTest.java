/*
 * Checks PublicSuffixMatcher.findMatch on the suffix list the app ships with. labels turns each
 * string into a CommentsPanel holding its UTF-8 bytes. findMatch takes the matcher, one list of
 * rule bytes, the labels and a start index. It returns the labels from that index on, joined with
 * dots, when that name is a rule, and null otherwise. Exception rules sit in a separate byte list
 * and are searched on their own.
 */
package app.publicsuffix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.comments.CommentsPanel;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The binary search over the public-suffix list, on the list the app ships with. */
public class PublicSuffixMatcherTest {

    /**
     * Builds one CommentsPanel for each label, in the order given.
     */
    private static CommentsPanel[] labels(String... parts) {
        CommentsPanel[] labels = new CommentsPanel[parts.length];
        for (int i = 0; i < parts.length; i++) {
            labels[i] = new CommentsPanel(parts[i].getBytes(StandardCharsets.UTF_8));
        }
        return labels;
    }

    @Test
    public void findsRulesJoinedFromTheLabelIndexOn() {
        PublicSuffixMatcher matcher = new PublicSuffixMatcher();
        PublicSuffixData data = matcher.get().data;
        assertEquals("com", PublicSuffixMatcher.findMatch(matcher, data.getBytes(), labels("com"), 0));
        // Index 1 skips "shop", so the name searched is "co.uk".
        assertEquals("co.uk", PublicSuffixMatcher.findMatch(matcher, data.getBytes(), labels("shop", "co", "uk"), 1));
        // "example.com" as a whole is not a rule, so there is no match even though "com" is one.
        assertNull(PublicSuffixMatcher.findMatch(matcher, data.getBytes(), labels("example", "com"), 0));
    }

    @Test
    public void exceptionRulesAreSearchedInTheirOwnList() {
        PublicSuffixMatcher matcher = new PublicSuffixMatcher();
        PublicSuffixData data = PublicSuffixFactory.getDefault(PublicSuffixData.Companion);
        assertEquals("www.ck", PublicSuffixMatcher.findMatch(matcher, data.getExceptionBytes(), labels("www", "ck"), 0));
        // "com" is a normal rule, not an exception, so the exception list has no match for it.
        assertNull(PublicSuffixMatcher.findMatch(matcher, data.getExceptionBytes(), labels("com"), 0));
    }
}
