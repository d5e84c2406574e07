package view.walk;

import java.nio.ByteBuffer;

/**
 * A table of a flat binary buffer (such as one emoji's metadata item): it starts at
 * bufferPosition in buffer, and offsetOf(field) gives a field's offset from there through the
 * table's vtable, or 0 when the field is absent.
 */
public class ModalItemAdapter {
    public ByteBuffer buffer;
    public int bufferPosition;

    public int offsetOf(int vtableOffset) {
        int vtableStart = bufferPosition - buffer.getInt(bufferPosition);
        return vtableOffset < buffer.getShort(vtableStart) ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }

    /** Field 6 of an emoji metadata item: whether it is drawn in emoji style by default. */
    public boolean isDefaultEmojiStyle() {
        int offset = offsetOf(6);
        return offset != 0 && buffer.get(offset + bufferPosition) != 0;
    }
}
