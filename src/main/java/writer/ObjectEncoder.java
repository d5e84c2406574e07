package writer;

/** Writes an object's fields into an ObjectEncoderContext. */
public interface ObjectEncoder extends encoders.Encoder {
}
