package app.texture;

/** The kinds of texture the renderer knows. */
public enum TextureType {
    VIDEO_TEXTURE,
    DIFFUSE,
    RENDER_TARGET,
    LIGHT,
    NORMAL,
    CUBE_MAP,
    SPHERE_MAP,
    SPECULAR,
    ALPHA
}
