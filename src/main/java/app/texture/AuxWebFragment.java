package app.texture;

/**
 * A GL texture: its name (textures with the same name are one resource), the GL id it was
 * uploaded under and the class name of the renderer that owns it.
 */
public abstract class AuxWebFragment {
    public String textureName;
    public int textureId;
    public String ownerName;

    /** Takes over the GL state of another texture of the same name. */
    public void copyFrom(AuxWebFragment other) {
        this.textureId = other.textureId;
        this.ownerName = other.ownerName;
    }

    public abstract void upload() throws TextureException;
}
