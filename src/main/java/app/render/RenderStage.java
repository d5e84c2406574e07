package app.render;

/**
 * Seven render stages whose ordinals follow this order, ending with IGNORE.
 */
public enum RenderStage {
	PRE_LIGHTING,
	PRE_DIFFUSE,
	PRE_SPECULAR,
	PRE_ALPHA,
	PRE_TRANSFORM,
	POST_TRANSFORM,
	IGNORE;
	private RenderStage() {}
}
