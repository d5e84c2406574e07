/*
 * Lets an encoder write the named fields of an object, with long, int and object overloads and
 * explicitly named variants; each call returns a context, allowing chained calls, and any of them
 * may throw IOException.
 */
package writer;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
