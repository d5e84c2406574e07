/*
 * Maps each TextureType constant to a small case number from 1 to 9, indexed by ordinal, so code
 * can switch on a texture type through this table.
 */
package app.render;

import app.texture.TextureType;

public abstract class TextureTypeSwitchMap {
	public static final int[] $SwitchMap$app$render$TEXTURE_TYPE;
	static
	{
		// The array has one slot per TextureType constant, and any constant not listed here keeps
		// the value 0.
		$SwitchMap$app$render$TEXTURE_TYPE = new int[TextureType.values().length];
		// Each assignment is guarded separately. If a constant is absent, only its slot stays 0
		// and class initialisation still succeeds.
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.VIDEO_TEXTURE.ordinal()] = 1; } catch (NoSuchFieldError localNoSuchFieldError1) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.DIFFUSE.ordinal()] = 2; } catch (NoSuchFieldError localNoSuchFieldError2) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.RENDER_TARGET.ordinal()] = 3; } catch (NoSuchFieldError localNoSuchFieldError3) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.LIGHT.ordinal()] = 4; } catch (NoSuchFieldError localNoSuchFieldError4) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.NORMAL.ordinal()] = 5; } catch (NoSuchFieldError localNoSuchFieldError5) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.CUBE_MAP.ordinal()] = 6; } catch (NoSuchFieldError localNoSuchFieldError6) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.SPHERE_MAP.ordinal()] = 7; } catch (NoSuchFieldError localNoSuchFieldError7) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.SPECULAR.ordinal()] = 8; } catch (NoSuchFieldError localNoSuchFieldError8) {}
		try { $SwitchMap$app$render$TEXTURE_TYPE[TextureType.ALPHA.ordinal()] = 9; } catch (NoSuchFieldError localNoSuchFieldError9) {}
	}
}
