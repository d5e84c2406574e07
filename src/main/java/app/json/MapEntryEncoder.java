/*
 * Serves as the catch-all object encoder for JsonObjectWriter, with kind choosing its behavior.
 * Kind 1 writes a Map.Entry as two fields, FieldNames.KEY and FieldNames.VALUE, through addObject,
 * so each part follows the writer's own encoding rules. Every other kind throws EncodingException
 * naming the object's class.
 */
package app.json;

import app.field.FieldNames;

import writer.EncodingException;
import writer.ObjectEncoderContext;
import writer.ValueEncoder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override // writer.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Needs obj to be a Map.Entry and obj2 an ObjectEncoderContext; other types throw
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                objectEncoderContext.addObject(FieldNames.KEY, entry.getKey());
                objectEncoderContext.addObject(FieldNames.VALUE, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
