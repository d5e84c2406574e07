package emoji;

import view.walk.ModalItemAdapter;

/**
 * One emoji's metadata: its item in the metadata buffer and flags, whose low two bits cache
 * whether the font draws it (0 unknown, 1 no, 2 yes) and bit 4 marks it as excluded from the
 * default emoji style.
 */
public class ClickListenerHolder {
    public int flags;
    private final ModalItemAdapter metadataItem;

    public ClickListenerHolder(ModalItemAdapter metadataItem) {
        this.metadataItem = metadataItem;
    }

    public ModalItemAdapter getMetadataItem() {
        return metadataItem;
    }

    /** Drawn in emoji style by default (as its metadata item says). */
    public boolean isDefaultEmoji() {
        return metadataItem.isDefaultEmojiStyle();
    }
}
