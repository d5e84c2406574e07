/*
 * Looks up dot-joined labels in a sorted byte list of newline-terminated entries. findMatch
 * bisects the byte range and aligns each probe to a whole entry. It then compares the labels with
 * that entry byte by byte, as if the labels were joined with dots, and narrows left or right until
 * an entry equals the joined labels exactly.
 */
package app.publicsuffix;

import app.comments.CommentsPanel;

import kotlin.text.Charsets;

public final class PublicSuffixMatcher {
    public final PublicSuffixStore get() {
        return PublicSuffixStore.getInstance();
    }

    /**
     * Binary search over newline-separated entries in {@code _this} for the entry equal to the
     * labels from {@code labelIndex} on, joined with dots. Returns the matching entry or null.
     */
    public static final String findMatch(PublicSuffixMatcher matcher, CommentsPanel _this, CommentsPanel[] labels, int labelIndex) {
        int low = 0;
        for (int high = _this.size(); low < high; ) {
            // Step back from the midpoint to the newline that precedes an entry.
            int mid;
            // mid reaching -1 means the probe fell in the first entry, which starts at byte 0.
            for (mid = (low + high) / 2; mid > -1 && _this.getByte(mid) != '\n'; mid--) {
            }
            int start = mid + 1;

            // Search forward for the newline that ends the entry.
            int end;
            // The scan starts one byte past start, so every entry needs at least one byte and the
            // data must end with a newline.
            int offset = 1;
            while (true) {
                end = start + offset;
                if (_this.getByte(end) == '\n') {
                    break;
                }
                offset++;
            }

            int entryLength = end - start;

            int segmentIndex = labelIndex;
            boolean expectDot = false;
            int segmentLow = 0;
            int low1 = 0;
            int labelMinusEntry;
            while (true) {
                int intValue;
                if (expectDot) {
                    intValue = '.';
                    expectDot = false;
                } else {
                    // Bytes are compared as unsigned values from 0 to 255.
                    intValue = labels[segmentIndex].getByte(segmentLow) & 0xff;
                }

                int labelChar = _this.getByte(start + low1) & 0xff;
                labelMinusEntry = intValue - labelChar;

                if (labelMinusEntry != 0) {
                    break;
                }

                ++low1;
                ++segmentLow;
                if (low1 == entryLength) {
                    break;
                }

                if (labels[segmentIndex].size() != segmentLow) {
                    continue;
                }
                if (segmentIndex == labels.length - 1) {
                    break;
                }

                ++segmentIndex;
                // The value is -1 because the dot uses up the next round; segmentLow is back at 0
                // when the next label's first byte is compared.
                segmentLow = -1;
                expectDot = true;
            }

            // A negative difference means the labels sort before this entry, so the search moves
            // left. A positive one moves right, past this entry's newline.
            if (labelMinusEntry >= 0) {
                if (labelMinusEntry > 0) {
                    low = end + 1;
                    continue;
                }

                // On an equal prefix, length decides: leftover label bytes mean the target is
                // longer and lies to the right, and fewer mean it lies to the left. Example: entry
                // co.uk against labels co and uk compares c, o, ., u, k with no difference, leaves
                // 0 and 0, and returns co.uk.
                int labelsRemaining = entryLength - low1;
                int segmentLeftover = labels[segmentIndex].size() - segmentLow;

                int labelsSize = labels.length;
                for (int i = segmentIndex + 1; i < labelsSize; ++i) {
                    segmentLeftover += labels[i].size();
                }

                if (segmentLeftover >= labelsRemaining) {
                    if (segmentLeftover <= labelsRemaining) {
                        return _this.substring(start, entryLength + start).string(Charsets.UTF_8);
                    }
                    low = end + 1;
                    continue;
                }
            }

            high = mid;
        }

        return null;
    }
}
