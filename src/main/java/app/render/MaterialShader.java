package app.render;

import java.util.ArrayList;

/** A material's GL shader program: its shader and program handles, its fragments and the owning renderer's class name. */
public class MaterialShader {
    public String ownerName;
    public ArrayList shaderFragments;
    public int vertexShaderHandle;
    public int fragmentShaderHandle;
    public int programHandle;
}
