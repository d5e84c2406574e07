package app.texture;

/** A texture could not be uploaded to GL. */
public class TextureException extends RuntimeException {
    public TextureException(String message) {
        super(message);
    }
}
