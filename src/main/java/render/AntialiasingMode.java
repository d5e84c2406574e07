package render;

/** How the renderer smooths edges. */
public enum AntialiasingMode {
    MULTISAMPLING,
    COVERAGE
}
